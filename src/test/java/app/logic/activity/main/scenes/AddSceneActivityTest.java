/*
 * Robolectric tests for creating a scene, reached from home's plus screen and from the settings
 * tab. Setup and teardown come from HomeActivityTest: newHost, grantAndLocate for a located phone,
 * and the PhoneGeocoder shadow that turns the fix into an address. Shared instances are dropped
 * after each test. scenes() reads the user's scene list from the server, where the default scene
 * comes first, so a new scene is found at index 1.
 */
package app.logic.activity.main.scenes;

import android.Manifest;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.AppHost;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.activity.main.activity.HomeActivityTest;
import app.logic.activity.main.adddev.AddActivity;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;

import static app.logic.activity.main.activity.HomeActivityTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeActivityTest.PhoneGeocoder.class)
public class AddSceneActivityTest {

	/**
	 * JUnit runs this after every test, even a failing one, so no test starts with another's
	 * shared state.
	 */
	@After
	public void tearDown() {
		HomeActivityTest.dropSingletons();
	}

	/**
	 * Needs a signed-in user, since the uid is read from the device controller.
	 */
	static JsonArray scenes() throws Exception {
		return server("SceneInfoController/showByUidSceneInfoList.hn", "uid",
				YYDeviceController.getShareInstance().getGizUserUID()).getAsJsonArray("root");
	}

	@Test
	public void createASceneAtTheLocationFromHomePlus() throws Exception {
		AppHost host = HomeActivityTest.newHost();
		HomeActivityTest.grantAndLocate();
		HomeActivity home = host.signIn("13800001021");
		assertTrue(host.waitFor(() -> home.findViewById(R.id.add_dev_img) != null, 10000));
		host.click(R.id.add_dev_img);
		assertNotNull(host.waitForFront(AddActivity.class, 5000));
		host.click(R.id.add_home_linear);
		AddSceneActivity add = host.waitForFront(AddSceneActivity.class, 5000);
		assertNotNull(add);
		// The address text appears only once the location fix has come in and been geocoded, so
		// name and address are set before Create.
		assertTrue(host.waitFor(() -> host.texts().contains("深圳市南山区深南大道9037号"), 5000));
		host.type(R.id.name_ed, "Bedroom");
		host.click(R.id.btn_create);
		// A dialog may not exist yet or may lack text_tv, hence the null checks; the latest dialog
		// must be showing with the success text.
		assertTrue(host.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			TextView t = d == null ? null : d.findViewById(R.id.text_tv);
			return t != null && d.isShowing() && "Scene added".contentEquals(t.getText());
		}, 5000));
		assertTrue(host.waitFor(add::isFinishing, 5000));

		// Index 1, because the default scene stays first in the server's list.
		JsonObject bedroom = scenes().get(1).getAsJsonObject();
		assertEquals("Bedroom", bedroom.get("scene_name").getAsString());
		assertEquals("深圳市", bedroom.get("city").getAsString());
		assertEquals("南山区", bedroom.get("area").getAsString());

		HomeActivity again = HomeActivityTest.reopen(host);
		// Only after reopening does home load the new scene list; the settings tab then lists the
		// new name.
		assertTrue(host.waitFor(() -> ((ViewGroup) again.findViewById(R.id.llt)).getChildCount() == 2, 10000));
		host.click(R.id.rad_setting);
		assertTrue(host.waitFor(() -> host.texts().contains("Bedroom"), 5000));
	}

	@Test
	public void anEmptyNameOrNoAddressIsRefused() throws Exception {
		AppHost host = HomeActivityTest.newHost();
		host.signIn("13800001022");
		host.click(R.id.rad_setting);
		host.click(R.id.addscene_linear);
		assertNotNull(host.waitForFront(AddSceneActivity.class, 5000));

		// The checks run in order: name first, then a known address, then a location fix; each
		// click stops at the first that fails.
		host.click(R.id.btn_create);
		assertEquals("Please enter a scene name", AppHost.toast());
		host.type(R.id.name_ed, "Bedroom");
		host.click(R.id.btn_create);
		assertEquals("Please get the location first", AppHost.toast());
		// Location allowed afterwards, but there is no fix yet.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		host.click(R.id.btn_create);
		assertEquals("Location failed", AppHost.toast());
		// None of the refused attempts reached the server: only the default scene exists.
		assertEquals(1, scenes().size());
	}
}
