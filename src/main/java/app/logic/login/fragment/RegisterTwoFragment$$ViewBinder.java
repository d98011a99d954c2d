/*
 * Wires the views of the code-entry screen into RegisterTwoFragment. bind looks up each view by id
 * in the source and assigns four of them to the fragment's fields. It also routes clicks on the
 * next button and the resend row to onClickBtn, and unbind clears the four fields again.
 */
package app.logic.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterTwoFragment$$ViewBinder<T extends RegisterTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field in that
    // failure. castView checks the view's type the same way.
    view = finder.findRequiredView(source, R.id.sub_title_tv, "field 'sub_title_tv'");
    target.sub_title_tv = (TextView) finder.castView(view, R.id.sub_title_tv, "field 'sub_title_tv'");
    view = finder.findRequiredView(source, R.id.code_edit, "field 'code_edit'");
    target.code_edit = (EditText) finder.castView(view, R.id.code_edit, "field 'code_edit'");
    view = finder.findRequiredView(source, R.id.scend_tv, "field 'scend_tv'");
    target.scend_tv = (TextView) finder.castView(view, R.id.scend_tv, "field 'scend_tv'");
    view = finder.findRequiredView(source, R.id.btn_top_view, "field 'btn_top_view'");
    target.btn_top_view = view;
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClickBtn'");
    // Both click targets share one handler, which tells them apart by view id. The debouncing
    // listener drops a repeat tap that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    view = finder.findRequiredView(source, R.id.resend_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views and still refer to the
    // target.
    target.sub_title_tv = null;
    target.code_edit = null;
    target.scend_tv = null;
    target.btn_top_view = null;
  }
}
