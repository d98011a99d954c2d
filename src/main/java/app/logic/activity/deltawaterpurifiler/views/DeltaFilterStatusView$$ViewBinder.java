/*
 * Binds the views of a DeltaFilterStatusView's layout into its package-private fields, wires two
 * click targets to one handler, and clears the fields again on unbind. bind looks up each id in
 * source through the finder and casts the result to the field's type. Both the detail text and the
 * detail row send clicks to showFilterUseDetails, so either one opens the same screen. unbind sets
 * each field that bind filled back to null.
 */
package app.logic.activity.deltawaterpurifiler.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gizwits.waterpurifiler.views.PieChartView;

public class DeltaFilterStatusView$$ViewBinder<T extends DeltaFilterStatusView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error the finder raises when this required id
    // is absent from source.
    view = finder.findRequiredView(source, R.id.filter_element_percent_value_view, "field 'pieChartView'");
    target.pieChartView = finder.castView(view, R.id.filter_element_percent_value_view, "field 'pieChartView'");
    view = finder.findRequiredView(source, R.id.filter_element_name_tv, "field 'filterNameTv'");
    target.filterNameTv = finder.castView(view, R.id.filter_element_name_tv, "field 'filterNameTv'");
    view = finder.findRequiredView(source, R.id.filter_element_percent_value_tv, "field 'filterValesTv'");
    target.filterValesTv = finder.castView(view, R.id.filter_element_percent_value_tv, "field 'filterValesTv'");
    // A single lookup serves both the field and the click method, so the description names both of
    // them.
    view = finder.findRequiredView(source, R.id.filter_element_detail_tv, "field 'actionDetailTv' and method 'showFilterUseDetails'");
    target.actionDetailTv = finder.castView(view, R.id.filter_element_detail_tv, "field 'actionDetailTv'");
    // ButterKnife's debouncing listener drops a repeat tap that arrives before the previous one
    // has been handled, so a quick double tap opens the details screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.showFilterUseDetails(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_element_usetime_tv, "field 'usedDateTv'");
    target.usedDateTv = finder.castView(view, R.id.filter_element_usetime_tv, "field 'usedDateTv'");
    view = finder.findRequiredView(source, R.id.filter_element_filtorwater_tv, "field 'filtrationValuesTv'");
    target.filtrationValuesTv = finder.castView(view, R.id.filter_element_filtorwater_tv, "field 'filtrationValuesTv'");
    view = finder.findRequiredView(source, R.id.bottom_right_linear, "field 'bottom_right_linear'");
    target.bottom_right_linear = finder.castView(view, R.id.bottom_right_linear, "field 'bottom_right_linear'");
    // The row gets the same handler as the detail text, which makes the whole row tappable.
    view = finder.findRequiredView(source, R.id.detail_lin, "field 'detail_lin' and method 'showFilterUseDetails'");
    target.detail_lin = finder.castView(view, R.id.detail_lin, "field 'detail_lin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.showFilterUseDetails(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.replace_txt, "field 'replace_txt'");
    target.replace_txt = finder.castView(view, R.id.replace_txt, "field 'replace_txt'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.pieChartView = null;
    target.filterNameTv = null;
    target.filterValesTv = null;
    target.actionDetailTv = null;
    target.usedDateTv = null;
    target.filtrationValuesTv = null;
    target.bottom_right_linear = null;
    target.detail_lin = null;
    target.replace_txt = null;
  }
}
