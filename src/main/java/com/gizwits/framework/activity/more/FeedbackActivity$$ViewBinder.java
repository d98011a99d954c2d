/*
 * Looks up each view that FeedbackActivity needs in the given source, casts it into the matching
 * field, and gives the send button and the service-phone text click handlers that forward to
 * clickSendBtn and contactServer. unbind clears the same six fields. bind must therefore run
 * before the views are used, and any code that touches the activity after unbind sees null fields.
 */
package com.gizwits.framework.activity.more;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FeedbackActivity$$ViewBinder<T extends com.gizwits.framework.activity.more.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent instead of returning null, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.feedback_contact_tv, "field 'contactTv'");
    target.contactTv = finder.castView(view, R.id.feedback_contact_tv, "field 'contactTv'");
    view = finder.findRequiredView(source, R.id.feedback_contact_tel_tv, "field 'contactTel'");
    target.contactTel = finder.castView(view, R.id.feedback_contact_tel_tv, "field 'contactTel'");
    view = finder.findRequiredView(source, R.id.feedback_addr_tv, "field 'addrTv'");
    target.addrTv = finder.castView(view, R.id.feedback_addr_tv, "field 'addrTv'");
    view = finder.findRequiredView(source, R.id.feedback_person_count_tv, "field 'personCountTv'");
    target.personCountTv = finder.castView(view, R.id.feedback_person_count_tv, "field 'personCountTv'");
    view = finder.findRequiredView(source, R.id.feedback_send_btn, "field 'sendBtn' and method 'clickSendBtn'");
    target.sendBtn = finder.castView(view, R.id.feedback_send_btn, "field 'sendBtn'");
    // The debouncing listener drops repeat taps that arrive in quick succession, so one tap sends
    // one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSendBtn(view);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_tel_tv, "field 'feedback_tel_tv' and method 'contactServer'");
    target.feedback_tel_tv = finder.castView(view, R.id.feedback_tel_tv, "field 'feedback_tel_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.contactServer(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets asynchronous callbacks in the activity tell that the views are gone;
    // getContactInfo checks contactTv for exactly this.
    target.contactTv = null;
    target.contactTel = null;
    target.addrTv = null;
    target.personCountTv = null;
    target.sendBtn = null;
    target.feedback_tel_tv = null;
  }
}
