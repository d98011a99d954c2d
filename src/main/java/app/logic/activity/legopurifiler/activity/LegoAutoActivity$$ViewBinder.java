/*
 * Connects LegoAutoActivity's four view fields to views looked up by id in the given source, and
 * hangs debouncing click listeners on three views. All three listeners forward to the same
 * onClickBtn method, which tells them apart by view id. unbind only clears the fields again.
 */
package app.logic.activity.legopurifiler.activity;

import android.view.View;
import android.widget.TextView;

import app.mmm.airpur.R;
import app.view.QLToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LegoAutoActivity$$ViewBinder<T extends LegoAutoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final so the anonymous listeners can capture it. findRequiredView fails on a
     * missing id, and its description string names the field or method that needed that view.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView checks that the found view has the field's type before the cast.
        target.tbPMOpen = (QLToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.pm_open_tbLock, "field 'tbPMOpen'"), R.id.pm_open_tbLock, "field 'tbPMOpen'");
        target.tbPMClosed = (QLToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.pm_close_tbLock, "field 'tbPMClosed'"), R.id.pm_close_tbLock, "field 'tbPMClosed'");
        target.tvOpenValues = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_open_values, "field 'tvOpenValues'"), R.id.tv_open_values, "field 'tvOpenValues'");
        target.tvClosedValues = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_closed_values, "field 'tvClosedValues'"), R.id.tv_closed_values, "field 'tvClosedValues'");
        // The one local view is reused for each of the three click targets in turn.
        view = (View) finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.pm_open_linear, "method 'onClickBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.pm_close_linear, "method 'onClickBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
    }

    /**
     * Only the four fields are cleared, and the click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.tbPMOpen = null;
        target.tbPMClosed = null;
        target.tvOpenValues = null;
        target.tvClosedValues = null;
    }
}
