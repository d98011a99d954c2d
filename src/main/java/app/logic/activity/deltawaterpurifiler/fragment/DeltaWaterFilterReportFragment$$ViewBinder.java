/*
 * Wires the report chart layout into the fragment. It fills the date, total, chart, notice and
 * three tab fields, and it routes clicks on the day, week and month tabs to the fragment's single
 * onButtonClick, which tells them apart by view id. Unbind nulls every field, and the fragment's
 * null checks on chartView and totalTv rely on this when data arrives after teardown.
 */
package app.logic.activity.deltawaterpurifiler.fragment;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DeltaWaterFilterReportFragment$$ViewBinder<T extends DeltaWaterFilterReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.water_filter_report_date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.water_filter_report_date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.water_filter_report_total_tv, "field 'totalTv'");
    target.totalTv = finder.castView(view, R.id.water_filter_report_total_tv, "field 'totalTv'");
    view = finder.findRequiredView(source, R.id.water_filter_history_report_chartview, "field 'chartView'");
    target.chartView = finder.castView(view, R.id.water_filter_history_report_chartview, "field 'chartView'");
    // The description names both the field and the method because this view is needed for the
    // field and for the click binding.
    view = finder.findRequiredView(source, R.id.tab_item_day, "field 'tabDay' and method 'onButtonClick'");
    target.tabDay = finder.castView(view, R.id.tab_item_day, "field 'tabDay'");
    // DebouncingOnClickListener drops repeated clicks delivered in quick succession, so a fast
    // double tap on a tab starts one fetch rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_item_week, "field 'tabWeek' and method 'onButtonClick'");
    target.tabWeek = finder.castView(view, R.id.tab_item_week, "field 'tabWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_item_month, "field 'tabMonth' and method 'onButtonClick'");
    target.tabMonth = finder.castView(view, R.id.tab_item_month, "field 'tabMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.report_bottom_notice_tv, "field 'repotBottomNoticeTv'");
    target.repotBottomNoticeTv = finder.castView(view, R.id.report_bottom_notice_tv, "field 'repotBottomNoticeTv'");
  }

  @Override public void unbind(T target) {
    // After this, the fragment's fetch callbacks find chartView and totalTv null and skip drawing.
    target.dateTv = null;
    target.totalTv = null;
    target.chartView = null;
    target.tabDay = null;
    target.tabWeek = null;
    target.tabMonth = null;
    target.repotBottomNoticeTv = null;
  }
}
