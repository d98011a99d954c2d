/*
 * Connects HomeFragment's view fields and click handling to its layout for ButterKnife. bind looks
 * up each id in source through the finder, casts the view to the field's type and stores it on the
 * target. The description string passed with each id is the text the finder uses when that view
 * cannot be found. Six views also get a debouncing click listener that forwards to the target's
 * onClickBtn; two of them, add_dev_img and add_dev_btn, get only the listener and no field. unbind
 * sets the fifteen view fields back to null and does not remove any listener.
 */
package app.logic.activity.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.logic.view.recyclerview.HomeRecyclerView;
import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * The local view is reused for every lookup, so each setOnClickListener must follow its own
   * findRequiredView before the next lookup replaces it. The listeners capture target, not view,
   * so later reassignment does not affect them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = (HomeRecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
    // The description names both the field and the method because this single view supplies the
    // field and the click source for onClickBtn.
    view = (View) finder.findRequiredView(source, R.id.nodev_linear, "field 'nodev_linear' and method 'onClickBtn'");
    target.nodev_linear = (LinearLayout) finder.castView(view, R.id.nodev_linear, "field 'nodev_linear'");
    // DebouncingOnClickListener collapses rapid repeated taps before doClick runs, so a double tap
    // does not open a screen twice; every listener passes the clicked view on, and onClickBtn
    // tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.address_tv, "field 'address_tv' and method 'onClickBtn'");
    target.address_tv = (TextView) finder.castView(view, R.id.address_tv, "field 'address_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.has_permission, "field 'has_permission'");
    target.has_permission = (LinearLayout) finder.castView(view, R.id.has_permission, "field 'has_permission'");
    view = (View) finder.findRequiredView(source, R.id.no_permission, "field 'no_permission'");
    target.no_permission = (RelativeLayout) finder.castView(view, R.id.no_permission, "field 'no_permission'");
    view = (View) finder.findRequiredView(source, R.id.location_fail_linear, "field 'location_fail_linear' and method 'onClickBtn'");
    target.location_fail_linear = (LinearLayout) finder.castView(view, R.id.location_fail_linear, "field 'location_fail_linear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.scenes_linear, "field 'scenes_linear' and method 'onClickBtn'");
    target.scenes_linear = (LinearLayout) finder.castView(view, R.id.scenes_linear, "field 'scenes_linear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.scenes_name_tv, "field 'scenes_name_tv'");
    target.scenes_name_tv = (TextView) finder.castView(view, R.id.scenes_name_tv, "field 'scenes_name_tv'");
    view = (View) finder.findRequiredView(source, R.id.card_image, "field 'card_image'");
    target.card_image = (ImageView) finder.castView(view, R.id.card_image, "field 'card_image'");
    view = (View) finder.findRequiredView(source, R.id.weather_linear, "field 'weather_linear'");
    target.weather_linear = (LinearLayout) finder.castView(view, R.id.weather_linear, "field 'weather_linear'");
    view = (View) finder.findRequiredView(source, R.id.temp_tv, "field 'temp_tv'");
    target.temp_tv = (TextView) finder.castView(view, R.id.temp_tv, "field 'temp_tv'");
    view = (View) finder.findRequiredView(source, R.id.humidity_tv, "field 'humidity_tv'");
    target.humidity_tv = (TextView) finder.castView(view, R.id.humidity_tv, "field 'humidity_tv'");
    view = (View) finder.findRequiredView(source, R.id.aqi_lv_tv, "field 'aqi_lv_tv'");
    target.aqi_lv_tv = (TextView) finder.castView(view, R.id.aqi_lv_tv, "field 'aqi_lv_tv'");
    view = (View) finder.findRequiredView(source, R.id.aqi_tv, "field 'aqi_tv'");
    target.aqi_tv = (TextView) finder.castView(view, R.id.aqi_tv, "field 'aqi_tv'");
    view = (View) finder.findRequiredView(source, R.id.aqi_img, "field 'aqi_img'");
    target.aqi_img = (ImageView) finder.castView(view, R.id.aqi_img, "field 'aqi_img'");
    // This id is bound only as a click source; the fragment holds no field for it, so unbind has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.add_dev_img, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.add_dev_btn, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  /**
   * ButterKnife.unbind calls this from the fragment's onDestroy; after it, any code that touches
   * these fields without a null check will throw.
   */
  @Override public void unbind(T target) {
    target.recycler = null;
    target.nodev_linear = null;
    target.address_tv = null;
    target.has_permission = null;
    target.no_permission = null;
    target.location_fail_linear = null;
    target.scenes_linear = null;
    target.scenes_name_tv = null;
    target.card_image = null;
    target.weather_linear = null;
    target.temp_tv = null;
    target.humidity_tv = null;
    target.aqi_lv_tv = null;
    target.aqi_tv = null;
    target.aqi_img = null;
  }
}
