/*
 * Drives the purifier's auto-mode screen under Robolectric and checks its PM2.5 on and off
 * thresholds against the replacement server. server posts a form to the server's adapi endpoints
 * and returns the JSON reply. rules reads back the first stored rule set of a type. pick turns the
 * wheel in the dialog the screen opens and confirms it. A test either seeds rules on the server
 * before the screen opens, or sets them through the screen and then polls rules until the server
 * holds them, because loading and saving are both asynchronous.
 */
package app.logic.activity.legopurifiler.activity;

import android.app.Dialog;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.AppHost;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;
import app.view.WheelView;

import static app.logic.activity.legopurifiler.activity.LegoActivityTest.DID;
import static app.logic.activity.legopurifiler.activity.LegoActivityTest.text;
import static app.logic.activity.legopurifiler.activity.LegoMoreActivityTest.openMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LegoAutoActivityTest {

	/** A form POST to the replacement server; the JSON reply. */
	static JsonObject server(String path, String form) {
		// Every failure, including the IOException that getInputStream throws for an HTTP error
		// status, is rethrown unchecked. This lets callers such as rules run inside waitFor
		// lambdas.
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().getUrl() + "/adapi/" + path).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			try (InputStream in = c.getInputStream()) {
				byte[] buf = new byte[4096];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
			}
			return JsonParser.parseString(b.toString("UTF-8")).getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String uid() {
		return YYDeviceController.getShareInstance().getGizUserUID();
	}

	/** The PM2.5 rules the server holds for the purifier (type 1: the auto rules), or null. */
	static JsonObject rules(int type) {
		JsonObject r = server("SmartModeController/getSmartMode.hn", "uid=" + uid() + "&did=" + DID + "&type=" + type);
		// An empty root array means the server holds no rules of that type for this user and
		// device, so callers check for null. Otherwise only the first entry is used.
		return r.getAsJsonArray("root").size() == 0 ? null : r.getAsJsonArray("root").get(0).getAsJsonObject();
	}

	/** Turns the wheel of the open picker to the value and confirms. */
	static void pick(AppHost host, int value) {
		Dialog wheel = ShadowDialog.getLatestDialog();
		// Fails at once if the tap did not open a picker, instead of turning the wheel of an
		// older, dismissed dialog.
		assertTrue(wheel.isShowing());
		((WheelView) wheel.findViewById(R.id.ui_wheel_first)).setSeletion(value / 5);
		host.click(wheel.getWindow().getDecorView(), R.id.ui_wheel_right_btn);
	}

	@Test
	public void rulesAreReadFromAndSavedToTheServer() {
		AppHost host = new AppHost();
		assertNotNull(LegoActivityTest.openLego(host, "13800120021"));
		// Rules the user set earlier (on another phone).
		server("SmartModeController/setSmartMode.hn", "uid=" + uid() + "&did=" + DID
				+ "&type=1&pm_high_on=100&is_pm_high_on=1&pm_low_close=20&is_pm_low_close=1");
		host.click(R.id.iv_menu);
		host.waitForFront(LegoMoreActivity.class, 5000);
		host.click(R.id.auto_linear);
		LegoAutoActivity auto = host.waitForFront(LegoAutoActivity.class, 5000);
		// The screen fills its labels once its request answers, so only the first label is polled.
		// After it matches, the second label and the toggle are expected to be in place.
		assertTrue(host.waitFor(() -> "PM2.5 > 100".equals(text(auto, R.id.tv_open_values)), 5000));
		assertEquals("PM2.5 < 20", text(auto, R.id.tv_closed_values));
		assertTrue(((ToggleButton) auto.findViewById(R.id.pm_open_tbLock)).isChecked());
		// The user turns the "on" threshold down to 80.
		host.click(R.id.pm_open_linear);
		pick(host, 80);
		assertEquals("PM2.5 > 80", text(auto, R.id.tv_open_values));
		// Polled because the save is asynchronous. The next asserts check that changing only the
		// on threshold keeps the on switch set and leaves the off value at 20.
		assertTrue(host.waitFor(() -> rules(1).get("pm_high_on").getAsInt() == 80, 5000));
		assertTrue(rules(1).get("is_pm_high_on").getAsBoolean());
		assertEquals(20, rules(1).get("pm_low_close").getAsInt());
	}

	@Test
	public void zeroAndAnOnValueBelowTheOffValueAreRefused() {
		AppHost host = new AppHost();
		assertNotNull(openMore(host, "13800120022"));
		host.click(R.id.auto_linear);
		LegoAutoActivity auto = host.waitForFront(LegoAutoActivity.class, 5000);
		// A fresh account has no auto rules yet, so once loading finishes the on label shows the
		// no_set text.
		assertTrue(host.waitFor(() -> auto.getString(R.string.no_set).equals(text(auto, R.id.tv_open_values)), 5000));
		// An off value of 50 is saved first, so the later on value of 30 has something to be
		// compared with.
		host.click(R.id.pm_close_linear);
		pick(host, 50);
		assertTrue(host.waitFor(() -> rules(1) != null && rules(1).get("pm_low_close").getAsInt() == 50, 5000));
		// Zero.
		host.click(R.id.pm_open_linear);
		// Zero is refused with its own toast, before any comparison with the off value.
		pick(host, 0);
		assertEquals(auto.getString(R.string.no_set_zore), AppHost.toast());
		// On below off.
		host.click(R.id.pm_open_linear);
		// 30 is below the saved off value of 50, so it is refused. The label stays unset, the on
		// switch stays off, and the server's rule keeps is_pm_high_on false.
		pick(host, 30);
		assertEquals(auto.getString(R.string.with_smart_mode_off_value), AppHost.toast());
		assertEquals(auto.getString(R.string.no_set), text(auto, R.id.tv_open_values));
		assertFalse(((ToggleButton) auto.findViewById(R.id.pm_open_tbLock)).isChecked());
		assertFalse(rules(1).get("is_pm_high_on").getAsBoolean());
	}
}
