package app.logic.activity.main.adddev;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gizwits.framework.activity.onboarding.AutoConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.AppHost;
import app.logic.activity.legopurifiler.view.LegoResultDialog;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.activity.main.scenes.ChooseScenesActivity;
import app.logic.activity.main.scenes.CreateDevNameActivity;
import app.logic.api.ScenesApi;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.DevDidInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding devices: by Wi-Fi configuration (and its manual branch) and by a shared device's QR code. */
@RunWith(RobolectricTestRunner.class)
public class AddDevActivityTest {

	public static final String AIR_MAC = "ACCF23A10001", AIR_DID = "simAirPurifier000000001", AIR_PK = "0c1111c7eed34d76b050a302c1dfc213";
	public static final String[][] DEVICES = {
			{AIR_MAC, AIR_DID, AIR_PK},
			{"ACCF23A10002", "simWaterPurifier0000002", "1222b8090d7c46169e35fa43afb8daea"},
			{"ACCF23A10003", "simDeltaPurifier0000003", "7ca5b609c298481b99ec287ca996d49b"},
			{"ACCF23A10004", "simFreshAirFan000000004", "0403d8612e3c4fb18ac2fe3d1ae052f3"},
			{"ACCF23A10005", "simLegoPurifier00000005", "d1e9a0c4b7f24c3a9e5d6f8a2b3c4d01"},
			{"ACCF23A10006", "simAirPurifier000000006", AIR_PK}};

	@Test
	public void addsAnAirPurifierByWifiConfiguration() {
		AppHost host = signedIn("13800001101");
		host.click(R.id.add_dev_btn);
		host.waitForFront(AddDevActivity.class, 5000);
		host.click(R.id.otherair_card);
		host.waitForFront(AddSubDevActivity.class, 5000);
		host.click(R.id.linear1);
		configureWifi(host);
		nameInScene(host, "Bedroom");
		assertTrue(host.waitFor(() -> host.texts().contains("Bedroom"), 10000));
		assertTrue(bound(AIR_DID).getDevice().isBind());
		assertTrue(serverDids(host).contains(AIR_DID));
	}

	@Test
	public void addsTheFreshAirFanAndTheLegoByWifiConfiguration() {
		AppHost host = signedIn("13800001106");
		// The purifiers ahead of them are bound: the fan, then the lego, waits in configuration mode.
		for (int i = 0; i < 3; i++) host.bind(DEVICES[i][0], DEVICES[i][1], DEVICES[i][2]);
		addFromTheTopPlus(host);
		host.click(R.id.newfen_card);
		configureWifi(host);
		nameInScene(host, "Hall");
		assertTrue(host.waitFor(() -> "Hall".equals(alias(DEVICES[3][1])), 10000));
		// The naming screen's last steps (the name, then home again) run out while the user looks on.
		host.settle(6000);
		addFromTheTopPlus(host);
		host.click(R.id.lego_card);
		configureWifi(host);
		nameInScene(host, "Study");
		// The home page lists it last: the user scrolls down to it.
		assertTrue(host.waitFor(() -> {
			android.support.v7.widget.RecyclerView list = host.front().findViewById(R.id.recycler);
			list.scrollToPosition(list.getAdapter().getItemCount() - 1);
			return host.texts().contains("Study");
		}, 10000));
		assertTrue(bound(DEVICES[4][1]).getDevice().isBind());
		assertTrue(serverDids(host).containsAll(java.util.Arrays.asList(DEVICES[3][1], DEVICES[4][1])));
	}

	private static void addFromTheTopPlus(AppHost host) {
		host.click(R.id.add_dev_img);
		host.waitForFront(AddActivity.class, 5000);
		host.click(R.id.add_dev_linear);
		assertNotNull(host.waitForFront(AddDevActivity.class, 5000));
	}

	/** On the search screen: waits for the found device, then picks the home scene; returns the naming screen. */
	private static Activity pickHomeScene(AppHost host) {
		assertTrue(host.waitFor(() -> host.front().findViewById(R.id.btn_next).isEnabled(), 8000));
		host.click(R.id.btn_next);
		assertNotNull(host.waitForFront(ChooseScenesActivity.class, 5000));
		host.waitFor(() -> host.texts().contains("我的家"), 5000);
		clickText(host, "我的家");
		Activity naming = host.waitForFront(CreateDevNameActivity.class, 5000);
		assertNotNull(naming);
		return naming;
	}

	/** As pickHomeScene, then names the device and waits for the home screen. */
	private static void nameInScene(AppHost host, String name) {
		pickHomeScene(host);
		host.type(R.id.name_ed, name);
		host.click(R.id.btn_next);
		assertNotNull(host.waitForFront(HomeActivity.class, 15000));
	}

