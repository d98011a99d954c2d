package com.gizwits.framework.activity.more;

import android.os.Bundle;

/**
 * The add-water steps: the tips list opened on its water type.
 */
public class TipsAddWaterActivity extends TipsInstalActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra(kTipsType, kTips_Water_Filter);
		super.onCreate(savedInstanceState);
	}
}
