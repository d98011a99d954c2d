/*
 * Tests the water purifier's More screen, which is opened from its home screen with the iv_ok_btn
 * button. Each test signs in with its own phone number through
 * WaterPurifilerHomeActivityTest.open. A rename is made in a dialog and checked both on the alias
 * held by the shared YYDeviceController and on the screen's label. Other tests open the about, FAQ
 * and share screens, move the device to a scene created directly on the server, and delete the
 * device. When the device is deleted, deliverToRunning hands the app's started intent to the open
 * home screen, because the test host would otherwise start a new copy of it.
 */
package app.logic.activity.waterpurifiler;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.gizwits.framework.activity.more.FaqActivity;
import com.gizwits.framework.activity.more.ShareDeviceActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.waterpurifiler.activity.AboutWaterFilterDeviceActivity;
import com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivity;
import com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.AppHost;
import app.logic.activity.main.scenes.ChangeSceneActivity;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;

import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.DID;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.server;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.text;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaterPurifilerMoreActivityTest {

	/**
	 * Callers check the returned screen with assertNotNull, because the More screen must reach the
	 * front within 5 s.
	 */
	static WaterPurifilerMoreActivity openMore(AppHost host, String phone) {
		assertNotNull(WaterPurifilerHomeActivityTest.open(host, phone));
		host.click(R.id.iv_ok_btn);
		return host.waitForFront(WaterPurifilerMoreActivity.class, 5000);
	}

	static String alias() {
		// Reads the alias that the shared controller stores under DID, so the test checks the
		// device's state and not only what the screen shows.
		return YYDeviceController.getShareInstance().getDeviceInfoByMac(null, DID).getDevice().getAlias();
	}

	static void rename(AppHost host, String name) {
		host.click(R.id.dev_name_linear);
		// The rename dialog is taken as the newest dialog, and asserting that it shows proves that
		// the row tap opened it.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		((EditText) d.findViewById(R.id.ui_custom_et)).setText(name);
		d.findViewById(R.id.ui_custom_ok_btn).performClick();
		// The 200 ms settle lets the OK handler run, so the dialog is closed before the assertion.
		host.settle(200);
		assertFalse(d.isShowing());
	}

	@Test
	public void renamesAndOpensAboutFaqAndShare() {
		AppHost host = new AppHost();
		WaterPurifilerMoreActivity more = openMore(host, "13800001408");
		assertNotNull(more);
		rename(host, "Kitchen tap");
		assertEquals("Kitchen tap", alias());
		assertEquals("Kitchen tap", text(more.getWindow().getDecorView(), R.id.dev_name_tv));

		host.click(R.id.dev_info_lineaar);
		AboutWaterFilterDeviceActivity about = host.waitForFront(AboutWaterFilterDeviceActivity.class, 5000);
		assertNotNull(about);
		View root = about.getWindow().getDecorView();
		// The MCU version arrives later than the other fields, so only it is waited for; the MAC
		// and filter models are then read directly.
		assertTrue(host.waitFor(() -> "B1.0".equals(text(root, R.id.about_device_mcu_tv)), 5000));
		assertEquals("ACCF23A10002", text(root, R.id.about_device_mac_tv));
		assertEquals("PP-01", text(root, R.id.about_device_preposition_filter_model_tv));
		assertEquals("RO-01", text(root, R.id.about_device_posposition_filter_model_tv));
		host.click(R.id.ivBack);
		assertTrue(host.waitFor(() -> host.front() == more, 5000));

		host.click(R.id.faq_linear);
		FaqActivity faq = host.waitForFront(FaqActivity.class, 5000);
		assertNotNull(faq);
		// At least one FAQ entry must be loaded into the list.
		assertTrue(((RecyclerView) faq.findViewById(R.id.ui_faq_recycler)).getAdapter().getItemCount() > 0);
		faq.findViewById(R.id.ivBack).performClick();
		assertTrue(host.waitFor(() -> host.front() == more, 5000));

		host.click(R.id.dev_share_linear);
		ShareDeviceActivity share = host.waitForFront(ShareDeviceActivity.class, 5000);
		assertNotNull(share);
		// A non-null drawable shows that a QR code was built for sharing.
		assertNotNull(((ImageView) share.findViewById(R.id.iv_qr)).getDrawable());
	}

	@Test
	public void renameNeedsTheNetworkAndAnEmptyNameGivesTheDefault() {
		AppHost host = new AppHost();
		WaterPurifilerMoreActivity more = openMore(host, "13800001409");
		assertNotNull(more);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		Dialog before = ShadowDialog.getLatestDialog();
		host.click(R.id.dev_name_linear);
		assertEquals(more.getString(R.string.no_net_con), AppHost.toast());
		// The same dialog object as before the tap proves that no rename dialog opened while
		// offline.
		assertTrue(before == ShadowDialog.getLatestDialog());
		// Connected Wi-Fi is restored so the next rename can go through.
		shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
		rename(host, "");
		String defaultName = YYDeviceController.getShareInstance().getDeviceDefaultName(WaterPurifilerHomeActivityTest.PK);
		// The default name must not be empty, or an empty alias would match it and the next checks
		// would prove nothing.
		assertFalse(defaultName.isEmpty());
		assertEquals(defaultName, alias());
		assertEquals(defaultName, text(more.getWindow().getDecorView(), R.id.dev_name_tv));
	}

	@Test
	public void movesTheDeviceToAnotherScene() {
		AppHost host = new AppHost();
		WaterPurifilerMoreActivity more = openMore(host, "13800001410");
		assertNotNull(more);
		// The Office scene is added on the server for this user before the change screen opens, so
		// the list loads it.
		server("SceneInfoController/addSceneInfo.hn", "uid", uid(), "scene_name", "Office");
		host.click(R.id.scenes_linear);
		ChangeSceneActivity change = host.waitForFront(ChangeSceneActivity.class, 5000);
		assertNotNull(change);
		RecyclerView list = (RecyclerView) change.findViewById(R.id.recycler);
		// Waits for both the adapter count and the laid-out children, because getChildAt(1) needs
		// the second row to be in the list.
		assertTrue(host.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2, 5000));
		View office = list.getChildAt(1);
		assertTrue(WaterPurifilerHomeActivityTest.texts(office).contains("Office"));
		office.performClick();
		assertTrue(host.waitFor(() -> change.getString(R.string.lego_change_success).equals(AppHost.toast()), 5000));
		String officeId = null;
		// Finds Office's id by name in the server's scene list, then checks below that the first
		// device record now points to it.
		for (JsonElement s : server("SceneInfoController/showByUidSceneInfoList.hn", "uid", uid())) {
			if ("Office".equals(s.getAsJsonObject().get("scene_name").getAsString())) officeId = s.getAsJsonObject().get("scene_info_id").getAsString();
		}
		JsonArray records = server("DeviceRecordInfoController/showDeviceRecordInfoList.hn", "uid", uid());
		assertEquals(officeId, records.get(0).getAsJsonObject().get("scene_info_id").getAsString());
		change.findViewById(R.id.ivBack).performClick();
		assertTrue(host.waitFor(() -> host.front() == more, 5000));
		// After returning, the More screen's scene label shows the new scene.
		assertEquals("Office", text(more.getWindow().getDecorView(), R.id.scenes_name_tv));
	}

	/**
	 * Delivers the intent the app just started to the running instance of its singleTask screen, as the
	 * system does (the test host would start a new instance): onNewIntent, then resume.
	 */
	public static void deliverToRunning(android.app.Activity running) {
		// getNextStartedActivity takes the newest started intent off Robolectric's queue, and the
		// next line checks that it targets the running screen's class.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(running.getClass().getName(), next.getComponent().getClassName());
		Instrumentation ins = InstrumentationRegistry.getInstrumentation();
		// onNewIntent comes before onResume, the same order the system uses for a singleTask
		// screen that is already running.
		ins.callActivityOnNewIntent(running, next);
		ins.callActivityOnResume(running);
	}

	@Test
	public void deletesTheDevice() {
		AppHost host = new AppHost();
		WaterPurifilerHomeActivity home = WaterPurifilerHomeActivityTest.open(host, "13800001411");
		assertNotNull(home);
		host.click(R.id.iv_ok_btn);
		WaterPurifilerMoreActivity more = host.waitForFront(WaterPurifilerMoreActivity.class, 5000);
		assertNotNull(more);
		GizWifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, DID).getDevice();
		// The device starts bound, so the unbind checked at the end has an effect to show.
		assertTrue(device.isBind());
		host.click(R.id.delete_dev_tv);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		// The right button confirms the delete dialog.
		confirm.findViewById(R.id.right_btn).performClick();
		assertFalse(confirm.isShowing());
		assertTrue(more.isFinishing());
		// The device's screen is told to close.
		deliverToRunning(home);
		assertTrue(home.isFinishing());
		// The 500 ms settle gives the unbind time to finish before the device and the bound list
		// are checked.
		host.settle(500);
		assertFalse(device.isBind());
		assertTrue(YYDeviceController.getShareInstance().getBindDeviceList().stream().noneMatch(d -> DID.equals(d.getDid())));
	}
}
