/*
 * Drives the delta purifier's home screen with Robolectric, against a simulated device and server.
 * One test checks the dashboard values against fixed device readings and a server total. Another
 * sets every reminder flag before the screen opens, then answers each reminder dialog and checks
 * what each answer changes. The last pushes device reports that change water quality and filter
 * life. The constants and open are also used by the other delta test classes, and shown and remind
 * serve the reminder test.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.app.Dialog;
import android.view.View;

import com.gizwits.waterpurifiler.activity.BuyFilterActivity;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.logic.controller.YYDeviceController;

import com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppHost;
import app.mmm.airpur.R;

import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.dialogTexts;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.remindStatus;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.server;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.uid;
import static org.junit.Assert.assertFalse;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeltaWaterPurifilerHomeActivityTest {

	/**
	 * Device identity shared with the history report and notice settings tests, which import DID
	 * and PK statically.
	 */
	public static final String MAC = "ACCF23A10003", DID = "simDeltaPurifier0000003", PK = "7ca5b609c298481b99ec287ca996d49b";

	/**
	 * Signs in with the given phone and opens this device's home screen; returns the activity, or
	 * null if it never reaches the front.
	 */
	public static DeltaWaterPurifilerHomeActivity open(AppHost host, String phone) {
		return WaterPurifilerHomeActivityTest.openFromHome(host, phone, MAC, DID, PK, DeltaWaterPurifilerHomeActivity.class);
	}

	@Test
	public void dashboardFromTheDeviceAndTheServer() {
		AppHost host = new AppHost();
		DeltaWaterPurifilerHomeActivity home = open(host, "13800001421");
		assertNotNull(home);
		View root = home.getWindow().getDecorView();
		// Life left is 100 minus each filter's used percent (20, 15, 10, 5).
		int[] cards = {R.id.prepositon_filter_info_view, R.id.postposition_filter_info_view, R.id.after_filter_info_view, R.id.storage_filter_info_view};
		String[] left = {"80", "85", "90", "95"};
		for (int i = 0; i < 4; i++) assertEquals(left[i], text(root.findViewById(cards[i]), R.id.filter_element_percent_value_tv));
		assertEquals("22", text(root, R.id.Temp_txt));
		assertEquals("30", text(root, R.id.pressure_txt));
		// TDS 180 in, 12 out.
		assertEquals("正常", text(root, R.id.tds_txt));
		assertEquals(home.getString(R.string.closeing), text(root, R.id.status_txt));
		// Server value of type 0 for this device, compared below with the screen's processed-water
		// figure.
		String today = "" + server("FilterVolumeController/getFilterVolume.hn", "did", DID, "product_key", PK, "type", "0", "num", "1")
				.get(0).getAsJsonObject().get("filter2_volume").getAsInt();
		assertTrue(host.waitFor(() -> today.equals(text(root, R.id.Dealing_water)), 5000));
	}

	/** The reminder dialog shown since index from whose texts contain the text. */
	static Dialog shown(int from, String text) {
		List<Dialog> all = ShadowDialog.getShownDialogs();
		// Only dialogs from index from onward are searched, so dialogs from earlier steps are
		// skipped; dismissed ones are skipped too, and the first showing match wins.
		for (Dialog d : all.subList(from, all.size())) if (d.isShowing() && dialogTexts(d).contains(text)) return d;
		// An AssertionError makes a missing dialog fail the test like any other assertion.
		throw new AssertionError("no dialog with " + text);
	}

	static JsonObject remind() {
		// Queries the server again on each call, so waitFor lambdas that call it see changes made
		// after a click.
		return server("DeltaController/getRemind.hn", "did", DID, "uid", uid()).get(0).getAsJsonObject();
	}

	@Test
	public void remindersFromTheServerAreAnsweredThere() {
		AppHost host = new AppHost();
		// A one-element array, because the lambda below must assign the count and Java lambdas
		// capture only effectively final locals.
		int[] before = {0};
		WaterPurifilerHomeActivityTest.openFromHome(host, "13800001422", MAC, DID, PK, DeltaWaterPurifilerHomeActivity.class, () -> {
			// The post filter is used up on the device; the server reports every reminder.
			ConcurrentHashMap<String, Object> used = new ConcurrentHashMap<>();
			used.put("UsedPercent_2", 100);
			// Marks the post filter as fully used on the simulated device, matching the filter2
			// reminder set below.
			YYDeviceController.getShareInstance().getDeviceInfoByMac(null, DID).getDevice().write(used, 1);
			Map<String, Object> status = remindStatus("delta", DID);
			for (String k : new String[]{"filter1_material_remind_status", "filter2_material_remind_status", "water_open_too_long",
					"water_close_too_long", "temperature_low_remind_status", "temperature_high_remind_status"}) status.put(k, true);
			// The dialog count is taken at the end of the lambda, so shown skips dialogs created
			// before these reminders.
			before[0] = ShadowDialog.getShownDialogs().size();
		});
		// Six reminder flags were set, so at least six new dialogs are expected.
		assertTrue(host.waitFor(() -> ShadowDialog.getShownDialogs().size() >= before[0] + 6, 5000));
		// The same map is read after each click, so the waits below see values changed after it
		// was fetched.
		Map<String, Object> status = remindStatus("delta", DID);
		// Low temperature, "later"; high temperature, "don't remind again": both answered.
		shown(before[0], "近期温度较低").findViewById(R.id.left_btn).performClick();
		shown(before[0], "近期温度较高").findViewById(R.id.right_btn).performClick();
		// Both temperature flags must go false, whichever of the two buttons was used.
		assertTrue(host.waitFor(() -> Boolean.FALSE.equals(status.get("temperature_low_remind_status"))
				&& Boolean.FALSE.equals(status.get("temperature_high_remind_status")), 5000));
		// Left running: acknowledged.
		Dialog running = shown(before[0], "Water has stood");
		running.findViewById(R.id.left_btn).performClick();
		assertTrue(host.waitFor(() -> Boolean.FALSE.equals(status.get("water_open_too_long")), 5000));
		// Long unused: that reminder is turned off.
		shown(before[0], "has not been used for a long time").findViewById(R.id.left_btn).performClick();
		// Only the long-unused reminder is switched off; the next line checks that the running
		// reminder stays on.
		assertTrue(host.waitFor(() -> remind().get("water_close_remind_is_need").getAsInt() == 0, 5000));
		assertEquals(1, remind().get("water_open_remind_is_need").getAsInt());
		// Post filter at zero life: a warning; "don't remind again" turns filter reminders off.
		Dialog zero = shown(before[0], "剩余寿命已经为0");
		assertTrue(dialogTexts(zero).contains("Post filter"));
		zero.findViewById(R.id.right_btn).performClick();
		assertTrue(host.waitFor(() -> remind().get("filter_is_need_remind").getAsInt() == 0, 5000));
		// The boxed status value is compared with false through equals, so a missing key (null)
		// fails.
		assertEquals(false, status.get("filter2_material_remind_status"));
		// Pre-filter running low: its life left, and "buy filter" opens the buy screen.
		Dialog buy = shown(before[0], "Pre-filter");
		// The texts are the failure message; the pipes keep 80 from matching inside a longer
		// number such as 180.
		assertTrue(dialogTexts(buy), dialogTexts(buy).contains("|80|"));
		buy.findViewById(R.id.buy_filter).performClick();
		assertNotNull(host.waitForFront(BuyFilterActivity.class, 5000));
		// Choosing to buy also closes the reminder.
		assertFalse(buy.isShowing());
	}

	@Test
	public void poorWaterAndUsedUpFilterFromTheDevice() {
		AppHost host = new AppHost();
		// Each test signs in with a phone number of its own.
		DeltaWaterPurifilerHomeActivity home = open(host, "13800001427");
		assertNotNull(home);
		View root = home.getWindow().getDecorView(), storage = home.findViewById(R.id.storage_filter_info_view);
		// Before the report the storage card shows no replace hint.
		assertEquals(View.GONE, storage.findViewById(R.id.replace_txt).getVisibility());
		// Purified TDS 100 of 180 raw is not under half: abnormal. The storage tank is used up.
		WaterPurifilerHomeActivityTest.deviceReports(DID, "TDS_2", 100, "UsedPercent_4", 100, "Status", 1);
		assertTrue(host.waitFor(() -> "异常".equals(text(root, R.id.tds_txt)), 5000));
		// UsedPercent_4 at 100 leaves 0 life on the storage card, which then shows its replace
		// hint.
		assertEquals("0", text(storage, R.id.filter_element_percent_value_tv));
		assertEquals(View.VISIBLE, storage.findViewById(R.id.replace_txt).getVisibility());
		assertEquals(home.getString(R.string.water_produc), text(root, R.id.status_txt));
		// No raw-water reading: abnormal too.
		WaterPurifilerHomeActivityTest.deviceReports(DID, "TDS_2", 12, "TDS_3", 0);
		// The expected text is the same as the current one, so a waitFor would pass at once;
		// settle gives the report time to land before checking that the text stayed put.
		host.settle(500);
		assertEquals("异常", text(root, R.id.tds_txt));
		// Restoring the raw reading brings the TDS text back to the value shown at first.
		WaterPurifilerHomeActivityTest.deviceReports(DID, "TDS_3", 180);
		assertTrue(host.waitFor(() -> "正常".equals(text(root, R.id.tds_txt)), 5000));
	}
}
