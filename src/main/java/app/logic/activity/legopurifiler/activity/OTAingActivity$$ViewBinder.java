/*
 * Connects an OTAingActivity to its inflated views: bind looks up the two text views and the
 * progress wheel by id and stores them in the target's package-visible fields, then routes taps on
 * the back arrow to the target's onClickBtn through a debouncing listener. ButterKnife's
 * findRequiredView fails when an id is missing, so every id used here must exist in the layout.
 * unbind clears the three view fields.
 */
package app.logic.activity.legopurifiler.activity;

import android.view.View;
import android.widget.TextView;

import app.logic.view.progress.ProgressWheel;
import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OTAingActivity$$ViewBinder<T extends OTAingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.new_tv, "field 'new_tv'");
        target.new_tv = finder.castView(view, R.id.new_tv, "field 'new_tv'");
        view = finder.findRequiredView(source, R.id.updataing_tv, "field 'updataing_tv'");
        target.updataing_tv = finder.castView(view, R.id.updataing_tv, "field 'updataing_tv'");
        view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
        target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
        // The back arrow is looked up only to attach the listener; no field keeps it, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onClickBtn(clicked);
            }
        });
    }

    /**
     * Clears only the fields that bind assigned, so the target must not use those views after this
     * call.
     */
    @Override public void unbind(T target) {
        target.new_tv = null;
        target.updataing_tv = null;
        target.progress_wheel = null;
    }
}
