/*
 * Connects the scan screen's fields to its layout views by ID and wires the not-found text, the
 * next button and the back icon to one debounced onClickBtn handler. Every lookup is required, so
 * a layout lacking any listed ID fails while binding. unbind clears the eight fields afterwards.
 */
package app.logic.activity.main.adddev;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ScanDevActivity$$ViewBinder<T extends ScanDevActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is cast to the activity's own radar view type, so the layout element with this ID
    // must be of that type or the cast fails here.
    view = finder.findRequiredView(source, R.id.radarscan_view, "field 'radarscan_view'");
    target.radarscan_view = finder.castView(view, R.id.radarscan_view, "field 'radarscan_view'");
    view = finder.findRequiredView(source, R.id.find_title_tv, "field 'find_title_tv'");
    target.find_title_tv = finder.castView(view, R.id.find_title_tv, "field 'find_title_tv'");
    view = finder.findRequiredView(source, R.id.searchdev_linear, "field 'searchdev_linear'");
    target.searchdev_linear = finder.castView(view, R.id.searchdev_linear, "field 'searchdev_linear'");
    view = finder.findRequiredView(source, R.id.findfirst_linear, "field 'findfirst_linear'");
    target.findfirst_linear = finder.castView(view, R.id.findfirst_linear, "field 'findfirst_linear'");
    view = finder.findRequiredView(source, R.id.search_tv, "field 'search_tv'");
    target.search_tv = finder.castView(view, R.id.search_tv, "field 'search_tv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    // This text is both stored and clickable: the activity later makes it visible, and tapping it
    // opens the manual-add path through onClickBtn.
    view = finder.findRequiredView(source, R.id.notfind_tv, "field 'notfind_tv' and method 'onClickBtn'");
    target.notfind_tv = finder.castView(view, R.id.notfind_tv, "field 'notfind_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClickBtn'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    // The back icon gets only a listener, since the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.radarscan_view = null;
    target.find_title_tv = null;
    target.searchdev_linear = null;
    target.findfirst_linear = null;
    target.search_tv = null;
    target.recycler_view = null;
    target.notfind_tv = null;
    target.btn_next = null;
  }
}
