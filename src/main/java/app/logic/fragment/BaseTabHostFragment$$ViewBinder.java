/*
 * Binds BaseTabHostFragment's TabHost field from the inflated root when ButterKnife.bind runs, and
 * clears it on unbind. Binding fails if the id is missing.
 */
package app.logic.fragment;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;

public class BaseTabHostFragment$$ViewBinder<T extends BaseTabHostFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_tabhost_th, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.base_tabhost_th, "field 'tabHost'");
  }

  @Override public void unbind(T target) {
    target.tabHost = null;
  }
}