	@Test
	public void failedSearchGoesOnByManualSetupToABoundDevice() {
		AppHost host = signedIn("13800001102");
		// No device waits in configuration mode: every simulated one is bound already.
		for (String[] d : DEVICES) host.bind(d[0], d[1], d[2]);
		addFromTheTopPlus(host);
		host.click(R.id.water_card);
		configureWifi(host);
		// The search gives up after its 90 s.
		ShadowLooper.idleMainLooper(95, TimeUnit.SECONDS);
		assertNotNull(host.waitForFront(AddDevErrorActivity.class, 5000));

		// The user resets the water purifier (it leaves the account and opens its hotspot).
		YYDeviceController.getShareInstance().unBindDevice(bound(DEVICES[1][1]));
		host.click(R.id.manual_tv);
		Activity manual = host.waitForFront(ManualActivity.class, 5000);
		host.click(R.id.toset_tv);
		host.waitFor(() -> !host.external.isEmpty(), 2000);
		assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, host.external.get(host.external.size() - 1).getAction());
		// Back from the system's Wi-Fi settings, joined to the device's hotspot.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(manual);
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(manual);
		Activity configuring = host.waitForFront(ManualingActivity.class, 5000);
		assertNotNull(configuring);
		// The phone's screen turns off while the device is configured.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(configuring);
		assertNotNull(host.waitForFront(ScanDevActivity.class, 10000));
		assertTrue(host.front().findViewById(R.id.btn_next).isEnabled());
		pickHomeScene(host);
		host.type(R.id.name_ed, "Kitchen");
		host.click(R.id.btn_next);

