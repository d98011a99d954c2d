/*
 * Binds the web screen's view, progress bar and title label by id into WebViewActivity's fields,
 * failing at bind time if any of them is missing. It also routes debounced back-arrow clicks to
 * onClickbtn, and unbind clears the three fields.
 */
package app.logic.activity.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) finder.castView(view, R.id.webview, "field 'webview'");
    // The layout id progressBar1 is stored in the field progressBar.
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar1, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = (TextView) finder.castView(view, R.id.title_tv, "field 'title_tv'");
    // The back arrow is not kept in a field; only its listener is set.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickbtn(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.progressBar = null;
    target.title_tv = null;
  }
}
