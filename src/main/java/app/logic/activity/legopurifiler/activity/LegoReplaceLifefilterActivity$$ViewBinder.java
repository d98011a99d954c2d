/*
 * Connects LegoReplaceLifefilterActivity to its layout through ButterKnife. bind stores the
 * required photo view in photo_img and sends debounced back-button clicks to onClickBtn, and
 * unbind clears photo_img.
 */
package app.logic.activity.legopurifiler.activity;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LegoReplaceLifefilterActivity$$ViewBinder<T extends LegoReplaceLifefilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_img, "field 'photo_img'");
    target.photo_img = finder.castView(view, R.id.photo_img, "field 'photo_img'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  /**
   * Only the field is cleared; the back listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.photo_img = null;
  }
}
