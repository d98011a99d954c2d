/*
 * Binds the report fragment's views from the layout into its fields and wires the three period
 * tabs to its click handler, and unbind clears those fields again. Each view is first looked up by
 * id as a required view, so a layout missing one of these ids fails at bind time with the quoted
 * description. It is then cast to the field's declared type.
 */
package com.gizwits.waterpurifiler.fragments;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WaterFilterReportFragment$$ViewBinder<T extends WaterFilterReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.water_filter_report_date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.water_filter_report_date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.water_filter_report_total_tv, "field 'totalTv'");
    target.totalTv = finder.castView(view, R.id.water_filter_report_total_tv, "field 'totalTv'");
    view = finder.findRequiredView(source, R.id.water_filter_history_report_chartview, "field 'chartView'");
    target.chartView = finder.castView(view, R.id.water_filter_history_report_chartview, "field 'chartView'");
    // The day, week and month tabs are each stored in a field and also given a listener. The
    // debouncing listener suppresses repeated clicks in quick succession, then forwards the
    // clicked view so onButtonClick can switch on its id.
    view = finder.findRequiredView(source, R.id.tab_item_day, "field 'tabDay' and method 'onButtonClick'");
    target.tabDay = finder.castView(view, R.id.tab_item_day, "field 'tabDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_item_week, "field 'tabWeek' and method 'onButtonClick'");
    target.tabWeek = finder.castView(view, R.id.tab_item_week, "field 'tabWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_item_month, "field 'tabMonth' and method 'onButtonClick'");
    target.tabMonth = finder.castView(view, R.id.tab_item_month, "field 'tabMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.report_bottom_notice_tv, "field 'repotBottomNoticeTv'");
    target.repotBottomNoticeTv = finder.castView(view, R.id.report_bottom_notice_tv, "field 'repotBottomNoticeTv'");
  }

  /**
   * Only the fields are reset, and the click listeners stay on their views. Callbacks arriving
   * after unbind must therefore check the fields for null, as setChartData does with chartView.
   */
  @Override
  public void unbind(T target) {
    target.dateTv = null;
    target.totalTv = null;
    target.chartView = null;
    target.tabDay = null;
    target.tabWeek = null;
    target.tabMonth = null;
    target.repotBottomNoticeTv = null;
  }
}
