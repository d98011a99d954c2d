/*
 * Attaches a debouncing click listener to DeltaPressureAndTempActivity's back button that calls
 * onBackClick. No view fields are bound, so unbind has nothing to clear.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DeltaPressureAndTempActivity$$ViewBinder<T extends app.logic.activity.deltawaterpurifiler.activity.DeltaPressureAndTempActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails when the layout lacks ivBack, because the view is required.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onBackClick(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
