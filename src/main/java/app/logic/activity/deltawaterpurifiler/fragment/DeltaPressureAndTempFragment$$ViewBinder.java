/*
 * Binds the temperature and pressure line charts and the day, week and month tab buttons into the
 * statistics fragment, and routes clicks on all three tabs to its onButtonClick. Each view is
 * required by id and cast to the field's type. unbind nulls every field but leaves the click
 * listeners attached to the views.
 */
package app.logic.activity.deltawaterpurifiler.fragment;

import android.view.View;
import android.widget.Button;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lecho.lib.hellocharts.view.LineChartView;

public class DeltaPressureAndTempFragment$$ViewBinder<T extends DeltaPressureAndTempFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lineChartView_temp, "field 'temp_ChartView'");
    target.temp_ChartView = finder.castView(view, R.id.lineChartView_temp, "field 'temp_ChartView'");
    view = finder.findRequiredView(source, R.id.lineChartView_pressure, "field 'pressure_ChartView'");
    target.pressure_ChartView = finder.castView(view, R.id.lineChartView_pressure, "field 'pressure_ChartView'");
    view = finder.findRequiredView(source, R.id.tab_item_day, "field 'tabDay' and method 'onButtonClick'");
    target.tabDay = finder.castView(view, R.id.tab_item_day, "field 'tabDay'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap on a tab does not start a second request.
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
    // All three tabs share one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tab_item_month, "field 'tabMonth' and method 'onButtonClick'");
    target.tabMonth = finder.castView(view, R.id.tab_item_month, "field 'tabMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.temp_ChartView = null;
    target.pressure_ChartView = null;
    target.tabDay = null;
    target.tabWeek = null;
    target.tabMonth = null;
  }
}
