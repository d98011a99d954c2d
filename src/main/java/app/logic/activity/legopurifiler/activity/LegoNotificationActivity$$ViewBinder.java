/*
 * Connects the notification screen's fields and click handler to views found in a given source.
 * bind looks up each required view by id, casts it and stores it on the target, and sends clicks
 * on both toggles and on the back view to target.onClickBtn through a debouncing listener. unbind
 * clears the four stored fields but leaves the click listeners on the views.
 */
package app.logic.activity.legopurifiler.activity;

import android.view.View;
import android.widget.TextView;

import app.mmm.airpur.R;
import app.view.QLToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LegoNotificationActivity$$ViewBinder<T extends LegoNotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing, the finder reports an error that uses this description string.
    view = finder.findRequiredView(source, R.id.filter_tbLock, "field 'filter_tbLock' and method 'onClickBtn'");
    target.filter_tbLock = finder.castView(view, R.id.filter_tbLock, "field 'filter_tbLock'");
    // DebouncingOnClickListener filters out repeated clicks before it forwards one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aqi_tbLock, "field 'aqi_tbLock' and method 'onClickBtn'");
    target.aqi_tbLock = finder.castView(view, R.id.aqi_tbLock, "field 'aqi_tbLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_open_values_distance, "field 'distanceOpneValue'");
    target.distanceOpneValue = finder.castView(view, R.id.tv_open_values_distance, "field 'distanceOpneValue'");
    view = finder.findRequiredView(source, R.id.tv_closed_values_distance, "field 'distanceCloseValue'");
    target.distanceCloseValue = finder.castView(view, R.id.tv_closed_values_distance, "field 'distanceCloseValue'");
    // The back view is only wired for clicks and never stored, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.filter_tbLock = null;
    target.aqi_tbLock = null;
    target.distanceOpneValue = null;
    target.distanceCloseValue = null;
  }
}
