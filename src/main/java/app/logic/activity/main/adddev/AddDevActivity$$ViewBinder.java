/*
 * Binds AddDevActivity to its layout. It stores the air_img image view in the target's field and
 * routes taps on the back arrow, the scan icon and the four device cards to onClickBtn through
 * debouncing listeners. findRequiredView fails when an id is absent and castView fails when the
 * view is not the declared type. The layout must therefore provide all six clickable ids and an
 * ImageView for air_img.
 */
package app.logic.activity.main.adddev;

import android.view.View;
import android.widget.ImageView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddDevActivity$$ViewBinder<T extends AddDevActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.air_img, "field 'air_img'");
    // The field must be assigned here because the activity reads air_img directly to choose its
    // picture.
    target.air_img = (ImageView) finder.castView(view, R.id.air_img, "field 'air_img'");
    // The remaining six views are listener-only and get no field; all of them call the same
    // onClickBtn, which switches on the view id.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scan_img, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lego_card, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.otherair_card, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.water_card, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.newfen_card, "method 'onClickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the bound field is cleared; the click listeners stay on the views.
    target.air_img = null;
  }
}
