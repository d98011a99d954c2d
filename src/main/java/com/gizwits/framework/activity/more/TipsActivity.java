/*
 * Displays the static tips layout and nothing more; unlike TipsInstalActivity it fills no list and
 * sets no listeners.
 */
package com.gizwits.framework.activity.more;

import android.os.Bundle;

import app.mmm.airpur.R;

import com.gizwits.framework.activity.BaseActivity;

public class TipsActivity  extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
    }
}
