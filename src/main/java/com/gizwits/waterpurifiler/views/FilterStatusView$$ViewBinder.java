/*
 * Connects a FilterStatusView's fields to views in its inflated layout. bind looks up each id in
 * the source, casts the view to the field's type and stores it on the target. It also routes
 * clicks on the detail label to the target's showFilterUseDetails. unbind sets the same six fields
 * back to null so the target no longer holds its views.
 */
package com.gizwits.waterpurifiler.views;

import android.view.View;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FilterStatusView$$ViewBinder<T extends FilterStatusView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, using the quoted description in its message, when the id is
        // absent, so every id bound here must exist in the layout.
        view = finder.findRequiredView(source, R.id.filter_element_percent_value_view, "field 'pieChartView'");
        target.pieChartView = finder.castView(view, R.id.filter_element_percent_value_view, "field 'pieChartView'");
        view = finder.findRequiredView(source, R.id.filter_element_name_tv, "field 'filterNameTv'");
        target.filterNameTv = finder.castView(view, R.id.filter_element_name_tv, "field 'filterNameTv'");
        view = finder.findRequiredView(source, R.id.filter_element_percent_value_tv, "field 'filterValesTv'");
        target.filterValesTv = finder.castView(view, R.id.filter_element_percent_value_tv, "field 'filterValesTv'");
        view = finder.findRequiredView(source, R.id.filter_element_detail_tv, "field 'actionDetailTv' and method 'showFilterUseDetails'");
        target.actionDetailTv = finder.castView(view, R.id.filter_element_detail_tv, "field 'actionDetailTv'");
        // The debouncing listener drops a click that arrives before it has re-enabled after the
        // previous one, so rapid taps open the details only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showFilterUseDetails(v);
            }
        });
        view = finder.findRequiredView(source, R.id.filter_element_usetime_tv, "field 'usedDateTv'");
        target.usedDateTv = finder.castView(view, R.id.filter_element_usetime_tv, "field 'usedDateTv'");
        view = finder.findRequiredView(source, R.id.filter_element_filtorwater_tv, "field 'filtrationValuesTv'");
        target.filtrationValuesTv = finder.castView(view, R.id.filter_element_filtorwater_tv, "field 'filtrationValuesTv'");
    }

    @Override
    public void unbind(T target) {
        target.pieChartView = null;
        target.filterNameTv = null;
        target.filterValesTv = null;
        target.actionDetailTv = null;
        target.usedDateTv = null;
        target.filtrationValuesTv = null;
    }
}
