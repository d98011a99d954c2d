/*
 * Wires the login screen's views into LoginPhoneActivity. bind looks up each required view by id
 * in the given source and stores twelve of them in the activity's fields. It also attaches a click
 * listener to twelve ids, and every one of them forwards to the single onClickBtn handler, which
 * then branches on the clicked view's id. unbind clears only the stored fields and leaves the
 * listeners on the views. bind must run before the activity reads any of these fields.
 */
package app.logic.login.activity;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginPhoneActivity$$ViewBinder<T extends app.logic.login.activity.LoginPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout missing any of these ids fails here
   * instead of leaving a null field; the quoted text names the field or method in that failure
   * message. castView casts to the field's declared type, so changing a view's class in the layout
   * without also changing the field breaks binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // areacode_linear is both kept as a field and clickable. Its listener, like every other one
    // here, is a DebouncingOnClickListener, which drops a repeat click that arrives before the
    // first one is handled. It passes the clicked view on so onClickBtn can switch on its id.
    view = finder.findRequiredView(source, R.id.areacode_linear, "field 'areacode_linear' and method 'onClickBtn'");
    target.areacode_linear = finder.castView(view, R.id.areacode_linear, "field 'areacode_linear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.areacode_linear2, "field 'areacode_linear2'");
    target.areacode_linear2 = finder.castView(view, R.id.areacode_linear2, "field 'areacode_linear2'");
    view = finder.findRequiredView(source, R.id.areacode_tv, "field 'areacode_tv'");
    target.areacode_tv = finder.castView(view, R.id.areacode_tv, "field 'areacode_tv'");
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'phone_edit'");
    target.phone_edit = finder.castView(view, R.id.phone_edit, "field 'phone_edit'");
    view = finder.findRequiredView(source, R.id.code_edit, "field 'code_edit'");
    target.code_edit = finder.castView(view, R.id.code_edit, "field 'code_edit'");
    view = finder.findRequiredView(source, R.id.code_tv, "field 'code_tv'");
    target.code_tv = finder.castView(view, R.id.code_tv, "field 'code_tv'");
    view = finder.findRequiredView(source, R.id.btn_top_view, "field 'btn_top_view' and method 'onClickBtn'");
    // btn_top_view is declared as a plain View, so it is assigned directly with no castView step;
    // btn_reg_view below is handled the same way.
    target.btn_top_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.xy_img, "field 'xy_img'");
    target.xy_img = finder.castView(view, R.id.xy_img, "field 'xy_img'");
    view = finder.findRequiredView(source, R.id.xy_tv, "field 'xy_tv'");
    target.xy_tv = finder.castView(view, R.id.xy_tv, "field 'xy_tv'");
    view = finder.findRequiredView(source, R.id.phone_error_linear, "field 'phone_error_linear'");
    target.phone_error_linear = finder.castView(view, R.id.phone_error_linear, "field 'phone_error_linear'");
    view = finder.findRequiredView(source, R.id.code_error_linear, "field 'code_error_linear'");
    target.code_error_linear = finder.castView(view, R.id.code_error_linear, "field 'code_error_linear'");
    view = finder.findRequiredView(source, R.id.btn_reg_view, "field 'btn_reg_view' and method 'onClickBtn'");
    target.btn_reg_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    // From here on the views only get a click listener and are not stored, so the activity cannot
    // reach them through fields and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.china_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.hongkong_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.aom_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.getcode_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.phmm_tv, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.onekey_tv, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.xy_img_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reg, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
  }

  /**
   * Nulls the same twelve fields that bind assigned; the click listeners set in bind are not
   * removed.
   */
  @Override public void unbind(T target) {
    target.areacode_linear = null;
    target.areacode_linear2 = null;
    target.areacode_tv = null;
    target.phone_edit = null;
    target.code_edit = null;
    target.code_tv = null;
    target.btn_top_view = null;
    target.xy_img = null;
    target.xy_tv = null;
    target.phone_error_linear = null;
    target.code_error_linear = null;
    target.btn_reg_view = null;
  }
}
