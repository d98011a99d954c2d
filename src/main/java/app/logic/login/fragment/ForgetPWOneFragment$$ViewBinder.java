/*
 * Connects ForgetPWOneFragment to its layout. Each findRequiredView looks up a view by id, using
 * the quoted description when reporting a missing view. Six views are stored on the target's
 * fields. Seven clickable views get a debounced listener that calls onClickBtn: the area-code row,
 * the clear icon, the get-code button, the three area-code choices and the has-account link.
 * onClickBtn then tells them apart by view id. unbind nulls the six stored fields but leaves the
 * listeners attached to their views.
 */
package app.logic.login.fragment;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ForgetPWOneFragment$$ViewBinder<T extends ForgetPWOneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // areacode_linear is both stored and clickable, so its description names the field and the
    // method.
    view = finder.findRequiredView(source, R.id.areacode_linear, "field 'areacode_linear' and method 'onClickBtn'");
    target.areacode_linear = finder.castView(view, R.id.areacode_linear, "field 'areacode_linear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.areacode_linear2, "field 'areacode_linear2'");
    target.areacode_linear2 = finder.castView(view, R.id.areacode_linear2, "field 'areacode_linear2'");
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'phone_edit'");
    target.phone_edit = finder.castView(view, R.id.phone_edit, "field 'phone_edit'");
    // clear_img is stored as well as clickable, because the text watcher toggles its visibility.
    view = finder.findRequiredView(source, R.id.clear_img, "field 'clear_img' and method 'onClickBtn'");
    target.clear_img = finder.castView(view, R.id.clear_img, "field 'clear_img'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.areacode_tv, "field 'areacode_tv'");
    target.areacode_tv = finder.castView(view, R.id.areacode_tv, "field 'areacode_tv'");
    view = finder.findRequiredView(source, R.id.btn_top_view, "field 'btn_top_view'");
    // btn_top_view is kept as a plain View with no cast, since only its visibility is changed.
    target.btn_top_view = view;
    // From here on, views are only given click listeners and are not stored, since the fragment
    // never touches them otherwise.
    view = finder.findRequiredView(source, R.id.btn_forget_getcode, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.china_linear, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hongkong_linear, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aom_linear, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.has_account_tv, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
  }

  /**
   * Only the stored fields are cleared here; views bound only for clicks need no cleanup in
   * unbind.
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
