/*
 * A Robolectric test that moves a bound purifier into another scene from its More screen. The
 * Office scene is created straight on the server and its id kept. The default scene is read from
 * the server and parsed with Gson into a ScenesInfo, which UIHelper hands to the More screen.
 * After picking Office in ChangeSceneActivity, the test checks the server's device record, the
 * More screen's label and home's scene picker. Each of these shows the device only under Office.
 */
package app.logic.activity.main.scenes;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.AppHost;
import app.logic.activity.airpurifiler.AirPurifilerMoreActivity;
import app.logic.activity.main.activity.AllDevActivityTest;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.activity.main.activity.HomeActivityTest;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.ScenesInfo;
import app.mmm.airpur.R;

import static app.logic.activity.main.activity.HomeActivityTest.server;
import static app.logic.activity.main.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeActivityTest.PhoneGeocoder.class)
public class ChangeSceneActivityTest {

	@After
	public void tearDown() {
		HomeActivityTest.dropSingletons();
	}

	@Test
	public void moveTheDeviceFromItsMoreScreenToAnotherScene() throws Exception {
		AppHost host = HomeActivityTest.newHost();
		HomeActivityTest.grantAndLocate();
		host.signIn("13800001051");
		host.bind(HomeActivityTest.AIR_MAC, HomeActivityTest.AIR_DID, HomeActivityTest.AIR_PK);
		String uid = YYDeviceController.getShareInstance().getGizUserUID();
		// addSceneInfo answers with root.scene_info_id; that id is later compared with the device
		// record's scene.
		String office = server("SceneInfoController/addSceneInfo.hn", "uid", uid, "scene_name", "Office",
				"city", "深圳市", "area", "福田区").getAsJsonObject("root").get("scene_info_id").getAsString();
		// Home is reopened so it loads the device bound and the scene added above.
		HomeActivity home = HomeActivityTest.reopen(host);
		assertTrue(host.waitFor(() -> host.texts().contains("空气净化器"), 10000));

		// The purifier's More screen, opened as its control screen's menu opens it (that screen's
		// running animations make each step of the host slow, so it is not shown here).
		ScenesInfo myHome = new Gson().fromJson(server("SceneInfoController/showByUidSceneInfoList.hn", "uid", uid)
				.getAsJsonArray("root").get(0), ScenesInfo.class);
		UIHelper.toAirPurifilerMoreActivity(home, HomeActivityTest.AIR_MAC, HomeActivityTest.AIR_DID, myHome);
		AirPurifilerMoreActivity more = host.waitForFront(AirPurifilerMoreActivity.class, 5000);
		assertNotNull(more);
		assertEquals("我的家", text(more.getWindow().getDecorView(), R.id.scenes_name_tv));
		host.click(R.id.scenes_linear);
		ChangeSceneActivity change = host.waitForFront(ChangeSceneActivity.class, 5000);
		assertNotNull(change);
		assertTrue(host.waitFor(() -> host.texts().contains("Office"), 5000));
		// Taps the clickable ancestor of the last visible "Office" text in the change screen.
		SceneDetailActivityTest.tapText(host, change.getWindow().getDecorView(), "Office");
		assertTrue(host.waitFor(() -> "Switched successfully".equals(AppHost.toast()), 5000));
		// The server now files the device under Office's id.
		assertEquals(office, server("DeviceRecordInfoController/showDeviceRecordInfoList.hn", "uid", uid)
				.getAsJsonArray("root").get(0).getAsJsonObject().get("scene_info_id").getAsString());

		host.click(R.id.ivBack);
		assertTrue(host.waitFor(() -> host.front() == more, 5000));
		// Going back refreshes the More screen's label to the new scene.
		assertEquals("Office", text(more.getWindow().getDecorView(), R.id.scenes_name_tv));
		host.click(R.id.ivBack);
		assertTrue(host.waitFor(() -> host.front() == home, 5000));
		// Index 2 here shows Office with the purifier in it; index 1 is the default scene, which
		// is now empty.
		AllDevActivityTest.pickScene(host, 2);
		assertTrue(host.waitFor(() -> "Office".equals(text(home.getWindow().getDecorView(), R.id.scenes_name_tv))
				&& host.texts().contains("空气净化器"), 5000));
		AllDevActivityTest.pickScene(host, 1);
		assertTrue(host.waitFor(() -> host.texts().contains("No devices yet. Add one below"), 5000));
		assertFalse(host.texts().contains("空气净化器"));
	}
}
