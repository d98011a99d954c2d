/*
 * Connects ManualActivity to its layout. It looks up ten views and stores each in the matching
 * activity field. Clicks on toset_tv and the back icon go to onClickBtn, which switches on the
 * view id. ivBack is looked up only to attach the listener, so it has no field. unbind clears the
 * ten fields but leaves the listeners attached.
 */
package app.logic.activity.main.adddev;

import android.view.View;

public class ManualActivity$$ViewBinder<T extends app.logic.activity.main.adddev.ManualActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call fails with an error containing its description if the id is
        // missing. So all these views must be present in the layout, even the ones initView hides.
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.wifiname_tv, "field 'wifiname_tv'");
        target.wifiname_tv = finder.castView(view, app.mmm.airpur.R.id.wifiname_tv, "field 'wifiname_tv'");
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.wifipsd_tv, "field 'wifipsd_tv'");
        target.wifipsd_tv = finder.castView(view, app.mmm.airpur.R.id.wifipsd_tv, "field 'wifipsd_tv'");
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.content1, "field 'content1'");
        target.content1 = finder.castView(view, app.mmm.airpur.R.id.content1, "field 'content1'");
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.content2, "field 'content2'");
        target.content2 = finder.castView(view, app.mmm.airpur.R.id.content2, "field 'content2'");
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.content3, "field 'content3'");
        target.content3 = finder.castView(view, app.mmm.airpur.R.id.content3, "field 'content3'");
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.content4, "field 'content4'");
        target.content4 = finder.castView(view, app.mmm.airpur.R.id.content4, "field 'content4'");
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.title1, "field 'title1'");
        target.title1 = finder.castView(view, app.mmm.airpur.R.id.title1, "field 'title1'");
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.title2, "field 'title2'");
        target.title2 = finder.castView(view, app.mmm.airpur.R.id.title2, "field 'title2'");
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.toset_tv, "field 'toset_tv' and method 'onClickBtn'");
        // toset_tv is the only view here that is both stored and clickable. The same View receives
        // the listener right after the cast.
        target.toset_tv = finder.castView(view, app.mmm.airpur.R.id.toset_tv, "field 'toset_tv'");
        // The debouncing listener ignores a repeated tap within the same frame, so tapping
        // toset_tv twice triggers the Wi-Fi settings call once.
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickBtn(p0);
            }
          });
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.title4, "field 'title4'");
        target.title4 = finder.castView(view, app.mmm.airpur.R.id.title4, "field 'title4'");
        view = finder.findRequiredView(source, app.mmm.airpur.R.id.ivBack, "method 'onClickBtn'");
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
   * Clears exactly the ten fields set in bind. Any of these views used after this would be null.
   */
  @Override public void unbind(T target) {
    target.wifiname_tv = null;
    target.wifipsd_tv = null;
    target.content1 = null;
    target.content2 = null;
    target.content3 = null;
    target.content4 = null;
    target.title1 = null;
    target.title2 = null;
    target.toset_tv = null;
    target.title4 = null;
  }
}
