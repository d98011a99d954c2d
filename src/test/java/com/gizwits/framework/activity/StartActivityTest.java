/*
 * Checks the first-launch terms dialog shown by StartActivity. Accepting opens the device list and
 * writes FirstLaunch as false to shared preferences. Declining finishes the activity without
 * opening the list and leaves the flag unwritten or true. legalDialog returns Robolectric's latest
 * dialog only while it is a showing LegalProvisionDialog, so waitFor can poll it until it appears.
 */
package com.gizwits.framework.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.gizwits.framework.activity.device.DeviceListActivity;
import com.gizwits.waterpurifiler.views.LegalProvisionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.AppHost;
import app.mmm.airpur.R;
import app.utils.helpers.SharepreferencesUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void opensTheDeviceListOnceTheTermsAreAccepted() {
		AppHost host = new AppHost().start(new Intent(app, StartActivity.class));
		StartActivity start = (StartActivity) host.front();
		assertTrue(host.waitFor(() -> legalDialog() != null, 10000));

		legalDialog().findViewById(R.id.agreed_btn).performClick();
		// Idling the main looper runs the work posted by the click before the front activity is
		// polled.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(host.waitForFront(DeviceListActivity.class, 5000));
		assertTrue(start.isFinishing());
		// The default passed is true, so reading false proves the accepted state was written.
		assertFalse(SharepreferencesUtils.getShareInstance(app).getBoolean("FirstLaunch", true));
	}

	@Test
	public void decliningTheTermsClosesTheApp() {
		AppHost host = new AppHost().start(new Intent(app, StartActivity.class));
		StartActivity start = (StartActivity) host.front();
		assertTrue(host.waitFor(() -> legalDialog() != null, 10000));

		legalDialog().findViewById(R.id.exit_app_btn).performClick();
		host.settle(1000);
		assertTrue(start.isFinishing());
		assertFalse(host.front() instanceof DeviceListActivity);
		// True here means the flag was either never written or written as true.
		assertTrue(SharepreferencesUtils.getShareInstance(app).getBoolean("FirstLaunch", true));
	}

	private static Dialog legalDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null for any other kind of latest dialog, or for one already dismissed.
		return d instanceof LegalProvisionDialog && d.isShowing() ? d : null;
	}
}
