package com.gizwits.airpurifier.activity.control;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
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
