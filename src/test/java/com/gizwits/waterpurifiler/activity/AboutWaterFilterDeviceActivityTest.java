/*
 * Signs in a new user and binds the second device from AddDevActivityTest's table. It then taps
 * the device's home card to open the water purifier home, and goes through the ok button to its
 * More screen and the device-info row. On the about screen, the mac from the table must be shown
 * at once. The hardware version text is polled for up to five seconds instead.
 */
package com.gizwits.waterpurifiler.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppHost;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.activity.waterpurifiler.WaterPurifilerMoreActivity;
import app.mmm.airpur.R;

import static app.logic.activity.main.adddev.AddDevActivityTest.DEVICES;
import static app.logic.activity.main.adddev.AddDevActivityTest.alias;
import static app.logic.activity.main.adddev.AddDevActivityTest.signedIn;
import static app.logic.activity.main.fragment.HomeFragmentTest.backHome;
import static app.logic.activity.main.fragment.HomeFragmentTest.card;
import static app.logic.activity.main.fragment.HomeFragmentTest.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A water purifier's device information, from its More screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutWaterFilterDeviceActivityTest {

	@Test
	public void showsTheMacAndTheHardwareVersion() {
		AppHost host = signedIn("13800001141");
		host.bind(DEVICES[1][0], DEVICES[1][1], DEVICES[1][2]);
		HomeActivity home = backHome(host);
		// The card is found by the alias recorded for that row's did.
		tap(card(home, alias(DEVICES[1][1])));
		host.waitForFront(WaterPurifilerHomeActivity.class, 8000);
		host.click(R.id.iv_ok_btn);
		host.waitForFront(WaterPurifilerMoreActivity.class, 5000);
		host.click(R.id.dev_info_lineaar);
		assertNotNull(host.waitForFront(AboutWaterFilterDeviceActivity.class, 5000));
		assertTrue(host.texts().contains(DEVICES[1][0]));
		assertTrue(host.waitFor(() -> host.texts().contains("B1.0"), 5000));
	}
}
