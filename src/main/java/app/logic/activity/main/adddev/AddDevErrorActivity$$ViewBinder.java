/*
 * Binds AddDevErrorActivity to its layout. Five text views are stored in the target's fields, and
 * the manual link, back arrow and retry button are routed to onClickBtn through debouncing
 * listeners. findRequiredView fails on an absent id and castView fails on a view that is not a
 * TextView, so the layout must supply all of them.
 */
package app.logic.activity.main.adddev;

import android.view.View;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddDevErrorActivity$$ViewBinder<T extends AddDevErrorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.three_title_tv, "field 'three_title_tv'");
    target.three_title_tv = (TextView) finder.castView(view, R.id.three_title_tv, "field 'three_title_tv'");
    view = finder.findRequiredView(source, R.id.three_content_tv, "field 'three_content_tv'");
    target.three_content_tv = (TextView) finder.castView(view, R.id.three_content_tv, "field 'three_content_tv'");
    view = finder.findRequiredView(source, R.id.four_title_tv, "field 'four_title_tv'");
    target.four_title_tv = (TextView) finder.castView(view, R.id.four_title_tv, "field 'four_title_tv'");
    view = finder.findRequiredView(source, R.id.four_content_tv, "field 'four_content_tv'");
    target.four_content_tv = (TextView) finder.castView(view, R.id.four_content_tv, "field 'four_content_tv'");
    // manual_tv is both a field and a click target. The one lookup serves both, so the listener
    // sits on the same view the activity may later hide.
    view = finder.findRequiredView(source, R.id.manual_tv, "field 'manual_tv' and method 'onClickBtn'");
    target.manual_tv = (TextView) finder.castView(view, R.id.manual_tv, "field 'manual_tv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    // The back arrow and retry button are listener-only and get no field.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_again, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // The five fields are cleared; the listeners remain on the views.
    target.three_title_tv = null;
    target.three_content_tv = null;
    target.four_title_tv = null;
    target.four_content_tv = null;
    target.manual_tv = null;
  }
}
