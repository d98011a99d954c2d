/*
 * Runs the same flows as the More screen test, but from the settings screen and without signing
 * in. There, privacy opens PrivacyActivity, and clearing the cache goes through ClearCacheActivity
 * with a button instead of a confirmation dialog. The empty file placed in the cache buffer
 * directory beforehand is what the last assertion expects to be gone.
 */
package com.gizwits.framework.activity.more;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.AppHost;
import app.mmm.airpur.R;

import org.ql.utils.cache.QLFileCacheUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void opensFaqAndPrivacyAndClearsTheCache() throws IOException {
		AppHost host = new AppHost();
		File cached = new File(new QLFileCacheUtils(app).getBufferParent(), "banner.jpg");
		new FileOutputStream(cached).close();
		host.start(new Intent(app, SettingActivity.class));

		host.click(R.id.btn_faq);
		assertNotNull(host.waitForFront(FaqActivity.class, 5000));
		assertTrue(host.texts().contains("Q: How do I add a device?"));
		host.front().finish();
		host.waitForFront(SettingActivity.class, 5000);

		host.click(R.id.btn_privacy);
		// Although a different screen comes up here, the same title string and body heading as on
		// the More screen are expected.
		assertNotNull(host.waitForFront(PrivacyActivity.class, 5000));
		assertTrue(host.texts().contains(app.getString(R.string.privacy)));
		assertTrue(host.texts().stream().anyMatch(t -> t.startsWith("隐私政策")));
		host.front().finish();
		host.waitForFront(SettingActivity.class, 5000);

		host.click(R.id.btn_clear_cache);
		assertNotNull(host.waitForFront(ClearCacheActivity.class, 5000));
		// No wait follows this click: the toast and the file are checked as they stand right after
		// it.
		host.click(R.id.ui_clear_cache_btn);
		assertEquals(app.getString(R.string.clear_ok), AppHost.toast());
		assertFalse(cached.exists());
	}
}
