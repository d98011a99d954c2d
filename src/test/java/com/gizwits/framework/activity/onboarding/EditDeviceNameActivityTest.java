/*
 * Binds the air purifier for a newly signed-in user and opens the rename screen with the device's
 * mac and did as extras. It then types a name and confirms. The device list must come up and the
 * rename screen must finish. The alias on the same GizWifiDevice object fetched before the rename
 * must read the new name.
 */
package com.gizwits.framework.activity.onboarding;

import android.app.Application;
import android.content.Intent;

import com.gizwits.framework.activity.device.DeviceListActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppHost;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditDeviceNameActivityTest {

	private static final String AIR_MAC = "ACCF23A10001";
	private static final String AIR_DID = "simAirPurifier000000001";
	private static final String AIR_PK = "0c1111c7eed34d76b050a302c1dfc213";

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void namesTheDeviceAndGoesToTheDeviceList() {
		AppHost host = new AppHost();
		host.signIn("13800016006");
		host.bind(AIR_MAC, AIR_DID, AIR_PK);
		// The device object is taken before renaming, so the final check sees whether that very
		// instance was updated rather than a fresh lookup.
		GizWifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, AIR_DID).getDevice();
		host.start(new Intent(app, EditDeviceNameActivity.class).putExtra("kCurrDeviceMacKey", AIR_MAC).putExtra("kDIDKey", AIR_DID));
		EditDeviceNameActivity edit = (EditDeviceNameActivity) host.front();

		host.type(R.id.et_device_name, "Study");
		host.click(R.id.bt_confirm_name);
		assertNotNull(host.waitForFront(DeviceListActivity.class, 5000));
		// Checked after the device list is in front: confirming must both open the list and finish
		// the rename screen.
		assertTrue(edit.isFinishing());
		assertEquals("Study", device.getAlias());
	}
}
