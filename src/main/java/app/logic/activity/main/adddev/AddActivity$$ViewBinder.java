/*
 * Connects the four tappable views of the add screen to AddActivity.onClickBtn. It looks each one
 * up by id in the source and wraps the call in a DebouncingOnClickListener, so rapid repeat taps
 * are dropped. Every listener forwards to the same method, which tells the views apart by id.
 * findRequiredView fails when an id is absent, so the layout must hold all four.
 */
package app.logic.activity.main.adddev;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddActivity$$ViewBinder<T extends AddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_dev_linear, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scan_dev_linear, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_home_linear, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
  }

  /**
   * Left empty because only click listeners, and no fields, are bound here.
   */
  @Override public void unbind(T target) {
  }
}
