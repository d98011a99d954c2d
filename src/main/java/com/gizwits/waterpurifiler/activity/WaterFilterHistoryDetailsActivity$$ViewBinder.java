/*
 * Binds the filter history details screen with ButterKnife. bind looks up the two filter tab
 * buttons and the history list by id and stores them in the activity's fields. It also attaches
 * debouncing click listeners that forward the taps to onButtonClick and onBackClick. unbind clears
 * only the three view fields.
 */
package com.gizwits.waterpurifiler.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WaterFilterHistoryDetailsActivity$$ViewBinder<T extends WaterFilterHistoryDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView uses the quoted description in its error when the id is not found, so each
    // listed id must exist in the bound layout.
    view = (View) finder.findRequiredView(source, R.id.tab_item_filter1, "field 'prepositionBtn' and method 'onButtonClick'");
    target.prepositionBtn = (Button) finder.castView(view, R.id.tab_item_filter1, "field 'prepositionBtn'");
    // Both tab buttons share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tab_item_filter2, "field 'postpositionBtn' and method 'onButtonClick'");
    target.postpositionBtn = (Button) finder.castView(view, R.id.tab_item_filter2, "field 'postpositionBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.water_filter_using_history_list_view, "field 'historyListView'");
    target.historyListView = (ListView) finder.castView(view, R.id.water_filter_using_history_list_view, "field 'historyListView'");
    // The back icon gets a click listener but no field, so unbind has nothing to clear for it.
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
    target.prepositionBtn = null;
    target.postpositionBtn = null;
    target.historyListView = null;
  }
}
