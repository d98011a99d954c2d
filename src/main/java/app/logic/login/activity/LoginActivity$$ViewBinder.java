/*
 * Connects the login screen's layout views to the fields of LoginActivity and sends their clicks
 * to one handler. bind looks up each required view in the source by id, casts it to the field's
 * type and stores it on the target. Views that also take clicks get a DebouncingOnClickListener
 * that passes the clicked view to target.onClickBtn, which then branches on the view id. Some ids
 * only get a listener and no field. unbind clears the twelve fields that bind set and leaves the
 * listeners on the views, so it belongs after bind.
 */
package app.logic.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic in T so the same binder also serves subclasses of LoginActivity; it writes the fields
 * directly from another class, so those fields cannot be private in the activity.
 */
public class LoginActivity$$ViewBinder<T extends app.logic.login.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup that also needs a listener, so each setOnClickListener must
    // come right after its own findRequiredView, before view is reassigned.
    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // both the field and the method, so the error says which binding failed.
    view = finder.findRequiredView(source, R.id.areacode_linear, "field 'areacode_linear' and method 'onClickBtn'");
    target.areacode_linear = finder.castView(view, R.id.areacode_linear, "field 'areacode_linear'");
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled, so a rapid double tap reaches onClickBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    // Views with no click handler are found and cast in a single expression; castView throws if
    // the view's class does not match the field's declared type.
    target.areacode_linear2 = finder.castView(finder.findRequiredView(source, R.id.areacode_linear2, "field 'areacode_linear2'"), R.id.areacode_linear2, "field 'areacode_linear2'");
    target.areacode_tv = finder.castView(finder.findRequiredView(source, R.id.areacode_tv, "field 'areacode_tv'"), R.id.areacode_tv, "field 'areacode_tv'");
    target.mm_edit = finder.castView(finder.findRequiredView(source, R.id.mm_edit, "field 'mm_edit'"), R.id.mm_edit, "field 'mm_edit'");
    target.phone_edit = finder.castView(finder.findRequiredView(source, R.id.phone_edit, "field 'phone_edit'"), R.id.phone_edit, "field 'phone_edit'");
    view = finder.findRequiredView(source, R.id.eye_img, "field 'eye_img' and method 'onClickBtn'");
    target.eye_img = finder.castView(view, R.id.eye_img, "field 'eye_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_top_view, "field 'btn_top_view' and method 'onClickBtn'");
    // btn_top_view is declared as a plain View, so it is stored without a cast.
    target.btn_top_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    target.xy_img = finder.castView(finder.findRequiredView(source, R.id.xy_img, "field 'xy_img'"), R.id.xy_img, "field 'xy_img'");
    target.xy_tv = finder.castView(finder.findRequiredView(source, R.id.xy_tv, "field 'xy_tv'"), R.id.xy_tv, "field 'xy_tv'");
    target.phone_error_linear = finder.castView(finder.findRequiredView(source, R.id.phone_error_linear, "field 'phone_error_linear'"), R.id.phone_error_linear, "field 'phone_error_linear'");
    target.mm_error_linear = finder.castView(finder.findRequiredView(source, R.id.mm_error_linear, "field 'mm_error_linear'"), R.id.mm_error_linear, "field 'mm_error_linear'");
    view = finder.findRequiredView(source, R.id.btn_reg_view, "field 'btn_reg_view' and method 'onClickBtn'");
    target.btn_reg_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    // From here on the ids only get listeners and nothing is stored on the target, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.china_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hongkong_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aom_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.smslogin_tv, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.onekey_tv, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgetpw_tv, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xy_img_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reg, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind assigned, in the same order, so the activity no longer
    // holds references to these views.
    target.areacode_linear = null;
    target.areacode_linear2 = null;
    target.areacode_tv = null;
    target.mm_edit = null;
    target.phone_edit = null;
    target.eye_img = null;
    target.btn_top_view = null;
    target.xy_img = null;
    target.xy_tv = null;
    target.phone_error_linear = null;
    target.mm_error_linear = null;
    target.btn_reg_view = null;
  }
}
