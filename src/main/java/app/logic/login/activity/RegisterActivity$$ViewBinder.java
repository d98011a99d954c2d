/*
 * Connects RegisterActivity to its layout: bind stores the required frame container on the target
 * and sends debounced clicks on the back view to onClickBtn. unbind nulls only the frame field, so
 * the listener stays on the view.
 */
package app.logic.login.activity;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.frame, "field 'frame'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.frame = null;
  }
}
