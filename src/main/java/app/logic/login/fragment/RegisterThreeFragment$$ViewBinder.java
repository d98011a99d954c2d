/*
 * Binds RegisterThreeFragment's password-step views. bind finds each id in source, casts it into
 * the target field and sends taps on eye_img and btn_submit to onClickBtn; unbind nulls the four
 * field references. findRequiredView throws when an id is missing, naming the field or method from
 * the description string.
 */
package app.logic.login.fragment;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterThreeFragment$$ViewBinder<T extends RegisterThreeFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sub_title_tv, "field 'sub_title_tv'");
    target.sub_title_tv = finder.castView(view, R.id.sub_title_tv, "field 'sub_title_tv'");
    view = finder.findRequiredView(source, R.id.eye_img, "field 'eye_img' and method 'onClickBtn'");
    target.eye_img = finder.castView(view, R.id.eye_img, "field 'eye_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mm_edit, "field 'mm_edit'");
    target.mm_edit = finder.castView(view, R.id.mm_edit, "field 'mm_edit'");
    view = finder.findRequiredView(source, R.id.btn_top_view, "field 'btn_top_view'");
    target.btn_top_view = view;
    // btn_submit has no field; it only gets a debounced listener, so repeated quick taps do not
    // submit twice.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.sub_title_tv = null;
    target.eye_img = null;
    target.mm_edit = null;
    target.btn_top_view = null;
  }
}
