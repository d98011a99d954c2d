/*
 * Drives the fresh-air fan's screen through the test host. Each test uses its own phone number and
 * opens NewFanActivity with the helpers shared with the air-purifier test, which sign in, bind the
 * simulated fan by MAC, DID and product key, and open it from home. Taps go through the host, and
 * their effect is checked on the simulated device's data points with until, polling for up to 5 s
 * because a command reaches the device after the tap returns. Sub-screens are left with back,
 * which also checks that the fan screen is still open.
 */
package app.logic.activity.newfanpurifiler.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.gizwits.airpurifier.activity.control.AddTimeActivity;
import com.gizwits.airpurifier.activity.control.AirPurDetailActivity;
import com.gizwits.airpurifier.activity.control.FilterInfoActivity;
import com.gizwits.airpurifier.activity.control.SmartModeActivity;

import lecho.lib.hellocharts.view.LineChartView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import app.AppHost;
import app.mmm.airpur.R;
import app.view.MMMPowerOnAnimView;

import static com.gizwits.airpurifier.activity.control.AirPurActivityTest.device;
import static com.gizwits.airpurifier.activity.control.AirPurActivityTest.open;
import static com.gizwits.airpurifier.activity.control.AirPurActivityTest.openRightMenuRow;
import static com.gizwits.airpurifier.activity.control.AirPurActivityTest.pickCity;
import static com.gizwits.airpurifier.activity.control.AirPurActivityTest.renameDeviceOpenItsScreensAndDelete;
import static com.gizwits.airpurifier.activity.control.AirPurActivityTest.screenshots;
import static com.gizwits.airpurifier.activity.control.AirPurActivityTest.shareToWechat;
import static com.gizwits.airpurifier.activity.control.AirPurActivityTest.text;
import static com.gizwits.airpurifier.activity.control.AirPurActivityTest.until;
import static com.gizwits.airpurifier.activity.control.AirPurActivityTest.wechatGot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The fresh-air fan's job: its control, the shared screens it opens for itself, and
 * its More screen; signed in, the simulated fan bound and opened from the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewFanActivityTest {

	/**
	 * Identifiers of the one simulated fan that every test in this class binds and opens.
	 */
	static final String MAC = "ACCF23A10004", DID = "simFreshAirFan000000004", PK = "0403d8612e3c4fb18ac2fe3d1ae052f3";

	@After
	public void animationsBackOn() {
		// The animator duration scale is static and shared by the whole process, so a scale left
		// over from a test would carry into the next one unless it is reset to 1 here.
		ValueAnimator.setDurationScale(1f);
	}

	@Test
	public void controlPowerSpeedsAutoAndFreshAir() {
		AppHost host = new AppHost();
		NewFanActivity a = open(host, "13800001321", MAC, DID, PK, NewFanActivity.class);
		// containsAll only checks that the simulator's starting readings appear somewhere among
		// the host's visible texts, not where or in what order.
		assertTrue(host.texts().containsAll(java.util.Arrays.asList("18", "650 ppm", "23℃", "50%")));
		assertTrue(text(a, R.id.tv_remain).contains("90 %"));
		assertEquals("Heat exchange", text(a, R.id.tv_fanmodel));
		// The running fan's particles are drawn.
		MMMPowerOnAnimView particles = a.findViewById(R.id.mail_view_anim);
		// Both conditions are needed: isPlayAnim shows the animation runs, and willNotDraw being
		// false shows the view actually draws.
		assertTrue(particles.isPlayAnim() && !particles.willNotDraw());

		host.click(R.id.img_switch);
		// Waits until the power-off command has changed the simulated device's power point to
		// false.
		assertTrue(until(host, () -> !device(DID).getBooleanValueForKey(null, "power", true), 5000));
		host.click(R.id.layout_fan_model);
		// While the fan is off, the mode row sends nothing and shows this toast instead.
		assertEquals("The device is off. Please turn it on first", AppHost.toast());
		host.click(R.id.img_switch);
		assertTrue(until(host, () -> device(DID).getBooleanValueForKey(null, "power"), 5000));

		host.click(R.id.layout_fan_speed);
		host.click(R.id.three_speed);
		// Picking speed 3 must set speed to 3 and clear auto in the same update, or the wait times
		// out.
		assertTrue(until(host, () -> device(DID).getIntValueForKey(null, "speed") == 3
				&& !device(DID).getBooleanValueForKey(null, "auto", true), 5000));
		assertEquals("Speed 3", text(a, R.id.tv_speed));
		// A speed tap within 2 s of the last one sent is ignored, so the user waits.
		host.settle(2000);
		host.click(R.id.auto_speed);
		assertTrue(until(host, () -> device(DID).getBooleanValueForKey(null, "auto"), 5000));
		assertEquals("Auto", text(a, R.id.tv_speed));

		// A second tap on the mode row, now with power on, switches from heat exchange to fresh
		// air.
		host.click(R.id.layout_fan_model);
		assertTrue(until(host, () -> device(DID).getBooleanValueForKey(null, "fresh"), 5000));
		assertEquals("Fresh air", text(a, R.id.tv_fanmodel));
	}

	@Test
	public void opensHistoryCityTimersSmartModeFilterAndShareForTheFan() {
		AppHost host = new AppHost();
		NewFanActivity a = open(host, "13800001322", MAC, DID, PK, NewFanActivity.class);
		// A city must be chosen before the outdoor reading can show. The regex accepts digits
		// only, so a placeholder or empty text keeps the wait going.
		pickCity(host, a, "Guangzhou", false);
		assertTrue(until(host, () -> text(a, R.id.tv_out_door_pm25).matches("\\d+"), 5000));

		host.click(R.id.chart);
		AirPurDetailActivity history = host.waitForFront(AirPurDetailActivity.class, 5000);
		assertNotNull(history);
		LineChartView chart = (LineChartView) history.findViewById(R.id.chart);
		// The history chart must hold 24 points, with the last above zero, so the newest reading
		// is plotted and not just an empty series.
		assertTrue(until(host, () -> chart.getLineChartData().getLines().get(0).getValues().size() == 24
				&& chart.getLineChartData().getLines().get(0).getValues().get(23).getY() > 0, 5000));
		// The history screen shows the same 18 that the control screen showed at start.
		assertEquals("18", text(history, R.id.pm_value2));
		back(host, history, a);

		host.click(R.id.layout_timing);
		AddTimeActivity timers = host.waitForFront(AddTimeActivity.class, 5000);
		assertNotNull(timers);
		// The timer screen receives the fan's DID under the kDIDKey extra.
		assertEquals(DID, timers.getIntent().getStringExtra("kDIDKey"));
		ListView list = (ListView) timers.findViewById(R.id.lvDevices);
		assertTrue(until(host, () -> list.getAdapter().getCount() == 1, 5000)); // the footer alone: no timers yet
		back(host, timers, a);

		// Smart mode is reached through the right-hand menu row labelled PM2.5 alert, not through
		// a button on the control screen.
		openRightMenuRow(host, a, "PM2.5 alert");
		SmartModeActivity smart = host.waitForFront(SmartModeActivity.class, 5000);
		assertNotNull(smart);
		assertTrue(until(host, () -> "Not set".equals(text(smart, R.id.tv_open_values)), 5000));
		back(host, smart, a);

		host.click(R.id.tv_remain);
		FilterInfoActivity filter = host.waitForFront(FilterInfoActivity.class, 5000);
		assertNotNull(filter);
		// The filter screen shows 90, matching the 90 % on the control screen, and keeps the
		// serial-number row hidden for this device.
		assertEquals("90", text(filter, R.id.tv_filter_values));
		assertEquals(View.GONE, filter.findViewById(R.id.linear_sn).getVisibility());
		back(host, filter, a);

		// The share is checked by the screenshot count, so the shadow external storage is set to
		// mounted before sharing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		int before = screenshots(a);
		shareToWechat(host);
		// Passes only when exactly one new screenshot exists and the share request has been sent.
		assertTrue(until(host, () -> screenshots(a) == before + 1 && wechatGot("sendReq"), 5000));
	}

	@Test
	public void moreScreenRenamesOpensItsScreensAndDeletes() {
		AppHost host = new AppHost();
		NewFanActivity a = open(host, "13800001323", MAC, DID, PK, NewFanActivity.class);
		host.click(R.id.iv_menu);
		NewFanPurifilerMoreActivity more = host.waitForFront(NewFanPurifilerMoreActivity.class, 5000);
		assertNotNull(more);
		// Renaming, the More screen's sub-screens and deletion run through the routine shared with
		// the air-purifier test, given this fan's DID.
		renameDeviceOpenItsScreensAndDelete(host, more, a, DID);
	}

	/** Leaves the screen with back and returns to the fan's screen. */
	static void back(AppHost host, Activity screen, Activity to) {
		screen.onBackPressed();
		// Calls onBackPressed directly, then waits up to 5 s for the host's front screen to be the
		// given one. isFinishing must stay false, so going back never closes the fan screen.
		assertTrue(host.waitFor(() -> host.front() == to, 5000));
		assertFalse(to.isFinishing());
	}
}
