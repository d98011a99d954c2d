/*
 * Binds UserCenterActivity's views. For each id, bind finds the required view in the source, casts
 * it and stores it in the target's matching field. Several of these views also get a click
 * listener that calls one of the target's handler methods. unbind sets the stored view fields back
 * to null. bind must run after the activity's layout is inflated, or findRequiredView cannot find
 * the ids. Each quoted description goes to the finder together with its id.
 */
package com.gizwits.waterpurifiler.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each step reads the view, then stores it or attaches a
    // listener before the next lookup overwrites it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.uc_account_et, "field 'userNameEv'");
    target.userNameEv = (EditText) finder.castView(view, R.id.uc_account_et, "field 'userNameEv'");
    view = (View) finder.findRequiredView(source, R.id.uc_phone_et, "field 'phoneEv'");
    target.phoneEv = (EditText) finder.castView(view, R.id.uc_phone_et, "field 'phoneEv'");
    view = (View) finder.findRequiredView(source, R.id.uc_email_et, "field 'emailEv'");
    target.emailEv = (EditText) finder.castView(view, R.id.uc_email_et, "field 'emailEv'");
    // This view fills provinceSp and also gets a click listener. The province, city and district
    // buttons all forward to showSpinnerItemsDialog, which tells them apart by the clicked view's
    // id.
    view = (View) finder.findRequiredView(source, R.id.uc_prinvce_sp, "field 'provinceSp' and method 'showSpinnerItemsDialog'");
    target.provinceSp = (Button) finder.castView(view, R.id.uc_prinvce_sp, "field 'provinceSp'");
    // The debouncing listener filters out repeated clicks in quick succession before calling
    // doClick. This keeps a double tap from opening the list dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSpinnerItemsDialog(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.uc_city_sp, "field 'citySp' and method 'showSpinnerItemsDialog'");
    target.citySp = (Button) finder.castView(view, R.id.uc_city_sp, "field 'citySp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSpinnerItemsDialog(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.uc_distr_sp, "field 'distriSp' and method 'showSpinnerItemsDialog'");
    target.distriSp = (Button) finder.castView(view, R.id.uc_distr_sp, "field 'distriSp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSpinnerItemsDialog(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.uc_addr_et, "field 'addrEt'");
    target.addrEt = (EditText) finder.castView(view, R.id.uc_addr_et, "field 'addrEt'");
    view = (View) finder.findRequiredView(source, R.id.uc_person_count_et, "field 'personCountEt' and method 'showNumberDialog'");
    target.personCountEt = (Button) finder.castView(view, R.id.uc_person_count_et, "field 'personCountEt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNumberDialog(p0);
      }
    });
    // The back and save buttons only need click handling. No field is set for them, so unbind has
    // nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.ivBack, "method 'onLeftButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftButtonClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.uc_save_btn, "method 'saveInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveInfo(p0);
      }
    });
  }

  /**
   * Only the eight view fields are cleared. The click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.userNameEv = null;
    target.phoneEv = null;
    target.emailEv = null;
    target.provinceSp = null;
    target.citySp = null;
    target.distriSp = null;
    target.addrEt = null;
    target.personCountEt = null;
  }
}
