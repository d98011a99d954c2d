/*
 * Connects the history-details screen to its layout. Each bound view is looked up in the source,
 * cast to the target field's type and stored. The four filter tab buttons and the back icon get
 * click listeners that forward to the activity. bind must run after the layout exists and before
 * any field is used; unbind clears only the fields and leaves the listeners on the views.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DeltaWaterFilterHistoryDetailsActivity$$ViewBinder<T extends DeltaWaterFilterHistoryDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed id shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.tab_item_filter1, "field 'prepositionBtn' and method 'onButtonClick'");
    target.prepositionBtn = finder.castView(view, R.id.tab_item_filter1, "field 'prepositionBtn'");
    // All four tabs share the single onButtonClick handler, and the activity tells them apart by
    // the clicked view's id. The debouncing wrapper drops a click that comes right after another
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_item_filter2, "field 'postpositionBtn' and method 'onButtonClick'");
    target.postpositionBtn = finder.castView(view, R.id.tab_item_filter2, "field 'postpositionBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_item_filter3, "field 'afterpositionBtn' and method 'onButtonClick'");
    target.afterpositionBtn = finder.castView(view, R.id.tab_item_filter3, "field 'afterpositionBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_item_filter4, "field 'storagepositionBtn' and method 'onButtonClick'");
    target.storagepositionBtn = finder.castView(view, R.id.tab_item_filter4, "field 'storagepositionBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    target.filter_details_fl = finder.castView(finder.<View>findRequiredView(source, R.id.filter_details_fl, "field 'filter_details_fl'"), R.id.filter_details_fl, "field 'filter_details_fl'");
    target.historyListView = finder.castView(finder.<View>findRequiredView(source, R.id.water_filter_using_history_list_view, "field 'historyListView'"), R.id.water_filter_using_history_list_view, "field 'historyListView'");
    // The back icon has a handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.prepositionBtn = null;
    target.postpositionBtn = null;
    target.afterpositionBtn = null;
    target.storagepositionBtn = null;
    target.filter_details_fl = null;
    target.historyListView = null;
  }
}
