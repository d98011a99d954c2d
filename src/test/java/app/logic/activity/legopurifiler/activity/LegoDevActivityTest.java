/*
 * Walks one bound purifier from the home screen through its More and device-information screens to
 * a firmware update, then back. Robolectric's shadows fake the phone's Wi-Fi before any screen
 * opens, so the information screen reads that network name and signal strength. The update path
 * runs from the information screen to the OTA check screen and then to the progress screen. A
 * second check after it finishes must report the new firmware as the latest.
 */
package app.logic.activity.legopurifiler.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import app.AppHost;
import app.logic.activity.main.activity.HomeActivity;
import app.mmm.airpur.R;

import static app.logic.activity.main.adddev.AddDevActivityTest.DEVICES;
import static app.logic.activity.main.adddev.AddDevActivityTest.alias;
import static app.logic.activity.main.adddev.AddDevActivityTest.signedIn;
import static app.logic.activity.main.fragment.HomeFragmentTest.backHome;
import static app.logic.activity.main.fragment.HomeFragmentTest.card;
import static app.logic.activity.main.fragment.HomeFragmentTest.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A device's information screen (from its More screen) and its firmware update. */
@RunWith(RobolectricTestRunner.class)
public class LegoDevActivityTest {

	@Test
	public void showsTheDeviceAndUpdatesItsFirmware() {
		AppHost host = signedIn("13800001131");
		// The phone is on the home Wi-Fi, close to the router.
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("Home-WiFi");
		// An RSSI of -45 dBm is expected to show as a strong signal.
		shadowOf(wifi).setRssi(-45);
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		// Row 4 of DEVICES goes to bind in the same order as the MAC, device ID and product key in
		// the home tests. Its second column is also the ID the home card is looked up by.
		String did = DEVICES[4][1];
		host.bind(DEVICES[4][0], did, DEVICES[4][2]);
		HomeActivity home = backHome(host);
		tap(card(home, alias(did)));
		host.waitForFront(LegoActivity.class, 8000);
		host.click(R.id.iv_menu);
		host.waitForFront(LegoMoreActivity.class, 5000);
		host.click(R.id.dev_info_lineaar);
		assertNotNull(host.waitForFront(LegoDevActivity.class, 5000));
		assertTrue(host.texts().contains("Network: Home-WiFi"));
		assertTrue(host.texts().contains("Wi-Fi strong signal"));
		// The test fixes only the form of the firmware number, not its value, and the number
		// arrives after the screen opens, hence the wait.
		assertTrue(host.waitFor(() -> host.texts().stream().anyMatch(s -> s.matches("Firmware version: \\d+")), 3000));

		host.click(R.id.updata_tv);
		assertNotNull(host.waitForFront(LegoOTAActivity.class, 5000));
		assertTrue(host.waitFor(() -> host.texts().contains("Update to 5 available"), 3000));
		// This second tap on the same ID lands on the OTA screen, which uses updata_tv for its
		// start button.
		host.click(R.id.updata_tv);
		assertTrue(host.waitFor(() -> "Update started".equals(AppHost.toast()), 3000));
		assertNotNull(host.waitForFront(OTAingActivity.class, 3000));
		// The update takes several seconds on the simulated device, so this is the longest wait.
		assertTrue(host.waitFor(() -> host.texts().contains("Update complete"), 10000));

		// Checked again, the firmware is the newest there is.
		host.front().finish();
		host.waitForFront(LegoDevActivity.class, 3000);
		host.click(R.id.updata_tv);
		host.waitForFront(LegoOTAActivity.class, 5000);
		assertTrue(host.waitFor(() -> host.texts().contains("5 is the latest version"), 3000));
	}
}
