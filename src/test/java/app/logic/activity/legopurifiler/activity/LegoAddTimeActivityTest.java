/*
 * Checks the lego purifier's timer screens against the device cloud's scheduler. The scheduler is
 * read and written directly over HTTP, to check what the app saved and to create timers behind its
 * back. Helpers turn the time picker's wheels, find list rows, and go back a screen while handing
 * the finished screen's result to its parent. One test adds a timer, checks the list, switches it
 * off and deletes it; the other checks the refusals for a missing time, a lost network and a full
 * list of 25.
 */
package app.logic.activity.legopurifiler.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gizwits.framework.entity.ScheduleSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.AppHost;
import app.mmm.airpur.R;
import app.utils.db.sqlite.DbUtils;
import app.view.WheelView;

import static app.logic.activity.legopurifiler.activity.LegoActivityTest.DID;
import static app.logic.activity.legopurifiler.activity.LegoActivityTest.text;
import static app.logic.activity.legopurifiler.activity.LegoMoreActivityTest.openMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LegoAddTimeActivityTest {

	/** The device cloud's scheduler of the purifier: GET lists, POST adds (the JSON body). */
	private static JsonArray schedules() {
		// Reads the first 60 entries (skip 0) and parses the reply as a JSON array.
		return JsonParser.parseString(scheduler("GET", "?limit=60&skip=0", null)).getAsJsonArray();
	}

	/**
	 * The query is appended straight after the scheduler path, so it must begin with "?" or be
	 * empty.
	 */
	private static String scheduler(String method, String query, String body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().getUrl() + "/app/devices/" + DID
					+ "/scheduler" + query).openConnection();
			c.setRequestMethod(method);
			// A body is written only when given; setDoOutput must come before getOutputStream.
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				try (OutputStream out = c.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			// getInputStream throws on an error status, which the catch below turns into a
			// failure.
			try (InputStream in = c.getInputStream()) {
				byte[] buf = new byte[4096];
				// Reads 4096-byte chunks until read returns -1 at the end of the stream.
				for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
			}
			return b.toString("UTF-8");
		} catch (Exception e) {
			// Wrapped unchecked so callers, including lambdas in waitFor, need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	/** Turns the two wheels of the open time picker and confirms. */
	private static void pickTime(AppHost host, int hour, int minute) {
		// The picker is the most recent dialog, opened by the click just before this call.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		((WheelView) d.findViewById(R.id.ui_wheel_first)).setSeletion(hour);
		((WheelView) d.findViewById(R.id.ui_wheel_second)).setSeletion(minute);
		// Only the confirm button applies the two wheel positions to the screen.
		host.click(d.getWindow().getDecorView(), R.id.ui_wheel_right_btn);
	}

	/** Leaves the front screen with its back button; the result goes to the screen that asked for it. */
	private static <T extends Activity> T back(AppHost host, Class<T> to) {
		// Taken before the click, since the front screen changes once back is pressed.
		Activity from = host.front();
		host.click(R.id.ivBack);
		T parent = host.waitForFront(to, 5000);
		ShadowActivity s = shadowOf(from);
		// Robolectric does not deliver the result on its own, so the finished screen's code and
		// intent are handed to the parent, matched by the intent that started the finished screen.
		shadowOf(parent).receiveResult(from.getIntent(), s.getResultCode(), s.getResultIntent());
		return parent;
	}

	/** The timer rows the list shows. */
	private static View row(LegoAddTimeActivity list, int position) {
		ListView lv = list.findViewById(R.id.lvDevices);
		// getChildAt counts only laid-out rows, so the adapter position is shifted by the first
		// visible one; the result is null when the row is not on screen.
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private static LegoAddTimeActivity openTimers(AppHost host) {
		host.click(R.id.at_time_linear);
		LegoAddTimeActivity list = host.waitForFront(LegoAddTimeActivity.class, 5000);
		assertNotNull(list);
		// The list is loaded from the scheduler while the waiting dialog shows.
		Dialog waiting = ShadowDialog.getLatestDialog();
		// The list is only treated as loaded once the waiting dialog has closed.
		assertTrue(host.waitFor(() -> !waiting.isShowing(), 5000));
		return list;
	}

	@Test
	public void timersAreAddedListedSwitchedAndDeleted() {
		AppHost host = new AppHost();
		assertNotNull(openMore(host, "13800120051"));
		// Another purifier's timer, kept on this phone.
		DbUtils db = DbUtils.create(host.front());
		ScheduleSet other = new ScheduleSet();
		other.setMac("accf23000099");
		other.setGroupName("20240101080000");
		db.insert(other);
		LegoAddTimeActivity list = openTimers(host);
		// No server timers yet, so the empty view shows.
		assertTrue(list.findViewById(R.id.rl_no_time).isShown());
		assertEquals(1, db.queryList(ScheduleSet.class, "mac = ?", "accf23000099").size());
		// Add: on at 07:30, off at 09:00, Mondays and Wednesdays.
		host.click(R.id.tv_add_time);
		LegoSetTimeActivity set = host.waitForFront(LegoSetTimeActivity.class, 5000);
		host.click(R.id.open_layout);
		pickTime(host, 7, 30);
		host.click(R.id.layout_closed_time);
		pickTime(host, 9, 0);
		assertEquals("07:30", text(set, R.id.tv_open_time));
		assertEquals("09:00", text(set, R.id.tv_closed_time));
		host.click(R.id.layout_Repeat);
		host.waitForFront(LegoRepeatActivity.class, 5000);
		host.click(R.id.layout_defined);
		LegoDefinedActivity days = host.waitForFront(LegoDefinedActivity.class, 5000);
		ListView dayList = days.findViewById(R.id.lv);
		// Seven rows, one per day; rows 1 and 3 give the Monday and Wednesday texts checked below.
		host.waitFor(() -> dayList.getChildCount() == 7, 3000);
		dayList.getChildAt(1).findViewById(R.id.item_cb).performClick();
		dayList.getChildAt(3).findViewById(R.id.item_cb).performClick();
		// Two backs, each passing the chosen days one screen up to the set-time screen.
		back(host, LegoRepeatActivity.class);
		back(host, LegoSetTimeActivity.class);
		String monWed = set.getString(R.string.oneday) + "、" + set.getString(R.string.threeday);
		assertEquals(monWed, text(set, R.id.tv_repeat));
		host.click(R.id.btn_confirm);
		// The screen finishes only once the timer is saved.
		assertTrue(host.waitFor(set::isFinishing, 5000));
		JsonArray saved = schedules();
		// One timer with an on and an off time is stored as two scheduler entries, both carrying
		// the repeat days and enabled.
		assertEquals(2, saved.size());
		for (int i = 0; i < 2; i++) {
			JsonObject s = saved.get(i).getAsJsonObject();
			assertEquals("mon,wed", s.get("repeat").getAsString());
			assertTrue(s.get("enabled").getAsBoolean());
		}
		// The list, entered again, shows it.
		host.click(R.id.ivBack);
		host.waitForFront(LegoMoreActivity.class, 5000);
		LegoAddTimeActivity again = openTimers(host);
		assertTrue(host.waitFor(() -> row(again, 0) != null, 3000));
		// The two entries show as one row with both times.
		assertEquals(again.getString(R.string.open_time) + " 07:30-09:00",
				((TextView) row(again, 0).findViewById(R.id.tv_time)).getText().toString());
		assertEquals(monWed, ((TextView) row(again, 0).findViewById(R.id.tv_repeat)).getText().toString());
		// Switched off.
		ToggleButton toggle = row(again, 0).findViewById(R.id.tgb_switch);
		assertTrue(toggle.isChecked());
		toggle.performClick();
		// Switching the row off disables both entries.
		assertTrue(host.waitFor(() -> !schedules().get(0).getAsJsonObject().get("enabled").getAsBoolean()
				&& !schedules().get(1).getAsJsonObject().get("enabled").getAsBoolean(), 5000));
		// Deleted from the row's swipe menu.
		ViewGroup swipeRow = (ViewGroup) row(again, 0);
		((ViewGroup) swipeRow.getChildAt(1)).getChildAt(0).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		host.click(confirm.getWindow().getDecorView(), R.id.right_button);
		// Deleting removes both entries, and the list goes back to its empty view.
		assertTrue(host.waitFor(() -> schedules().size() == 0, 5000));
		assertTrue(host.waitFor(() -> again.findViewById(R.id.rl_no_time).isShown(), 5000));
	}

	@Test
	public void noTimeSetAndMoreThan25TimersAreRefused() {
		AppHost host = new AppHost();
		assertNotNull(openMore(host, "13800120052"));
		LegoAddTimeActivity list = openTimers(host);
		// Confirmed without an on or off time.
		host.click(R.id.tv_add_time);
		LegoSetTimeActivity set = host.waitForFront(LegoSetTimeActivity.class, 5000);
		host.click(R.id.btn_confirm);
		// Without an on or off time the confirm is refused with a toast and the screen stays.
		assertEquals(set.getString(R.string.set_time), AppHost.toast());
		assertFalse(set.isFinishing());
		// With the network gone, a timer that cannot be saved says so and keeps the screen.
		host.click(R.id.open_layout);
		pickTime(host, 7, 30);
		AppHost.offline(() -> {
			host.click(R.id.btn_confirm);
			assertTrue(host.waitFor(() -> set.getString(R.string.lego_request_error).equals(AppHost.toast()), 5000));
		});
		assertFalse(set.isFinishing());
		host.click(R.id.ivBack);
		host.waitForFront(LegoAddTimeActivity.class, 5000);
		host.click(R.id.ivBack);
		host.waitForFront(LegoMoreActivity.class, 5000);
		// Neither refused attempt left anything on the server.
		assertEquals(0, schedules().size());
		// 25 timers (made on another phone): a 26th is refused.
		for (int i = 0; i < 25; i++) {
			// 25 entries with distinct remarks and times, 01:00 to 01:24, sent straight to the
			// scheduler.
			scheduler("POST", "", String.format("{\"remark\":\"202401010000%02d\",\"time\":\"01:%02d\",\"repeat\":\"mon\","
					+ "\"attrs\":{\"power\":true},\"enabled\":true,\"start_date\":\"2024-01-01\",\"end_date\":\"2099-12-30\"}", i, i));
		}
		LegoAddTimeActivity full = openTimers(host);
		// 25 rows plus the footer.
		assertEquals(25 + 1, ((ListView) full.findViewById(R.id.lvDevices)).getAdapter().getCount()); // and the footer
		host.click(R.id.tv_add_time);
		assertEquals(full.getString(R.string.created_25), AppHost.toast());
		// No set-time screen was started, so the 26th timer was refused before any screen opened.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}
}
