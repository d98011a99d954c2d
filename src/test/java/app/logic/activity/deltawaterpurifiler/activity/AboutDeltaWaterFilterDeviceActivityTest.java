/*
 * Signs in, binds the simulated delta purifier, and opens its about screen with only the did as
 * the intent extra. The test passes when the screen shows D1.0, the device's mac, ZPURE-WZ and
 * 1.0.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppHost;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutDeltaWaterFilterDeviceActivityTest {

	private static final String DELTA_MAC = "ACCF23A10003";
	private static final String DELTA_DID = "simDeltaPurifier0000003";
	private static final String DELTA_PK = "7ca5b609c298481b99ec287ca996d49b";

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showsTheDeltaPurifiersDetails() {
		AppHost host = new AppHost();
		host.signIn("13800016009");
		// The device is bound before the screen opens, so the signed-in user's device list already
		// has this did.
		host.bind(DELTA_MAC, DELTA_DID, DELTA_PK);
		// the intent UIHelper.toAboutDeltaDevice builds
		host.start(new Intent(app, AboutDeltaWaterFilterDeviceActivity.class).putExtra("kDIDKey", DELTA_DID));

		// The details arrive after the screen opens, so the test waits for D1.0 before it checks
		// the other texts.
		assertTrue(host.waitFor(() -> host.texts().contains("D1.0"), 5000));
		assertTrue(host.texts().contains(DELTA_MAC));
		assertTrue(host.texts().contains("ZPURE-WZ"));
		assertTrue(host.texts().contains("1.0"));
	}
}
