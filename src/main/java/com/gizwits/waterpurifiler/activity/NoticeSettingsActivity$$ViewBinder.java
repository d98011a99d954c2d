/*
 * Connects the notice-settings activity's views to its fields and handler methods. bind asks the
 * Finder for each required view inside source, stores the cast view on the matching field of
 * target, and attaches a listener that forwards check changes or clicks to a method on target.
 * unbind nulls the six view fields that bind filled; the back view is only given a listener and
 * has no field to clear.
 */
package com.gizwits.waterpurifiler.activity;

import android.view.View;
import android.widget.CompoundButton;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NoticeSettingsActivity$$ViewBinder<T extends com.gizwits.waterpurifiler.activity.NoticeSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and handler that need this view, so the Finder's
    // error for a view it cannot find says which binding asked for it.
    view = finder.findRequiredView(source, 2131296505, "field 'lifeNoticeCB' and method 'lowLifeNotification'");
    target.lifeNoticeCB = finder.castView(view, 2131296505, "field 'lifeNoticeCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.lowLifeNotification(button, checked);
        }
      });
    view = finder.findRequiredView(source, 2131296507, "field 'switchNoticeCB' and method 'forgetCloseNotification'");
    target.switchNoticeCB = finder.castView(view, 2131296507, "field 'switchNoticeCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.forgetCloseNotification(button, checked);
        }
      });
    view = finder.findRequiredView(source, 2131297691, "field 'switchNoticeCycleTv' and method 'showTurnOnNoticeTimePicker'");
    target.switchNoticeCycleTv = finder.castView(view, 2131297691, "field 'switchNoticeCycleTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.showTurnOnNoticeTimePicker(clicked);
        }
      });
    view = finder.findRequiredView(source, 2131296506, "field 'longTimeNoUseNoticeCb' and method 'longTimeNoUseNotification'");
    target.longTimeNoUseNoticeCb = finder.castView(view, 2131296506, "field 'longTimeNoUseNoticeCb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.longTimeNoUseNotification(button, checked);
        }
      });
    view = finder.findRequiredView(source, 2131297016, "field 'longTimeNoUseNoticeTv' and method 'showLongTimeNoUseNoticeTimePicker'");
    target.longTimeNoUseNoticeTv = finder.castView(view, 2131297016, "field 'longTimeNoUseNoticeTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.showLongTimeNoUseNoticeTimePicker(clicked);
        }
      });
    // The scroll view is only stored on the target; it gets no listener.
    view = finder.findRequiredView(source, R.id.notice_settings_root_scv, "field 'rootScrollView'");
    target.rootScrollView = finder.castView(view, R.id.notice_settings_root_scv, "field 'rootScrollView'");
    // The back view is looked up only to attach its click listener and is not kept in a field.
    view = finder.findRequiredView(source, 2131296865, "method 'onBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onBackClick(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the target from holding the views after unbinding.
    target.lifeNoticeCB = null;
    target.switchNoticeCB = null;
    target.switchNoticeCycleTv = null;
    target.longTimeNoUseNoticeCb = null;
    target.longTimeNoUseNoticeTv = null;
    target.rootScrollView = null;
  }
}
