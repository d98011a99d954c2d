/*
 * Robolectric tests for the map screen that picks a scene's address. Its static helpers drag,
 * openMap and search are also used by the scene detail tests. openMap waits for a fresh location
 * by comparing the location manager's current info object before and after opening. The tests
 * cover saving a searched and dragged spot on the home scene, and refusing an empty or unmatched
 * search.
 */
package app.logic.activity.main.scenes;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.AppHost;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.activity.main.activity.HomeActivityTest;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.TYLocationInfo;
import app.mmm.airpur.R;
import app.utils.managers.TYLocationManager;

import static app.logic.activity.main.activity.HomeActivityTest.server;
import static app.logic.activity.main.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeActivityTest.PhoneGeocoder.class)
public class SceneAddressActivityTest {

	@After
	public void tearDown() {
		HomeActivityTest.dropSingletons();
	}

	/** A finger drag on the map, in pixels. */
	static void drag(View map, float x0, float y0, float x1, float y1) {
		// All three events share the down time t and a single MOVE jumps to the end point, so the
		// map sees one displacement of (x1-x0, y1-y0); e.g. 200,100 to 75,244 moves 125 px left
		// and 144 px down.
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** Opens the map from the screen in front and waits until the phone's location has come in. */
	static SceneAddressActivity openMap(AppHost host, int id) {
		TYLocationInfo before = TYLocationManager.getShareLocationManager().getCurrLocationInfo();
		host.click(id);
		SceneAddressActivity map = host.waitForFront(SceneAddressActivity.class, 5000);
		assertNotNull(map);
		// The != compares references, so any new info object counts as the fix coming in, even one
		// with the same coordinates; before may be null.
		assertTrue(host.waitFor(() -> TYLocationManager.getShareLocationManager().getCurrLocationInfo() != before, 5000));
		return map;
	}

	static void search(AppHost host, SceneAddressActivity map, String text) {
		host.type(R.id.map_picker_search_et, text);
		((EditText) map.findViewById(R.id.map_picker_search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		host.settle(300);
	}

	@Test
	public void searchMoveTheMapAndSaveTheAddressOnTheHomeScene() throws Exception {
		AppHost host = HomeActivityTest.newHost();
		HomeActivityTest.grantAndLocate();
		HomeActivityTest.agreeOnFirstLaunch(host);
		HomeActivity home = host.signIn("13800001031");
		View root = home.getWindow().getDecorView();
		// Home shows the located area and city before the map is opened, so the later change is
		// visible.
		assertTrue(host.waitFor(() -> "南山区，深圳市".equals(text(root, R.id.address_tv)), 10000));

		SceneAddressActivity map = openMap(host, R.id.address_tv);
		search(host, map, "深圳湾"); // Shenzhen Bay Park, Nanshan
		for (int i = 0; i < 4; i++) host.click(R.id.location_btn_sub);
		// About 0.09 degrees north-east at zoom 11: Shenzhen North station, Longhua.
		drag(map.findViewById(R.id.map_picker_map_view), 200, 100, 75, 244);
		host.settle(300);
		// OK saves the spot under the map's centre for the home scene and closes the map.
		host.click(R.id.ok_tv);
		assertTrue(host.waitFor(() -> "Changed successfully".equals(AppHost.toast()), 5000));
		assertTrue(map.isFinishing());
		// After saving, home shows area and city joined by a plain comma.
		assertEquals("龙华区,深圳市", text(root, R.id.address_tv));
		JsonObject scene = server("SceneInfoController/showByUidSceneInfoList.hn", "uid",
				YYDeviceController.getShareInstance().getGizUserUID()).getAsJsonArray("root").get(0).getAsJsonObject();
		assertEquals("深圳市", scene.get("city").getAsString());
		// The server holds the city and area from the point the drag ended on, not from the
		// search.
		assertEquals("龙华区", scene.get("area").getAsString());
	}

	@Test
	public void anEmptySearchOrOneWithNoResultIsRefused() {
		AppHost host = HomeActivityTest.newHost();
		HomeActivityTest.grantAndLocate();
		host.signIn("13800001032");
		host.click(R.id.rad_setting);
		host.click(R.id.addscene_linear);
		AddSceneActivity add = host.waitForFront(AddSceneActivity.class, 5000);
		SceneAddressActivity map = openMap(host, R.id.map_img);

		// An empty search is refused before any lookup; the second search gets no geocoder result.
		search(host, map, "");
		assertEquals("Please enter an address", AppHost.toast());
		search(host, map, "火星基地");
		assertEquals("No results found", AppHost.toast());
		// The map stays on the phone's location, which OK hands back to the new scene.
		host.click(R.id.ok_tv);
		assertTrue(host.waitFor(() -> host.front() == add, 5000));
		// OK hands the phone's geocoded address back to the add screen's address field.
		assertEquals("深圳市南山区深南大道9037号", ((TextView) add.findViewById(R.id.address_ed)).getText().toString());
	}
}
