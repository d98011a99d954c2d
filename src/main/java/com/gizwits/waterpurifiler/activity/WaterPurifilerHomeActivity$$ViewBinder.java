/*
 * Generated ButterKnife binder that looks up the water purifier home screen's title text, content
 * container and menu button in the source view and stores them in the activity's fields. It also
 * attaches click handlers that forward the menu and back buttons to the activity. bind must run
 * before the activity touches these fields, and unbind clears them again.
 */
package com.gizwits.waterpurifiler.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WaterPurifilerHomeActivity$$ViewBinder<T extends WaterPurifilerHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.water_purifiler_home_content, "field 'mainContentLayout'");
    target.mainContentLayout = finder.castView(view, R.id.water_purifiler_home_content, "field 'mainContentLayout'");
    // The same view both fills navRightBtn and gets the click listener, so the lookup message
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.iv_ok_btn, "field 'navRightBtn' and method 'showMenuBtnClick'");
    target.navRightBtn = finder.castView(view, R.id.iv_ok_btn, "field 'navRightBtn'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
    // showMenuBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showMenuBtnClick(p0);
      }
    });
    // The back button has no field, so it is looked up only to attach its click handler.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mainContentLayout = null;
    target.navRightBtn = null;
  }
}
