/*
 * Butter Knife binder that finds four views by id in the given source and stores them in the
 * fragment's package-private fields. unbind clears those fields again, so the fragment no longer
 * holds the views.
 */
package app.logic.activity.deltawaterpurifiler.fragment;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;

public class DeltaFilterDetailFragment1$$ViewBinder<T extends DeltaFilterDetailFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that names the field when the source has no view
    // with this id. Each of the four ids must therefore exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.water_filter_used_time_tv, "field 'usingTimeTv'");
    target.usingTimeTv = finder.castView(view, R.id.water_filter_used_time_tv, "field 'usingTimeTv'");
    view = finder.findRequiredView(source, R.id.water_filter_prouct_tv, "field 'productWaterTv'");
    target.productWaterTv = finder.castView(view, R.id.water_filter_prouct_tv, "field 'productWaterTv'");
    view = finder.findRequiredView(source, R.id.water_filter_lift_tv, "field 'liftTv'");
    target.liftTv = finder.castView(view, R.id.water_filter_lift_tv, "field 'liftTv'");
    view = finder.findRequiredView(source, R.id.water_filter_lift_pie_view, "field 'liftPieView'");
    target.liftPieView = finder.castView(view, R.id.water_filter_lift_pie_view, "field 'liftPieView'");
  }

  @Override public void unbind(T target) {
    target.usingTimeTv = null;
    target.productWaterTv = null;
    target.liftTv = null;
    target.liftPieView = null;
  }
}
