// Stand-in for FlycoDialog's alert dialog (com.flyco.dialog.widget.NormalDialog).
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Alert with a title, a content text and two buttons (left, right; a middle one when a third
 * text or listener is given), built in code. Unset left/right texts show the system's Cancel/OK.
 * A button without a listener dismisses the dialog; a listener has to dismiss it itself.
 * STYLE_ONE: title on the left above a coloured line; STYLE_TWO: title and content centred, no line.
 */
public class NormalDialog extends BaseDialog<NormalDialog> {

    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    /** Root of the dialog's view; subclasses that build their own view add it here. */
    protected LinearLayout mLlContainer;
    protected String mTitle;
    protected String mContent;
    protected String mBtnLeftText;
    protected String mBtnRightText;
    protected String mBtnMiddleText;
    protected OnBtnClickL mOnBtnLeftClickL;
    protected OnBtnClickL mOnBtnRightClickL;
    protected OnBtnClickL mOnBtnMiddleClickL;
    /** Corner radius in dp. */
    protected float mCornerRadius = 3;
    protected int mBgColor = Color.WHITE;

    private int mStyle = STYLE_ONE;
    private boolean mIsTitleShow = true;
    private int mTitleTextColor = 0xff333333;
    private float mTitleTextSize = 17.5f;
    private int mTitleLineColor = 0xff61aedc;
    private int mContentTextColor = 0xff383838;
    private float mContentTextSize = 14;
    private int[] mBtnTextColors = {0xff8a8a8a, 0xff8a8a8a, 0xff8a8a8a};

    private TextView mTvTitle;
    private View mVLineTitle;
    private TextView mTvContent;
    private TextView mTvBtnLeft;
    private TextView mTvBtnMiddle;
    private TextView mTvBtnRight;

    public NormalDialog(Context context) {
        super(context);
        mLlContainer = new LinearLayout(context);
        mLlContainer.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public View onCreateView() {
        int pad = dp2px(15);
        mTvTitle = new TextView(mContext);
        mTvTitle.setPadding(pad, pad, pad, pad / 2);
        mLlContainer.addView(mTvTitle, matchWrap());
        mVLineTitle = new View(mContext);
        mLlContainer.addView(mVLineTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(1)));
        mTvContent = new TextView(mContext);
        mTvContent.setPadding(pad, pad, pad, pad);
        mLlContainer.addView(mTvContent, matchWrap());
        View divider = new View(mContext);
        divider.setBackgroundColor(0xffdcdcdc);
        mLlContainer.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mTvBtnLeft = addButton(buttons);
        mTvBtnMiddle = addButton(buttons);
        mTvBtnRight = addButton(buttons);
        mLlContainer.addView(buttons, matchWrap());
        return mLlContainer;
    }

    private TextView addButton(LinearLayout row) {
        TextView button = new TextView(mContext);
        button.setGravity(Gravity.CENTER);
        button.setMinHeight(dp2px(45));
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setUiBeforShow() {
        if (mTvTitle == null) {
            // a subclass built its own view
            return;
        }
        boolean centred = mStyle == STYLE_TWO;
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvTitle.setTextSize(mTitleTextSize);
        mTvTitle.setGravity(centred ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
        mVLineTitle.setVisibility(mIsTitleShow && !centred ? View.VISIBLE : View.GONE);
        mVLineTitle.setBackgroundColor(mTitleLineColor);
        mTvContent.setText(mContent);
        mTvContent.setTextColor(mContentTextColor);
        mTvContent.setTextSize(mContentTextSize);
        mTvContent.setGravity(centred ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
        bindButton(mTvBtnLeft, mBtnLeftText != null ? mBtnLeftText : mContext.getString(android.R.string.cancel),
                mBtnTextColors[0], mOnBtnLeftClickL);
        bindButton(mTvBtnRight, mBtnRightText != null ? mBtnRightText : mContext.getString(android.R.string.ok),
                mBtnTextColors[1], mOnBtnRightClickL);
        bindButton(mTvBtnMiddle, mBtnMiddleText, mBtnTextColors[2], mOnBtnMiddleClickL);
        // Here the middle button shows whenever a third text or a middle listener has been set.
        // FlycoDialog chooses how many buttons appear through btnNum, which this stub lacks.
        mTvBtnMiddle.setVisibility(mBtnMiddleText != null || mOnBtnMiddleClickL != null ? View.VISIBLE : View.GONE);
        mLlContainer.setBackground(CornerUtils.cornerDrawable(mBgColor, dp2px(mCornerRadius)));
    }

    private void bindButton(TextView button, String text, int color, final OnBtnClickL listener) {
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBtnClick();
            } else {
                dismiss();
            }
        });
    }

    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    public NormalDialog titleLineColor(int color) {
        mTitleLineColor = color;
        return this;
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        mTitleTextColor = color;
        return this;
    }

    /** Size in sp. */
    public NormalDialog titleTextSize(float size) {
        mTitleTextSize = size;
        return this;
    }

    public NormalDialog isTitleShow(boolean show) {
        mIsTitleShow = show;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        mContentTextColor = color;
        return this;
    }

    /** Size in sp. */
    public NormalDialog contentTextSize(float size) {
        mContentTextSize = size;
        return this;
    }

    /** Button texts in the order left, right, middle. */
    public NormalDialog btnText(String... texts) {
        if (texts.length > 0) {
            mBtnLeftText = texts[0];
        }
        if (texts.length > 1) {
            mBtnRightText = texts[1];
        }
        if (texts.length > 2) {
            mBtnMiddleText = texts[2];
        }
        return this;
    }

    /** Button text colours in the order left, right, middle. */
    public NormalDialog btnTextColor(int... colors) {
        for (int i = 0; i < colors.length && i < mBtnTextColors.length; i++) {
            mBtnTextColors[i] = colors[i];
        }
        return this;
    }

    /** Corner radius in dp. */
    public NormalDialog cornerRadius(float radius) {
        mCornerRadius = radius;
        return this;
    }

    /** Hint of a subclass's text field; the plain alert has none. */
    public NormalDialog setHint(String hint) {
        return this;
    }

    /** Listeners in the order left, right, middle. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        if (listeners.length > 0) {
            mOnBtnLeftClickL = listeners[0];
        }
        if (listeners.length > 1) {
            mOnBtnRightClickL = listeners[1];
        }
        if (listeners.length > 2) {
            mOnBtnMiddleClickL = listeners[2];
        }
    }
}
