/*
 * Connects the about-device screen's layout to its activity: bind looks up seven views by id,
 * stores each in the matching field, and sends back-button clicks to backBtnPressed. It uses
 * ButterKnife's Finder, which resolves ids against the given source object. unbind clears the same
 * seven fields when the screen is torn down.
 */
package com.gizwits.waterpurifiler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AboutWaterFilterDeviceActivity$$ViewBinder<T extends AboutWaterFilterDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up with findRequiredView, so a layout that lacks any of these ids makes
    // bind fail, with the quoted description in the error. castView then casts the view to the
    // field's declared type, such as ImageView or TextView.
    view = finder.findRequiredView(source, R.id.about_device_imgv, "field 'deviceImg'");
    target.deviceImg = finder.castView(view, R.id.about_device_imgv, "field 'deviceImg'");
    view = finder.findRequiredView(source, R.id.about_device_model_tv, "field 'deviceModelTv'");
    target.deviceModelTv = finder.castView(view, R.id.about_device_model_tv, "field 'deviceModelTv'");
    view = finder.findRequiredView(source, R.id.about_device_preposition_filter_model_tv, "field 'prepositionFilterTv'");
    target.prepositionFilterTv = finder.castView(view, R.id.about_device_preposition_filter_model_tv, "field 'prepositionFilterTv'");
    view = finder.findRequiredView(source, R.id.about_device_posposition_filter_model_tv, "field 'pospositionFilterTv'");
    target.pospositionFilterTv = finder.castView(view, R.id.about_device_posposition_filter_model_tv, "field 'pospositionFilterTv'");
    view = finder.findRequiredView(source, R.id.about_device_mac_tv, "field 'macTv'");
    target.macTv = finder.castView(view, R.id.about_device_mac_tv, "field 'macTv'");
    view = finder.findRequiredView(source, R.id.about_device_mcu_tv, "field 'mcuTv'");
    target.mcuTv = finder.castView(view, R.id.about_device_mcu_tv, "field 'mcuTv'");
    view = finder.findRequiredView(source, R.id.about_device_app_version_tv, "field 'appVersionTv'");
    target.appVersionTv = finder.castView(view, R.id.about_device_app_version_tv, "field 'appVersionTv'");
    // The back button is not stored in any field; only its click is routed to the activity.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'backBtnPressed'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnPressed(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seven fields set in bind are nulled here; the click listener stays attached to the
    // back view.
    target.deviceImg = null;
    target.deviceModelTv = null;
    target.prepositionFilterTv = null;
    target.pospositionFilterTv = null;
    target.macTv = null;
    target.mcuTv = null;
    target.appVersionTv = null;
  }
}
