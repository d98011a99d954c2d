package com.gizwits.airpurifier.activity.control;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import app.AppHost;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AirPurActivityTest {

	static final String MAC = "ACCF23A10001", DID = "simAirPurifier000000001", PK = "0c1111c7eed34d76b050a302c1dfc213";

	/**
	 * Signs in (the user accepts the permission prompts), binds the simulated purifier and opens it as
	 * the home page's card tap does.
	 */
	static AirPurActivity open(AppHost host, String phone) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.FOREGROUND_SERVICE);
		assertNotNull(host.signIn(phone));
		host.bind(MAC, DID, PK);
		WifiDevice device = device();
		device.getDevice().setSubscribe(true);
		UIHelper.openDeviceControllView(host.front(), device, null);
		AirPurActivity a = host.waitForFront(AirPurActivity.class, 10000);
		assertNotNull(a);
		host.waitFor(() -> device().getBooleanValueForKey(null, "power"), 5000);
		return a;
	}

	/** The device as the app last heard it report. */
	static WifiDevice device() {
		return YYDeviceController.getShareInstance().getDeviceInfoByMac(MAC, DID);
	}

	/** True once the condition holds, idling the app only while it does not. */
	static boolean until(AppHost host, java.util.function.BooleanSupplier condition, long millis) {
		return condition.getAsBoolean() || host.waitFor(condition, millis);
	}

	static boolean marked(AirPurActivity a, int textId) {
		return ((TextView) a.findViewById(textId)).getCompoundDrawables()[2] != null;
	}


	/**
	 * Picks the city in the picker the address opens; the screen below is paused meanwhile, then gets
	 * the result and is resumed, as Android does.
	 */
	static void pickCity(AppHost host, AirPurActivity a, String city) {
		host.click(R.id.tv_address);
		app.utils.helpers.CityPickerHelper picker = host.waitForFront(app.utils.helpers.CityPickerHelper.class, 5000);
		assertNotNull(picker);
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
		android.widget.ListView list = (android.widget.ListView) picker.findViewById(R.id.map_city_listview);
		int at = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (city.equals(((com.sortlistview.SortModel) list.getAdapter().getItem(i)).getName())) at = i;
		}
		assertTrue(at >= 0);
		list.performItemClick(null, at, at);
		assertTrue(picker.isFinishing());
		shadowOf(a).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
		host.waitFor(() -> host.front() == a, 5000);
	}


	/** What the replacement server answers to a GET of the path (query included). */
	static com.google.gson.JsonElement server(String path) {
		try (java.io.InputStream in = new java.net.URL(AppHost.server().getUrl() + path).openStream()) {
			return com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(in, "UTF-8"));
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The schedules the replacement server holds for the device. */
	static com.google.gson.JsonArray schedules(String did) {
		return server("/app/devices/" + did + "/scheduler?limit=100").getAsJsonArray();
	}

	/** The user's PM2.5 rules (type 0) the server holds for the device. */
	static com.google.gson.JsonObject smartMode(String did) {
		return server("/adapi/SmartModeController/getSmartMode.hn?type=0&did=" + did + "&uid="
				+ YYDeviceController.getShareInstance().getGizUserUID()).getAsJsonObject().getAsJsonArray("root").get(0).getAsJsonObject();
	}

	/** Opens the right menu and taps its row of the given section title. */
	static void openRightMenuRow(AppHost host, AirPurActivity a, String section) {
		host.click(R.id.layout_smart);
		android.widget.ListView menu = (android.widget.ListView) a.findViewById(R.id.smart_ctrl_listview);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (section.equals(((com.sortlistview.SortModel) menu.getAdapter().getItem(i)).getSortLetters())) {
				menu.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + section);
	}

	/** Turns the latest wheel dialog's wheel to the item and taps OK. */
	static void chooseOnWheel(AppHost host, String item) {
		app.view.WheelView wheel = (app.view.WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.ui_wheel_first);
		for (int i = 0; !item.equals(wheel.getSeletedItem()); i++) {
			assertTrue(i < 200);
			wheel.setSeletion(i);
		}
		clickInDialog(host, R.id.ui_wheel_right_btn);
	}

	/** Whether the app sent the address outside itself (to the browser). */
	static boolean opened(AppHost host, String url) {
		for (android.content.Intent i : host.external) {
			if (android.content.Intent.ACTION_VIEW.equals(i.getAction()) && url.equals(i.getDataString())) return true;
		}
		return false;
	}

	/** Taps a view of the latest dialog. */
	static void clickInDialog(AppHost host, int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		host.click(d.getWindow().getDecorView(), id);
	}

	/** The front screen finished with a result: Android hands it to the screen below and resumes that. */
	static void returnTo(AppHost host, android.app.Activity below, android.app.Activity finished) {
		assertTrue(finished.isFinishing());
		shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
		host.waitFor(() -> host.front() == below, 5000);
	}

	@Test
	public void timersAddSwitchAndDelete() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001304");
		openRightMenuRow(host, a, "Timer");
		AddTimeActivity timers = host.waitForFront(AddTimeActivity.class, 5000);
		assertNotNull(timers);
		host.click(R.id.tv_add_time);
		SetTimeActivity set = host.waitForFront(SetTimeActivity.class, 5000);
		assertNotNull(set);
		host.click(R.id.open_layout);
		clickInDialog(host, R.id.ui_wheel_right_btn);
		host.click(R.id.layout_closed_time);
		app.view.WheelView minutes = (app.view.WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.ui_wheel_second);
		minutes.setSeletion((Integer.parseInt(minutes.getSeletedItem()) + 30) % 60);
		clickInDialog(host, R.id.ui_wheel_right_btn);
		host.click(R.id.layout_Repeat);
		RepeatActivity repeat = host.waitForFront(RepeatActivity.class, 5000);
		host.click(R.id.layout_workday);
		host.click(R.id.ivBack);
		returnTo(host, set, repeat);
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(timers);
		host.click(R.id.btn_confirm);
		assertTrue(until(host, set::isFinishing, 5000));
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(timers);
		host.waitFor(() -> host.front() == timers, 5000);
		android.widget.ListView list = (android.widget.ListView) timers.findViewById(R.id.lvDevices);
		assertTrue(until(host, () -> list.getAdapter().getCount() == 2, 5000)); // the set and the footer
		assertEquals(2, schedules(DID).size());
		assertTrue(host.texts().contains("Weekdays"));

		host.click(list.getChildAt(0), R.id.tgb_switch);
		assertTrue(until(host, () -> !schedules(DID).get(0).getAsJsonObject().get("enabled").getAsBoolean()
				&& !schedules(DID).get(1).getAsJsonObject().get("enabled").getAsBoolean(), 5000));

		swipeLeft(list.getChildAt(0));
		host.settle(300);
		clickText(list.getChildAt(0), "Delete");
		clickInDialog(host, R.id.right_button);
		assertTrue(until(host, () -> schedules(DID).size() == 0 && list.getAdapter().getCount() == 1, 5000));
	}

	static void swipeLeft(View row) {
		android.view.ViewGroup list = (android.view.ViewGroup) row.getParent();
		int y = row.getTop() + row.getHeight() / 2, x = list.getWidth() - 10;
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x - i * (x - 10) / 5f, y, 0));
		}
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, 10, y, 0));
	}

	/** Taps the shown view under root that shows the text. */
	static void clickText(View root, String text) {
		View v = findText(root, text);
		assertNotNull("no " + text, v);
		v.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static View findText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View f = findText(((android.view.ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	@Test
	public void smartModeReadsAndSavesThresholds() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001305");
		String uid = YYDeviceController.getShareInstance().getGizUserUID();
		// Rules set earlier (on another phone): on above 150, off below 30 not enabled.
		server("/adapi/SmartModeController/setSmartMode.hn?type=0&pm_high_on=150&is_pm_high_on=1&pm_low_close=30&is_pm_low_close=0&did=" + DID + "&uid=" + uid);
		openRightMenuRow(host, a, "PM2.5 alert");
		SmartModeActivity smart = host.waitForFront(SmartModeActivity.class, 5000);
		assertNotNull(smart);
		TextView on = (TextView) smart.findViewById(R.id.tv_open_values), off = (TextView) smart.findViewById(R.id.tv_closed_values);
		assertTrue(until(host, () -> "PM2.5 > 150".equals(on.getText().toString()), 5000));
		assertTrue(((android.widget.CompoundButton) smart.findViewById(R.id.tbOpen)).isChecked());
		assertFalse(((android.widget.CompoundButton) smart.findViewById(R.id.tbClosed)).isChecked());

		host.click(R.id.layout_closed_pm);
		chooseOnWheel(host, "40");
		assertEquals("PM2.5 < 40", off.getText().toString());
		assertTrue(until(host, () -> smartMode(DID).get("pm_low_close").getAsInt() == 40
				&& smartMode(DID).get("is_pm_low_close").getAsBoolean() && smartMode(DID).get("pm_high_on").getAsInt() == 150, 5000));
	}

	@Test
	public void filterInfoHistoryTipsAndBuy() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001306");
		host.click(R.id.tv_remain);
		FilterInfoActivity info = host.waitForFront(FilterInfoActivity.class, 5000);
		assertNotNull(info);
		assertEquals("82", ((TextView) info.findViewById(R.id.tv_filter_values)).getText().toString());
		assertEquals("0.1", ((TextView) info.findViewById(R.id.tv_dust_values)).getText().toString());
		assertTrue(((TextView) info.findViewById(R.id.tv_sn)).getText().toString().endsWith("032404090007"));
		lecho.lib.hellocharts.view.ColumnChartView chart = (lecho.lib.hellocharts.view.ColumnChartView) info.findViewById(R.id.chart);
		assertTrue(until(host, () -> chart.getColumnChartData().getColumns().get(7).getValues().get(0).getValue() > 0, 5000));

		host.click(R.id.tv_history);
		HistoryActivity history = host.waitForFront(HistoryActivity.class, 5000);
		assertNotNull(history);
		android.widget.ListView rows = (android.widget.ListView) history.findViewById(R.id.lvHistory);
		assertTrue(until(host, () -> rows.getAdapter().getCount() >= 2, 5000));
		assertTrue(host.texts().contains("In use"));
		history.onBackPressed();
		host.waitFor(() -> host.front() == info, 5000);

		host.click(R.id.tv_tip);
		com.gizwits.framework.activity.more.TipsInstalActivity tips = host.waitForFront(com.gizwits.framework.activity.more.TipsInstalActivity.class, 5000);
		assertNotNull(tips);
		assertTrue(((android.widget.ListView) tips.findViewById(R.id.tips_listview)).getAdapter().getCount() > 0);
		tips.finish();
		host.waitFor(() -> host.front() == info, 5000);

		host.click(R.id.tv_buy);
		assertTrue(until(host, () -> opened(host, app.config.http.HttpConfig.getStoreURL()), 5000));
	}

	@Test
	public void screenshotSharedToWechat() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001307");
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		host.click(R.id.ivShare);
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		System.out.println("POPUP " + popup + " " + (popup != null && popup.isShowing()));
		host.click(popup.getContentView(), R.id.wechat_linear);
		host.settle(1000);
		java.io.File dir = new java.io.File(a.getFilesDir(), "screenshots");
		System.out.println("FILES " + java.util.Arrays.toString(dir.list()) + " toast " + AppHost.toast());
		for (org.robolectric.shadows.ShadowLog.LogItem l : org.robolectric.shadows.ShadowLog.getLogs()) System.out.println("LOG " + l.tag + " " + l.msg);
	}

	@Test
	public void moreScreenRenamesOpensItsScreensAndDeletes() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001308");
		host.click(R.id.iv_menu);
		app.logic.activity.airpurifiler.AirPurifilerMoreActivity more = host.waitForFront(app.logic.activity.airpurifiler.AirPurifilerMoreActivity.class, 5000);
		assertNotNull(more);
		host.click(R.id.dev_name_linear);
		Dialog rename = ShadowDialog.getLatestDialog();
		((android.widget.EditText) rename.findViewById(R.id.ui_custom_et)).setText("Bedroom air");
		clickInDialog(host, R.id.ui_custom_ok_btn);
		assertTrue(until(host, () -> "Bedroom air".equals(device().getDevice().getAlias()), 5000));
		assertEquals("Bedroom air", ((TextView) more.findViewById(R.id.dev_name_tv)).getText().toString());

		for (Object[] entry : new Object[][]{{R.id.dev_info_lineaar, app.logic.activity.legopurifiler.activity.LegoDevActivity.class},
				{R.id.faq_linear, com.gizwits.framework.activity.more.FaqActivity.class},
				{R.id.dev_share_linear, com.gizwits.framework.activity.more.ShareDeviceActivity.class},
				{R.id.scenes_linear, app.logic.activity.main.scenes.ChangeSceneActivity.class}}) {
			host.click((Integer) entry[0]);
			@SuppressWarnings("unchecked")
			android.app.Activity opened = host.waitForFront((Class<android.app.Activity>) entry[1], 5000);
			assertNotNull(entry[1].toString(), opened);
			opened.finish();
			host.waitFor(() -> host.front() == more, 5000);
		}

		host.click(R.id.delete_dev_tv);
		clickInDialog(host, R.id.right_btn);
		// The control screen is singleTask: Android hands it the new intent (the host would start a new one).
		android.content.Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AirPurActivity.class.getName(), back.getComponent().getClassName());
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(a, back);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
		assertTrue(until(host, () -> device().getDevice() == null && a.isFinishing() && more.isFinishing(), 5000));
	}

	@Test
	public void cityPickedFromListReloadsWeather() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001302");
		assertEquals("--", ((TextView) a.findViewById(R.id.tv_out_door_pm25)).getText().toString());
		pickCity(host, a, "Shanghai");
		assertTrue(until(host, () -> !"--".equals(((TextView) a.findViewById(R.id.tv_out_door_pm25)).getText().toString()), 5000));
		System.out.println("TEXTS " + host.texts());
	}

	@Test
	public void pm25HistoryChartsHoursAndDays() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001303");
		pickCity(host, a, "Beijing");
		host.click(R.id.chart);
		AirPurDetailActivity d = host.waitForFront(AirPurDetailActivity.class, 5000);
		assertNotNull(d);
		lecho.lib.hellocharts.view.LineChartView chart = (lecho.lib.hellocharts.view.LineChartView) d.findViewById(R.id.chart);
		assertTrue(until(host, () -> chart.getLineChartData().getLines().get(0).getValues().size() == 24, 5000));
		System.out.println("TEXTS " + host.texts());
		host.click(R.id.day_tx);
		assertTrue(until(host, () -> chart.getLineChartData().getLines().get(0).getValues().size() == 7, 5000));
		for (lecho.lib.hellocharts.model.Line l : chart.getLineChartData().getLines()) System.out.println("LINE " + l.getValues().get(6).getY() + " " + l.getValues().get(6).getLabel());
	}

	@Test
	public void controlWritesDataPointsAndShowsReportedState() {
		AppHost host = new AppHost();
		AirPurActivity a = open(host, "13800001301");
		assertTrue(host.texts().contains("42"));
		assertTrue(((TextView) a.findViewById(R.id.tv_remain)).getText().toString().contains("82 %"));

		host.click(R.id.img_switch);
		assertTrue(until(host, () -> !device().getBooleanValueForKey(null, "power", true), 5000));
		host.click(R.id.img_switch);
		assertTrue(until(host, () -> device().getBooleanValueForKey(null, "power"), 5000));

		host.click(R.id.rl_high);
		assertTrue(until(host, () -> device().getIntValueForKey(null, "manuspeed") == 3, 5000));
		assertTrue(marked(a, R.id.hight_speed_tv));
		host.click(R.id.rl_low);
		assertTrue(until(host, () -> device().getIntValueForKey(null, "manuspeed") == 1, 5000));
		assertTrue(marked(a, R.id.low_speed_tv) && !marked(a, R.id.hight_speed_tv));
		host.click(R.id.rl_auto);
		assertTrue(until(host, () -> device().getIntValueForKey(null, "auto") == 1, 5000));
		assertTrue(marked(a, R.id.auto_speed_tv));

		host.click(R.id.layout_guanjia);
		host.click(R.id.tbLight);
		assertTrue(until(host, () -> !device().getBooleanValueForKey(null, "light", true), 5000));
		host.click(R.id.tbLock);
		assertTrue(until(host, () -> device().getBooleanValueForKey(null, "childlock"), 5000));
		host.click(R.id.tbWet);
		assertTrue(until(host, () -> device().getBooleanValueForKey(null, "humidification"), 5000));
		host.click(R.id.tbsleep);
		assertTrue(until(host, () -> device().getBooleanValueForKey(null, "sleepmode"), 5000));
		host.click(R.id.tbOff);
		Dialog wheel = ShadowDialog.getLatestDialog();
		host.click(wheel.findViewById(R.id.ui_wheel_right_btn).getRootView(), R.id.ui_wheel_right_btn);
		assertTrue(until(host, () -> device().getIntValueForKey(null, "delaytime") == 1, 5000));
		host.settle(500);
		assertTrue(((android.widget.CompoundButton) a.findViewById(R.id.tbLock)).isChecked());
		assertFalse(((android.widget.CompoundButton) a.findViewById(R.id.tbLight)).isChecked());
		assertTrue(((android.widget.CompoundButton) a.findViewById(R.id.tbOff)).isChecked());
		assertEquals("Shut down after 1 hours", ((TextView) a.findViewById(R.id.tv_offTime)).getText().toString());
	}
}
