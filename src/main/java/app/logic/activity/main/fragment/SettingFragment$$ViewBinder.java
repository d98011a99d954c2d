/*
 * Binds SettingFragment's recyclerview, version_tv and push_right_tv fields, and sends clicks on
 * seven row views to the fragment's onClickBtn, which tells them apart by view id. Each listener
 * is a DebouncingOnClickListener, which ignores further clicks on any such bound view until the
 * main thread has handled the first one. Every lookup is required, so a layout missing any of
 * these ids fails at bind time. unbind clears only the three fields; the click listeners stay
 * attached to their views.
 */
package app.logic.activity.main.fragment;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument describes the target for the error raised if the view is missing or of the
    // wrong type.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.version_tv, "field 'version_tv'");
    target.version_tv = finder.castView(view, R.id.version_tv, "field 'version_tv'");
    view = finder.findRequiredView(source, R.id.push_right_tv, "field 'push_right_tv'");
    target.push_right_tv = finder.castView(view, R.id.push_right_tv, "field 'push_right_tv'");
    // Here the description names the method, because this view is bound only for its click.
    view = finder.findRequiredView(source, R.id.yszc_yhxk_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    view = finder.findRequiredView(source, R.id.addscene_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    view = finder.findRequiredView(source, R.id.store_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    view = finder.findRequiredView(source, R.id.super_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    view = finder.findRequiredView(source, R.id.evaluation_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    view = finder.findRequiredView(source, R.id.notice_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    view = finder.findRequiredView(source, R.id.loginout_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the row views keep their click listeners, which still
    // point at the fragment.
    target.recyclerview = null;
    target.version_tv = null;
    target.push_right_tv = null;
  }
}
