/*
 * Drives the device list through AppHost: the bound-device header and count, the ad banner's shop
 * link, binding from a shared QR code, the row swipe menu for rename, share and delete, and the
 * update check in the pop-up menu. openList has to start each test, because it waits until the
 * screen's own sign-in has produced a new user id. Outside launches such as the scanner and the
 * browser are only recorded in host.external, which scan and opened read. The dialog helpers read
 * Robolectric's latest dialog, so they must run right after the step that shows it.
 */
package com.gizwits.framework.activity.device;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gizwits.framework.activity.more.ShareDeviceActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.AppHost;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.DeviceShareQRCode;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The legacy device list, opened by its intent as StartActivity opens it; it signs in anonymously
 * by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

	/**
	 * MAC, device id and product key of the one purifier the tests bind; shareCode embeds the MAC
	 * and key, and the checks find the device by AIR_DID.
	 */
	private static final String AIR_MAC = "ACCF23A10001";
	private static final String AIR_DID = "simAirPurifier000000001";
	private static final String AIR_PK = "0c1111c7eed34d76b050a302c1dfc213";

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void listsTheBoundDevicesUnderAnAdBannerThatOpensTheShop() {
		AppHost host = new AppHost();
		DeviceListActivity list = openList(host);
		assertTrue(host.texts().contains(app.getString(R.string.lay_no_device)));

		host.bind(AIR_MAC, AIR_DID, AIR_PK);
		// The header shows the type name with the count in brackets, so one bound device reads as
		// the name followed by " (1)".
		assertTrue(host.waitFor(() -> host.texts().contains(app.getString(R.string.airpurifiler) + " (1)"), 5000));
		assertFalse(host.texts().contains(app.getString(R.string.lay_no_device)));

		// The first child of the viewPager is taken as the banner page; its own children appear
		// later, hence the wait before clicking one.
		ViewGroup banner = (ViewGroup) ((ViewGroup) list.findViewById(R.id.viewPager)).getChildAt(0);
		assertTrue(host.waitFor(() -> banner.getChildCount() > 0, 5000));
		banner.getChildAt(0).performClick();
		assertTrue(host.waitFor(() -> opened(host, "https://shop.example/en/filters"), 5000));
	}

	@Test
	public void bindsADeviceSharedByQrCode() {
		AppHost host = new AppHost();
		DeviceListActivity list = openList(host);
		// the code another user's share screen shows for the purifier
		scan(host, list, shareCode("sharer-16", new Date()));

		assertTrue(host.waitFor(() -> host.texts().contains(app.getString(R.string.airpurifiler) + " (1)"), 5000));
		// Checks the controller's bound list too, not only the screen text.
		assertTrue(YYDeviceController.getShareInstance().getBindDeviceList().stream().anyMatch(d -> AIR_DID.equals(d.getDid())));
	}

	@Test
	public void refusesAnUnreadableOrExpiredQrCode() {
		AppHost host = new AppHost();
		DeviceListActivity list = openList(host);

		scan(host, list, "not a share code");
		assertEquals(app.getString(R.string.invalid_qr), AppHost.toast());

		// A code created 31 minutes ago is shown as expired, while the code made now in
		// bindsADeviceSharedByQrCode binds.
		scan(host, list, shareCode("someone", new Date(System.currentTimeMillis() - 31 * 60 * 1000L)));
		assertEquals(app.getString(R.string.qr_expired), AppHost.toast());
		// Settling first lets any late bind finish before the bound list is checked for emptiness.
		host.settle(1000);
		assertTrue(YYDeviceController.getShareInstance().getBindDeviceList().isEmpty());
	}

	@Test
	public void theRowMenuRenamesSharesAndDeletesADevice() {
		AppHost host = new AppHost();
		DeviceListActivity list = openList(host);
		host.bind(AIR_MAC, AIR_DID, AIR_PK);
		assertTrue(host.waitFor(() -> host.texts().contains(app.getString(R.string.airpurifiler) + " (1)"), 5000));

		tapRowMenu(host, list, R.string.device_rename);
		EditText name = (EditText) dialogRoot().findViewById(R.id.edittext_dialog_et);
		name.setText("Bedroom");
		tap(dialogRoot().findViewById(R.id.editext_dialog_ok_btn));
		assertTrue(host.waitFor(() -> host.texts().contains("Bedroom"), 5000));
		assertEquals("Bedroom", device().getDevice().getAlias());
		// Saved again unchanged: the device's own name is no other device's.
		tapRowMenu(host, list, R.string.device_rename);
		((EditText) dialogRoot().findViewById(R.id.edittext_dialog_et)).setText("Bedroom");
		tap(dialogRoot().findViewById(R.id.editext_dialog_ok_btn));
		// The dialog closes, so keeping the device's own current name is not rejected as a clash
		// with another device.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		tapRowMenu(host, list, R.string.title_share_menu);
		ShareDeviceActivity share = host.waitForFront(ShareDeviceActivity.class, 5000);
		assertNotNull(share);
		// The share screen is finished, and the list is awaited as front again so the next
		// row-menu tap reaches it.
		share.finish();
		host.waitForFront(DeviceListActivity.class, 5000);

		tapRowMenu(host, list, R.string.title_dele);
		// the dialog's title and its right button both read "delete device": the button comes last
		tap(withText(dialogRoot(), app.getString(R.string.del_dev), true));
		assertTrue(host.waitFor(() -> host.texts().contains(app.getString(R.string.lay_no_device)), 5000));
		assertTrue(YYDeviceController.getShareInstance().getBindDeviceList().isEmpty());
	}

	@Test
	public void renameRefusesAnEmptyName() {
		AppHost host = new AppHost();
		DeviceListActivity list = openList(host);
		host.bind(AIR_MAC, AIR_DID, AIR_PK);
		assertTrue(host.waitFor(() -> host.texts().contains(app.getString(R.string.airpurifiler) + " (1)"), 5000));

		tapRowMenu(host, list, R.string.device_rename);
		((EditText) dialogRoot().findViewById(R.id.edittext_dialog_et)).setText("");
		tap(dialogRoot().findViewById(R.id.editext_dialog_ok_btn));
		assertEquals(app.getString(R.string.name_not_emtpy), AppHost.toast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theUpdateCheckOffersANewerVersionForDownload() {
		PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// A version code of 0 makes any version the server reports count as newer, so the update
		// dialog appears.
		installed.setLongVersionCode(0);
		AppHost host = new AppHost();
		openList(host);

		menu(host, R.id.pop_checkupdate);
		assertTrue(host.waitFor(() -> updateDialog() != null, 5000));
		assertEquals(app.getString(R.string.update_message_content), shadowOf(updateDialog()).getMessage().toString());
		// On this dialog the negative button is the one that starts the download.
		tap(updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(host.waitFor(() -> opened(host, "https://download.example/app/android/latest.apk"), 5000));
	}

	@Test
	public void theUpdateCheckSaysTheAppIsUpToDate() {
		AppHost host = new AppHost();
		openList(host);

		menu(host, R.id.pop_checkupdate);
		assertTrue(host.waitFor(() -> app.getString(R.string.now_updata).equals(AppHost.toast()), 5000));
		// When the app is up to date, no update dialog is showing.
		assertEquals(null, updateDialog());
	}

	// ---- helpers

	private DeviceListActivity openList(AppHost host) {
		// The user id from before the start is kept, because an id left over from an earlier
		// sign-in would pass a plain non-null check.
		String before = YYDeviceController.getShareInstance().getGizUserUID();
		host.start(new Intent(app, DeviceListActivity.class));
		DeviceListActivity list = (DeviceListActivity) host.front();
		host.waitFor(() -> {
			String uid = YYDeviceController.getShareInstance().getGizUserUID();
			return uid != null && !uid.equals(before);
		}, 5000);
		// Extra settling lets the list load after the sign-in.
		host.settle(500);
		return list;
	}

	/** The share code another user's share screen shows for the air purifier. */
	private static String shareCode(String uid, Date created) {
		DeviceShareQRCode code = new DeviceShareQRCode();
		code.mac = AIR_MAC;
		code.uid = uid;
		code.setProductkey(AIR_PK);
		// createtime is a 14-digit string running from year to second, in the device's default
		// time zone.
		code.createtime = new SimpleDateFormat("yyyyMMddHHmmss").format(created);
		// The object is turned into JSON and then Base64, which is the text the scan helper
		// returns as SCAN_RESULT.
		return Base64.encodeBytes(new Gson().toJson(code).getBytes());
	}

	/** Menu, scan, and the scanner app's answer. */
	private void scan(AppHost host, DeviceListActivity list, String text) {
		// Camera permission is granted so the menu launches the scanner instead of asking for the
		// permission.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		// Clearing first makes the last recorded intent the scanner launch from this call.
		host.external.clear();
		menu(host, R.id.pop_qrcode);
		assertTrue(host.waitFor(() -> !host.external.isEmpty(), 5000));
		Intent scanner = host.external.get(host.external.size() - 1);
		assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
		// receiveResult delivers the text to the activity as if the scanner app had returned it.
		shadowOf(list).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
		host.settle(500);
	}

	private void menu(AppHost host, int item) {
		host.click(R.id.iv_menu);
		// The item is looked up inside the latest pop-up window's content, not inside the
		// activity's views.
		host.click(shadowOf(app).getLatestPopupWindow().getContentView(), item);
	}

	private static boolean opened(AppHost host, String url) {
		// String.valueOf turns a null data URI into "null", so intents without data simply fail
		// the match.
		return host.external.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction()) && url.equals(String.valueOf(i.getData())));
	}

	private static AlertDialog updateDialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	private static WifiDevice device() {
		// Passes null as the first argument and looks the device up by its device id.
		return YYDeviceController.getShareInstance().getDeviceInfoByMac(null, AIR_DID);
	}

	/** Taps the item of the device row's swipe menu. */
	private void tapRowMenu(AppHost host, DeviceListActivity list, int title) {
		ListView rows = (ListView) list.findViewById(R.id.lvDevices);
		// The device row is taken as child 1, so the wait lasts until at least two children exist.
		host.waitFor(() -> rows.getChildCount() > 1, 5000);
		// shown is false because the swipe-menu items need not be visible to be matched and
		// clicked.
		tap(withText(rows.getChildAt(1), app.getString(title), false));
	}

	private static View dialogRoot() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** The last view (in view order) showing the text. */
	private static View withText(View v, String text, boolean shown) {
		// With shown set, a hidden view and its whole subtree are skipped.
		if (shown && !v.isShown()) return null;
		if (v instanceof ViewGroup) {
			// Children are walked from the last to the first, so the last match in view order
			// wins; when a title and a button both read "delete device", the button is found.
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View found = withText(((ViewGroup) v).getChildAt(i), text, shown);
				if (found != null) return found;
			}
		}
		return v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? v : null;
	}

	private static void tap(View v) {
		assertNotNull(v);
		v.performClick();
		// Idling runs what the click posted before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
