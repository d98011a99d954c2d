/*
 * Attaches SuperActivity's tab widgets. bind looks up each required view by id, stores it in its
 * field (casting where the field type is narrower than View), and gives the three tab containers
 * debounced click listeners that call onClickbttn. unbind nulls every bound field so the activity
 * no longer holds the views.
 */
package app.logic.activity.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SuperActivity$$ViewBinder<T extends SuperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rou_tv, "field 'rou_tv'");
    target.rou_tv = (TextView) finder.castView(view, R.id.rou_tv, "field 'rou_tv'");
    view = finder.findRequiredView(source, R.id.rou_view, "field 'rou_view'");
    // The underline views are kept as plain View, so no cast is needed.
    target.rou_view = view;
    view = finder.findRequiredView(source, R.id.faq_tv, "field 'faq_tv'");
    target.faq_tv = (TextView) finder.castView(view, R.id.faq_tv, "field 'faq_tv'");
    view = finder.findRequiredView(source, R.id.faq_view, "field 'faq_view'");
    target.faq_view = view;
    view = finder.findRequiredView(source, R.id.dev_tv, "field 'dev_tv'");
    target.dev_tv = (TextView) finder.castView(view, R.id.dev_tv, "field 'dev_tv'");
    view = finder.findRequiredView(source, R.id.dev_view, "field 'dev_view'");
    target.dev_view = view;
    // faq_linear is both a field and a click target, so one lookup serves both, and its
    // description names both uses for the missing-view error.
    view = finder.findRequiredView(source, R.id.faq_linear, "field 'faq_linear' and method 'onClickbttn'");
    target.faq_linear = (LinearLayout) finder.castView(view, R.id.faq_linear, "field 'faq_linear'");
    // The debouncing listener drops clicks that arrive too soon after a previous one, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickbttn(clicked);
      }
    });
    // The field name differs from the id: the frame id feeds fragmentContainer.
    view = finder.findRequiredView(source, R.id.frame, "field 'fragmentContainer'");
    target.fragmentContainer = (FrameLayout) finder.castView(view, R.id.frame, "field 'fragmentContainer'");
    // ivBack is bound only as a field; its click handler is set in SuperActivity.initView.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.rou_linear, "method 'onClickbttn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickbttn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dev_linear, "method 'onClickbttn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickbttn(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rou_tv = null;
    target.rou_view = null;
    target.faq_tv = null;
    target.faq_view = null;
    target.dev_tv = null;
    target.dev_view = null;
    target.faq_linear = null;
    target.fragmentContainer = null;
    target.ivBack = null;
  }
}
