/*
 * Looks up the required ivBack view in the ManualingActivity layout and stores it in the
 * activity's field; unbind clears that field again, and the activity attaches its own click
 * listener.
 */
package app.logic.activity.main.adddev;

import android.view.View;

public class ManualingActivity$$ViewBinder<T extends app.logic.activity.main.adddev.ManualingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.ivBack, "field 'ivBack'");
        target.ivBack = finder.castView(view, app.mmm.airpur.R.id.ivBack, "field 'ivBack'");
      }

  @Override public void unbind(T target) {
    target.ivBack = null;
  }
}
