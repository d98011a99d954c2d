/*
 * Binds MessageFragment's recycler, swipe_layout and no_message_tv fields to the views with
 * matching ids in the given source, and clears them again on unbind. Each lookup is required, so a
 * layout that lacks one of these ids fails binding instead of leaving a field null.
 */
package app.logic.activity.main.fragment;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipe_layout'");
    target.swipe_layout = finder.castView(view, R.id.swipe_layout, "field 'swipe_layout'");
    view = finder.findRequiredView(source, R.id.no_message_tv, "field 'no_message_tv'");
    target.no_message_tv = finder.castView(view, R.id.no_message_tv, "field 'no_message_tv'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the view references lets the fragment outlive its view hierarchy without holding on
    // to it.
    target.recycler = null;
    target.swipe_layout = null;
    target.no_message_tv = null;
  }
}
