/*
 * Connects an AddSceneActivity to its layout. bind looks up the name and address views by id and
 * stores them in the target's fields. It then attaches one debouncing click listener to each of
 * four views: the back icon, the map image, the create button and the address row. Every listener
 * forwards to target.onClickBtn, which switches on the view id. unbind clears only the two field
 * references; the click listeners stay on their views.
 */
package app.logic.activity.main.scenes;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddSceneActivity$$ViewBinder<T extends AddSceneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the inflated
    // layout, so every id used here must exist in that layout.
    view = finder.findRequiredView(source, R.id.name_ed, "field 'name_ed'");
    target.name_ed = finder.castView(view, R.id.name_ed, "field 'name_ed'");
    view = finder.findRequiredView(source, R.id.address_ed, "field 'address_ed'");
    target.address_ed = finder.castView(view, R.id.address_ed, "field 'address_ed'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on the create
    // button does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_img, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_create, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_linear, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; clearing them lets the views be released while the target
   * object still exists.
   */
  @Override public void unbind(T target) {
    target.name_ed = null;
    target.address_ed = null;
  }
}
