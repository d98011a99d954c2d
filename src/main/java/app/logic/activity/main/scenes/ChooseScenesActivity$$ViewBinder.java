/*
 * Connects a ChooseScenesActivity to its layout. bind stores the recycler view and routes
 * debounced clicks on the back icon to onClickBtn. unbind clears only the recycler reference.
 */
package app.logic.activity.main.scenes;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChooseScenesActivity$$ViewBinder<T extends ChooseScenesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description if R.id.recycler is missing from the layout.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recycler = null;
  }
}
