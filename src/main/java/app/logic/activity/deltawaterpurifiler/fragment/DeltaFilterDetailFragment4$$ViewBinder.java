/*
 * Copies four views from the inflated layout into the filter-detail fragment's fields, and clears
 * them again. bind looks up each view by id, casts it to the field's declared type and stores it.
 * unbind sets every field back to null, so the fields are only usable between the two calls.
 */
package app.logic.activity.deltawaterpurifiler.fragment;

import android.view.View;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;

import com.gizwits.waterpurifiler.views.PieChartView;

public class DeltaFilterDetailFragment4$$ViewBinder<T extends DeltaFilterDetailFragment4> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that failure message.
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
