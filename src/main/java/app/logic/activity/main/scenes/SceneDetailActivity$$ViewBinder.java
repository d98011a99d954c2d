/*
 * Connects SceneDetailActivity to its layout. bind looks up two text views by id and stores them
 * in the activity's fields, then sends clicks on four views to the single onClickBtn method, which
 * tells them apart by view id. unbind clears the two view fields.
 */
package app.logic.activity.main.scenes;

import android.view.View;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SceneDetailActivity$$ViewBinder<T extends SceneDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its quoted label when the id is absent from source, so
   * every listed id must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'");
    target.name_tv = (TextView) finder.castView(view, R.id.name_tv, "field 'name_tv'");
    view = finder.findRequiredView(source, R.id.adree_tv, "field 'adree_tv'");
    target.adree_tv = (TextView) finder.castView(view, R.id.adree_tv, "field 'adree_tv'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so a quick double tap reaches onClickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.name_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.address_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.del_tv, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn(clicked);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.name_tv = null;
    target.adree_tv = null;
  }
}
