/*
 * Connects NewFanPurifilerMoreActivity to its layout. bind fills the dev_name_tv and
 * scenes_name_tv fields from views found by id, and sends clicks on nine views to one onClickBtn
 * method, which dispatches on the clicked view's id. unbind clears only the two text-view fields.
 */
package app.logic.activity.newfanpurifiler.activity;

import android.view.View;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewFanPurifilerMoreActivity$$ViewBinder<T extends NewFanPurifilerMoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that is searched. Each required lookup fails with its quoted label if the
   * id is missing, so the layout must hold all eleven ids: the two text views and the nine
   * clickable views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dev_name_tv, "field 'dev_name_tv'");
    // castView casts the found view to TextView and fails with the same label when the view in the
    // layout has another type.
    target.dev_name_tv = (TextView) finder.castView(view, R.id.dev_name_tv, "field 'dev_name_tv'");
    view = finder.findRequiredView(source, R.id.scenes_name_tv, "field 'scenes_name_tv'");
    target.scenes_name_tv = (TextView) finder.castView(view, R.id.scenes_name_tv, "field 'scenes_name_tv'");
    // All nine listeners have the same debounced form. A second click that arrives before the
    // first has been handled is dropped, and the clicked view is passed through so onClickBtn can
    // switch on its id.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.notification_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dev_name_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dev_share_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_dev_tv, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dev_info_lineaar, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.scenes_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.faq_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.userguide_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
  }

  /**
   * The click listeners stay wired after unbind; only the text fields are set to null.
   */
  @Override public void unbind(T target) {
    target.dev_name_tv = null;
    target.scenes_name_tv = null;
  }
}
