/*
 * Runs the add-device flow twice from the legacy device list. In the first run, Robolectric's
 * ConnectivityManager reports a connected Wi-Fi network, and the Giz SDK is asked to onboard a
 * device. The air purifier search must then list exactly one device, and picking it must finish
 * the search, bring back the device list and add the purifier's did to the bound list. In the
 * second run, without that network setup, the search must raise a dialog with a right button
 * instead of showing the list. That button must send a Wi-Fi settings intent out of the app.
 */
package com.gizwits.framework.activity.onboarding;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gizwits.framework.activity.device.DeviceListActivity;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.AppHost;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a device by search, from the legacy device list's add button. */
@RunWith(RobolectricTestRunner.class)
public class SearchDeviceActivityTest {

	private static final String AIR_DID = "simAirPurifier000000001";

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void addsTheAirPurifierFoundOnTheWifi() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Type Wi-Fi with subtype 0, marked available, and connected in both its detailed and
		// plain state.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		AppHost host = new AppHost();
		openList(host);
		// an air purifier has been put on the home Wi-Fi and nobody has bound it yet
		GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy("Home-WiFi", "", GizWifiConfigureMode.GizWifiAirLink, null, 60, null, false);
		// The search is only opened after this fixed settle, so the onboarding has time to run
		// first.
		host.settle(2500);

		SearchDeviceActivity search = searchFor(host, R.string.airpurifiler);
		ListView found = (ListView) search.findViewById(R.id.lvDevices);
		// The wait needs exactly one device with the list shown; with two found it never holds and
		// runs out after 10 seconds.
		assertTrue(host.waitFor(() -> found.isShown() && found.getCount() == 1, 10000));
		found.performItemClick(found.getChildAt(0), 0, 0);
		// Runs the work the row click posted to the main looper before polling for the search to
		// finish.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(host.waitFor(search::isFinishing, 5000));
		assertNotNull(host.waitForFront(DeviceListActivity.class, 5000));
		assertTrue(YYDeviceController.getShareInstance().getBindDeviceList().stream().anyMatch(d -> AIR_DID.equals(d.getDid())));
	}

	@Test
	public void withoutWifiItSendsTheUserToTheWifiSettings() {
		AppHost host = new AppHost();
		openList(host);

		SearchDeviceActivity search = searchFor(host, R.string.airpurifiler);
		assertTrue(host.waitFor(() -> noNetworkDialog() != null, 5000));
		// While the no-network dialog is up, the device list must not be shown.
		assertTrue(!search.findViewById(R.id.lvDevices).isShown());
		noNetworkDialog().findViewById(R.id.right_button).performClick();
		assertTrue(host.waitFor(() -> host.external.stream().anyMatch(i -> Settings.ACTION_WIFI_SETTINGS.equals(i.getAction())), 5000));
	}

	private void openList(AppHost host) {
		host.start(new Intent(app, DeviceListActivity.class));
		host.waitFor(() -> YYDeviceController.getShareInstance().getGizUserUID() != null, 5000);
		host.settle(500);
	}

	/** Add device, then the kind of device in the menu that comes up. */
	private SearchDeviceActivity searchFor(AppHost host, int kind) {
		host.click(R.id.Layout_add_device);
		ListView kinds = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		String name = app.getString(kind);
		for (int i = 0; i < kinds.getAdapter().getCount(); i++) {
			// Rows come from the adapter rather than the list's children, so every entry is
			// checked even before the list has laid it out.
			View row = kinds.getAdapter().getView(i, null, kinds);
			if (name.equals(((TextView) row.findViewById(R.id.menu_item_tv)).getText().toString())) {
				kinds.performItemClick(row, i, i);
				break;
			}
		}
		SearchDeviceActivity search = host.waitForFront(SearchDeviceActivity.class, 5000);
		assertNotNull(search);
		return search;
	}

	/**
	 * The latest dialog counts as the no-network one only while it is showing and has a
	 * right_button; otherwise null, which lets this serve as a wait condition.
	 */
	private static Dialog noNetworkDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && d.findViewById(R.id.right_button) != null ? d : null;
	}

	/**
	 * Depth-first, checking a view before its children and returning the first ListView found;
	 * null when the tree holds none.
	 */
	private static ListView findList(View v) {
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = findList(((ViewGroup) v).getChildAt(i));
				if (l != null) return l;
			}
		}
		return null;
	}
}
