/*
 * Connects the map-picker screen's views to its fields and click handler. bind looks up each
 * required view by id in the source, casts three of them into the target's fields, and gives five
 * clickable views debouncing listeners that all call onClickBtn. unbind clears the three fields so
 * the target stops holding those views; the target's fields stay null until bind has run.
 */
package app.logic.activity.main.scenes;

import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SceneAddressActivity$$ViewBinder<T extends SceneAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field or method in that error message.
    view = finder.findRequiredView(source, R.id.map_picker_search_et, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.map_picker_search_et, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.map_picker_map_view, "field 'baiduMapView'");
    target.baiduMapView = finder.castView(view, R.id.map_picker_map_view, "field 'baiduMapView'");
    // The ok_tv view is used twice: it is stored as a field and also gets a click listener.
    view = finder.findRequiredView(source, R.id.ok_tv, "field 'ok_tv' and method 'onClickBtn'");
    target.ok_tv = finder.castView(view, R.id.ok_tv, "field 'ok_tv'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onClickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClickBtn(clicked);
      }
    });
    // The remaining four ids only get click listeners and are never kept in fields.
    view = finder.findRequiredView(source, R.id.to_my_location_btn, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.location_btn_add, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.location_btn_sub, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClickBtn(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.back_rel, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClickBtn(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.searchEditText = null;
    target.baiduMapView = null;
    target.ok_tv = null;
  }
}
