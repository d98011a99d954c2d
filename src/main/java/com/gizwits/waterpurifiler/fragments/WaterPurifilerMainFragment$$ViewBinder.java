/*
 * Binds the main fragment's two filter status views and two text views into fields, and routes the
 * history button to clickHistoryBtn. Every lookup is required, so a layout lacking one of these
 * ids fails at bind time.
 */
package com.gizwits.waterpurifiler.fragments;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WaterPurifilerMainFragment$$ViewBinder<T extends WaterPurifilerMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prepositon_filter_info_view, "field 'prepositionFilterInfo'");
    target.prepositionFilterInfo = finder.castView(view, R.id.prepositon_filter_info_view, "field 'prepositionFilterInfo'");
    view = finder.findRequiredView(source, R.id.postposition_filter_info_view, "field 'postpositionFilterInfo'");
    target.postpositionFilterInfo = finder.castView(view, R.id.postposition_filter_info_view, "field 'postpositionFilterInfo'");
    view = finder.findRequiredView(source, R.id.used_water_tv, "field 'useWaterTv'");
    target.useWaterTv = finder.castView(view, R.id.used_water_tv, "field 'useWaterTv'");
    view = finder.findRequiredView(source, R.id.product_water_tv, "field 'productWaterTv'");
    target.productWaterTv = finder.castView(view, R.id.product_water_tv, "field 'productWaterTv'");
    // The history button gets no field, only a debounced click listener forwarding to
    // clickHistoryBtn.
    view = finder.findRequiredView(source, R.id.filter_history_btn, "method 'clickHistoryBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHistoryBtn(p0);
      }
    });
  }

  /**
   * Resets the four fields; the history button's listener stays on its view.
   */
  @Override
  public void unbind(T target) {
    target.prepositionFilterInfo = null;
    target.postpositionFilterInfo = null;
    target.useWaterTv = null;
    target.productWaterTv = null;
  }
}
