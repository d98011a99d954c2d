/*
 * Wires the about-device screen's views to fields on the activity. bind looks up each required
 * view by resource id in the source and casts it into the matching field. It also puts a
 * debouncing click listener on the back button that calls backBtnPressed. unbind clears the nine
 * view fields, so the activity must not read them after unbind or before bind.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AboutDeltaWaterFilterDeviceActivity$$ViewBinder<T extends app.logic.activity.deltawaterpurifiler.activity.AboutDeltaWaterFilterDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id; the quoted description
    // names the field it was meant for, so the failure points at the right binding.
    view = finder.findRequiredView(source, R.id.about_device_imgv, "field 'deviceImg'");
    target.deviceImg = finder.castView(view, R.id.about_device_imgv, "field 'deviceImg'");
    view = finder.findRequiredView(source, R.id.about_device_model_tv, "field 'deviceModelTv'");
    target.deviceModelTv = finder.castView(view, R.id.about_device_model_tv, "field 'deviceModelTv'");
    view = finder.findRequiredView(source, R.id.about_device_preposition_filter_model_tv, "field 'prepositionFilterTv'");
    target.prepositionFilterTv = finder.castView(view, R.id.about_device_preposition_filter_model_tv, "field 'prepositionFilterTv'");
    view = finder.findRequiredView(source, R.id.about_device_posposition_filter_model_tv, "field 'pospositionFilterTv'");
    target.pospositionFilterTv = finder.castView(view, R.id.about_device_posposition_filter_model_tv, "field 'pospositionFilterTv'");
    view = finder.findRequiredView(source, R.id.about_device_afterposition_filter_model_tv, "field 'afterpositionFilterTv'");
    target.afterpositionFilterTv = finder.castView(view, R.id.about_device_afterposition_filter_model_tv, "field 'afterpositionFilterTv'");
    view = finder.findRequiredView(source, R.id.about_device_stroposition_filter_model_tv, "field 'stropositionFilterTv'");
    target.stropositionFilterTv = finder.castView(view, R.id.about_device_stroposition_filter_model_tv, "field 'stropositionFilterTv'");
    view = finder.findRequiredView(source, R.id.about_device_mac_tv, "field 'macTv'");
    target.macTv = finder.castView(view, R.id.about_device_mac_tv, "field 'macTv'");
    view = finder.findRequiredView(source, R.id.about_device_mcu_tv, "field 'mcuTv'");
    target.mcuTv = finder.castView(view, R.id.about_device_mcu_tv, "field 'mcuTv'");
    view = finder.findRequiredView(source, R.id.about_device_app_version_tv, "field 'appVersionTv'");
    target.appVersionTv = finder.castView(view, R.id.about_device_app_version_tv, "field 'appVersionTv'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'backBtnPressed'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the back
    // button reaches backBtnPressed only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.backBtnPressed(clickedView);
        }
      });
  }

  /**
   * Only the nine view fields are set to null here; the click listener set in bind stays on the
   * back button view.
   */
  @Override public void unbind(T target) {
    target.deviceImg = null;
    target.deviceModelTv = null;
    target.prepositionFilterTv = null;
    target.pospositionFilterTv = null;
    target.afterpositionFilterTv = null;
    target.stropositionFilterTv = null;
    target.macTv = null;
    target.mcuTv = null;
    target.appVersionTv = null;
  }
}
