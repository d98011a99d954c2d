package app.logic.activity.legopurifiler.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.AppHost;
import app.config.http.HttpConfig;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LegoActivityTest {

	static final String MAC = "ACCF23A10005", DID = "simLegoPurifier00000005", PK = "d1e9a0c4b7f24c3a9e5d6f8a2b3c4d01";

	/**
	 * Signs in (the user has allowed what the home page asks for), binds the lego purifier, picks the
	 * scene on the home page so that it lists its devices again, and taps the purifier's card.
	 */
	static LegoActivity openLego(AppHost host, String phone) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE);
		HomeActivity home = host.signIn(phone);
		assertNotNull(home);
		host.waitFor(() -> {
			TextView scene = home.findViewById(R.id.scenes_name_tv);
			return scene != null && scene.getText().length() > 0;
		}, 10000);
		host.bind(MAC, DID, PK);
		host.click(R.id.scenes_linear);
		ListView scenes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.ui_scenes_lv);
		scenes.performItemClick(null, 1, 1);
		host.waitFor(() -> card(home.getWindow().getDecorView()) != null, 10000);
		View card = card(home.getWindow().getDecorView());
		assertNotNull("the purifier's card on the home page", card);
		tap(card);
		return host.waitForFront(LegoActivity.class, 10000);
	}

	private static View card(View v) {
		if (v instanceof RecyclerView && v.isShown()) {
			RecyclerView r = (RecyclerView) v;
			for (int i = 0; i < r.getChildCount(); i++) {
				View c = r.getChildAt(i).findViewById(R.id.cardview);
				if (c != null) return c;
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View c = card(((ViewGroup) v).getChildAt(i));
				if (c != null) return c;
			}
		}
		return null;
	}

	/** A finger down and up on the same spot: the card takes it as a tap. */
	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** The purifier's data point as the app last received it from the device. */
	static Object point(String key) {
		return YYDeviceController.getShareInstance().getDeviceInfoByMac(MAC, DID).getObjectValueForKey(null, key);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void controlsWriteTheDeviceAndShowWhatItReports() {
		AppHost host = new AppHost();
		LegoActivity lego = openLego(host, "13800120001");
		assertNotNull(lego);
		// Status tab: the readings the purifier reports, with the AQI level and a reading's tip.
		assertEquals("56", text(lego, R.id.aqi_tv));
		assertEquals(lego.getString(R.string.good), text(lego, R.id.aqi_lv_tv));
		assertEquals("30", text(lego, R.id.pm25_tv));
		assertEquals("0.02", text(lego, R.id.hcho_tv));
		assertEquals("0.25", text(lego, R.id.tvoc_tv));
		host.click(R.id.ll_pm25);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		assertEquals(lego.getString(R.string.lego_pm25_title), ((TextView) tip.findViewById(R.id.title)).getText().toString());
		tip.dismiss();

		host.click(R.id.radbtn_control);
		// Fan speed 1 -> 2 on this model.
		host.click(R.id.feed_linear);
		host.waitFor(() -> Integer.valueOf(2).equals(point("manuspeed")), 5000);
		assertEquals(2, point("manuspeed"));
		assertEquals(lego.getString(R.string.lego_control_feed), text(lego, R.id.control_title));
		assertEquals(View.VISIBLE, lego.findViewById(R.id.feedthree_tv).getVisibility());
		// Auto.
		host.click(R.id.auto_linear);
		host.waitFor(() -> Integer.valueOf(1).equals(point("auto")), 5000);
		assertEquals(lego.getString(R.string.lego_control_auto), text(lego, R.id.control_title));
		// Night: sleep mode on.
		host.click(R.id.night_linear);
		host.waitFor(() -> Boolean.TRUE.equals(point("sleepmode")), 5000);
		assertEquals(lego.getString(R.string.main_control_sleep), text(lego, R.id.control_title));
		// Power off also ends sleep and auto.
		host.click(R.id.power_img);
		host.waitFor(() -> Boolean.FALSE.equals(point("power")), 5000);
		assertEquals(false, point("sleepmode"));
		assertEquals(0, point("auto"));
		assertEquals(lego.getString(R.string.standby), text(lego, R.id.control_title));
		// Without power the mode buttons refuse.
		host.click(R.id.feed_linear);
		assertEquals(lego.getString(R.string.dev_no_open), AppHost.toast());
		assertEquals(2, point("manuspeed"));
	}

	private static String dialogText(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** The purifier reports new values, as the device does when its state changes. */
	static void report(AppHost host, Object... keyValues) {
		ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) values.put((String) keyValues[i], keyValues[i + 1]);
		YYDeviceController.getShareInstance().getDeviceInfoByMac(MAC, DID).getDevice().write(values, 0);
		host.waitFor(() -> keyValues[1].equals(point((String) keyValues[0])), 5000);
	}

	@Test
	public void filterLifeBuyAndHowToReplace() {
		AppHost host = new AppHost();
		LegoActivity lego = openLego(host, "13800120002");
		assertEquals("78%", text(lego, R.id.filter_percent_tv));
		host.click(R.id.filter_linear);
		Dialog filter = ShadowDialog.getLatestDialog();
		assertEquals(lego.getString(R.string.filter_life), dialogText(filter, R.id.title));
		assertEquals("78%", dialogText(filter, R.id.filternum_tv));
		// Buy: the store sheet, then JD in the browser.
		host.click(filter.getWindow().getDecorView(), R.id.buy_btn1);
		Dialog stores = ShadowDialog.getLatestDialog();
		assertTrue(stores.isShowing());
		host.click(stores.getWindow().getDecorView(), R.id.jd_tv);
		assertTrue(host.waitFor(() -> host.external.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())
				&& HttpConfig.getJDStoreURL().equals(i.getDataString())), 3000));
		assertFalse(stores.isShowing());
		// How to replace: the guide.
		host.click(R.id.filter_linear);
		host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.how_replace_tv);
		assertNotNull(host.waitForFront(LegoReplaceLifefilterActivity.class, 5000));
	}

	@Test
	public void replacedFilterIsCheckedByItsSerialNumber() {
		AppHost host = new AppHost();
		LegoActivity lego = openLego(host, "13800120003");
		// The filter runs low: the screen prompts once by itself.
		report(host, "filterlife", 3);
		Dialog low = ShadowDialog.getLatestDialog();
		assertTrue(low.isShowing());
		assertEquals(lego.getString(R.string.lego_filter_low), dialogText(low, R.id.title));
		// "I replaced it": the first serial seen counts as a new filter.
		host.click(low.getWindow().getDecorView(), R.id.buy_btn2);
		Dialog fresh = ShadowDialog.getLatestDialog();
		assertEquals(lego.getString(R.string.lego_new_filter), dialogText(fresh, R.id.title));
		// The serial built from the filter's model 79, date 24-06-01 and number 12.
		assertEquals(lego.getString(R.string.serial_number) + "792405000011", dialogText(fresh, R.id.title_five));
		fresh.dismiss();
		// Claimed again with the same serial: no new filter is found.
		host.click(R.id.filter_linear);
		host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.buy_btn2);
		Dialog none = ShadowDialog.getLatestDialog();
		assertEquals(lego.getString(R.string.lego_no_check_filter), dialogText(none, R.id.title));
		// A filter with another serial goes in; "again" finds it.
		report(host, "filter_serial_number", 9);
		host.click(none.getWindow().getDecorView(), R.id.buy_btn1);
		Dialog found = ShadowDialog.getLatestDialog();
		assertEquals(lego.getString(R.string.lego_new_filter), dialogText(found, R.id.title));
		assertEquals(lego.getString(R.string.serial_number) + "792405000008", dialogText(found, R.id.title_five));
	}
}
