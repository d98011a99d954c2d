/*
 * Binds the LegoDevActivity layout to the activity. bind looks up seven required views by id,
 * casts each into the matching activity field, and routes clicks on updata_tv and ivBack to
 * onClickBtn. unbind clears those same seven fields. Each lookup passes a description string for
 * the finder to use in its error, so a layout missing one of these ids fails during bind rather
 * than later.
 */
package app.logic.activity.legopurifiler.activity;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LegoDevActivity$$ViewBinder<T extends LegoDevActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // updata_tv is both a field and a click source, so its view is kept in view to attach the
        // listener after the cast.
        view = finder.findRequiredView(source, R.id.updata_tv, "field 'updata_tv' and method 'onClickBtn'");
        target.updata_tv = finder.castView(view, R.id.updata_tv, "field 'updata_tv'");
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a double tap opens the update screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickBtn(v);
            }
        });
        target.model_tv = finder.castView((View) finder.findRequiredView(source, R.id.model_tv, "field 'model_tv'"), R.id.model_tv, "field 'model_tv'");
        target.network_tv = finder.castView((View) finder.findRequiredView(source, R.id.network_tv, "field 'network_tv'"), R.id.network_tv, "field 'network_tv'");
        target.filter_model_tv = finder.castView((View) finder.findRequiredView(source, R.id.filter_model_tv, "field 'filter_model_tv'"), R.id.filter_model_tv, "field 'filter_model_tv'");
        target.rssi_tv = finder.castView((View) finder.findRequiredView(source, R.id.rssi_tv, "field 'rssi_tv'"), R.id.rssi_tv, "field 'rssi_tv'");
        target.ota_version_tv = finder.castView((View) finder.findRequiredView(source, R.id.ota_version_tv, "field 'ota_version_tv'"), R.id.ota_version_tv, "field 'ota_version_tv'");
        target.logo_img = finder.castView((View) finder.findRequiredView(source, R.id.logo_img, "field 'logo_img'"), R.id.logo_img, "field 'logo_img'");
        // ivBack gets only a click listener and no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickBtn(v);
            }
        });
    }

    /**
     * Clearing the fields drops the activity's references to the views; the click listeners set in
     * bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.updata_tv = null;
        target.model_tv = null;
        target.network_tv = null;
        target.filter_model_tv = null;
        target.rssi_tv = null;
        target.ota_version_tv = null;
        target.logo_img = null;
    }
}
