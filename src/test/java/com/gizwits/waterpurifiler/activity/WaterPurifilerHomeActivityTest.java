package com.gizwits.waterpurifiler.activity;

import android.Manifest;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import app.AppHost;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaterPurifilerHomeActivityTest {

	public static final String MAC = "ACCF23A10002", DID = "simWaterPurifier0000002", PK = "1222b8090d7c46169e35fa43afb8daea";

	/** Signs in, binds the device and taps its card on the home page; returns the screen the card opens. */
	public static <T extends android.app.Activity> T openFromHome(AppHost host, String phone, String mac, String did, String pk, Class<T> screen) {
		return openFromHome(host, phone, mac, did, pk, screen, () -> { });
	}

	/** As above; beforeTap runs once the device is bound, before its card is tapped. */
	public static <T extends android.app.Activity> T openFromHome(AppHost host, String phone, String mac, String did, String pk, Class<T> screen, Runnable beforeTap) {
		// The user has allowed what the home page asks for (location, storage, phone state).
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		assertNotNull(host.signIn(phone));
		host.bind(mac, did, pk);
		// The home page read its scene's devices before the bind: the user picks the scene again.
		assertTrue("scene on the home page", host.waitFor(() -> !views(host.front(), R.id.scenes_linear).isEmpty(), 10000));
		host.click(R.id.scenes_linear);
		ListView scenes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.ui_scenes_lv);
		scenes.performItemClick(scenes.getAdapter().getView(1, null, scenes), 1, 1);
		assertTrue("device card on the home page", host.waitFor(() -> !views(host.front(), R.id.cardview).isEmpty(), 10000));
		beforeTap.run();
		tap(views(host.front(), R.id.cardview).get(0));
		return host.waitForFront(screen, 10000);
	}

	public static WaterPurifilerHomeActivity open(AppHost host, String phone) {
		return openFromHome(host, phone, MAC, DID, PK, WaterPurifilerHomeActivity.class);
	}

	/** The shown views with the id under the activity's window. */
	public static List<View> views(android.app.Activity a, int id) {
		List<View> out = new ArrayList<>();
		find(a.getWindow().getDecorView(), id, out);
		return out;
	}

	private static void find(View v, int id, List<View> out) {
		if (!v.isShown()) return;
		if (v.getId() == id) out.add(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, out);
	}

	public static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The texts shown under the view. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	/** The texts shown in the dialog's window. */
	public static String dialogTexts(Dialog d) {
		List<String> out = new ArrayList<>();
		collect(d.getWindow().getDecorView(), out);
		return String.join("|", out);
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** Taps the view in the dialog's window that shows the text. */
	public static void tapText(AppHost host, Dialog d, String text) {
		ArrayList<View> found = new ArrayList<>();
		d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertFalse("'" + text + "' in " + dialogTexts(d), found.isEmpty());
		found.get(0).performClick();
		host.settle(300);
	}

	/** A GET to the replacement server's API, as the app sends it; the reply's root. */
	public static JsonArray server(String path, String... params) {
		StringBuilder url = new StringBuilder(AppHost.server().getUrl()).append("/adapi/").append(path).append('?');
		try {
			for (int i = 0; i < params.length; i += 2) {
				url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
			}
			try (InputStream in = new URL(url.toString()).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
				JsonObject reply = JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
				return reply.has("root") && reply.get("root").isJsonArray() ? reply.getAsJsonArray("root") : null;
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The server's reminder status of the user's device ("filter" or "delta"), as the device cloud sets it
	 * from what the device reports; the server has no call that sets it, so the test reaches it directly.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> remindStatus(String kind, String did) {
		try {
			StubServer s = AppHost.server();
			Method m = StubServer.class.getDeclaredMethod("setting", String.class, String.class, String.class, String.class, Object.class);
			m.setAccessible(true);
			synchronized (s) {
				return (Map<String, Object>) m.invoke(s, kind + "status", "remind_status", YYDeviceController.getShareInstance().getGizUserUID(), did, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String uid() {
		return YYDeviceController.getShareInstance().getGizUserUID();
	}

	@Test
	public void showsFilterRingsAndTodaysWater() {
		AppHost host = new AppHost();
		WaterPurifilerHomeActivity home = open(host, "13800001401");
		assertNotNull(home);
		View front = home.findViewById(R.id.prepositon_filter_info_view), rear = home.findViewById(R.id.postposition_filter_info_view);
		// Filter 1: 720 h used of 4320 h; filter 2: 900 L of 6000 L (less than its time left).
		assertEquals("84", text(front, R.id.filter_element_percent_value_tv));
		assertEquals("30天", text(front, R.id.filter_element_usetime_tv));
		assertEquals("900L", text(front, R.id.filter_element_filtorwater_tv));
		assertEquals("85", text(rear, R.id.filter_element_percent_value_tv));
		int today = server("FilterVolumeController/getFilterVolume.hn", "did", DID, "product_key", PK, "type", "0", "num", "1")
				.get(0).getAsJsonObject().get("filter2_volume").getAsInt();
		assertTrue(host.waitFor(() -> (today + "L").equals(text(home.getWindow().getDecorView(), R.id.used_water_tv)), 5000));
	}

	@Test
	public void remindersFromTheServerAreAnsweredThere() {
		AppHost host = new AppHost();
		int[] before = {0};
		openFromHome(host, "13800001402", MAC, DID, PK, WaterPurifilerHomeActivity.class, () -> {
			before[0] = ShadowDialog.getShownDialogs().size();
			Map<String, Object> status = remindStatus("filter", DID);
			status.put("filter1_material_remind_status", true);
			status.put("water_close_too_long", true);
			status.put("water_open_too_long", true);
		});
		host.waitFor(() -> ShadowDialog.getShownDialogs().size() >= before[0] + 3, 5000);
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		shown = shown.subList(before[0], shown.size());
		// Left running: "don't remind again" acknowledges it on the server.
		Dialog running = shown.get(2);
		assertTrue(dialogTexts(running).startsWith("Water change reminder"));
		tapText(host, running, "Do not remind me again");
		assertFalse(running.isShowing());
		assertEquals(false, remindStatus("filter", DID).get("water_open_too_long"));
		// Long unused: "don't remind again" turns that reminder off in the user's settings.
		Dialog unused = shown.get(1);
		assertTrue(dialogTexts(unused).startsWith("Long-time-no-use reminder"));
		tapText(host, unused, "Do not remind me again");
		JsonObject settings = server("FilterController/getRemind.hn", "did", DID, "uid", uid()).get(0).getAsJsonObject();
		assertEquals(0, settings.get("water_close_remind_is_need").getAsInt());
		assertEquals(1, settings.get("water_open_remind_is_need").getAsInt());
		// Low filter life: the days left (3600 h of 4320 h), and "buy" opens the buy-filter screen.
		Dialog low = shown.get(0);
		assertTrue(dialogTexts(low), dialogTexts(low).startsWith("Filter 1 remaining life (days)|150|Buy filter"));
		tapText(host, low, "Buy filter");
		assertNotNull(host.waitForFront(BuyFilterActivity.class, 5000));
		assertFalse(low.isShowing());
	}

	/** The device reports the data points (through the device stand-in, as a report after a write). */
	public static void deviceReports(String did, Object... kv) {
		java.util.concurrent.ConcurrentHashMap<String, Object> data = new java.util.concurrent.ConcurrentHashMap<>();
		for (int i = 0; i < kv.length; i += 2) data.put((String) kv[i], kv[i + 1]);
		YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did).getDevice().write(data, 1);
	}

	@Test
	public void followsTheDeviceAndRemindsOnce() {
		AppHost host = new AppHost();
		int[] before = {0};
		WaterPurifilerHomeActivity home = openFromHome(host, "13800001412", MAC, DID, PK, WaterPurifilerHomeActivity.class, () -> {
			remindStatus("filter", DID).put("filter1_material_remind_status", true);
			before[0] = ShadowDialog.getShownDialogs().size();
		});
		assertNotNull(home);
		View root = home.getWindow().getDecorView(), front = home.findViewById(R.id.prepositon_filter_info_view);
		assertTrue(host.waitFor(() -> ShadowDialog.getShownDialogs().size() == before[0] + 1, 5000));
		Dialog low = ShadowDialog.getLatestDialog();
		low.findViewById(R.id.low_life_dialog_close_btn).performClick();
		assertFalse(low.isShowing());
		assertEquals("关闭中", text(root, R.id.product_water_tv));
		// The device makes water and filter 1 reaches its 4320 h: the screen follows, and the reminder,
		// closed once, does not come back while the server still reports it.
		deviceReports(DID, "Current_velocity", 3, "Filter1_used_time", 4320);
		assertTrue(host.waitFor(() -> "0".equals(text(front, R.id.filter_element_percent_value_tv)), 5000));
		assertEquals("滤芯需更换 >", text(front, R.id.filter_element_detail_tv));
		assertEquals("180天", text(front, R.id.filter_element_usetime_tv));
		assertEquals("制水中", text(root, R.id.product_water_tv));
		host.settle(1000);
		assertEquals(before[0] + 1, ShadowDialog.getShownDialogs().size());
		assertEquals(true, remindStatus("filter", DID).get("filter1_material_remind_status"));
	}
}
