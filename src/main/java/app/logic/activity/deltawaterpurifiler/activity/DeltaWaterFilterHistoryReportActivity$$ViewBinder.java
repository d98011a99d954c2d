/*
 * Binds the two filter total text views of the report screen and sends back-icon clicks,
 * debounced, to onBackClick. Both views are required, so binding fails with the quoted description
 * if either id is missing. unbind clears just those two fields.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.view.View;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DeltaWaterFilterHistoryReportActivity$$ViewBinder<T extends DeltaWaterFilterHistoryReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.prepositionFilterValueTv = finder.castView(finder.<View>findRequiredView(source, R.id.preposition_filter_total_tv, "field 'prepositionFilterValueTv'"), R.id.preposition_filter_total_tv, "field 'prepositionFilterValueTv'");
    target.postpositionFilterValueTv = finder.castView(finder.<View>findRequiredView(source, R.id.postposition_filter_total_tv, "field 'postpositionFilterValueTv'"), R.id.postposition_filter_total_tv, "field 'postpositionFilterValueTv'");
    // The back icon is looked up only to attach its listener and is not kept in a field.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.prepositionFilterValueTv = null;
    target.postpositionFilterValueTv = null;
  }
}
