/*
 * Wires the phone registration step's layout to RegisterOneFragment. bind looks up each view by id
 * inside source and casts it into the matching target field. It sends taps on six views to the
 * same target.onClickBtn, which then switches on the clicked view's id. bind must run after the
 * layout exists and before the fragment reads its fields; unbind clears the six field references
 * but leaves the click listeners on the views.
 */
package app.logic.login.fragment;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterOneFragment$$ViewBinder<T extends RegisterOneFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source, and the quoted description names the
   * field or method in that error. Renaming a field, method or id in the fragment therefore needs
   * the matching change here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.areacode_linear, "field 'areacode_linear' and method 'onClickBtn'");
    target.areacode_linear = finder.castView(view, R.id.areacode_linear, "field 'areacode_linear'");
    // A debounced listener drops a tap that arrives while an earlier click is still being handled,
    // so rapid taps do not run onClickBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.areacode_linear2, "field 'areacode_linear2'");
    target.areacode_linear2 = finder.castView(view, R.id.areacode_linear2, "field 'areacode_linear2'");
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'phone_edit'");
    target.phone_edit = finder.castView(view, R.id.phone_edit, "field 'phone_edit'");
    view = finder.findRequiredView(source, R.id.clear_img, "field 'clear_img' and method 'onClickBtn'");
    target.clear_img = finder.castView(view, R.id.clear_img, "field 'clear_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.areacode_tv, "field 'areacode_tv'");
    target.areacode_tv = finder.castView(view, R.id.areacode_tv, "field 'areacode_tv'");
    view = finder.findRequiredView(source, R.id.btn_top_view, "field 'btn_top_view'");
    // btn_top_view is stored as a plain View, so no cast is needed.
    target.btn_top_view = view;
    // The ids from here on get no field, only a click route into onClickBtn.
    view = finder.findRequiredView(source, R.id.btn_forget_getcode, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.china_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hongkong_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aom_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The fragment must not read these fields after unbind,
   * because they will be null.
   */
  @Override public void unbind(T target) {
    target.areacode_linear = null;
    target.areacode_linear2 = null;
    target.phone_edit = null;
    target.clear_img = null;
    target.areacode_tv = null;
    target.btn_top_view = null;
  }
}
