/*
 * Binds the report screen with ButterKnife: two total-volume TextViews are stored in fields, and
 * three views get debouncing click listeners. The listeners forward to the activity's two filter
 * handlers and its back handler. unbind clears only the two TextView fields.
 */
package com.gizwits.waterpurifiler.activity;

import android.view.View;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WaterFilterHistoryReportActivity$$ViewBinder<T extends WaterFilterHistoryReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error raised when the id is not found in the bound
    // view.
    view = (View) finder.findRequiredView(source, R.id.preposition_filter_total_tv, "field 'prepositionFilterValueTv'");
    target.prepositionFilterValueTv = (TextView) finder.castView(view, R.id.preposition_filter_total_tv, "field 'prepositionFilterValueTv'");
    view = (View) finder.findRequiredView(source, R.id.postposition_filter_total_tv, "field 'postpositionFilterValueTv'");
    target.postpositionFilterValueTv = (TextView) finder.castView(view, R.id.postposition_filter_total_tv, "field 'postpositionFilterValueTv'");
    // The two tap areas only receive listeners, so no field is assigned for them.
    view = (View) finder.findRequiredView(source, R.id.preposition_filter_total_view, "method 'prepositionFilterOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prepositionFilterOnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.postposition_filter_total_view, "method 'postpositionFilterOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postpositionFilterOnClick(p0);
      }
    });
    // Each tap on the back icon goes through the debouncing listener before reaching onBackClick.
    view = (View) finder.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.prepositionFilterValueTv = null;
    target.postpositionFilterValueTv = null;
  }
}
