// Stand-in for FlycoDialog's dialog base (com.flyco.dialog.widget.base.BaseDialog).
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Untitled dialog on a transparent window. Its view comes from onCreateView() when it is first
 * shown; setUiBeforShow() runs on every show, before the dialog appears. The width is a share
 * of the screen width (widthScale); autoDismiss closes it autoDismissDelay ms after showing.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    private float mWidthScale = 0.88f;
    private boolean mAutoDismiss;
    private long mAutoDismissDelay = 1500;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismissRunnable = this::dismiss;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    protected int dp2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return self();
    }

    public T autoDismiss(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
        return self();
    }

    public T autoDismissDelay(long delay) {
        mAutoDismissDelay = delay;
        return self();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Unlike FlycoDialog's base dialog, which can also play show and dismiss animations and
        // dim what lies behind it, this stub only sizes the window and runs the optional
        // auto-dismiss.
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthScale);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        setUiBeforShow();
        if (mAutoDismiss) {
            mHandler.removeCallbacks(mDismissRunnable);
            mHandler.postDelayed(mDismissRunnable, mAutoDismissDelay);
        }
    }

    @Override
    protected void onStop() {
        mHandler.removeCallbacks(mDismissRunnable);
        super.onStop();
    }
}
