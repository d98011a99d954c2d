/*
 * Binds the four views of the filter detail layout into the fragment's fields by id, and clears
 * those fields on unbind, so the fragment's field names and types must match the ids and casts
 * used here.
 */
package app.logic.activity.deltawaterpurifiler.fragment;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;

public class DeltaWaterFilterDetailFragment$$ViewBinder<T extends DeltaWaterFilterDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a required view under source and casts it to the field's declared type;
    // the quoted text names the field in the error raised when the view is missing.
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
    // Dropping the references leaves the fragment holding no views once its layout is torn down.
    target.usingTimeTv = null;
    target.productWaterTv = null;
    target.liftTv = null;
    target.liftPieView = null;
  }
}
