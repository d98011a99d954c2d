package com.gizwits.framework.activity.more;

import android.os.Bundle;

import app.mmm.airpur.R;
import app.view.RichTextViewActivity;

/**
 * The privacy policy text (assets yszc.txt), as the More screen shows it.
 */
public class PrivacyActivity extends RichTextViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra(kTitle, getString(R.string.privacy));
		getIntent().putExtra(kAssetFile, "yszc.txt");
		super.onCreate(savedInstanceState);
	}
}
