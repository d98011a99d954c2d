/*
 * Checks the purifier's notification settings screen against the server: a push switch, the PM2.5
 * push threshold, and that reopening the screen shows what was saved. push reads the stored push
 * flags. The threshold is stored as rules of type 0, read with the auto tests' rules helper, while
 * the auto screen uses type 1. Each change is made through the screen and then polled for on the
 * server, because saving is asynchronous.
 */
package app.logic.activity.legopurifiler.activity;

import android.widget.ToggleButton;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppHost;
import app.mmm.airpur.R;

import static app.logic.activity.legopurifiler.activity.LegoActivityTest.DID;
import static app.logic.activity.legopurifiler.activity.LegoActivityTest.text;
import static app.logic.activity.legopurifiler.activity.LegoAutoActivityTest.pick;
import static app.logic.activity.legopurifiler.activity.LegoAutoActivityTest.rules;
import static app.logic.activity.legopurifiler.activity.LegoAutoActivityTest.server;
import static app.logic.activity.legopurifiler.activity.LegoAutoActivityTest.uid;
import static app.logic.activity.legopurifiler.activity.LegoMoreActivityTest.openMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LegoNotificationActivityTest {

	private static JsonObject push() {
		// The returned root object holds integer flags of 0 or 1, such as is_push_life and
		// is_push_pm25.
		return server("PushController/getPushSetting.hn", "uid=" + uid() + "&did=" + DID).getAsJsonObject("root");
	}

	@Test
	public void pushSettingsAreSavedOnTheServerAndShownAgain() {
		AppHost host = new AppHost();
		assertNotNull(openMore(host, "13800120031"));
		host.click(R.id.notification_linear);
		LegoNotificationActivity page = host.waitForFront(LegoNotificationActivity.class, 5000);
		ToggleButton filter = page.findViewById(R.id.filter_tbLock);
		// The switch reflects the server's setting only after loading, so the test waits for it to
		// turn on.
		assertTrue(host.waitFor(filter::isChecked, 5000));
		// Filter pushes off.
		host.click(R.id.filter_tbLock);
		assertTrue(host.waitFor(() -> page.getString(R.string.lego_set_success).equals(AppHost.toast()), 5000));
		// Turning off the filter push clears only is_push_life; the PM2.5 push flag stays 1.
		assertEquals(0, push().get("is_push_life").getAsInt());
		assertEquals(1, push().get("is_push_pm25").getAsInt());
		// PM2.5 push threshold: on above 90.
		host.click(R.id.layout_open_pm);
		// 90 selects wheel index 18 (90 / 5).
		pick(host, 90);
		assertTrue(host.waitFor(() -> rules(0) != null && rules(0).get("pm_high_on").getAsInt() == 90, 5000));
		assertTrue(rules(0).get("is_pm_high_on").getAsBoolean());
		// Back and in again: the page shows what the server holds.
		host.click(R.id.ivBack);
		host.waitForFront(LegoMoreActivity.class, 5000);
		host.click(R.id.notification_linear);
		LegoNotificationActivity again = host.waitForFront(LegoNotificationActivity.class, 5000);
		// A different instance shows that the values below come from a fresh load, not from the
		// old screen's views.
		assertTrue(again != page);
		// Both values come from the new screen's server reply, so they are polled together.
		assertTrue(host.waitFor(() -> ((ToggleButton) again.findViewById(R.id.aqi_tbLock)).isChecked()
				&& "PM2.5 > 90".equals(text(again, R.id.tv_open_values)), 5000));
		assertFalse(((ToggleButton) again.findViewById(R.id.filter_tbLock)).isChecked());
		assertTrue(((ToggleButton) again.findViewById(R.id.tbOpen)).isChecked());
	}
}
