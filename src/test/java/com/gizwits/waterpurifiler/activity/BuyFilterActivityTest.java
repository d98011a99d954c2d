/*
 * Covers the buy-filter screen opened from the low-filter reminder on the water purifier home. The
 * shared helper opens home with a supplier that sets filter1_material_remind_status in the
 * device's filter reminder status. It then waits for the pop-up offering to buy a filter and taps
 * that entry. One test grants CALL_PHONE first and expects the number tap to show a confirmation
 * whose OK sends an ACTION_CALL intent for the number. The other leaves the permission ungranted
 * and expects a permission request, with the confirmation appearing only once a granted result is
 * delivered.
 */
package com.gizwits.waterpurifiler.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.AppHost;
import app.mmm.airpur.R;

import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.DID;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.MAC;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.PK;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.dialogTexts;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.remindStatus;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyFilterActivityTest {

	/** From the low filter life pop-up of the water purifier's home, "buy filter". */
	static BuyFilterActivity openFromLowLifeReminder(AppHost host, String phone) {
		WaterPurifilerHomeActivityTest.openFromHome(host, phone, MAC, DID, PK, WaterPurifilerHomeActivity.class,
				() -> remindStatus("filter", DID).put("filter1_material_remind_status", true));
		// Polls until the latest dialog is showing and its texts include the buy entry, since the
		// reminder can appear after home is already in front.
		assertTrue(host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& dialogTexts(ShadowDialog.getLatestDialog()).contains("Buy filter"), 5000));
		tapText(host, ShadowDialog.getLatestDialog(), "Buy filter");
		return host.waitForFront(BuyFilterActivity.class, 5000);
	}

	@Test
	public void callsTheNumberShownAfterConfirming() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		AppHost host = new AppHost();
		assertNotNull(openFromLowLifeReminder(host, "13800001406"));
		host.click(R.id.buy_filter_phone_num_tv);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		// The expected string lists the title, the number and both buttons, separated by "|" in
		// the order dialogTexts reports them.
		assertEquals("Call customer service|400-000-0000|Cancel|OK", dialogTexts(confirm));
		tapText(host, confirm, "OK");
		// The call is taken to be the most recent external intent, so the list must not be empty
		// here.
		Intent call = host.external.get(host.external.size() - 1);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
	}

	@Test
	public void noCallWithoutThePhonePermission() {
		AppHost host = new AppHost();
		BuyFilterActivity buy = openFromLowLifeReminder(host, "13800001407");
		assertNotNull(buy);
		Dialog before = ShadowDialog.getLatestDialog();
		host.click(R.id.buy_filter_phone_num_tv);
		// The request is only recorded by the shadow and never answered, so the test delivers the
		// user's answers itself below.
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(buy).getLastRequestedPermission().requestedPermissions[0]);
		// The user refuses: nothing is asked or dialled.
		buy.onRequestPermissionsResult(9, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
		// After the denial, a short settle lets any reaction run, and the latest dialog must still
		// be the one from before the click.
		host.settle(300);
		assertSame(before, ShadowDialog.getLatestDialog());
		assertTrue(host.external.stream().noneMatch(i -> Intent.ACTION_CALL.equals(i.getAction())));
		// The user allows it: the confirmation comes up.
		buy.onRequestPermissionsResult(9, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
		// No settle comes first: the confirmation is expected as soon as the grant is delivered.
		assertEquals("Call customer service|400-000-0000|Cancel|OK", dialogTexts(ShadowDialog.getLatestDialog()));
	}
}
