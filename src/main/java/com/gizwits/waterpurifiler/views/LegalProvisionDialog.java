/*
 * Terms-of-use dialog whose text comes from the layout. Its links are re-wrapped so that tapping
 * any of them closes the dialog, and one matched address also opens a screen through UIHelper. The
 * agree and exit buttons call the right and left listeners passed to showLealProvisionDialog, then
 * close the dialog. The static method shows the dialog only while the FirstLaunch preference is
 * true, which is its default, and reports whether it did; this class never writes that preference.
 */
package com.gizwits.waterpurifiler.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.logic.controller.UIHelper;
import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;
import app.utils.helpers.SharepreferencesUtils;
import app.view.YYCustomLayoutDialog;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

/**
 * Description:APP合法性使用条款对话框
 */

public class LegalProvisionDialog extends YYCustomLayoutDialog implements View.OnClickListener {
    public LegalProvisionDialog(Context context) {
        super(context);
    }

    /**
     * Replaces the layout's link spans. It never calls super.onClick, so the system opens no URL.
     * Only the address compared case-insensitively in onClick leads to toLicence, and every tap
     * then dismisses the dialog without calling either button listener.
     */
    @SuppressLint("ParcelCreator")
    class MyURLSpan extends URLSpan {
        BaseAlertDialog dialog;

        public MyURLSpan(String url, BaseAlertDialog dialog) {
            super(url);
            this.dialog = dialog;
        }

        @Override
        public void onClick(View widget) {
            String urlString = getURL();

            if (!TextUtils.isEmpty(urlString)) {
                if ("mmm://legal/lisense/a".equalsIgnoreCase(urlString)) {
                    toLicence();
                }
            }

            if (dialog != null) { dialog.dismiss(); }
        }
    }

    TextView contentTextView;

    @Override
    public void setUiBeforShow(View view) {

        contentTextView = (TextView) view.findViewById(R.id.legal_content_tv);
        // LinkMovementMethod makes the link spans respond to taps; without it they would not be
        // clickable.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.exit_app_btn).setOnClickListener(this);
        view.findViewById(R.id.agreed_btn).setOnClickListener(this);


        CharSequence text = contentTextView.getText();
        // Only spannable text can carry link spans; plain text is left unchanged.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = (Spannable) text;

            URLSpan[] sp = spannable.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);

            style.clearSpans();//should clear old spans

            // Each original link keeps its URL and range but is now handled by MyURLSpan; the
            // non-link styling spans dropped by clearSpans are not restored.
            for (URLSpan url : sp) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), this);

                style.setSpan(myURLSpan, spannable.getSpanStart(url),
                        spannable.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            contentTextView.setText(style);
        }
    }

    /**
     * Calls the left listener if one is set, then closes the dialog either way.
     */
    public void reject(View view) {
        if (mOnBtnLeftClickL != null) {
            mOnBtnLeftClickL.onBtnClick();
        }
        dismiss();
    }

    public void agreed(View view) {
        if (mOnBtnRightClickL != null) {
            mOnBtnRightClickL.onBtnClick();
        }
        dismiss();

    }

    public void toLicence() {

        UIHelper.toYSZC_YHXY(getContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreed_btn:
                agreed(v);
                break;
            case R.id.exit_app_btn:
                reject(v);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when it shows the dialog and false when FirstLaunch is already false. The flag
     * is read from the application context's preferences, not from the context passed in.
     */
    public static boolean showLealProvisionDialog(Context context, OnBtnClickL cancelListener
            , OnBtnClickL okListener) {
        boolean shouldShow = false;
        boolean firstLaunch = SharepreferencesUtils.getShareInstance(AndroidFactory
                .getApplicationContext()).getBoolean("FirstLaunch", true);

        if (firstLaunch) {
            LegalProvisionDialog dialog = new LegalProvisionDialog(context);
            dialog.mOnBtnRightClickL = okListener;
            dialog.mOnBtnLeftClickL = cancelListener;
            dialog.cornerRadius(10);
            // Being cancelable, the dialog can be closed with the back key without either listener
            // running.
            dialog.setCancelable(true);
            dialog.show();
            shouldShow = true;
        }
        return shouldShow;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_legalprovision;
    }
}
