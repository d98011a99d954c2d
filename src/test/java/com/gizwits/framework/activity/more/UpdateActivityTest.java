/*
 * Covers two update checks against the version the server reports. With the installed version code
 * forced to 0, the screen announces a newer version, and a tap sends out a VIEW intent for the
 * download link. With the version left as is, the screen shows the current version, and a tap
 * launches nothing.
 */
package com.gizwits.framework.activity.more;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppHost;
import app.mmm.airpur.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aNewerVersionLinksToItsDownload() {
		// Robolectric's package info is changed before the activity starts, so the screen reads
		// version code 0 and the server's version counts as newer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(0);
		AppHost host = new AppHost().start(new Intent(app, UpdateActivity.class));
		TextView message = (TextView) host.front().findViewById(R.id.update_message);

		assertTrue(host.waitFor(() -> app.getString(R.string.find_version).equals(message.getText().toString()), 5000));
		host.click(R.id.update_message);
		assertTrue(host.waitFor(() -> host.external.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())
				&& "https://download.example/app/android/latest.apk".equals(String.valueOf(i.getData()))), 5000));
	}

	@Test
	public void theCurrentVersionOffersNothing() {
		AppHost host = new AppHost().start(new Intent(app, UpdateActivity.class));
		TextView message = (TextView) host.front().findViewById(R.id.update_message);
		// Captured before settling, so the test can show that the message text stays the same once
		// the server has replied.
		String before = message.getText().toString();

		host.settle(1500);
		assertTrue(host.texts().contains(app.getString(R.string.now_version) + "1.0"));
		assertEquals(before, message.getText().toString());
		host.click(R.id.update_message);
		host.settle(500);
		assertTrue(host.external.isEmpty());
	}
}
