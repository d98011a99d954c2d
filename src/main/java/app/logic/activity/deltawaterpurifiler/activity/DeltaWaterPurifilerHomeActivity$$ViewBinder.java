/*
 * Wires DeltaWaterPurifilerHomeActivity's annotated views at bind time. Each view is looked up by
 * id in the source, cast into the target's field and, where needed, given a debouncing click
 * listener that forwards to the target's handler. unbind clears only the two fields, not the
 * listeners.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DeltaWaterPurifilerHomeActivity$$ViewBinder<T extends DeltaWaterPurifilerHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    // One lookup serves both the navRightBtn field and its click handler, so the listener goes on
    // that same view.
    view = finder.findRequiredView(source, R.id.iv_ok_btn, "field 'navRightBtn' and method 'showMenuBtnClick'");
    target.navRightBtn = finder.castView(view, R.id.iv_ok_btn, "field 'navRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMenuBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.navRightBtn = null;
  }
}
