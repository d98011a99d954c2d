/*
 * The ad splash hands over to DeviceListActivity on its own, without any input, and finishes
 * itself.
 */
package com.gizwits.framework.activity;

import android.app.Application;
import android.content.Intent;

import com.gizwits.framework.activity.device.DeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ADActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theAdSplashGivesWayToTheDeviceList() {
		AppHost host = new AppHost().start(new Intent(app, ADActivity.class));
		ADActivity splash = (ADActivity) host.front();

		// The splash moves on without input, so the wait is given a longer 10000 ms budget.
		assertNotNull(host.waitForFront(DeviceListActivity.class, 10000));
		assertTrue(splash.isFinishing());
	}
}
