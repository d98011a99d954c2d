// Stand-in for FlycoDialog's list dialog (com.flyco.dialog.widget.NormalListDialog).
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

/** Shows the adapter's rows in a list; a row tap goes to the OnOperItemClickL (no dismiss). */
public class NormalListDialog extends BaseDialog<NormalListDialog> {

    private final BaseAdapter mAdapter;
    private ListView mLv;
    private float mCornerRadius = 5;
    private float mDividerHeight = 0.8f;
    private LayoutAnimationController mLac;
    private OnOperItemClickL mOnOperItemClickL;

    public NormalListDialog(Context context, BaseAdapter adapter) {
        super(context);
        mAdapter = adapter;
    }

    @Override
    public View onCreateView() {
        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.VERTICAL);
        mLv = new ListView(mContext);
        mLv.setCacheColorHint(Color.TRANSPARENT);
        mLv.setVerticalScrollBarEnabled(false);
        container.addView(mLv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return container;
    }

    @Override
    public void setUiBeforShow() {
        float radius = dp2px(mCornerRadius);
        ((View) mLv.getParent()).setBackground(CornerUtils.cornerDrawable(Color.WHITE, radius));
        mLv.setDivider(new ColorDrawable(0xffdddddd));
        mLv.setDividerHeight(Math.max(1, dp2px(mDividerHeight)));
        mLv.setLayoutAnimation(mLac);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnOperItemClickL != null) {
                mOnOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
    }

    /** Corner radius in dp. */
    public NormalListDialog cornerRadius(float radius) {
        mCornerRadius = radius;
        return this;
    }

    /** Divider height in dp. */
    public NormalListDialog dividerHeight(float height) {
        mDividerHeight = height;
        return this;
    }

    /** This list dialog carries no title text, so there is nothing to show or hide. */
    public NormalListDialog isTitleShow(boolean show) {
        return this;
    }

    /** Animation of the rows as the list appears; null for none. */
    public NormalListDialog layoutAnimation(LayoutAnimationController lac) {
        mLac = lac;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mOnOperItemClickL = listener;
    }
}
