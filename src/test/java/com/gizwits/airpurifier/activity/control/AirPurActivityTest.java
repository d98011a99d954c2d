/*
 * Exercises the air purifier's control screen end to end against a simulated device and a
 * replacement HTTP server reached through AppHost. Each test starts with open, which signs in its
 * own phone, binds the one simulated device by MAC, DID and product key and brings the category's
 * control screen to the front. The test then taps views and, with until, waits for the device's
 * reported data points, the server's schedules or smart-mode rules, or the screen to reflect the
 * action. request, schedules and smartMode read back what the app wrote to the server, so
 * assertions check both the screen and the stored state. open switches animations off and
 * animationsBackOn restores them after each test.
 */
package com.gizwits.airpurifier.activity.control;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sortlistview.SideBar;
import com.sortlistview.SortModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.AppHost;
import app.config.http.HttpConfig;
import app.logic.activity.airpurifiler.AirPurifilerMoreActivity;
import app.logic.activity.legopurifiler.activity.LegoDevActivity;
import app.logic.activity.main.scenes.ChangeSceneActivity;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.helpers.CityPickerHelper;
import app.view.WheelView;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import com.gizwits.framework.activity.more.FaqActivity;
import com.gizwits.framework.activity.more.ShareDeviceActivity;
import com.gizwits.framework.activity.more.TipsInstalActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The air purifier's jobs, run as a user runs them: signed in, the simulated
 * purifier bound, opened from the home page, then the taps. Helpers are public for NewFanActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AirPurActivityTest {

	/**
	 * MAC, DID and product key of the simulated purifier; every test binds this one device.
	 */
	public static final String MAC = "ACCF23A10001", DID = "simAirPurifier000000001", PK = "0c1111c7eed34d76b050a302c1dfc213";

	@After
	public void animationsBackOn() {
		// open sets the animator duration scale to 0; restoring 1 after each test returns other
		// tests to normal animations.
		ValueAnimator.setDurationScale(1f);
	}

	// ---------------------------------------------------------------- the jobs

	@Test
	public void controlWritesDataPointsAndShowsReportedState() {
		AppHost host = new AppHost();
		// Each test signs in with its own phone number.
		AirPurActivity a = open(host, "13800001301", MAC, DID, PK, AirPurActivity.class);
		// The device's first report is expected to show 42 among the screen's texts and 82 %
		// filter life.
		assertTrue(host.texts().contains("42"));
		assertTrue(text(a, R.id.tv_remain).contains("82 %"));

		host.click(R.id.img_switch);
		// Writes reach the device asynchronously, so each tap is followed by a wait on the
		// reported value; the second switch tap turns power back on for the steps that follow.
		assertTrue(until(host, () -> !device(DID).getBooleanValueForKey(null, "power", true), 5000));
		host.click(R.id.img_switch);
		assertTrue(until(host, () -> device(DID).getBooleanValueForKey(null, "power"), 5000));

		// Auto mode writes auto=1, and only the auto row then carries the tick.
		host.click(R.id.rl_auto);
		assertTrue(until(host, () -> device(DID).getIntValueForKey(null, "auto") == 1, 5000));
		assertTrue(marked(a, R.id.auto_speed_tv) && !marked(a, R.id.mid_speed_tv));
		// Choosing a manual speed writes manuspeed (3 for high, 1 for low) and clears auto, as the
		// combined wait requires.
		host.click(R.id.rl_high);
		assertTrue(until(host, () -> device(DID).getIntValueForKey(null, "manuspeed") == 3
				&& device(DID).getIntValueForKey(null, "auto") == 0, 5000));
		assertTrue(marked(a, R.id.hight_speed_tv) && !marked(a, R.id.auto_speed_tv));
		host.click(R.id.rl_low);
		assertTrue(until(host, () -> device(DID).getIntValueForKey(null, "manuspeed") == 1, 5000));
		assertTrue(marked(a, R.id.low_speed_tv) && !marked(a, R.id.hight_speed_tv));

		// layout_guanjia opens the panel with the sleep, light, lock, humidification and off-timer
		// toggles.
		host.click(R.id.layout_guanjia);
		host.click(R.id.tbsleep);
		// With sleep mode on, no speed row keeps its tick, as the following assertion checks for
		// the low row.
		assertTrue(until(host, () -> device(DID).getBooleanValueForKey(null, "sleepmode"), 5000));
		assertTrue(checked(a, R.id.tbsleep) && !marked(a, R.id.low_speed_tv));
		host.click(R.id.tbsleep);
		// Turning sleep off returns the device to auto, so the auto row is marked again.
		assertTrue(until(host, () -> !device(DID).getBooleanValueForKey(null, "sleepmode", true)
				&& device(DID).getIntValueForKey(null, "auto") == 1, 5000));
		assertTrue(!checked(a, R.id.tbsleep) && marked(a, R.id.auto_speed_tv));
		host.click(R.id.tbLight);
		assertTrue(until(host, () -> !device(DID).getBooleanValueForKey(null, "light", true), 5000));
		host.click(R.id.tbLock);
		assertTrue(until(host, () -> device(DID).getBooleanValueForKey(null, "childlock"), 5000));
		host.click(R.id.tbWet);
		assertTrue(until(host, () -> device(DID).getBooleanValueForKey(null, "humidification"), 5000));
		host.click(R.id.tbOff);
		// Choosing "2" on the off-timer wheel becomes delaytime 2 on the device and the hours in
		// the label below.
		chooseOnWheel(host, "2");
		assertTrue(until(host, () -> device(DID).getIntValueForKey(null, "delaytime") == 2, 5000));
		// One tap on each of light and lock, awaited above as light false and childlock true,
		// leaves light unchecked and lock checked.
		assertTrue(checked(a, R.id.tbLock) && !checked(a, R.id.tbLight) && checked(a, R.id.tbOff));
		assertEquals("Shut down after 2 hours", text(a, R.id.tv_offTime));
	}

	@Test
	public void pm25HistoryChartsHoursAndDaysWithTheOutdoorLine() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001302", MAC, DID, PK, AirPurActivity.class);
		// Picking Beijing straight from the list gives the screen a city, from which the chart's
		// outdoor line is drawn.
		pickCity(host, a, "Beijing", false);
		host.click(R.id.chart);
		// Tapping the chart opens the detail screen, which shows hours first (24 points).
		AirPurDetailActivity d = host.waitForFront(AirPurDetailActivity.class, 5000);
		assertNotNull(d);
		LineChartView chart = (LineChartView) d.findViewById(R.id.chart);
		// Line 0 is outdoor (the city's), line 1 indoor (the device's records).
		assertTrue(until(host, () -> chart.getLineChartData().getLines().get(0).getValues().size() == 24
				&& chart.getLineChartData().getLines().get(0).getValues().get(23).getY() > 0
				&& chart.getLineChartData().getLines().get(1).getValues().get(23).getY() > 0, 5000));
		// pm_value2 shows the same indoor reading, 42, the control screen got from the device.
		assertEquals("42", text(d, R.id.pm_value2));
		// Switching to days redraws both lines with 7 points, the indoor labels in the form of two
		// digits, a dot and two digits.
		host.click(R.id.day_tx);
		assertTrue(until(host, () -> chart.getLineChartData().getLines().get(0).getValues().size() == 7
				&& chart.getLineChartData().getLines().get(1).getValues().get(6).getLabel().matches("\\d\\d\\.\\d\\d"), 5000));
	}

	@Test
	public void cityPickedByLetterIndexReloadsWeather() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001303", MAC, DID, PK, AirPurActivity.class);
		// Before any city is chosen, the outdoor PM2.5 shows the "--" placeholder.
		assertTrue(until(host, () -> "--".equals(text(a, R.id.tv_out_door_pm25)), 5000));
		// By letter, the side index scrolls the list to the first city under S, and pickCity
		// asserts it is Shanghai.
		pickCity(host, a, "Shanghai", true);
		// A number in place of "--" shows the weather was loaded for the new city; the address and
		// a "Cloudy" text come from the same load.
		assertTrue(until(host, () -> text(a, R.id.tv_out_door_pm25).matches("\\d+"), 5000));
		assertEquals("Shanghai", text(a, R.id.tv_address));
		assertTrue(host.texts().stream().anyMatch(t -> t.contains("Cloudy")));
	}

	@Test
	public void timersAddSwitchAndDelete() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001304", MAC, DID, PK, AirPurActivity.class);
		// openRightMenuRow matches the row on the SortModel's letters field, which holds the
		// section title here.
		openRightMenuRow(host, a, "Timer");
		AddTimeActivity timers = host.waitForFront(AddTimeActivity.class, 5000);
		assertNotNull(timers);
		host.click(R.id.tv_add_time);
		SetTimeActivity set = host.waitForFront(SetTimeActivity.class, 5000);
		assertNotNull(set);
		// Sets an on and an off time, then goes on to the repeat choice.
		pickOnAndOffTimes(host);
		host.click(R.id.layout_Repeat);
		RepeatActivity repeat = host.waitForFront(RepeatActivity.class, 5000);
		host.click(R.id.layout_defined);
		DefinedActivity days = host.waitForFront(DefinedActivity.class, 5000);
		assertNotNull(days);
		// The custom-days screen lists the days by their Chinese names (the code's own labels).
		for (String day : new String[]{"星期一", "星期三"}) {
			// The day label's parent is its list row, and the row's checkbox is tapped.
			View row = (View) findText(days.getWindow().getDecorView(), day).getParent();
			host.click(row, R.id.item_cb);
		}
		// Back finishes the custom-days screen with its result, and returnTo delivers it to
		// RepeatActivity; the same is done one level up for SetTimeActivity.
		days.onBackPressed();
		returnTo(host, repeat, days);
		host.click(R.id.ivBack);
		returnTo(host, set, repeat);
		// The timer list is paused while the set is saved and resumed after it, so its resume
		// reloads the list with the new set.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(timers);
		host.click(R.id.btn_confirm);
		// The save is asynchronous, and the set screen finishes once it is done.
		assertTrue(until(host, set::isFinishing, 5000));
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(timers);
		host.waitFor(() -> host.front() == timers, 5000);
		ListView list = (ListView) timers.findViewById(R.id.lvDevices);
		assertTrue(until(host, () -> list.getAdapter().getCount() == 2, 5000)); // the set and the footer
		// One set is stored as two schedules, one per half as in postSchedule, with Monday and
		// Wednesday as "mon,wed".
		assertEquals(2, schedules(DID).size());
		assertEquals("mon,wed", schedules(DID).get(0).getAsJsonObject().get("repeat").getAsString());

		// The row's switch acts on the whole set, so both schedules end up disabled.
		host.click(list.getChildAt(0), R.id.tgb_switch);
		assertTrue(until(host, () -> !schedules(DID).get(0).getAsJsonObject().get("enabled").getAsBoolean()
				&& !schedules(DID).get(1).getAsJsonObject().get("enabled").getAsBoolean(), 5000));

		// The delete action is reached by a left swipe on the row; the settle lets the row's menu
		// open before the tap.
		swipeLeft(list.getChildAt(0));
		host.settle(300);
		clickText(list.getChildAt(0), "Delete");
		// Confirming removes both schedules, leaving only the footer row in the list.
		clickInDialog(host, R.id.right_button);
		assertTrue(until(host, () -> schedules(DID).size() == 0 && list.getAdapter().getCount() == 1, 5000));
	}

	@Test
	public void smartModeReadsAndSavesThresholds() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001305", MAC, DID, PK, AirPurActivity.class);
		// Rules set earlier on another phone: on above 150 (enabled), off below 30 (not enabled).
		setSmartModeOnServer(DID, 150, true, 30, false);
		openRightMenuRow(host, a, "PM2.5 alert");
		SmartModeActivity smart = host.waitForFront(SmartModeActivity.class, 5000);
		assertNotNull(smart);
		// The screen loads the rules from the server when it opens, so the first check waits for
		// that load.
		assertTrue(until(host, () -> "PM2.5 > 150".equals(text(smart, R.id.tv_open_values)), 5000));
		assertEquals("PM2.5 < 30", text(smart, R.id.tv_closed_values));
		assertTrue(checked(smart, R.id.tbOpen) && !checked(smart, R.id.tbClosed));

		// Choosing 40 for the off value saves it as enabled, while the on rule keeps 150 and the
		// stored rules are polled to confirm it.
		host.click(R.id.layout_closed_pm);
		chooseOnWheel(host, "40");
		assertEquals("PM2.5 < 40", text(smart, R.id.tv_closed_values));
		assertTrue(until(host, () -> smartMode(DID).has("pm_low_close") && smartMode(DID).get("pm_low_close").getAsInt() == 40
				&& smartMode(DID).get("is_pm_low_close").getAsBoolean() && smartMode(DID).get("pm_high_on").getAsInt() == 150, 5000));
	}

	@Test
	public void filterInfoHistoryTipsAndBuy() {
		AppHost host = new AppHost();
		open(host, "13800001306", MAC, DID, PK, AirPurActivity.class);
		// With no filter fault reported, tapping the remaining filter life opens the filter
		// details; unknownFilterWarnsAndShareWorksWithoutStorageCard covers the fault case.
		host.click(R.id.tv_remain);
		FilterInfoActivity info = host.waitForFront(FilterInfoActivity.class, 5000);
		assertNotNull(info);
		// Filter life 82, dust 0.1 and the serial's ending come from the device and the server's
		// seed.
		assertEquals("82", text(info, R.id.tv_filter_values));
		assertEquals("0.1", text(info, R.id.tv_dust_values));
		assertTrue(text(info, R.id.tv_sn).endsWith("032404090007"));
		ColumnChartView chart = (ColumnChartView) info.findViewById(R.id.chart);
		// The column chart fills asynchronously; its eighth column (index 7) must hold a positive
		// value once loaded.
		assertTrue(until(host, () -> chart.getColumnChartData().getColumns().get(7).getValues().get(0).getValue() > 0, 5000));

		host.click(R.id.tv_history);
		HistoryActivity history = host.waitForFront(HistoryActivity.class, 5000);
		assertNotNull(history);
		ListView rows = (ListView) history.findViewById(R.id.lvHistory);
		// The history list loads asynchronously and must reach at least two rows.
		assertTrue(until(host, () -> rows.getAdapter().getCount() >= 2, 5000));
		assertTrue(host.texts().contains("In use"));
		// The filter in use was made 80 days ago (the server's seed).
		assertTrue(host.texts().contains("Production date: " + java.time.LocalDate.now().minusDays(80)));
		// Back from history; the wait lets the looper bring filter info to the front before the
		// next tap.
		history.onBackPressed();
		host.waitFor(() -> host.front() == info, 5000);

		host.click(R.id.tv_tip);
		TipsInstalActivity tips = host.waitForFront(TipsInstalActivity.class, 5000);
		assertNotNull(tips);
		assertTrue(((ListView) tips.findViewById(R.id.tips_listview)).getAdapter().getCount() > 0);
		// The tips screen is closed with finish and the wait returns to filter info.
		tips.finish();
		host.waitFor(() -> host.front() == info, 5000);

		host.click(R.id.tv_buy);
		// The buy button sends the store URL to the browser, which the host records among the
		// app's external intents.
		assertTrue(until(host, () -> opened(host, HttpConfig.getStoreURL()), 5000));
	}

	@Test
	public void screenshotSavedAndHandedToWechat() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001307", MAC, DID, PK, AirPurActivity.class);
		// Storage is marked mounted; the screenshot count compares files in the app's own
		// screenshots folder before and after.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		int before = screenshots(a);
		shareToWechat(host);
		// Sharing must save one more screenshot and reach the WeChat SDK's sendReq, seen in the
		// log.
		assertTrue(until(host, () -> screenshots(a) == before + 1 && wechatGot("sendReq"), 5000));
	}

	@Test
	public void moreScreenRenamesOpensItsScreensAndDeletes() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001308", MAC, DID, PK, AirPurActivity.class);
		// iv_menu opens this device's More screen; the shared helper then runs through it.
		host.click(R.id.iv_menu);
		AirPurifilerMoreActivity more = host.waitForFront(AirPurifilerMoreActivity.class, 5000);
		assertNotNull(more);
		renameDeviceOpenItsScreensAndDelete(host, more, a, DID);
	}

	// ---------------------------------------------------------------- the rules' refusals

	@Test
	public void controlRefusedWithoutPowerOrNetwork() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001311", MAC, DID, PK, AirPurActivity.class);
		// Power goes off first, so the speed and lock taps that follow must be refused.
		host.click(R.id.img_switch);
		assertTrue(until(host, () -> !device(DID).getBooleanValueForKey(null, "power", true), 5000));
		host.click(R.id.rl_high);
		// The refusal toast is read straight after the tap, with no wait.
		assertEquals("The device is off. Please turn it on first", AppHost.toast());
		host.click(R.id.layout_guanjia);
		host.click(R.id.tbLock);
		host.settle(300);
		// manuspeed stays 2, its value before the refused tap; the short settle gives any write
		// time to arrive.
		assertEquals(2, device(DID).getIntValueForKey(null, "manuspeed"));
		assertFalse(device(DID).getBooleanValueForKey(null, "childlock") || checked(a, R.id.tbLock));

		// With no active network, the switch tap is refused as offline and power stays off.
		shadowOf((ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		host.click(R.id.img_switch);
		assertEquals("The device is offline", AppHost.toast());
		host.settle(300);
		assertFalse(device(DID).getBooleanValueForKey(null, "power", true));
	}

	@Test
	public void timerRefusesNoTimeAndMoreThan25() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001312", MAC, DID, PK, AirPurActivity.class);
		openRightMenuRow(host, a, "Timer");
		AddTimeActivity timers = host.waitForFront(AddTimeActivity.class, 5000);
		host.click(R.id.tv_add_time);
		SetTimeActivity set = host.waitForFront(SetTimeActivity.class, 5000);
		// Confirming with no time chosen shows the set_time string and keeps the screen open.
		host.click(R.id.btn_confirm);
		assertEquals(set.getString(R.string.set_time), AppHost.toast());
		assertFalse(set.isFinishing());
		// With the network gone, a timer that cannot be saved says so and keeps the screen.
		pickOnAndOffTimes(host);
		// AppHost.offline runs the block with the network down; the confirm must report a request
		// error while the screen stays open and the server holds no schedule.
		AppHost.offline(() -> {
			host.click(R.id.btn_confirm);
			assertTrue(host.waitFor(() -> set.getString(R.string.lego_request_error).equals(AppHost.toast()), 5000));
		});
		assertFalse(set.isFinishing());
		assertEquals(0, schedules(DID).size());
		set.finish();
		host.waitFor(() -> host.front() == timers, 5000);

		// The finally block deletes the posted schedules even when an assertion fails, since every
		// test uses the same device.
		try {
			for (int i = 0; i < 25; i++) {
				// i + 1 is zero-padded to two digits, giving 25 distinct remarks; each remark's on
				// and off halves make one set.
				String group = String.format("202501%02d080000", i + 1);
				postSchedule(DID, group, true);
				postSchedule(DID, group, false);
			}
			InstrumentationRegistry.getInstrumentation().callActivityOnResume(timers);
			ListView list = (ListView) timers.findViewById(R.id.lvDevices);
			// 25 sets plus the footer row make 26 adapter rows.
			assertTrue(until(host, () -> list.getAdapter().getCount() == 26, 5000));
			host.click(R.id.tv_add_time);
			// With 25 sets present, the add tap is refused and the list screen stays in front.
			assertEquals("You can create at most 25 timers", AppHost.toast());
			host.settle(300);
			assertTrue(host.front() == timers);
		} finally {
			// schedules lists up to 100 entries, enough for the 50 posted here.
			for (JsonElement e : schedules(DID)) {
				request("DELETE", "/app/devices/" + DID + "/scheduler/" + e.getAsJsonObject().get("id").getAsString(), null);
			}
		}
	}

	@Test
	public void smartModeRefusesZeroAndCrossedThresholds() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001313", MAC, DID, PK, AirPurActivity.class);
		openRightMenuRow(host, a, "PM2.5 alert");
		SmartModeActivity smart = host.waitForFront(SmartModeActivity.class, 5000);
		// The settle lets the screen's first load finish, so "Not set" is the loaded state.
		host.settle(300);
		host.click(R.id.layout_open_pm);
		// A value of 0 is refused and the on value stays unset.
		chooseOnWheel(host, "0");
		assertEquals("The value cannot be 0", AppHost.toast());
		assertEquals("Not set", text(smart, R.id.tv_open_values));

		host.click(R.id.layout_open_pm);
		chooseOnWheel(host, "100");
		// 100 is accepted as the on value and saved.
		assertTrue(until(host, () -> smartMode(DID).has("pm_high_on") && smartMode(DID).get("pm_high_on").getAsInt() == 100, 5000));
		host.click(R.id.layout_closed_pm);
		// An off value of 150, above the on value of 100, is refused.
		chooseOnWheel(host, "150");
		assertEquals("The off value cannot be above the on value", AppHost.toast());
		assertEquals("Not set", text(smart, R.id.tv_closed_values));
		host.click(R.id.layout_closed_pm);
		// Off 50, below on 100, is saved; on 20, below off 50, is then refused, so the server
		// keeps on 100 and off 50.
		chooseOnWheel(host, "50");
		host.click(R.id.layout_open_pm);
		chooseOnWheel(host, "20");
		assertEquals("The on value cannot be below the off value", AppHost.toast());
		assertTrue(until(host, () -> smartMode(DID).has("pm_low_close") && smartMode(DID).get("pm_low_close").getAsInt() == 50, 5000));
		assertEquals(100, smartMode(DID).get("pm_high_on").getAsInt());
	}

	@Test
	public void unknownFilterWarnsAndShareWorksWithoutStorageCard() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001314", MAC, DID, PK, AirPurActivity.class);
		// The purifier reports a filter that is not an original one (RFID tag error).
		reportFault(DID, "RFID_TAG_error");
		// reportFault sets the flag on the device object; the wait lasts until the app's device
		// info shows it.
		assertTrue(until(host, () -> device(DID).getBooleanValueForKey("faults", "RFID_TAG_error"), 5000));
		// With the fault reported, the tap shows a warning dialog instead of the filter details.
		host.click(R.id.tv_remain);
		Dialog warning = ShadowDialog.getLatestDialog();
		assertEquals("Filter error. Please check the filter", ((TextView) warning.findViewById(R.id.dialog_message_tv)).getText().toString());
		// The dialog's action sends the store URL to the browser, and the filter details must not
		// open.
		host.click(warning.getWindow().getDecorView(), R.id.dialog_action_tv);
		assertTrue(until(host, () -> opened(host, HttpConfig.getStoreURL()), 5000));
		assertFalse(host.front() instanceof FilterInfoActivity);

		// The capture is saved in the app's own storage, so sharing needs no storage card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// The count is taken with storage removed, and the share must still add one file to the
		// screenshots folder.
		int before = screenshots(a);
		shareToWechat(host);
		assertTrue(until(host, () -> screenshots(a) == before + 1, 5000));
	}

	// ---------------------------------------------------------------- helpers (also used by NewFanActivityTest)

	/**
	 * Signs in (the user accepts the permission prompts), binds the simulated device and opens it as a
	 * tap on its home card does (subscribe, then the control screen of its category). The phone runs
	 * with animations off (the developer setting), so the screens' endless animations do not hold up
	 * the looper.
	 */
	public static <T extends Activity> T open(AppHost host, String phone, String mac, String did, String pk, Class<T> screen) {
		// A scale of 0 makes ValueAnimator animations end at once; animationsBackOn puts it back
		// to 1.
		ValueAnimator.setDurationScale(0f);
		// The permissions are granted before sign-in, so the app's prompts find them already held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.FOREGROUND_SERVICE);
		// signIn must return a value, or the test stops here.
		assertNotNull(host.signIn(phone));
		host.bind(mac, did, pk);
		WifiDevice device = device(did);
		// The device is marked subscribed before opening, as a tap on its home card does.
		device.getDevice().setSubscribe(true);
		// openDeviceControllView chooses the screen by the device's category, so the class passed
		// must match the product key bound.
		UIHelper.openDeviceControllView(host.front(), device, null);
		T a = host.waitForFront(screen, 10000);
		assertNotNull(a);
		// This wait's result is not asserted, so a device that never reports power on still
		// returns after 5 seconds.
		host.waitFor(() -> device(did).getBooleanValueForKey(null, "power"), 5000);
		return a;
	}

	/** The device as the app last heard it report (an empty one once the app no longer lists it). */
	public static WifiDevice device(String did) {
		// The lookup passes null as its first argument and the DID as the second.
		return YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did);
	}

	/** True once the condition holds, idling the app only while it does not. */
	public static boolean until(AppHost host, BooleanSupplier condition, long millis) {
		// Checking first avoids idling the app when the condition already holds; otherwise it
		// waits up to millis.
		return condition.getAsBoolean() || host.waitFor(condition, millis);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean checked(Activity a, int id) {
		return ((CompoundButton) a.findViewById(id)).isChecked();
	}

	/** A speed row is marked by the tick drawn after its name. */
	static boolean marked(Activity a, int textId) {
		// Index 2 of getCompoundDrawables is the right-hand drawable (left, top, right, bottom),
		// where the tick is drawn.
		return ((TextView) a.findViewById(textId)).getCompoundDrawables()[2] != null;
	}

	/**
	 * Picks the city in the picker the address opens, by its letter in the side index or straight in
	 * the list. The screen below is paused meanwhile, then gets the result and is resumed, as Android
	 * does.
	 */
	public static void pickCity(AppHost host, Activity a, String city, boolean byLetter) {
		host.click(R.id.tv_address);
		CityPickerHelper picker = host.waitForFront(CityPickerHelper.class, 5000);
		assertNotNull(picker);
		// The screen below is paused by hand so that returnTo's resume matches this pause.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
		ListView list = (ListView) picker.findViewById(R.id.map_city_listview);
		int at = -1;
		if (byLetter) {
			SideBar index = (SideBar) picker.findViewById(R.id.sidrbar);
			// The index is treated as 27 equal slots, and the touch goes at the middle of the slot
			// for the city's first letter; for "Shanghai", 'S' - 'A' = 18, so y = 18.5 × height /
			// 27.
			float y = (city.charAt(0) - 'A' + 0.5f) * index.getHeight() / 27f;
			long t = SystemClock.uptimeMillis();
			// Down and up at the same point select the letter; x = 5 keeps the touch inside the
			// index strip.
			index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
			index.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, y, 0));
			host.settle(200);
			// Choosing a letter scrolls the list so that the letter's first city is the first
			// visible row, which is taken as the position.
			at = list.getFirstVisiblePosition();
		} else {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// Every row is checked and the last matching name wins; if none matches, at stays
				// -1.
				if (city.equals(((SortModel) list.getAdapter().getItem(i)).getName())) at = i;
			}
		}
		assertEquals(city, ((SortModel) list.getAdapter().getItem(at)).getName());
		// getChildAt takes the index among the visible rows, so the first visible position is
		// subtracted from the adapter position.
		list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, at);
		returnTo(host, a, picker);
	}

	/** The front screen finished with a result: Android hands it to the screen below and resumes that. */
	public static void returnTo(AppHost host, Activity below, Activity finished) {
		assertTrue(finished.isFinishing());
		// The result code and data are read from the finished screen's shadow and delivered, with
		// its intent, to the screen below.
		shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
		host.waitFor(() -> host.front() == below, 5000);
	}

	/** Opens the right menu and taps the row of the given section. */
	public static void openRightMenuRow(AppHost host, Activity a, String section) {
		host.click(R.id.layout_smart);
		ListView menu = (ListView) a.findViewById(R.id.smart_ctrl_listview);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			// Stops at the first matching row; with no match the loop ends and an AssertionError
			// names the section.
			if (section.equals(((SortModel) menu.getAdapter().getItem(i)).getSortLetters())) {
				menu.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + section);
	}

	/** Turns the latest wheel dialog's (first) wheel to the item and taps OK. */
	public static void chooseOnWheel(AppHost host, String item) {
		WheelView wheel = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.ui_wheel_first);
		// Sets the wheel to index 0, 1, 2 and so on until the shown item equals the wanted one.
		for (int i = 0; !item.equals(wheel.getSeletedItem()); i++) {
			// The check comes before each setSeletion, so at most 200 positions are tried.
			assertTrue("no " + item + " on the wheel", i < 200);
			wheel.setSeletion(i);
		}
		clickInDialog(host, R.id.ui_wheel_right_btn);
	}

	/** Taps a view of the latest dialog. */
	/** On the timer screen: the on time as its picker opens, the off time half an hour later. */
	private static void pickOnAndOffTimes(AppHost host) {
		// The on time is accepted as its picker opens, unchanged.
		host.click(R.id.open_layout);
		clickInDialog(host, R.id.ui_wheel_right_btn);
		host.click(R.id.layout_closed_time);
		WheelView minutes = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.ui_wheel_second);
		// The new minute index is (current minute + 30) mod 60: from 10 it becomes 40, from 45 it
		// becomes 15.
		minutes.setSeletion((Integer.parseInt(minutes.getSeletedItem()) + 30) % 60);
		clickInDialog(host, R.id.ui_wheel_right_btn);
	}

	public static void clickInDialog(AppHost host, int id) {
		// The view is looked up from the latest dialog's window decor view.
		host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
	}

	/** Taps the view under root that shows the text. */
	public static void clickText(View root, String text) {
		View v = findText(root, text);
		assertNotNull("no " + text, v);
		v.performClick();
		// Idling the main looper runs any work the click posted before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View findText(View v, String text) {
		// contentEquals compares against any CharSequence, so styled text also matches.
		return AppHost.find(v, t -> t instanceof TextView && text.contentEquals(((TextView) t).getText()));
	}

	/** Drags a list row to the left, which opens its menu. */
	static void swipeLeft(View row) {
		ViewGroup list = (ViewGroup) row.getParent();
		// The drag starts 10 px from the list's right edge, at the row's vertical middle.
		int y = row.getTop() + row.getHeight() / 2, x = list.getWidth() - 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			// Five moves step left evenly to x = 10, 20 ms apart: for a 1080 px list the start is
			// 1070 and each step is 212 px.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - i * (x - 10) / 5f, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y, 0));
	}

	/** Whether the app sent the address outside itself (to the browser). */
	public static boolean opened(AppHost host, String url) {
		// host.external holds the intents the app sent outside itself.
		for (Intent i : host.external) {
			// A match needs both ACTION_VIEW and the exact URL string.
			if (Intent.ACTION_VIEW.equals(i.getAction()) && url.equals(i.getDataString())) return true;
		}
		return false;
	}

	/** Share, then WeChat friends in the share sheet. */
	public static void shareToWechat(AppHost host) {
		host.click(R.id.ivShare);
		// The share sheet is the latest popup the application shadow recorded.
		PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(sheet.isShowing());
		host.click(sheet.getContentView(), R.id.wechat_linear);
	}

	public static int screenshots(Activity a) {
		String[] files = new File(a.getFilesDir(), "screenshots").list();
		// list returns null when the folder does not exist, which counts as 0 screenshots.
		return files == null ? 0 : files.length;
	}

	/** Whether the WeChat SDK logged the call (it refuses, WeChat not being installed here). */
	public static boolean wechatGot(String call) {
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
			// Matches tags starting with MicroMsg.SDK and messages starting with the call name;
			// entries with a null tag or message are skipped.
			if (l.tag != null && l.tag.startsWith("MicroMsg.SDK") && l.msg != null && l.msg.startsWith(call)) return true;
		}
		return false;
	}

	/**
	 * On a device's More screen: renames it, opens its info, FAQ, share and scene screens, then
	 * deletes it; the control screen below (singleTask) gets the close intent and finishes.
	 */
	public static void renameDeviceOpenItsScreensAndDelete(AppHost host, Activity more, Activity control, String did) {
		host.click(R.id.dev_name_linear);
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.ui_custom_et)).setText("Bedroom");
		// The new name is confirmed, then the alias is awaited on the device object and checked on
		// the More screen's label.
		clickInDialog(host, R.id.ui_custom_ok_btn);
		assertTrue(until(host, () -> "Bedroom".equals(device(did).getDevice().getAlias()), 5000));
		assertEquals("Bedroom", text(more, R.id.dev_name_tv));

		// Each entry pairs a More row with the screen class it opens.
		Object[][] entries = {{R.id.dev_info_lineaar, LegoDevActivity.class}, {R.id.faq_linear, FaqActivity.class},
				{R.id.dev_share_linear, ShareDeviceActivity.class}, {R.id.scenes_linear, ChangeSceneActivity.class}};
		for (Object[] entry : entries) {
			host.click((Integer) entry[0]);
			@SuppressWarnings("unchecked")
			Activity opened = host.waitForFront((Class<Activity>) entry[1], 5000);
			assertNotNull(entry[1].toString(), opened);
			// Every opened screen except the scene screen must carry the DID, under either
			// "kDIDKey" or "did".
			assertTrue(did.equals(opened.getIntent().getStringExtra("kDIDKey")) || did.equals(opened.getIntent().getStringExtra("did"))
					|| opened instanceof ChangeSceneActivity);
			// Finishing and waiting returns to More before the next row is tapped.
			opened.finish();
			host.waitFor(() -> host.front() == more, 5000);
		}

		host.click(R.id.delete_dev_tv);
		// right_btn confirms the delete in the dialog.
		clickInDialog(host, R.id.right_btn);
		// The control screen is singleTask: Android hands it the new intent (the host would start a new one).
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(control.getClass().getName(), back.getComponent().getClassName());
		// It is delivered by hand as onNewIntent then onResume, after which the control screen
		// handles it.
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(control, back);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(control);
		// After deleting, the device info holds no GizWifiDevice and both the control and More
		// screens are finishing.
		assertTrue(until(host, () -> device(did).getDevice() == null && control.isFinishing() && more.isFinishing(), 5000));
		// The bound-device list must no longer contain the DID.
		assertFalse(YYDeviceController.getShareInstance().getBindDeviceList().stream().anyMatch(d -> did.equals(d.getDid())));
	}

	/** The simulated device reports a fault (the flag set in its fault list). */
	@SuppressWarnings("unchecked")
	static void reportFault(String did, String fault) {
		try {
			GizWifiDevice d = device(did).getDevice();
			// Reflection reaches GizWifiDevice's private faults map to add the flag as true;
			// getDeviceStatus is then called on the same device.
			Field f = GizWifiDevice.class.getDeclaredField("faults");
			f.setAccessible(true);
			((Map<String, Object>) f.get(d)).put(fault, true);
			d.getDeviceStatus();
		} catch (ReflectiveOperationException e) {
			// Reflection failures become unchecked, so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	/** What the replacement server answers to the request (path with query; body JSON or null). */
	public static JsonElement request(String method, String path, String body) {
		try {
			// The path, with any query, is appended to the replacement server's base URL.
			HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().getUrl() + path).openConnection();
			c.setRequestMethod(method);
			// Only calls with a body switch to output and set the JSON content type; the GET and
			// DELETE calls here pass null.
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				try (OutputStream out = c.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			try (InputStream in = c.getInputStream()) {
				// The whole response is parsed as JSON; a failing connection or read raises
				// IOException, rethrown as IllegalStateException.
				return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The schedules the device cloud holds for the device. */
	public static JsonArray schedules(String did) {
		// limit=100 lets one call list up to 100 schedules.
		return request("GET", "/app/devices/" + did + "/scheduler?limit=100", null).getAsJsonArray();
	}

	/** One half (power on or off) of a timer set, as the app posts it. */
	static void postSchedule(String did, String group, boolean power) {
		// Builds the JSON body by concatenation: the on half at 01:00 and the off half at 02:00,
		// both repeating on Mondays, tied together by the group in remark.
		request("POST", "/app/devices/" + did + "/scheduler", "{\"date\":null,\"time\":\"" + (power ? "01:00" : "02:00")
				+ "\",\"repeat\":\"mon\",\"remark\":\"" + group + "\",\"enabled\":true,\"attrs\":{\"power\":" + power
				+ "},\"start_date\":\"2025-01-01\",\"end_date\":\"2099-12-30\"}");
	}

	/** The signed-in user's PM2.5 rules (type 0) the server holds for the device. */
	public static JsonObject smartMode(String did) {
		// type 0 selects the PM2.5 rules, and the uid is the signed-in user's.
		JsonArray root = request("GET", "/adapi/SmartModeController/getSmartMode.hn?type=0&did=" + did + "&uid="
				+ YYDeviceController.getShareInstance().getGizUserUID(), null).getAsJsonObject().getAsJsonArray("root");
		// An empty root gives an empty object, so callers check has() before get().
		return root.size() == 0 ? new JsonObject() : root.get(0).getAsJsonObject();
	}

	static void setSmartModeOnServer(String did, int on, boolean onEnabled, int off, boolean offEnabled) {
		// The rules go as query parameters, with the enabled flags as 1 or 0; the POST has no
		// body.
		request("POST", "/adapi/SmartModeController/setSmartMode.hn?type=0&pm_high_on=" + on + "&is_pm_high_on=" + (onEnabled ? 1 : 0)
				+ "&pm_low_close=" + off + "&is_pm_low_close=" + (offEnabled ? 1 : 0) + "&did=" + did + "&uid="
				+ YYDeviceController.getShareInstance().getGizUserUID(), null);
	}
}
