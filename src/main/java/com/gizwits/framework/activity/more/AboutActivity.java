/*
 * Shows the About screen: onCreate sets the title, makes the back arrow finish the activity, and
 * fills the name and version rows from the package manager's label and package info.
 */
package com.gizwits.framework.activity.more;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.mmm.airpur.R;

import com.gizwits.framework.activity.BaseActivity;

/**
 * The app's icon, name and version.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_about);
		((TextView) findViewById(R.id.ui_title_tv)).setText(R.string.ui_about_title);
		findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.ui_about_name_tv)).setText(getApplicationInfo().loadLabel(getPackageManager()));
		// Left empty when the package lookup fails, so the version row then shows only its label
		// text.
		String version = "";
		try {
			// Flags 0 ask for no extra package details; only versionName is read.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.ui_about_version_tv)).setText(getString(R.string.ui_about_version) + version);
	}
}
