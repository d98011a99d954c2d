/*
 * Connects AddSubDevActivity to its layout. It looks up eight views in the inflated source and
 * keeps one of them in the activity's lego_linear field. Every click on any of the eight goes to
 * the single onClickBtn method, which tells them apart by view id. bind has to run after the
 * layout is set, because each lookup is required. unbind only clears the stored field and leaves
 * the click listeners in place.
 */
package app.logic.activity.main.adddev;

import android.view.View;

public class AddSubDevActivity$$ViewBinder<T extends app.logic.activity.main.adddev.AddSubDevActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming this description if the id is absent from
        // the layout. So lego_linear must exist in the layout even when initView later hides it.
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.lego_linear, "field 'lego_linear' and method 'onClickBtn'");
        // castView gives the found View the field's declared type, LinearLayout. The same View
        // object then also receives the click listener below.
        target.lego_linear = finder.castView(view, app.mmm.airpur.R.id.lego_linear, "field 'lego_linear'");
        // DebouncingOnClickListener ignores a repeated click that arrives in the same frame, so a
        // quick double tap opens only one screen.
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickBtn(p0);
            }
          });
        // The remaining seven views need no field. They are looked up only to attach the same
        // onClickBtn listener.
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.ivBack, "method 'onClickBtn'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickBtn(p0);
            }
          });
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.scan_img, "method 'onClickBtn'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickBtn(p0);
            }
          });
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.linear1, "method 'onClickBtn'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickBtn(p0);
            }
          });
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.linear2, "method 'onClickBtn'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickBtn(p0);
            }
          });
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.linear3, "method 'onClickBtn'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickBtn(p0);
            }
          });
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.linear4, "method 'onClickBtn'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickBtn(p0);
            }
          });
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.linear5, "method 'onClickBtn'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickBtn(p0);
            }
          });
      }

  /**
   * Only lego_linear is cleared because it is the sole bound field. After this the activity must
   * not touch it.
   */
  @Override public void unbind(T target) {
    target.lego_linear = null;
  }
}
