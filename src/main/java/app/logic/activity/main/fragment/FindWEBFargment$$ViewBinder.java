/*
 * Binds the web page fragment's views: the web view, the progress bar and the two arrow images are
 * looked up as required views and stored in the target's fields, and each arrow also gets a
 * debouncing click listener that calls onClickBtn. unbind nulls all four fields, so the fragment
 * must not use them afterwards.
 */
package app.logic.activity.main.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FindWEBFargment$$ViewBinder<T extends FindWEBFargment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar1, "field 'progressBar'");
    // One lookup serves both the field and the click listener, which is why the error text names
    // both.
    view = finder.findRequiredView(source, R.id.left_img, "field 'left_img' and method 'onClickBtn'");
    target.left_img = finder.castView(view, R.id.left_img, "field 'left_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_img, "field 'right_img' and method 'onClickBtn'");
    target.right_img = finder.castView(view, R.id.right_img, "field 'right_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.progressBar = null;
    target.left_img = null;
    target.right_img = null;
  }
}
