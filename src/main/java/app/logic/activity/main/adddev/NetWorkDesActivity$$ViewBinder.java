/*
 * Looks up each view the screen needs by resource ID, casts it into the matching field of the
 * target, and attaches debounced click listeners that send taps on the next button and the back
 * icon to onClickBtn. bind must run before the activity touches these fields, and unbind clears
 * them afterwards.
 */
package app.logic.activity.main.adddev;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NetWorkDesActivity$$ViewBinder<T extends NetWorkDesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an ID is absent from the source, so a layout missing any of these
   * views fails here rather than later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.one_title_tv, "field 'one_title_tv'");
    target.one_title_tv = finder.castView(view, R.id.one_title_tv, "field 'one_title_tv'");
    view = finder.findRequiredView(source, R.id.one_content_tv, "field 'one_content_tv'");
    target.one_content_tv = finder.castView(view, R.id.one_content_tv, "field 'one_content_tv'");
    view = finder.findRequiredView(source, R.id.two_title_tv, "field 'two_title_tv'");
    target.two_title_tv = finder.castView(view, R.id.two_title_tv, "field 'two_title_tv'");
    view = finder.findRequiredView(source, R.id.two_content_tv, "field 'two_content_tv'");
    target.two_content_tv = finder.castView(view, R.id.two_content_tv, "field 'two_content_tv'");
    view = finder.findRequiredView(source, R.id.three_title_tv, "field 'three_title_tv'");
    target.three_title_tv = finder.castView(view, R.id.three_title_tv, "field 'three_title_tv'");
    view = finder.findRequiredView(source, R.id.three_content_tv, "field 'three_content_tv'");
    target.three_content_tv = finder.castView(view, R.id.three_content_tv, "field 'three_content_tv'");
    view = finder.findRequiredView(source, R.id.four_title_tv, "field 'four_title_tv'");
    target.four_title_tv = finder.castView(view, R.id.four_title_tv, "field 'four_title_tv'");
    view = finder.findRequiredView(source, R.id.four_content_tv, "field 'four_content_tv'");
    target.four_content_tv = finder.castView(view, R.id.four_content_tv, "field 'four_content_tv'");
    // The description names both the field and the method, so a lookup failure message points to
    // both uses of this view.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClickBtn'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    // The back icon has no field, so only its listener is set and unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.one_title_tv = null;
    target.one_content_tv = null;
    target.two_title_tv = null;
    target.two_content_tv = null;
    target.three_title_tv = null;
    target.three_content_tv = null;
    target.four_title_tv = null;
    target.four_content_tv = null;
    target.btn_next = null;
  }
}
