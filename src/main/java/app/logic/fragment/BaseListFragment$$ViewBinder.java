/*
 * Binds BaseListFragment's list view and swipe-refresh layout from the inflated root when
 * ButterKnife.bind runs, and clears both fields on unbind. findRequiredView fails if either id is
 * missing from the layout.
 */
package app.logic.fragment;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listfragment_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listfragment_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.listfragment_refreshlayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.listfragment_refreshlayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.refreshLayout = null;
  }
}
