/*
 * Shows the binding screen and, on the retry button or the back key, reopens SearchDeviceActivity
 * and finishes itself. It passes along the same "kDeviceGroupType" value it received, or 0 if none
 * was given.
 */
package com.gizwits.framework.activity.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.mmm.airpur.R;

import com.gizwits.framework.activity.BaseActivity;

/**
 * 
 * 功能描述：定制化页面，绑定设备主页面
 */
public class BindingDeviceActivity extends BaseActivity implements View.OnClickListener {

	private Button btnRetry;
	private int searchDeviceType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding);
		searchDeviceType = getIntent().getIntExtra("kDeviceGroupType", 0);
		initViews();
		initEvents();
	}



	private void initEvents() {
		btnRetry.setOnClickListener(this);
	}

	private void initViews() {
		btnRetry = (Button) findViewById(R.id.btnRetry);
	}

    @Override
    public void onClick(View view) {
        goBack();
    }

    private void goBack() {
        Intent intent = new Intent(this, SearchDeviceActivity.class);
        intent.putExtra("kDeviceGroupType", searchDeviceType);
        startActivity(intent);
        finish();
    }

    /**
     * Back goes through goBack, so the search screen is recreated instead of simply popping to the
     * previous activity.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }
}
