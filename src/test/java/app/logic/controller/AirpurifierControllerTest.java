/*
 * Checks the low-filter notice. Each test signs in, binds the simulated purifier and stores its
 * device from the controller's bound list. filterLife writes a filterlife data point to the device
 * and settles, and notifications() reads what the app posted through Robolectric's shadow
 * NotificationManager. A life of 7 gives no notice and 6 gives one. Later drops to 4 and 2 in the
 * same test add no second notice.
 */
package app.logic.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.AppHost;
import app.logic.pojo.WifiDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The low-filter notice: a bound air purifier reporting its filter nearly used up gets a local notification. */
@RunWith(RobolectricTestRunner.class)
public class AirpurifierControllerTest {

	/**
	 * Identifiers of the simulated air purifier that both tests bind.
	 */
	private static final String MAC = "ACCF23A10001", DID = "simAirPurifier000000001", PK = "0c1111c7eed34d76b050a302c1dfc213";

	private AppHost host;
	private GizWifiDevice purifier;

	private void signInWithPurifier(String phone) {
		host = new AppHost();
		assertNotNull(host.signIn(phone));
		host.bind(MAC, DID, PK);
		// The device is found by DID in the bound list. If the bind failed, purifier stays null
		// and the next assertion stops the test.
		for (WifiDevice d : YYDeviceController.getShareInstance().getBindDeviceList()) {
			if (DID.equals(d.getDid())) purifier = d.getDevice();
		}
		assertNotNull(purifier);
		// Settles for 500 ms so the device's first report is handled before the test writes
		// anything.
		host.settle(500);
	}

	/** The simulated purifier's filter wears down to the given life, and the purifier reports its state. */
	private void filterLife(int percent) {
		ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<>();
		data.put("filterlife", percent);
		purifier.write(data, 0);
		// 300 ms lets the device's report reach the controller that posts the notice.
		host.settle(300);
	}

	private static List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager shadow = shadowOf(nm);
		return shadow.getAllNotifications();
	}

	@Test
	public void lowFilterLifePostsANotification() {
		signInWithPurifier("13800001551");
		assertEquals(0, notifications().size());

		filterLife(5);
		assertTrue(host.waitFor(() -> notifications().size() == 1, 5000));
		Notification n = notifications().get(0);
		assertEquals("Purifier", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("The filter is nearly used up. Please replace it soon", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void noticeAtSixPercentOrBelowAndAtMostOnceInFiveMinutes() {
		signInWithPurifier("13800001552");
		filterLife(7);
		// No wait is used here, so the check runs right after the 300 ms settle in filterLife.
		assertEquals(0, notifications().size());
		filterLife(6);
		assertTrue(host.waitFor(() -> notifications().size() == 1, 5000));
		filterLife(4);
		filterLife(2);
		// Values of 4 and 2 are still at or below 6, yet the count stays at one.
		assertEquals(1, notifications().size());
	}
}
