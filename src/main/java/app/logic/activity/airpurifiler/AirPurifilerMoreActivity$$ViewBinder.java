/*
 * Wires the more-options screen's views to its activity. bind looks up each view by resource id,
 * stores the two name labels in the activity's fields, and gives nine other views a click listener
 * that forwards to the activity's single onClickBtn handler. unbind clears only the two label
 * fields and leaves the listeners attached.
 */
package app.logic.activity.airpurifiler;

import android.view.View;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AirPurifilerMoreActivity$$ViewBinder<T extends AirPurifilerMoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here during
   * binding rather than later. The quoted description names the field or method in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view variable is reused for each lookup. Only the two TextViews are cast and kept
    // on the target; every other view is used only to attach a listener.
    view = finder.findRequiredView(source, R.id.dev_name_tv, "field 'dev_name_tv'");
    target.dev_name_tv = finder.castView(view, R.id.dev_name_tv, "field 'dev_name_tv'");
    view = finder.findRequiredView(source, R.id.scenes_name_tv, "field 'scenes_name_tv'");
    target.scenes_name_tv = finder.castView(view, R.id.scenes_name_tv, "field 'scenes_name_tv'");
    // Each clickable view gets its own DebouncingOnClickListener. These all call the same
    // onClickBtn, which tells the sources apart by view id. The debouncing drops a rapid repeat
    // click so that one tap triggers one action.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notification_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dev_name_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dev_share_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_dev_tv, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dev_info_lineaar, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scenes_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.faq_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    // This is the last of the nine click bindings. Adding a clickable view means adding a block
    // here and a case in onClickBtn.
    view = finder.findRequiredView(source, R.id.userguide_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  /**
   * Only the fields that bind assigned are nulled here. The click listeners still hold the target
   * until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.dev_name_tv = null;
    target.scenes_name_tv = null;
  }
}
