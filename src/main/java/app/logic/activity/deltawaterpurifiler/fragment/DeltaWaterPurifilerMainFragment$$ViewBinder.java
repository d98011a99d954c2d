/*
 * Binds the fragment's ten annotated view fields and its click handler to a layout, then releases
 * those fields again. bind looks up each required view by id in the source, casts it to the
 * field's type and stores it on the target. It also routes clicks on two ids into the target's
 * clickHistoryBtn. unbind must run after bind, once the views are gone, and sets every bound field
 * back to null.
 */
package app.logic.activity.deltawaterpurifiler.fragment;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DeltaWaterPurifilerMainFragment$$ViewBinder<T extends DeltaWaterPurifilerMainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws when an id is absent from the source, and the quoted
   * field or method name goes into that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prepositon_filter_info_view, "field 'prepositionFilterInfo'");
    target.prepositionFilterInfo = finder.castView(view, R.id.prepositon_filter_info_view, "field 'prepositionFilterInfo'");
    view = finder.findRequiredView(source, R.id.postposition_filter_info_view, "field 'postpositionFilterInfo'");
    target.postpositionFilterInfo = finder.castView(view, R.id.postposition_filter_info_view, "field 'postpositionFilterInfo'");
    view = finder.findRequiredView(source, R.id.after_filter_info_view, "field 'afterFilterInfo'");
    target.afterFilterInfo = finder.castView(view, R.id.after_filter_info_view, "field 'afterFilterInfo'");
    view = finder.findRequiredView(source, R.id.storage_filter_info_view, "field 'storageFilterInfo'");
    target.storageFilterInfo = finder.castView(view, R.id.storage_filter_info_view, "field 'storageFilterInfo'");
    view = finder.findRequiredView(source, R.id.Dealing_water, "field 'Dealing_water'");
    target.Dealing_water = finder.castView(view, R.id.Dealing_water, "field 'Dealing_water'");
    view = finder.findRequiredView(source, R.id.Temp_txt, "field 'Temp_txt'");
    target.Temp_txt = finder.castView(view, R.id.Temp_txt, "field 'Temp_txt'");
    view = finder.findRequiredView(source, R.id.tds_txt, "field 'tds_txt'");
    target.tds_txt = finder.castView(view, R.id.tds_txt, "field 'tds_txt'");
    view = finder.findRequiredView(source, R.id.status_txt, "field 'status_txt'");
    target.status_txt = finder.castView(view, R.id.status_txt, "field 'status_txt'");
    view = finder.findRequiredView(source, R.id.pressure_txt, "field 'pressure_txt'");
    target.pressure_txt = finder.castView(view, R.id.pressure_txt, "field 'pressure_txt'");
    view = finder.findRequiredView(source, R.id.tds_img, "field 'tds_img'");
    target.tds_img = finder.castView(view, R.id.tds_img, "field 'tds_img'");
    // Both the history button and the pressure row call the same clickHistoryBtn, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.filter_history_btn, "method 'clickHistoryBtn'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot open the target
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.clickHistoryBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.pressure_linear, "method 'clickHistoryBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.clickHistoryBtn(clicked);
      }
    });
  }

  /**
   * Only the ten view fields are cleared here; the two click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.prepositionFilterInfo = null;
    target.postpositionFilterInfo = null;
    target.afterFilterInfo = null;
    target.storageFilterInfo = null;
    target.Dealing_water = null;
    target.Temp_txt = null;
    target.tds_txt = null;
    target.status_txt = null;
    target.pressure_txt = null;
    target.tds_img = null;
  }
}
