/*
 * A bottom navigation bar that, as the code stands, is a plain LinearLayout: each constructor only
 * forwards to the matching LinearLayout constructor and adds nothing.
 */
package com.gizwits.waterpurifiler.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 底部导航条
 */
public class TabBarView extends LinearLayout{

    /**
     * The two- and three-argument forms are the ones called when the view is inflated from XML;
     * this one is for creating it in code.
     */
    public TabBarView(Context context) {
        super(context);
    }

    public TabBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TabBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(){
    }

}