		assertTrue(host.waitFor(() -> "Kitchen".equals(alias(DEVICES[1][1])), 10000));
		assertTrue(bound(DEVICES[1][1]).getDevice().isBind());
		assertTrue(serverDids(host).contains(DEVICES[1][1]));
	}

	@Test
	public void aNameAlreadyUsedForTheProductIsRefused() {
		AppHost host = signedIn("13800001105");
		// The first air purifier is bound (under its default name); the second one waits to be added.
		for (int i = 0; i < 5; i++) host.bind(DEVICES[i][0], DEVICES[i][1], DEVICES[i][2]);
		String taken = alias(AIR_DID);
		host.click(R.id.add_dev_btn);
		host.waitForFront(AddDevActivity.class, 5000);
		host.click(R.id.otherair_card);
		host.waitForFront(AddSubDevActivity.class, 5000);
		host.click(R.id.linear2);
		assertNotNull(host.waitForFront(AutoConfigActivity.class, 5000));
		host.type(R.id.ui_ssid_et, "");
		host.click(R.id.ui_next_btn);
		assertEquals("Please enter the Wi-Fi name", AppHost.toast());
		assertTrue(host.front() instanceof AutoConfigActivity);
		configureWifi(host);
		Activity naming = pickHomeScene(host);

		host.type(R.id.name_ed, taken);
		host.click(R.id.btn_next);
		assertEquals("This name already exists", AppHost.toast());
		host.settle(1000);
		assertTrue(host.front() == naming);
		assertTrue(listed(DEVICES[5][1]) == null || !listed(DEVICES[5][1]).getDevice().isBind());
		assertFalse(serverDids(host).contains(DEVICES[5][1]));
	}

	@Test
	public void scannedShareCodeBindsTheDevice() {
		AppHost host = signedIn("13800001103");
		host.click(R.id.add_dev_btn);
		Activity add = host.waitForFront(AddDevActivity.class, 5000);
		scan(host, add, shareCode("sharer-uid-1103", new Date()));

		assertNotNull(host.waitForFront(HomeActivity.class, 5000));
		assertTrue(host.waitFor(() -> listed(AIR_DID) != null, 10000));
		assertTrue(host.waitFor(() -> "Binding succeeded".equals(AppHost.toast()), 10000));
		assertTrue(bound(AIR_DID).getDevice().isBind());
		assertTrue(serverDids(host).contains(AIR_DID));
	}

	@Test
	public void aShareCodeWhoseDeviceCannotBeBoundSaysSo() {
		AppHost host = signedIn("13800001107");
		host.click(R.id.add_dev_btn);
		Activity add = host.waitForFront(AddDevActivity.class, 5000);
		// The shared device is not in the device cloud (its owner has reset it since).
		String share = new String(Base64.getDecoder().decode(shareCode("sharer-uid-1107", new Date()))).replace(AIR_MAC, "ACCF23FFFFFF");
		scan(host, add, Base64.getEncoder().encodeToString(share.getBytes()));

		assertNotNull(host.waitForFront(HomeActivity.class, 5000));
		// The binding dialog closes.
		assertTrue(host.waitFor(() -> ShadowDialog.getShownDialogs().stream()
				.noneMatch(d -> d instanceof LegoResultDialog && d.isShowing()), 10000));
		assertEquals("Request failed. Please try again later", AppHost.toast());
	}

	@Test
	public void invalidAndExpiredShareCodesAreRefused() {
		AppHost host = signedIn("13800001104");
		host.click(R.id.add_dev_btn);
		Activity add = host.waitForFront(AddDevActivity.class, 5000);
		scan(host, add, "not a share code");
		assertEquals("Invalid QR code", AppHost.toast());
		scan(host, add, shareCode("sharer-uid-1104", new Date(System.currentTimeMillis() - 31 * 60 * 1000L)));
		assertEquals("The QR code has expired", AppHost.toast());
		scan(host, add, null);
		assertEquals("Invalid QR code", AppHost.toast());

		host.click(R.id.otherair_card);
		Activity sub = host.waitForFront(AddSubDevActivity.class, 5000);
		scan(host, sub, "not a share code");
		assertEquals("Invalid QR code", AppHost.toast());
		scan(host, sub, shareCode("sharer-uid-1104", new Date(System.currentTimeMillis() - 31 * 60 * 1000L)));
		assertEquals("The QR code has expired", AppHost.toast());
		assertTrue(host.front() == sub);
		assertTrue(YYDeviceController.getShareInstance().getBindDeviceList().isEmpty());
	}

	// ---- helpers

	/** A user signed in on a phone that granted the app's permissions. */
	public static AppHost signedIn(String phone) {
		AppHost host = new AppHost();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
		assertNotNull(host.signIn(phone));
		host.waitFor(() -> host.front().findViewById(R.id.add_dev_btn) != null, 5000);
		return host;
	}

	/** From the family's configuration screen: Wi-Fi name and password, the guide, then the search. */
	private static void configureWifi(AppHost host) {
		assertNotNull(host.waitForFront(AutoConfigActivity.class, 5000));
		host.type(R.id.ui_ssid_et, "Home-WiFi");
		host.type(R.id.ui_psd_et, "secret123");
		host.click(R.id.ui_next_btn);
		assertNotNull(host.waitForFront(NetWorkDesActivity.class, 5000));
		host.click(R.id.btn_next);
		assertNotNull(host.waitForFront(ScanDevActivity.class, 5000));
	}

	/** The text a sharer's phone puts in its QR code: Base64 of the share JSON. */
	public static String shareCode(String sharerUid, Date created) {
		String json = "{\"mac\":\"" + AIR_MAC + "\",\"uid\":\"" + sharerUid + "\",\"productKey\":\"" + AIR_PK
				+ "\",\"createtime\":\"" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(created) + "\"}";
		return Base64.getEncoder().encodeToString(json.getBytes());
	}

	/** Taps the scan icon and answers the scanner app's intent with the text (null: nothing scanned). */
	public static void scan(AppHost host, Activity screen, String text) {
		int sent = host.external.size();
		host.click(R.id.scan_img);
		assertTrue(host.waitFor(() -> host.external.size() > sent, 2000));
		Intent request = host.external.get(host.external.size() - 1);
		assertEquals("com.google.zxing.client.android.SCAN", request.getAction());
		Intent result = text == null ? null : new Intent().putExtra("SCAN_RESULT", text);
		shadowOf(screen).receiveResult(request, text == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app's listed device of that did, or null. */
	public static WifiDevice listed(String did) {
		WifiDevice d = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did);
		return d.getDid() == null ? null : d;
	}

	public static WifiDevice bound(String did) {
		WifiDevice d = listed(did);
		assertNotNull(did + " is listed", d);
		return d;
	}

	/** The listed device's name, null while it is not listed. */
	public static String alias(String did) {
		WifiDevice d = listed(did);
		return d == null ? null : d.getDevice().getAlias();
	}

	/** The dids the server records for the signed-in user. */
	public static List<String> serverDids(AppHost host) {
		List<String> dids = new ArrayList<>();
		boolean[] done = {false};
		ScenesApi.showDeviceRecordInfoList(new Listener<Integer, List<DevDidInfo>>() {
			@Override
			public void onCallBack(Integer code, List<DevDidInfo> list) {
				if (list != null) for (DevDidInfo d : list) dids.add(d.getDid());
				done[0] = true;
			}
		});
		assertTrue("the server answers", host.waitFor(() -> done[0], 5000));
		return dids;
	}

	/** Taps the nearest clickable view around the shown text. */
	public static void clickText(AppHost host, String text) {
		View v = AppHost.find(host.front().getWindow().getDecorView(), text);
		if (v == null) throw new IllegalStateException("no text " + text);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
