/*
 * Connects the buy-filter screen's layout to its activity. It stores the phone-number text view
 * and the QR image in fields. Taps on the phone number go to callForService, and taps on the back
 * button go to onBackBtnClick.
 */
package com.gizwits.waterpurifiler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BuyFilterActivity$$ViewBinder<T extends BuyFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view is both a field and a click target, so the description names both roles.
    view = finder.findRequiredView(source, R.id.buy_filter_phone_num_tv, "field 'phoneNumTv' and method 'callForService'");
    target.phoneNumTv = finder.castView(view, R.id.buy_filter_phone_num_tv, "field 'phoneNumTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callForService(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_filter_qrcode_imgview, "field 'qrcodeImg'");
    target.qrcodeImg = finder.castView(view, R.id.buy_filter_qrcode_imgview, "field 'qrcodeImg'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onBackBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared; both click listeners stay on their views.
    target.phoneNumTv = null;
    target.qrcodeImg = null;
  }
}
