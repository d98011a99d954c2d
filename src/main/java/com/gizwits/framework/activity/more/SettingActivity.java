/*
 * Settings screen with three buttons that open the FAQ, clear-cache and privacy screens, and a
 * back arrow that leaves. initViews looks up the views before initEvents attaches this activity as
 * their click listener, so those two calls must stay in this order.
 */
package com.gizwits.framework.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.mmm.airpur.R;

import com.gizwits.framework.activity.BaseActivity;
import com.xpg.common.system.IntentUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivBack;
	private Button BtnFAQ, BtnClear, BtnPrivacy;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		initViews();
		initEvents();
	}

	private void initViews() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		BtnFAQ = (Button) findViewById(R.id.btn_faq);
		BtnClear = (Button) findViewById(R.id.btn_clear_cache);
		BtnPrivacy = (Button) findViewById(R.id.btn_privacy);
	}

	private void initEvents() {
		ivBack.setOnClickListener(this);
		BtnClear.setOnClickListener(this);
		BtnFAQ.setOnClickListener(this);
		BtnPrivacy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			onBackPressed();
			this.finish();
			break;
		case R.id.btn_faq:
			// Unlike MoreActivity, this opens the FAQ screen with no device did extra.
			IntentUtils.getInstance().startActivity(this, FaqActivity.class);
			break;
		case R.id.btn_clear_cache:
			IntentUtils.getInstance().startActivity(this, ClearCacheActivity.class);
			break;
		case R.id.btn_privacy:
			IntentUtils.getInstance().startActivity(this, PrivacyActivity.class);
			break;
		default:
			break;
		}
	}
}
