/*
 * ButterKnife binder for TitleBarView: bind finds three required child views by id, casts them
 * into the target's fields and sends back-button clicks to onBackButtonClick; unbind clears those
 * fields.
 */
package com.gizwits.waterpurifiler.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TitleBarView$$ViewBinder<T extends TitleBarView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // that needed the view.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'backbtn' and method 'onBackButtonClick'");
    target.backbtn = finder.castView(view, R.id.ivBack, "field 'backbtn'");
    // A debouncing listener drops clicks that arrive while an earlier one is still being handled,
    // so a double tap calls onBackButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.iv_ok_btn, "field 'actionBtn'");
    target.actionBtn = finder.castView(view, R.id.iv_ok_btn, "field 'actionBtn'");
  }

  @Override public void unbind(T target) {
    target.backbtn = null;
    target.titleTv = null;
    target.actionBtn = null;
  }
}
