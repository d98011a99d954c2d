/*
 * Connects the device-list screen's views to its activity. bind finds three required views and
 * casts each one into the matching activity field. It then attaches debounced click listeners to
 * the back, add-device and fold controls, and all three call onClickBtn, which tells them apart by
 * view id. unbind clears the three view fields; the click listeners stay on the views.
 */
package app.logic.activity.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AllDevActivity$$ViewBinder<T extends app.logic.activity.main.activity.AllDevActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.fold_img, "field 'fold_img'");
    target.fold_img = (ImageView) finder.castView(view, R.id.fold_img, "field 'fold_img'");
    view = finder.findRequiredView(source, R.id.fold_tv, "field 'fold_tv'");
    target.fold_tv = (TextView) finder.castView(view, R.id.fold_tv, "field 'fold_tv'");
    // The three click targets are looked up but never stored in fields, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_dev_img, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fold_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recycler = null;
    target.fold_img = null;
    target.fold_tv = null;
  }
}
