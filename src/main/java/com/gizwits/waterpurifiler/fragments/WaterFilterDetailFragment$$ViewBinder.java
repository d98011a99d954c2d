/*
 * Generated ButterKnife binder that fills WaterFilterDetailFragment's three text fields and its
 * pie chart from the source view. unbind sets them back to null.
 */
package com.gizwits.waterpurifiler.fragments;

import android.view.View;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;

import com.gizwits.waterpurifiler.views.PieChartView;

public class WaterFilterDetailFragment$$ViewBinder<T extends WaterFilterDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view is found and cast in turn. If any id is missing from the layout, binding
    // stops before the remaining fields are set.
    view = finder.findRequiredView(source, R.id.water_filter_used_time_tv, "field 'usingTimeTv'");
    target.usingTimeTv = finder.castView(view, R.id.water_filter_used_time_tv, "field 'usingTimeTv'");
    view = finder.findRequiredView(source, R.id.water_filter_prouct_tv, "field 'productWaterTv'");
    target.productWaterTv = finder.castView(view, R.id.water_filter_prouct_tv, "field 'productWaterTv'");
    view = finder.findRequiredView(source, R.id.water_filter_lift_tv, "field 'liftTv'");
    target.liftTv = finder.castView(view, R.id.water_filter_lift_tv, "field 'liftTv'");
    view = finder.findRequiredView(source, R.id.water_filter_lift_pie_view, "field 'liftPieView'");
    target.liftPieView = finder.castView(view, R.id.water_filter_lift_pie_view, "field 'liftPieView'");
  }

  /**
   * After unbind the fields are null, so showFilterInfo must not be called on this fragment
   * afterwards.
   */
  @Override public void unbind(T target) {
    target.usingTimeTv = null;
    target.productWaterTv = null;
    target.liftTv = null;
    target.liftPieView = null;
  }
}
