/*
 * Binds BaseTabFragment's TabLayout and ViewPager from the inflated root when ButterKnife.bind
 * runs, and clears both on unbind. Binding fails if either id is missing from the layout.
 */
package app.logic.fragment;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;

public class BaseTabFragment$$ViewBinder<T extends BaseTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.base_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.base_tab_content_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.base_tab_content_viewpager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
