/*
 * Checks scene switching from the home page and the All devices screen: grouping devices by scene,
 * folding all groups, and renaming a scene from its header. The setup binds two devices, then
 * creates a second scene directly on the server and moves the water purifier into it. It reopens
 * the app so the home screen loads that state. pickScene drives the home page's scene popup: row 2
 * shows the second scene alone and row 0 opens All devices. Singletons are dropped after each test
 * so the next one does not start signed in.
 */
package app.logic.activity.main.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import app.AppHost;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;

import static app.logic.activity.main.activity.HomeActivityTest.server;
import static app.logic.activity.main.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeActivityTest.PhoneGeocoder.class)
public class AllDevActivityTest {

	@After
	public void tearDown() {
		// @After runs even when the test fails, so a failed test cannot leave the next one signed
		// in.
		HomeActivityTest.dropSingletons();
	}

	static final String WATER_DID = "simWaterPurifier0000002";

	/** Opens the scene popup of the home page and taps its row (0 is "All devices"). */
	public static void pickScene(AppHost host, int row) {
		host.click(R.id.scenes_linear);
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.ui_scenes_lv);
		// The row's view is built from the adapter and passed to performItemClick, which calls the
		// list's item click listener as a tap would.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void switchSceneThenAllDevicesFoldAndRenameAScene() throws Exception {
		AppHost host = HomeActivityTest.newHost();
		HomeActivityTest.grantAndLocate();
		host.signIn("13800001011");
		host.bind(HomeActivityTest.AIR_MAC, HomeActivityTest.AIR_DID, HomeActivityTest.AIR_PK);
		host.bind("ACCF23A10002", WATER_DID, "1222b8090d7c46169e35fa43afb8daea");
		// A second scene, "Office", holding the water purifier, as the user set it up earlier.
		String uid = YYDeviceController.getShareInstance().getGizUserUID();
		// The scene is created with a city and an area. The header address is later expected as
		// the area, a full-width comma, then the city.
		String office = server("SceneInfoController/addSceneInfo.hn", "uid", uid, "scene_name", "Office",
				"city", "深圳市", "area", "福田区").getAsJsonObject("root").get("scene_info_id").getAsString();
		server("DeviceRecordInfoController/sceneChangeDevice.hn", "uid", uid, "did", WATER_DID, "scene_info_id", office);
		// Reopening makes the home screen fetch scenes and devices again, after the server changes
		// above.
		HomeActivity home = HomeActivityTest.reopen(host);
		View root = home.getWindow().getDecorView();
		assertTrue(host.waitFor(() -> host.texts().contains("空气净化器"), 10000));

		// Row 2 is expected to be the Office scene, after All devices at row 0 and the default
		// scene. Picking it lists only the water purifier.
		pickScene(host, 2);
		assertTrue(host.waitFor(() -> host.texts().contains("净水器"), 10000));
		assertEquals("Office", text(root, R.id.scenes_name_tv));
		assertEquals("福田区，深圳市", text(root, R.id.address_tv));
		assertFalse(host.texts().contains("空气净化器"));

		pickScene(host, 0);
		AllDevActivity all = host.waitForFront(AllDevActivity.class, 5000);
		assertNotNull(all);
		assertTrue(host.waitFor(() -> host.texts().contains("净水器"), 10000));
		List<String> t = host.texts();
		// Each scene header is followed by its devices, in scene order, so the indexes must rise:
		// header, device, header, device.
		assertTrue(t.indexOf("My home") < t.indexOf("空气净化器") && t.indexOf("空气净化器") < t.indexOf("Office")
				&& t.indexOf("Office") < t.indexOf("净水器"));
		assertTrue(t.contains("Close all"));

		// Folding hides every device row and relabels the button Open all. Each header then shows
		// its device count.
		host.click(R.id.fold_linear);
		t = host.texts();
		assertFalse(t.contains("空气净化器") || t.contains("净水器"));
		assertEquals(Arrays.asList("Open all", "My home", "1 devices", "Office", "1 devices"),
				t.subList(t.indexOf("Open all"), t.size()));
		host.click(R.id.fold_linear);
		assertTrue(host.texts().contains("净水器"));
		// The water purifier's row shows its filter bars.
		assertNotNull(AppHost.find(all.getWindow().getDecorView(), v -> v.getId() == R.id.progress_linear && v.isShown()));

		// Rename "Office" from its group header.
		RecyclerView groups = all.findViewById(R.id.recycler);
		// The recycler's second child is taken as the Office header, and its edit icon opens the
		// name dialog.
		host.click(groups.getChildAt(1), R.id.edit_scenes_img);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edittext_dialog_et)).setText("Study");
		host.click(dialog.getWindow().getDecorView(), R.id.editext_dialog_ok_btn);
		assertTrue(host.waitFor(() -> "Changed successfully".equals(AppHost.toast()), 5000));
		assertTrue(host.texts().contains("Study"));
		// The new name must be stored on the server as well as shown.
		assertTrue(server("SceneInfoController/showByUidSceneInfoList.hn", "uid", uid).toString().contains("\"scene_name\":\"Study\""));
		// A device's report rebuilds the list, which keeps the new name.
		YYDeviceController.getShareInstance().getDeviceInfoByMac(null, WATER_DID).getDevice().getDeviceStatus();
		// settle gives the rebuild time to run. The old name must not come back after it.
		host.settle(1000);
		assertTrue(host.texts().contains("Study"));
		assertFalse(host.texts().contains("Office"));
	}
}
