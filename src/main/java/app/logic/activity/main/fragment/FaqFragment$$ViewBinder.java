/*
 * Fills the fragment's recycler field from the layout's recycler view in bind and sets it back to
 * null in unbind, so the field is usable only between those two calls.
 */
package app.logic.activity.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;

public class FaqFragment$$ViewBinder<T extends FaqFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
  }

  @Override public void unbind(T target) {
    target.recycler = null;
  }
}
