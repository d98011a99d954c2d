/*
 * Robolectric tests for a scene's detail screen: renaming it, changing its address through the
 * map, deleting it, and the guards that keep the default scene. tapText and find locate a visible
 * text in a view tree and click its nearest clickable ancestor. openScene reaches the detail
 * screen from the settings tab's list. rename fills and confirms the name dialog. scenes fetches
 * the server's list without checked exceptions, so waitFor lambdas can call it.
 * ChangeSceneActivityTest also reuses tapText.
 */
package app.logic.activity.main.scenes;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.AppHost;
import app.logic.activity.main.activity.HomeActivityTest;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;

import static app.logic.activity.main.activity.HomeActivityTest.server;
import static app.logic.activity.main.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeActivityTest.PhoneGeocoder.class)
public class SceneDetailActivityTest {

	@After
	public void tearDown() {
		HomeActivityTest.dropSingletons();
	}

	/** Taps the clickable view holding the last shown text equal to text under root. */
	static void tapText(AppHost host, View root, String text) {
		// find returns the last visible match in depth-first order, so a later view with the same
		// text wins over an earlier one.
		View hit = find(root, text, null);
		assertNotNull("no " + text, hit);
		while (!hit.isClickable()) hit = (View) hit.getParent();
		hit.performClick();
		host.settle(100);
	}

	private static View find(View v, String text, View last) {
		// isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
		// skipped.
		if (!v.isShown()) return last;
		// contentEquals compares the text as a CharSequence, so styled text matches as well.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) last = v;
		if (v instanceof ViewGroup) {
			// last is threaded through the recursion, so each child's search starts from the match
			// found so far.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) last = find(((ViewGroup) v).getChildAt(i), text, last);
		}
		return last;
	}

	/** Settings tab, then the scene's row: its detail screen. */
	static SceneDetailActivity openScene(AppHost host, String name) {
		host.click(R.id.rad_setting);
		// the scene list of the settings tab (the home tab shows the scene's name too)
		View list = host.front().findViewById(R.id.recyclerview);
		assertTrue(host.waitFor(() -> find(list, name, null) != null, 5000));
		tapText(host, list, name);
		SceneDetailActivity detail = host.waitForFront(SceneDetailActivity.class, 5000);
		assertNotNull(detail);
		return detail;
	}

	/** The rename dialog: types the name and taps Save. */
	static Dialog rename(AppHost host, String name) {
		host.click(R.id.name_linear);
		// The latest dialog is the one name_linear has just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edittext_dialog_et)).setText(name);
		// The click is made inside the dialog's window, where its OK button lives.
		host.click(dialog.getWindow().getDecorView(), R.id.editext_dialog_ok_btn);
		return dialog;
	}

	static JsonObject scenes() {
		try {
			// Rethrows as an unchecked exception so waitFor lambdas can call it.
			return server("SceneInfoController/showByUidSceneInfoList.hn", "uid", YYDeviceController.getShareInstance().getGizUserUID());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void renameReaddressAndDeleteAScene() throws Exception {
		AppHost host = HomeActivityTest.newHost();
		HomeActivityTest.grantAndLocate();
		host.signIn("13800001041");
		host.bind(HomeActivityTest.AIR_MAC, HomeActivityTest.AIR_DID, HomeActivityTest.AIR_PK);
		String uid = YYDeviceController.getShareInstance().getGizUserUID();
		String office = server("SceneInfoController/addSceneInfo.hn", "uid", uid, "scene_name", "Office",
				"city", "深圳市", "area", "福田区").getAsJsonObject("root").get("scene_info_id").getAsString();
		// The purifier is moved into Office on the server before the UI opens, so deleting Office
		// later must move it back.
		server("DeviceRecordInfoController/sceneChangeDevice.hn", "uid", uid, "did", HomeActivityTest.AIR_DID, "scene_info_id", office);

		SceneDetailActivity detail = openScene(host, "Office");
		View root = detail.getWindow().getDecorView();
		// The detail screen shows area and city, in that order, joined by a comma.
		assertEquals("福田区,深圳市", text(root, R.id.adree_tv));

		rename(host, "Study");
		assertTrue(host.waitFor(() -> "Study".equals(text(root, R.id.name_tv)), 5000));
		assertEquals("Changed successfully", AppHost.toast());

		SceneAddressActivity map = SceneAddressActivityTest.openMap(host, R.id.address_linear);
		SceneAddressActivityTest.search(host, map, "深圳北站");
		host.click(R.id.ok_tv);
		// The server has the new area (the toast still shows the rename's "Changed successfully").
		assertTrue(host.waitFor(() -> host.front() == detail
				&& "龙华区".equals(scenes().getAsJsonArray("root").get(1).getAsJsonObject().get("area").getAsString()), 5000));
		assertEquals("Changed successfully", AppHost.toast());
		assertEquals("龙华区,深圳市", text(root, R.id.adree_tv));
		JsonObject study = scenes().getAsJsonArray("root").get(1).getAsJsonObject();
		assertEquals("Study", study.get("scene_name").getAsString());
		assertEquals("龙华区", study.get("area").getAsString());

		host.click(R.id.del_tv);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		// Deleting goes through a confirmation dialog; its button is found by its text.
		tapText(host, confirm.getWindow().getDecorView(), "Delete scene");
		assertTrue(host.waitFor(detail::isFinishing, 5000));
		assertEquals("Deleted", AppHost.toast());
		assertEquals(1, scenes().getAsJsonArray("root").size());
		// The purifier goes back to the default scene.
		assertEquals(scenes().getAsJsonArray("root").get(0).getAsJsonObject().get("scene_info_id").getAsString(),
				server("DeviceRecordInfoController/showDeviceRecordInfoList.hn", "uid", uid).getAsJsonArray("root")
						.get(0).getAsJsonObject().get("scene_info_id").getAsString());
	}

	@Test
	public void theDefaultSceneCannotBeDeletedNorGetAnEmptyName() throws Exception {
		AppHost host = HomeActivityTest.newHost();
		host.signIn("13800001042");
		SceneDetailActivity detail = openScene(host, "My home");

		host.click(R.id.del_tv);
		// The default scene refuses deletion with a toast and the detail screen stays open.
		assertEquals("This scene cannot be deleted", AppHost.toast());
		assertTrue(!detail.isFinishing());

		Dialog dialog = rename(host, "");
		assertEquals("The name cannot be empty", AppHost.toast());
		// An empty name is refused: the dialog stays open and the server keeps the old name.
		assertTrue(dialog.isShowing());
		assertEquals("我的家", scenes().getAsJsonArray("root").get(0).getAsJsonObject().get("scene_name").getAsString());
		assertEquals(1, scenes().getAsJsonArray("root").size());
	}
}
