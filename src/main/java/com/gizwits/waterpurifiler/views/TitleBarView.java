/*
 * Custom title bar that inflates its own layout into itself and binds a back button, a title text
 * and a right action button. Every constructor runs initView, so these views are bound before any
 * caller uses setTitle or the getters. A back click finishes the Activity handed in through
 * setActivity, and does nothing until that call.
 */
package com.gizwits.waterpurifiler.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 自定义标题栏
 *
 */
public class TitleBarView extends LinearLayout{
    Activity activity;

    View layout;

    @Bind(R.id.ivBack)
    ImageButton backbtn;

    @Bind(R.id.tv_title)
    TextView titleTv;

    @Bind(R.id.iv_ok_btn)
    Button actionBtn;

    public TitleBarView(Context context) {
        super(context);
        initView();
    }

    public TitleBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void initView() {
        // Inflating with a null parent means the root's layout_* attributes from the XML are not
        // applied; addView then gives the root default LinearLayout params.
        layout= LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar,null);
        addView(layout);
        // Binding must come after addView, because the binder looks up the ids among this view's
        // children.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ivBack)
    public void onBackButtonClick(View view){
        if(activity!=null){
            activity.finish();
        }
    }

    //设置标题
    public TitleBarView setTitle(String string){
        titleTv.setText(string);
        return this;
    }

    public Button getRightButton(){
        return actionBtn;
    }

    public ImageButton getBackButton(){
        return backbtn;
    }
}
