/*
 * Connects a LegoActivity's view fields and its single click handler to the views of an inflated
 * layout. bind looks up each required id in source through the Finder, casts the view to the
 * field's type and stores it on target. For the ids listed in onClickBtn's @OnClick, it also
 * attaches a debouncing listener that passes the clicked View to target.onClickBtn. unbind sets
 * every field that bind wrote back to null, so bind must run once the layout exists and before the
 * activity reads any field.
 */
package app.logic.activity.legopurifiler.activity;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The bound fields are package-visible members of LegoActivity, which is why this binder sits in
 * the same package; the type bound lets it serve LegoActivity or any subclass.
 */
public class LegoActivity$$ViewBinder<T extends app.logic.activity.legopurifiler.activity.LegoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, such as the activity or a root view; findRequiredView
   * raises an error carrying the description string when an id is absent, so a layout lacking any
   * of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // findRequiredView call overwrites it.
    View view;
    // The description names both the field and the method, so a missing ivBack reports that both
    // bindings needed it.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClickBtn'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // Every attached listener forwards to the same onClickBtn, which tells the views apart by id;
    // the debouncing base class ignores a further click that arrives before it re-enables itself
    // on the main thread.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // p0 is the clicked view itself, and onClickBtn switches on p0.getId().
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aqi_tv, "field 'aqi_tv'");
    target.aqi_tv = finder.castView(view, R.id.aqi_tv, "field 'aqi_tv'");
    view = finder.findRequiredView(source, R.id.aqi_lv_tv, "field 'aqi_lv_tv'");
    target.aqi_lv_tv = finder.castView(view, R.id.aqi_lv_tv, "field 'aqi_lv_tv'");
    view = finder.findRequiredView(source, R.id.pm25_tv, "field 'pm25_tv'");
    target.pm25_tv = finder.castView(view, R.id.pm25_tv, "field 'pm25_tv'");
    view = finder.findRequiredView(source, R.id.tvoc_tv, "field 'tvoc_tv'");
    target.tvoc_tv = finder.castView(view, R.id.tvoc_tv, "field 'tvoc_tv'");
    view = finder.findRequiredView(source, R.id.hcho_tv, "field 'hcho_tv'");
    target.hcho_tv = finder.castView(view, R.id.hcho_tv, "field 'hcho_tv'");
    view = finder.findRequiredView(source, R.id.filter_tip_tv, "field 'filter_tip_tv'");
    target.filter_tip_tv = finder.castView(view, R.id.filter_tip_tv, "field 'filter_tip_tv'");
    view = finder.findRequiredView(source, R.id.filter_percent_tv, "field 'filter_percent_tv'");
    target.filter_percent_tv = finder.castView(view, R.id.filter_percent_tv, "field 'filter_percent_tv'");
    view = finder.findRequiredView(source, R.id.scenes_tv, "field 'scenes_tv'");
    target.scenes_tv = finder.castView(view, R.id.scenes_tv, "field 'scenes_tv'");
    // Only the RadioGroup and the two radio buttons are bound here without listeners; tab changes
    // reach the activity through the checked-change listener installed in initRadioGroup.
    view = finder.findRequiredView(source, R.id.radgroup, "field 'radgroup'");
    target.radgroup = finder.castView(view, R.id.radgroup, "field 'radgroup'");
    view = finder.findRequiredView(source, R.id.radbtn_status, "field 'radbtn_status'");
    target.radbtn_status = finder.castView(view, R.id.radbtn_status, "field 'radbtn_status'");
    view = finder.findRequiredView(source, R.id.radbtn_control, "field 'radbtn_control'");
    target.radbtn_control = finder.castView(view, R.id.radbtn_control, "field 'radbtn_control'");
    // The trend entry is cast to TextView, not RadioButton, and gets its own click hook because
    // tapping it opens another screen instead of switching a tab.
    view = finder.findRequiredView(source, R.id.radbtn_trend, "field 'radbtn_trend' and method 'onClickBtn'");
    target.radbtn_trend = finder.castView(view, R.id.radbtn_trend, "field 'radbtn_trend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    // The id dialprogress fills the field dialProgress; the description and error text use the
    // field name, not the id.
    view = finder.findRequiredView(source, R.id.dialprogress, "field 'dialProgress'");
    target.dialProgress = finder.castView(view, R.id.dialprogress, "field 'dialProgress'");
    view = finder.findRequiredView(source, R.id.auto_linear, "field 'auto_linear' and method 'onClickBtn'");
    target.auto_linear = finder.castView(view, R.id.auto_linear, "field 'auto_linear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.feed_linear, "field 'feed_linear' and method 'onClickBtn'");
    target.feed_linear = finder.castView(view, R.id.feed_linear, "field 'feed_linear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.night_linear, "field 'night_linear' and method 'onClickBtn'");
    target.night_linear = finder.castView(view, R.id.night_linear, "field 'night_linear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.power_img, "field 'power_img' and method 'onClickBtn'");
    target.power_img = finder.castView(view, R.id.power_img, "field 'power_img'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    // status_linear, control_rel and filter_linear are the panels whose visibility the tab
    // listener swaps; filter_linear alone also takes clicks.
    view = finder.findRequiredView(source, R.id.status_linear, "field 'status_linear'");
    target.status_linear = finder.castView(view, R.id.status_linear, "field 'status_linear'");
    view = finder.findRequiredView(source, R.id.control_rel, "field 'control_rel'");
    target.control_rel = finder.castView(view, R.id.control_rel, "field 'control_rel'");
    view = finder.findRequiredView(source, R.id.filter_linear, "field 'filter_linear' and method 'onClickBtn'");
    target.filter_linear = finder.castView(view, R.id.filter_linear, "field 'filter_linear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialfragment, "field 'dialfragment'");
    target.dialfragment = finder.castView(view, R.id.dialfragment, "field 'dialfragment'");
    view = finder.findRequiredView(source, R.id.auto_mode_img, "field 'auto_mode_img'");
    target.auto_mode_img = finder.castView(view, R.id.auto_mode_img, "field 'auto_mode_img'");
    view = finder.findRequiredView(source, R.id.auto_mode_tv, "field 'auto_mode_tv'");
    target.auto_mode_tv = finder.castView(view, R.id.auto_mode_tv, "field 'auto_mode_tv'");
    view = finder.findRequiredView(source, R.id.feed_img, "field 'feed_img'");
    target.feed_img = finder.castView(view, R.id.feed_img, "field 'feed_img'");
    view = finder.findRequiredView(source, R.id.feedzore_tv, "field 'feedzore_tv'");
    target.feedzore_tv = finder.castView(view, R.id.feedzore_tv, "field 'feedzore_tv'");
    view = finder.findRequiredView(source, R.id.feedone_tv, "field 'feedone_tv'");
    target.feedone_tv = finder.castView(view, R.id.feedone_tv, "field 'feedone_tv'");
    view = finder.findRequiredView(source, R.id.feedtwo_tv, "field 'feedtwo_tv'");
    target.feedtwo_tv = finder.castView(view, R.id.feedtwo_tv, "field 'feedtwo_tv'");
    view = finder.findRequiredView(source, R.id.feedthree_tv, "field 'feedthree_tv'");
    target.feedthree_tv = finder.castView(view, R.id.feedthree_tv, "field 'feedthree_tv'");
    view = finder.findRequiredView(source, R.id.feed_tv, "field 'feed_tv'");
    target.feed_tv = finder.castView(view, R.id.feed_tv, "field 'feed_tv'");
    view = finder.findRequiredView(source, R.id.night_img, "field 'night_img'");
    target.night_img = finder.castView(view, R.id.night_img, "field 'night_img'");
    view = finder.findRequiredView(source, R.id.night_tv, "field 'night_tv'");
    target.night_tv = finder.castView(view, R.id.night_tv, "field 'night_tv'");
    view = finder.findRequiredView(source, R.id.aqi_linear, "field 'aqi_linear'");
    target.aqi_linear = finder.castView(view, R.id.aqi_linear, "field 'aqi_linear'");
    // control_img shares the power case of onClickBtn, so tapping the control-area icon toggles
    // power just like power_img.
    view = finder.findRequiredView(source, R.id.control_img, "field 'control_img' and method 'onClickBtn'");
    target.control_img = finder.castView(view, R.id.control_img, "field 'control_img'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.control_title, "field 'control_title'");
    target.control_title = finder.castView(view, R.id.control_title, "field 'control_title'");
    view = finder.findRequiredView(source, R.id.control_content, "field 'control_content'");
    target.control_content = finder.castView(view, R.id.control_content, "field 'control_content'");
    view = finder.findRequiredView(source, R.id.control_icon_linear, "field 'control_icon_linear'");
    target.control_icon_linear = finder.castView(view, R.id.control_icon_linear, "field 'control_icon_linear'");
    view = finder.findRequiredView(source, R.id.ll_hcho, "field 'll_hcho' and method 'onClickBtn'");
    target.ll_hcho = finder.castView(view, R.id.ll_hcho, "field 'll_hcho'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    // The top_bar field is declared as a plain View, so it is assigned directly with no castView
    // step.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'top_bar'");
    target.top_bar = view;
    view = finder.findRequiredView(source, R.id.control_content_scend, "field 'control_content_scend'");
    target.control_content_scend = finder.castView(view, R.id.control_content_scend, "field 'control_content_scend'");
    // iv_menu, ll_pm25 and ll_tvoc have no fields, only a click hook, so their description
    // mentions just the method and unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.iv_menu, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_pm25, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_tvoc, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
  }

  /**
   * Exactly the fields set in bind are cleared, in the same order; listeners stay attached to the
   * views, and any activity code that touches these fields after unbind finds null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.aqi_tv = null;
    target.aqi_lv_tv = null;
    target.pm25_tv = null;
    target.tvoc_tv = null;
    target.hcho_tv = null;
    target.filter_tip_tv = null;
    target.filter_percent_tv = null;
    target.scenes_tv = null;
    target.radgroup = null;
    target.radbtn_status = null;
    target.radbtn_control = null;
    target.radbtn_trend = null;
    target.dialProgress = null;
    target.auto_linear = null;
    target.feed_linear = null;
    target.night_linear = null;
    target.power_img = null;
    target.status_linear = null;
    target.control_rel = null;
    target.filter_linear = null;
    target.dialfragment = null;
    target.auto_mode_img = null;
    target.auto_mode_tv = null;
    target.feed_img = null;
    target.feedzore_tv = null;
    target.feedone_tv = null;
    target.feedtwo_tv = null;
    target.feedthree_tv = null;
    target.feed_tv = null;
    target.night_img = null;
    target.night_tv = null;
    target.aqi_linear = null;
    target.control_img = null;
    target.control_title = null;
    target.control_content = null;
    target.control_icon_linear = null;
    target.ll_hcho = null;
    target.ll_main = null;
    target.top_bar = null;
    target.control_content_scend = null;
  }
}
