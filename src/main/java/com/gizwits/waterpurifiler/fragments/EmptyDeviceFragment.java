/*
 * Placeholder fragment whose callbacks do nothing and whose getLayoutId returns 0.
 */
package com.gizwits.waterpurifiler.fragments;

import android.view.View;

import app.logic.fragment.BaseFragment;

public class EmptyDeviceFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }
}
