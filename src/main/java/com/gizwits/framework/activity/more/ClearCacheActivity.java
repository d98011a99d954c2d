package com.gizwits.framework.activity.more;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import app.mmm.airpur.R;

import cn.jpush.android.api.JPushInterface;

import com.gizwits.framework.activity.BaseActivity;

import java.io.File;

import org.ql.utils.QLToastUtils;
import org.ql.utils.cache.QLFileCacheUtils;

/**
 * Clears, on request, the push notifications, the saved screenshots and the image cache: the same
 * clean-up as the More screen's entry.
 */
public class ClearCacheActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_clear_cache);
		((TextView) findViewById(R.id.ui_title_tv)).setText(R.string.ui_clear_cache_title);
		findViewById(R.id.ivBack).setOnClickListener(this);
		findViewById(R.id.ui_clear_cache_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.ui_clear_cache_btn:
			clearCache();
			QLToastUtils.showToast(this, getString(R.string.clear_ok));
			break;
		default:
			break;
		}
	}

	/**
	 * Deletes the plain files in MMMData/images/screenshots and in the cache buffer directory;
	 * subdirectories are kept.
	 */
	private void clearCache() {
		JPushInterface.clearAllNotifications(this);
		try {
			deleteFiles(new File(Environment.getExternalStorageDirectory(), "MMMData/images/screenshots"));
			deleteFiles(new File(new QLFileCacheUtils(this).getBufferParent()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				file.delete();
			}
		}
	}
}
