/*
 * Wires the store screen's views into StoreActivity: bind finds each required view in the source
 * by id, casts it into the matching field, and attaches debounced click listeners that forward to
 * onClickBtn, while unbind clears the two view fields.
 */
package app.logic.activity.main.activity;

import android.view.View;
import android.widget.LinearLayout;

import app.logic.view.banner.BannerView;
import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class StoreActivity$$ViewBinder<T extends StoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what findRequiredView reports if the id is missing from the
    // layout, so a missing view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.banner_view, "field 'banner_view'");
    target.banner_view = (BannerView) finder.castView(view, R.id.banner_view, "field 'banner_view'");
    view = finder.findRequiredView(source, R.id.llt, "field 'llt'");
    target.llt = (LinearLayout) finder.castView(view, R.id.llt, "field 'llt'");
    // The four clickable views share one handler, and onClickBtn tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.air_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.water_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.newfen_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.banner_view = null;
    target.llt = null;
  }
}
