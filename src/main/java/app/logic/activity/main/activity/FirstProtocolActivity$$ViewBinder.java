/*
 * Connects the first-launch protocol screen to its activity. bind finds the web view, the notice
 * text and the progress bar and casts each one into the matching activity field. It then routes
 * both the agree and disagree buttons through debounced listeners to onClickBtn. unbind clears
 * only the three view fields.
 */
package app.logic.activity.main.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.mmm.airpur.R;
import app.view.QLWebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FirstProtocolActivity$$ViewBinder<T extends app.logic.activity.main.activity.FirstProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (QLWebView) finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.text_tv, "field 'text_tv'");
    target.text_tv = (TextView) finder.castView(view, R.id.text_tv, "field 'text_tv'");
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar1, "field 'progressBar'");
    // findRequiredView fails when the id is missing from the layout, so both buttons must exist
    // even though neither is kept in a field.
    view = finder.findRequiredView(source, R.id.disagree_btn, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agree_btn, "method 'onClickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.text_tv = null;
    target.progressBar = null;
  }
}
