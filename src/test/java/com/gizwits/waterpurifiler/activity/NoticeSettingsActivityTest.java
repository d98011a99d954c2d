/*
 * Drives the reminder settings screen against the stub server and checks what it saves. Each test
 * signs in through the home-screen helper, then goes through the "more" screen to this one.
 * settings() reads the stored reminders back from the server. pick and scrollTo operate the
 * number-picker dialog: they scroll its wheel to an item's row and release it with a touch, then
 * confirm or cancel. The tests cover four cases: a box saving at once, picked periods saving on
 * back, an early back leaving the stored values alone, and a cancelled pick restoring the shown
 * period.
 */
package com.gizwits.waterpurifiler.activity;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.AppHost;
import app.logic.activity.waterpurifiler.WaterPurifilerMoreActivity;
import app.mmm.airpur.R;
import app.view.WheelView;

import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.DID;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.server;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.text;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoticeSettingsActivityTest {

	/** Scrolls the wheel of the picker now showing to the item and lets go, then taps OK. */
	public static void pick(AppHost host, String item) {
		// A click must already have shown the picker, because this takes whichever dialog was
		// created last.
		Dialog picker = ShadowDialog.getLatestDialog();
		scrollTo(host, picker, item);
		picker.findViewById(R.id.btn_ok).performClick();
		// Settling lets the dismissal and the screen's label update run before the check that the
		// dialog closed.
		host.settle(200);
		assertFalse(picker.isShowing());
	}

	/** Scrolls the picker's wheel to the item and lets go. */
	static void scrollTo(AppHost host, Dialog picker, String item) {
		assertTrue(picker.isShowing());
		WheelView wheel = (WheelView) picker.findViewById(R.id.wheel_view_number_picker);
		// The wheel's rows: one blank row, the items, one blank row.
		ViewGroup rows = (ViewGroup) wheel.getChildAt(0);
		int index = -1;
		// Rows 0 and the last row are padding, so the loop skips them, and index counts items from
		// 0. For example, "20" found in row 3 gives index 2. If the text occurs twice, the later
		// row wins because each match overwrites index.
		for (int i = 1; i < rows.getChildCount() - 1; i++) if (item.equals(((TextView) rows.getChildAt(i)).getText().toString())) index = i - 1;
		assertTrue(item + " on the wheel", index >= 0);
		// This assumes every row is as tall as the blank row 0. With 40-px rows, index 2 scrolls
		// to y = 80.
		wheel.scrollTo(0, index * rows.getChildAt(0).getHeight());
		long t = SystemClock.uptimeMillis();
		// A down and up at the same point act as letting go, so the wheel's release handling runs
		// on the scrolled position. The 500 ms settle gives it time to land before the selection
		// is read.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
		host.settle(500);
		assertEquals(item, wheel.getSeletedItem());
	}

	static JsonObject settings() {
		// The root's first element is the current user's reminder settings for the shared device.
		// Thresholds are in seconds, and the *_is_need fields are 1 for on and 0 for off.
		return server("FilterController/getRemind.hn", "did", DID, "uid", uid()).get(0).getAsJsonObject();
	}

	@Test
	public void remindersReadFromAndSavedToTheServer() {
		AppHost host = new AppHost();
		assertNotNull(WaterPurifilerHomeActivityTest.open(host, "13800001405"));
		host.click(R.id.iv_ok_btn);
		assertNotNull(host.waitForFront(WaterPurifilerMoreActivity.class, 5000));
		host.click(R.id.notification_linear);
		NoticeSettingsActivity screen = host.waitForFront(NoticeSettingsActivity.class, 5000);
		assertNotNull(screen);
		android.view.View root = screen.getWindow().getDecorView();
		// The server's settings: 600 s, 7 days, all three on.
		assertTrue(host.waitFor(() -> text(root, R.id.tv_switch_notice_cycle).equals("10 分钟 >"), 5000));
		assertEquals("7 天 >", text(root, R.id.long_time_no_use_notice_cycle));
		CheckBox life = (CheckBox) screen.findViewById(R.id.cb_life_notice);
		assertTrue(life.isChecked());
		assertTrue(((CheckBox) screen.findViewById(R.id.cb_switch_notice)).isChecked());
		assertTrue(((CheckBox) screen.findViewById(R.id.cb_long_time_no_use_notice)).isChecked());
		// Showing the loaded boxes saves them back (setChecked fires each box's save): those
		// saves reach the server before the user's tap does.
		host.settle(1000);
		// A box saves at once.
		host.click(R.id.cb_life_notice);
		// The test polls the server, not the screen, because the box's save is the thing under
		// test.
		assertTrue(host.waitFor(() -> settings().get("filter_is_need_remind").getAsInt() == 0, 5000));
		// Picked periods are saved on back.
		host.click(R.id.tv_switch_notice_cycle);
		pick(host, "20");
		assertEquals("20 分钟 >", text(root, R.id.tv_switch_notice_cycle));
		host.click(R.id.long_time_no_use_notice_cycle);
		pick(host, "3");
		assertEquals("3 天 >", text(root, R.id.long_time_no_use_notice_cycle));
		host.click(R.id.ivBack);
		// Thresholds are stored in seconds: 3 days is 259200 and 20 minutes is 1200. The close
		// threshold is awaited as the sign that the save on back has landed, and then the other
		// fields are read once.
		assertTrue(host.waitFor(() -> settings().get("water_close_remind_threshold").getAsInt() == 3 * 86400, 5000));
		JsonObject saved = settings();
		assertEquals(20 * 60, saved.get("water_open_remind_threshold").getAsInt());
		assertEquals(0, saved.get("filter_is_need_remind").getAsInt());
		assertEquals(1, saved.get("water_open_remind_is_need").getAsInt());
		// Back both saves and finishes the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void leavingBeforeTheRemindersLoadKeepsTheSavedOnes() {
		AppHost host = new AppHost();
		assertNotNull(WaterPurifilerHomeActivityTest.open(host, "13800001414"));
		// Saved earlier: all three reminders off, 20 minutes and 3 days.
		server("FilterController/setRemind.hn", "did", DID, "uid", uid(), "filter_is_need_remind", "0",
				"water_open_remind_is_need", "0", "water_close_remind_is_need", "0",
				"water_open_remind_threshold", "1200", "water_close_remind_threshold", "" + 3 * 86400);
		// The values just stored differ from what an unloaded screen would hold, so any save of
		// unloaded fields on back would change them.
		host.click(R.id.iv_ok_btn);
		assertNotNull(host.waitForFront(WaterPurifilerMoreActivity.class, 5000));
		host.click(R.id.notification_linear);
		assertNotNull(host.waitForFront(NoticeSettingsActivity.class, 5000));
		// Back at once, before the server's reply has arrived.
		host.click(R.id.ivBack);
		// The settle gives any save started by back time to reach the server before it is read.
		host.settle(1000);
		JsonObject saved = settings();
		assertEquals(1200, saved.get("water_open_remind_threshold").getAsInt());
		assertEquals(3 * 86400, saved.get("water_close_remind_threshold").getAsInt());
	}

	@Test
	public void cancelledPickKeepsTheSavedPeriod() {
		AppHost host = new AppHost();
		assertNotNull(WaterPurifilerHomeActivityTest.open(host, "13800001413"));
		host.click(R.id.iv_ok_btn);
		assertNotNull(host.waitForFront(WaterPurifilerMoreActivity.class, 5000));
		host.click(R.id.notification_linear);
		NoticeSettingsActivity screen = host.waitForFront(NoticeSettingsActivity.class, 5000);
		assertNotNull(screen);
		android.view.View root = screen.getWindow().getDecorView();
		assertTrue(host.waitFor(() -> text(root, R.id.long_time_no_use_notice_cycle).equals("7 天 >"), 5000));
		host.click(R.id.long_time_no_use_notice_cycle);
		Dialog picker = ShadowDialog.getLatestDialog();
		scrollTo(host, picker, "12");
		// The label follows the wheel as soon as it settles, before OK or Cancel is tapped.
		assertEquals("12 天 >", text(root, R.id.long_time_no_use_notice_cycle));
		picker.findViewById(R.id.btn_cancel).performClick();
		host.settle(200);
		assertFalse(picker.isShowing());
		// Cancel puts the label back to the period loaded from the server.
		assertEquals("7 天 >", text(root, R.id.long_time_no_use_notice_cycle));
		host.click(R.id.ivBack);
		host.settle(1000);
		// Back still saves, and the stored value stays 7 days, which is 604800 s.
		assertEquals(7 * 86400, settings().get("water_close_remind_threshold").getAsInt());
	}
}
