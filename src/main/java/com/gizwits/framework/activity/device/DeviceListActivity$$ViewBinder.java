/*
 * Binds DeviceListActivity's views through ButterKnife. bind looks up the logo, banner pager and
 * title views by id, casts them into the activity's fields, and routes clicks on the add-device
 * layout to addDeviceBtnClick. unbind sets the three view fields back to null.
 */
package com.gizwits.framework.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.mmm.airpur.R;
import app.view.viewpager.CycleViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DeviceListActivity$$ViewBinder<T extends DeviceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivLogout = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivLogout, "field 'ivLogout'"), R.id.ivLogout, "field 'ivLogout'");
    // The field is named cycleViewPager but is bound to R.id.viewPager, so renaming the id in the
    // layout means changing it here too.
    target.cycleViewPager = (CycleViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'cycleViewPager'"), R.id.viewPager, "field 'cycleViewPager'");
    target.devlist_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.devlist_title, "field 'devlist_title'"), R.id.devlist_title, "field 'devlist_title'");
    ((View) finder.findRequiredView(source, R.id.Layout_add_device, "method 'addDeviceBtnClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        // Calls on the debounced listener are dropped when they arrive too close after an earlier
        // one, so a double tap opens the add-device dialog once.
        @Override
        public void doClick(View view) {
          target.addDeviceBtnClick(view);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.ivLogout = null;
    target.cycleViewPager = null;
    target.devlist_title = null;
  }
}
