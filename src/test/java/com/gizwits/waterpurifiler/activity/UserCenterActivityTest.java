/*
 * Exercises the profile screen reached through the device list's popup menu. openList starts the
 * list and waits until the controller has a user uid. openProfile opens the menu's profile entry
 * and lets it load. pick opens an address button's dialog and clicks the row whose title matches,
 * using find to locate the dialog's ListView. One test saves, reopens and checks the fields,
 * including that saving only a new province leaves city and district empty. The other checks that
 * a malformed email brings a toast and keeps the screen open.
 */
package com.gizwits.waterpurifiler.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gizwits.framework.activity.device.DeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.AppHost;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile, opened from the legacy device list's menu. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

	/**
	 * Robolectric's application, used to build intents, read string resources and reach the latest
	 * popup window's shadow.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void savesTheProfileAndAddressToTheServer() {
		AppHost host = new AppHost();
		openList(host);
		UserCenterActivity profile = openProfile(host);

		host.type(R.id.uc_account_et, "Li Lei");
		host.type(R.id.uc_email_et, "li.lei@example.com");
		host.type(R.id.uc_addr_et, "1 Huacheng Avenue");
		pick(host, R.id.uc_prinvce_sp, "Guangdong");
		pick(host, R.id.uc_city_sp, "Guangzhou");
		pick(host, R.id.uc_distr_sp, "Tianhe");
		host.click(R.id.uc_save_btn);
		// A successful save finishes the screen, so the test waits for that before checking the
		// toast.
		assertTrue(host.waitFor(profile::isFinishing, 5000));
		assertEquals(app.getString(R.string.sub_success), AppHost.toast());

		// opened again, the profile comes back from the server
		host.waitForFront(DeviceListActivity.class, 5000);
		// The fields come from the server's reply, so the test waits on the account name before
		// comparing the rest.
		UserCenterActivity again = openProfile(host);
		assertTrue(host.waitFor(() -> "Li Lei".equals(text(again, R.id.uc_account_et)), 5000));
		assertEquals("li.lei@example.com", text(again, R.id.uc_email_et));
		assertEquals("1 Huacheng Avenue", text(again, R.id.uc_addr_et));
		assertEquals("Guangdong", text(again, R.id.uc_prinvce_sp));
		assertEquals("Guangzhou", text(again, R.id.uc_city_sp));
		assertEquals("Tianhe", text(again, R.id.uc_distr_sp));

		// Only a new province: the saved city and district belonged to the old one.
		pick(host, R.id.uc_prinvce_sp, "Beijing");
		// Only the province changed, so city and district are expected to come back empty.
		host.click(R.id.uc_save_btn);
		assertTrue(host.waitFor(again::isFinishing, 5000));
		host.waitForFront(DeviceListActivity.class, 5000);
		UserCenterActivity third = openProfile(host);
		assertTrue(host.waitFor(() -> "Beijing".equals(text(third, R.id.uc_prinvce_sp)), 5000));
		assertEquals("", text(third, R.id.uc_city_sp));
		assertEquals("", text(third, R.id.uc_distr_sp));
	}

	@Test
	public void refusesAnInvalidEmail() {
		AppHost host = new AppHost();
		openList(host);
		UserCenterActivity profile = openProfile(host);

		host.type(R.id.uc_account_et, "Han Meimei");
		host.type(R.id.uc_email_et, "han.meimei");
		host.click(R.id.uc_save_btn);
		host.settle(1000);
		// A refused email gives the input_email toast and leaves the profile open.
		assertEquals(app.getString(R.string.input_email), AppHost.toast());
		assertFalse(profile.isFinishing());
	}

	private void openList(AppHost host) {
		host.start(new Intent(app, DeviceListActivity.class));
		// The uid shows that sign-in is done. The wait's result is not asserted, so a timeout only
		// shows up in later steps.
		host.waitFor(() -> YYDeviceController.getShareInstance().getGizUserUID() != null, 5000);
		host.settle(500);
	}

	private UserCenterActivity openProfile(AppHost host) {
		host.click(R.id.iv_menu);
		// The menu is a PopupWindow, so its profile entry is clicked inside that window's content
		// view.
		host.click(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.pop_user_center);
		UserCenterActivity profile = host.waitForFront(UserCenterActivity.class, 5000);
		assertNotNull(profile);
		host.settle(1000);
		return profile;
	}

	/** Opens the address button's list and taps the entry with the name. */
	private static void pick(AppHost host, int button, String name) {
		// The button is clicked again on each poll until a showing dialog with a list appears.
		// This covers a button that opens nothing before its data has loaded.
		host.waitFor(() -> {
			host.click(button);
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && list(d) != null;
		}, 5000);
		ListView list = list(ShadowDialog.getLatestDialog());
		Adapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// Each row is built fresh from the adapter to read its title. The clicked row is that
			// fresh view, not one attached to the list.
			View row = rows.getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.sp_title_tv)).getText().toString())) {
				list.performItemClick(row, i, rows.getItemId(i));
				// Idling the main looper runs work posted by the item click before the settle.
				shadowOf(Looper.getMainLooper()).idle();
				host.settle(500);
				return;
			}
		}
		// Reaching here means no row's title matched the name.
		throw new AssertionError("no entry " + name);
	}

	private static ListView list(Dialog d) {
		return find(d.getWindow().getDecorView());
	}

	private static ListView find(View v) {
		// The search is depth-first and returns the first ListView found, or null when the tree
		// has none.
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = find(((ViewGroup) v).getChildAt(i));
				if (l != null) return l;
			}
		}
		return null;
	}

	private static String text(UserCenterActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
