/*
 * Goes from the delta home screen through the more screen to notice settings and checks that the
 * settings screen loads the reminder settings from the server and saves changes back. The first
 * value shown is polled, since it only appears once the load finishes. The screen's own re-saving
 * of the loaded boxes is let through with settle before the tap, so the tap's change is the last
 * one saved. The plain purifier's reminder record is read at the end to show it is unchanged.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppHost;
import app.logic.activity.waterpurifiler.WaterPurifilerMoreActivity;
import app.mmm.airpur.R;

import static app.logic.activity.deltawaterpurifiler.activity.DeltaWaterPurifilerHomeActivityTest.DID;
import static com.gizwits.waterpurifiler.activity.NoticeSettingsActivityTest.pick;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.server;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.text;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoticeSettingsActivityTest {

	/**
	 * Fetched again on each call so that the waits below see the server's latest values.
	 */
	static JsonObject settings() {
		return server("DeltaController/getRemind.hn", "did", DID, "uid", uid()).get(0).getAsJsonObject();
	}

	@Test
	public void deltaRemindersReadFromAndSavedToTheServer() {
		AppHost host = new AppHost();
		assertNotNull(DeltaWaterPurifilerHomeActivityTest.open(host, "13800001426"));
		host.click(R.id.iv_ok_btn);
		assertNotNull(host.waitForFront(WaterPurifilerMoreActivity.class, 5000));
		host.click(R.id.notification_linear);
		NoticeSettingsActivity screen = host.waitForFront(NoticeSettingsActivity.class, 5000);
		assertNotNull(screen);
		View root = screen.getWindow().getDecorView();
		// Only the first value is polled; once it shows, the rest of the load is checked directly.
		assertTrue(host.waitFor(() -> text(root, R.id.tv_switch_notice_cycle).equals("10 分钟 >"), 5000));
		assertEquals("7 天 >", text(root, R.id.long_time_no_use_notice_cycle));
		CheckBox running = (CheckBox) screen.findViewById(R.id.cb_switch_notice);
		assertTrue(running.isChecked());
		// Showing the loaded boxes saves them back (setChecked fires each box's save): those
		// saves reach the server before the user's tap does.
		host.settle(1000);
		host.click(R.id.cb_switch_notice);
		assertFalse(running.isChecked());
		// Unticking the running reminder saves water_open_remind_is_need as 0.
		assertTrue(host.waitFor(() -> settings().get("water_open_remind_is_need").getAsInt() == 0, 5000));
		host.click(R.id.long_time_no_use_notice_cycle);
		pick(host, "30");
		host.click(R.id.tv_switch_notice_cycle);
		pick(host, "5");
		// Thresholds are checked only after the back button, the step after which the saved values
		// are expected.
		host.click(R.id.ivBack);
		// The 5-minute choice is stored in seconds: 5 * 60 = 300.
		assertTrue(host.waitFor(() -> settings().get("water_open_remind_threshold").getAsInt() == 5 * 60, 5000));
		JsonObject saved = settings();
		// The 30-day choice is stored in seconds: 30 * 86400 = 2592000.
		assertEquals(30 * 86400, saved.get("water_close_remind_threshold").getAsInt());
		// Flags the test never touched keep the value 1.
		assertEquals(1, saved.get("filter_is_need_remind").getAsInt());
		assertEquals(1, saved.get("water_close_remind_is_need").getAsInt());
		// The plain water purifier's settings are kept apart.
		assertEquals(1, server("FilterController/getRemind.hn", "did", DID, "uid", uid()).get(0).getAsJsonObject()
				.get("water_open_remind_is_need").getAsInt());
	}
}
