/*
 * Connects LegoOTAActivity to its layout through ButterKnife. bind looks up four required views,
 * stores them in the activity's fields and sends clicks on the back and update views to
 * onClickBtn. unbind clears those four fields again.
 */
package app.logic.activity.legopurifiler.activity;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LegoOTAActivity$$ViewBinder<T extends LegoOTAActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so each of these ids must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.no_version_linear, "field 'no_version_linear'");
    target.no_version_linear = finder.castView(view, R.id.no_version_linear, "field 'no_version_linear'");
    view = finder.findRequiredView(source, R.id.new_version_code, "field 'new_version_code'");
    target.new_version_code = finder.castView(view, R.id.new_version_code, "field 'new_version_code'");
    view = finder.findRequiredView(source, R.id.updata_linear, "field 'updata_linear'");
    target.updata_linear = finder.castView(view, R.id.updata_linear, "field 'updata_linear'");
    view = finder.findRequiredView(source, R.id.updata_code_tv, "field 'updata_code_tv'");
    target.updata_code_tv = finder.castView(view, R.id.updata_code_tv, "field 'updata_code_tv'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    // The debouncing listener drops a click that arrives right after the previous one, so a quick
    // double tap on update does not send two upgrade requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.updata_tv, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.no_version_linear = null;
    target.new_version_code = null;
    target.updata_linear = null;
    target.updata_code_tv = null;
  }
}
