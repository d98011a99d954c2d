/*
 * Wires a LegoMoreActivity to its layout. bind looks up each required view by id in source, stores
 * three of them in the target's fields, and sends clicks from thirteen views, the toggle included,
 * to the target's single onClickBtn. unbind clears only those three field references. bind needs
 * the layout to be in place first, because every lookup is required.
 */
package app.logic.activity.legopurifiler.activity;

import android.view.View;
import android.widget.TextView;

import app.mmm.airpur.R;
import app.view.QLToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets this binder fill any subclass of LegoMoreActivity, since the fields and
 * onClickBtn are reached through T.
 */
public class LegoMoreActivity$$ViewBinder<T extends LegoMoreActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error quoting the description string when an id is absent, so
     * the layout must hold all thirteen ids. The local view is reused for every lookup, and each
     * listener captures only the final target.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // tbLock is both a field and a click source, so this one lookup feeds both the cast and
        // the listener below.
        view = finder.findRequiredView(source, R.id.tbLock, "field 'tbLock' and method 'onClickBtn'");
        target.tbLock = finder.castView(view, R.id.tbLock, "field 'tbLock'");
        // DebouncingOnClickListener drops clicks that come too quickly in a row and passes the
        // rest to doClick with the clicked view. onClickBtn then tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        // The two name labels are stored for display only and get no listener.
        target.dev_name_tv = finder.castView(finder.findRequiredView(source, R.id.dev_name_tv, "field 'dev_name_tv'"), R.id.dev_name_tv, "field 'dev_name_tv'");
        target.scenes_name_tv = finder.castView(finder.findRequiredView(source, R.id.scenes_name_tv, "field 'scenes_name_tv'"), R.id.scenes_name_tv, "field 'scenes_name_tv'");
        // From here on, each view is only a click source, so nothing is stored on the target.
        view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.notification_linear, "method 'onClickBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dev_name_linear, "method 'onClickBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dev_share_linear, "method 'onClickBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.delete_dev_tv, "method 'onClickBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dev_info_lineaar, "method 'onClickBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.scenes_linear, "method 'onClickBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.faq_linear, "method 'onClickBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.userguide_linear, "method 'onClickBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.aqi_linear, "method 'onClickBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.auto_linear, "method 'onClickBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.at_time_linear, "method 'onClickBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
    }

    /**
     * After this, the target must not use tbLock or the two labels. The click listeners set in
     * bind are not removed here.
     */
    @Override public void unbind(T target) {
        target.tbLock = null;
        target.dev_name_tv = null;
        target.scenes_name_tv = null;
    }
}
