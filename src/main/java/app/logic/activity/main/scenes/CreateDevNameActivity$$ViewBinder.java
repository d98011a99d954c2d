/*
 * Connects the layout's views to a CreateDevNameActivity. bind finds the name input and stores it
 * in the target's name_ed field. It also sends clicks on the next and back views to the target's
 * onClickBtn through debouncing listeners. unbind clears the stored field again.
 */
package app.logic.activity.main.scenes;

import android.view.View;
import android.widget.EditText;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CreateDevNameActivity$$ViewBinder<T extends CreateDevNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.name_ed, "field 'name_ed'");
    target.name_ed = finder.castView(view, R.id.name_ed, "field 'name_ed'");
    // Both click views share one handler method, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClickBtn(p0);

      }
    });
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClickBtn(p0);

      }
    });
  }

  @Override
  public void unbind(T target) {

    target.name_ed = null;
  }
}
