/*
 * Connects a WaterPurifilerMoreActivity to its layout. bind finds each required view by id in
 * source and casts three of them into the target's fields. It gives nine views a
 * DebouncingOnClickListener, and every one forwards to target.onClickBtn, which then acts on the
 * view's id. unbind clears only those three fields and leaves the click listeners in place. The
 * fields are null until bind has run.
 */
package app.logic.activity.waterpurifiler;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WaterPurifilerMoreActivity$$ViewBinder<T extends WaterPurifilerMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument names the field or method that needs this id. ButterKnife puts it in the
    // error it raises when the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.dev_name_tv, "field 'dev_name_tv'");
    target.dev_name_tv = finder.castView(view, R.id.dev_name_tv, "field 'dev_name_tv'");
    view = finder.findRequiredView(source, R.id.scenes_name_tv, "field 'scenes_name_tv'");
    target.scenes_name_tv = finder.castView(view, R.id.scenes_name_tv, "field 'scenes_name_tv'");
    // notification_linear is both stored as a field and wired as a click target, so one lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.notification_linear, "field 'notification_linear' and method 'onClickBtn'");
    target.notification_linear = finder.castView(view, R.id.notification_linear, "field 'notification_linear'");
    // DebouncingOnClickListener ignores clicks that arrive before a previous click has been
    // handled, so a quick double tap runs onClickBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    // This view and the six after it are wired for clicks only. None of them is stored on the
    // target.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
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
    view = finder.findRequiredView(source, R.id.userguide_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  /**
   * Only the three stored fields are nulled. The listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.dev_name_tv = null;
    target.scenes_name_tv = null;
    target.notification_linear = null;
  }
}
