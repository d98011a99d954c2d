/*
 * Wires NoticeSettingsActivity's views at bind time, finding each view by id in the source and
 * casting it into the target's field. The three checkboxes get checked-change listeners that
 * forward the button and its new state to the target's handlers. The two cycle labels and the back
 * view get debouncing click listeners, and the scroll view is bound as a field only. unbind clears
 * the six fields but leaves the listeners attached.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.view.View;
import android.widget.CompoundButton;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NoticeSettingsActivity$$ViewBinder<T extends NoticeSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_life_notice, "field 'lifeNoticeCB' and method 'lowLifeNotification'");
    target.lifeNoticeCB = finder.castView(view, R.id.cb_life_notice, "field 'lifeNoticeCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.lowLifeNotification(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_switch_notice, "field 'switchNoticeCB' and method 'forgetCloseNotification'");
    target.switchNoticeCB = finder.castView(view, R.id.cb_switch_notice, "field 'switchNoticeCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.forgetCloseNotification(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_switch_notice_cycle, "field 'switchNoticeCycleTv' and method 'showTurnOnNoticeTimePicker'");
    target.switchNoticeCycleTv = finder.castView(view, R.id.tv_switch_notice_cycle, "field 'switchNoticeCycleTv'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a rapid double
    // tap does not run the picker handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTurnOnNoticeTimePicker(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_long_time_no_use_notice, "field 'longTimeNoUseNoticeCb' and method 'longTimeNoUseNotification'");
    target.longTimeNoUseNoticeCb = finder.castView(view, R.id.cb_long_time_no_use_notice, "field 'longTimeNoUseNoticeCb'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.longTimeNoUseNotification(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.long_time_no_use_notice_cycle, "field 'longTimeNoUseNoticeTv' and method 'showLongTimeNoUseNoticeTimePicker'");
    target.longTimeNoUseNoticeTv = finder.castView(view, R.id.long_time_no_use_notice_cycle, "field 'longTimeNoUseNoticeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLongTimeNoUseNoticeTimePicker(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notice_settings_root_scv, "field 'rootScrollView'");
    target.rootScrollView = finder.castView(view, R.id.notice_settings_root_scv, "field 'rootScrollView'");
    // The back view has no field, so it is looked up only for its click handler and is not touched
    // by unbind.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the target must not use these views after unbind.
   */
  @Override
  public void unbind(T target) {
    target.lifeNoticeCB = null;
    target.switchNoticeCB = null;
    target.switchNoticeCycleTv = null;
    target.longTimeNoUseNoticeCb = null;
    target.longTimeNoUseNoticeTv = null;
    target.rootScrollView = null;
  }
}
