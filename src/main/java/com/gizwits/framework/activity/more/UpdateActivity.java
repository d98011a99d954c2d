/*
 * Shows the installed app version and, once AirpurifierController.checkUpdate reports a newer one,
 * turns the message into an underlined link. The callback's Boolean and String are stored in
 * isNeedUpdate and updateUrl. The message's click handler opens updateUrl with ACTION_VIEW only
 * when both are set. Until the callback runs, clicks do nothing, because onCreate resets both
 * fields first.
 */
package com.gizwits.framework.activity.more;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.controller.AirpurifierController;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import com.gizwits.framework.activity.BaseActivity;

public class UpdateActivity extends BaseActivity {

	private ImageView ivBack;
	private ImageView ivAbout;
	private TextView msgTextView;

	private boolean isNeedUpdate;
	private String updateUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		isNeedUpdate = false;
		updateUrl = null;
		initViews();
	}

	private void initViews() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

				UpdateActivity.this.onBackPressed();

            }
        });

		msgTextView = (TextView) findViewById(R.id.update_message);
		msgTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both checks are needed, because updateUI stores the URL even when no update is
				// reported.
				if (isNeedUpdate && updateUrl != null) {
					try {
						Intent goStore = new Intent();
						goStore.setAction(Intent.ACTION_VIEW);
						goStore.setData(Uri.parse(updateUrl));
						goStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(goStore);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		TextView appVziorTv = (TextView) findViewById(R.id.app_version_tv);
		String version = null;
		try {
			String pkName = getPackageName();
			// If the package lookup throws, the exception is swallowed and the version label keeps
			// its layout text.
			version = getPackageManager().getPackageInfo(pkName, 0).versionName;
			appVziorTv.setText(getString(R.string.now_version)+version);
		} catch (Exception e) {
		}

		AirpurifierController.checkUpdate(this, new Listener<Boolean, String>() {
			@Override
			public void onCallBack(Boolean isUpdate, String extMsg) {
				updateUI(isUpdate, extMsg);
			}
		});

	}

	private void updateUI(Boolean isUpdate, String extMsg) {
		// The fields are stored on every callback, but the message text changes only when an
		// update is reported with a non-null string.
		this.isNeedUpdate = isUpdate;
		this.updateUrl = extMsg;
		if (isUpdate && extMsg != null) {
			// OR-ing the flag adds an underline and keeps every paint flag already set.
			msgTextView.getPaint().setFlags(msgTextView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			msgTextView.setText(getString(R.string.find_version));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

}
