/*
 * Looks up each view the trend screen needs by resource id, casts it to the type of the matching
 * field and stores it on the target. It also routes clicks on the selector text and the back icon
 * to the target's onClickBtn. unbind later clears the same fields.
 */
package app.logic.activity.legopurifiler.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lecho.lib.hellocharts.view.LineChartView;

public class LegoTrendActivity$$ViewBinder<T extends LegoTrendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so every view bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.nav_group, "field 'nav_group'");
    target.nav_group = finder.castView(view, R.id.nav_group, "field 'nav_group'");
    view = finder.findRequiredView(source, R.id.pm25_tv, "field 'pm25_tv'");
    target.pm25_tv = finder.castView(view, R.id.pm25_tv, "field 'pm25_tv'");
    view = finder.findRequiredView(source, R.id.tvoc_tv, "field 'tvoc_tv'");
    target.tvoc_tv = finder.castView(view, R.id.tvoc_tv, "field 'tvoc_tv'");
    view = finder.findRequiredView(source, R.id.hcho_tv, "field 'hcho_tv'");
    target.hcho_tv = finder.castView(view, R.id.hcho_tv, "field 'hcho_tv'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'top_bar'");
    // The top bar field is declared as a plain View, so it is stored without a cast.
    target.top_bar = view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_hcho, "field 'll_hcho'");
    target.ll_hcho = finder.castView(view, R.id.ll_hcho, "field 'll_hcho'");
    view = finder.findRequiredView(source, R.id.pop_tv, "field 'pop_tv' and method 'onClickBtn'");
    target.pop_tv = finder.castView(view, R.id.pop_tv, "field 'pop_tv'");
    // DebouncingOnClickListener drops clicks that arrive right after another handled click, so
    // quick repeated taps do not run onClickBtn again and again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.chart = null;
    target.nav_group = null;
    target.pm25_tv = null;
    target.tvoc_tv = null;
    target.hcho_tv = null;
    target.top_bar = null;
    target.ll_main = null;
    target.ll_hcho = null;
    target.pop_tv = null;
  }
}
