/*
 * Binds UserGuideActivity's guide image. bind finds the required image view, stores it in
 * userGuideImgView and forwards its debounced clicks to clickUserGuideView. unbind clears the
 * field again.
 */
package com.gizwits.waterpurifiler.activity;

import android.view.View;
import android.widget.ImageView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserGuideActivity$$ViewBinder<T extends UserGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The image is both what the guide shows and its only control, so a tap anywhere on it
    // dismisses the guide.
    view = (View) finder.findRequiredView(source, R.id.user_guide_imgview, "field 'userGuideImgView' and method 'clickUserGuideView'");
    target.userGuideImgView = (ImageView) finder.castView(view, R.id.user_guide_imgview, "field 'userGuideImgView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserGuideView(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.userGuideImgView = null;
  }
}
