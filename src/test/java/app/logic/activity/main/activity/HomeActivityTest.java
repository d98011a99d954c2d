/*
 * Home screen tests, plus helpers shared with the other main-screen tests. PhoneGeocoder and
 * grantAndLocate fake the phone's geocoder, permissions and GPS fix. newHost and dropSingletons
 * reset the app singletons that would otherwise carry state from one test to the next. server
 * makes GET requests to the replacement server, and agreeOnFirstLaunch and reopen drive app
 * launches and wait for their screens. A typical test builds a fresh host, grants permissions and
 * a location, signs in, binds a device, then reopens the app so home loads it.
 */
package app.logic.activity.main.activity;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.shadows.ShadowActivity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.AppHost;
import app.mmm.airpur.R;
import app.utils.helpers.SharepreferencesUtils;
import app.utils.managers.TYLocationManager;

import org.greenrobot.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeActivityTest.PhoneGeocoder.class)
public class HomeActivityTest {

	/**
	 * MAC, device ID and product key of the air purifier the tests bind, in the order bind takes
	 * them.
	 */
	public static final String AIR_MAC = "ACCF23A10001", AIR_DID = "simAirPurifier000000001",
			AIR_PK = "0c1111c7eed34d76b050a302c1dfc213";

	/** The phone's geocoder: every point lies in Shenzhen's Nanshan district. */
	@Implements(Geocoder.class)
	public static class PhoneGeocoder {
		@Implementation
		protected static boolean isPresent() {
			// Reported as present, so code that checks Geocoder.isPresent goes on to geocode.
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			Address a = new Address(Locale.SIMPLIFIED_CHINESE);
			a.setLocality("深圳市");
			a.setSubLocality("南山区");
			a.setAddressLine(0, "深圳市南山区深南大道9037号");
			a.setLatitude(lat);
			a.setLongitude(lng);
			return Collections.singletonList(a);
		}
	}

	/** The user allows the app's permissions, and the phone's GPS has a fix in Shenzhen. */
	public static void grantAndLocate() {
		Context app = RuntimeEnvironment.getApplication();
		// Granted before the home screen starts, so it finds them already held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.FOREGROUND_SERVICE);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(22.5365);
		l.setLongitude(113.9736);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// simulateLocation hands the fix to registered listeners and makes it the last known GPS
		// location.
		shadowOf(lm).simulateLocation(l);
	}

	/**
	 * A fresh app: AppHost, with the app's preferences and location singletons and the event bus
	 * dropped as well (they would keep the previous test's preferences, such as the signed-in
	 * state, and its screens as subscribers).
	 */
	public static AppHost newHost() {
		dropSingletons();
		return new AppHost();
	}

	/** After each test too, so that the next test class does not start signed in. */
	public static void dropSingletons() {
		// Each singleton is cleared through the named static field, so renaming one of those
		// fields in the app breaks this reset.
		AppHost.resetSingleton(SharepreferencesUtils.class, "_shareInstance");
		AppHost.resetSingleton(TYLocationManager.class, "instance");
		AppHost.resetSingleton(EventBus.class, "defaultInstance");
	}

	@After
	public void tearDown() {
		dropSingletons();
	}

	/** The user's first launch: the agreement, accepted (home then shows the location panel). */
	public static void agreeOnFirstLaunch(AppHost host) {
		host.launch();
		// Kept as a reference so the wait below can tell when a different screen has replaced the
		// agreement.
		final Object agreement = host.waitForFront(FirstProtocolActivity.class, 15000);
		host.click(R.id.agree_btn);
		// The result of this wait is not checked here.
		host.waitFor(() -> host.front() != agreement, 5000);
	}

	/** The user opens the app again (signed in): waits for the new home screen. */
	public static HomeActivity reopen(AppHost host) {
		final Object before = host.front();
		host.launch();
		// The identity check skips the home screen that was already in front before the launch.
		host.waitFor(() -> host.front() instanceof HomeActivity && host.front() != before, 15000);
		// After a timeout, a front screen of another type makes this cast throw
		// ClassCastException, which fails the test.
		return (HomeActivity) host.front();
	}

	/** A GET of the replacement server's endpoint, as JSON. */
	public static JsonObject server(String path, String... kv) throws Exception {
		StringBuilder q = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			// kv holds alternating keys and values: server("x", "uid", "7", "lang", "en") builds
			// "?uid=7&lang=en". Only values are URL-encoded, so Chinese city names go out as UTF-8
			// percent escapes. An odd number of kv arguments throws
			// ArrayIndexOutOfBoundsException.
			q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().getUrl() + "/adapi/" + path + q).openConnection();
		// getInputStream throws an IOException for an HTTP error status, and this method passes it
		// on to the caller.
		try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		}
	}

	public static String text(View root, int id) {
		TextView v = root.findViewById(id);
		// Null both for a missing view and for a hidden one, so waits can poll until a label is
		// actually displayed.
		return v == null || !v.isShown() ? null : v.getText().toString();
	}

	@Test
	public void homeShowsTheScenesDevicesAndTheWeatherOfTheCity() throws Exception {
		AppHost host = newHost();
		grantAndLocate();
		host.signIn("13800001001");
		host.bind(AIR_MAC, AIR_DID, AIR_PK);
		HomeActivity home = reopen(host);
		View root = home.getWindow().getDecorView();
		// The scene list and the weather arrive in separate replies, so the wait covers both the
		// device name and the AQI label.
		assertTrue(host.waitFor(() -> host.texts().contains("空气净化器") && text(root, R.id.aqi_tv) != null, 10000));

		assertEquals("My home", text(root, R.id.scenes_name_tv));
		assertEquals("南山区，深圳市", text(root, R.id.address_tv));
		assertTrue(host.texts().contains("42")); // the purifier's PM2.5
		JsonObject weather = server("MemberController/getMemberLocation.hn", "cityName", "深圳市", "lang", "en");
		assertEquals(weather.get("temperature").getAsString(), text(root, R.id.temp_tv));
		assertEquals(weather.get("hum").getAsString(), text(root, R.id.humidity_tv));
		assertEquals(weather.get("aqi").getAsString() + "  AQI", text(root, R.id.aqi_tv));
		int aqi = weather.get("aqi").getAsInt();
		// The banding the screen is expected to use: up to 50 excellent, up to 100 good, up to 150
		// in, up to 200 difference, and above that serious_pollution. An AQI of 120 expects
		// R.string.in.
		int band = aqi <= 50 ? R.string.excellent : aqi <= 100 ? R.string.good : aqi <= 150 ? R.string.in
				: aqi <= 200 ? R.string.difference : R.string.serious_pollution;
		assertEquals(home.getString(band), text(root, R.id.aqi_lv_tv));
	}

	@Test
	public void aFailedSceneLoadShowsRefreshAndRefreshLoadsAgain() {
		AppHost host = newHost();
		grantAndLocate();
		host.signIn("13800001002");
		// Inside offline the scene request fails. The reopened home screen must show the refresh
		// button and the network error toast, and the block waits for both before the network
		// returns.
		AppHost.offline(() -> {
			HomeActivity reopened = reopen(host);
			assertTrue(host.waitFor(() -> reopened.findViewById(R.id.btn_refresh).isShown(), 10000));
			assertEquals(reopened.getString(R.string.lego_network_error), AppHost.toast());
		});
		// The same home screen is still in front after offline returns. A tap on refresh must load
		// the default scene and hide the button.
		HomeActivity home = (HomeActivity) host.front();
		host.click(R.id.btn_refresh);
		assertTrue(host.waitFor(() -> "My home".equals(text(home.getWindow().getDecorView(), R.id.scenes_name_tv)), 10000));
		assertTrue(!home.findViewById(R.id.btn_refresh).isShown());
	}

	@Test
	public void aDeniedPermissionIsNotAskedAgainWhenItsDialogCloses() {
		AppHost host = newHost();
		HomeActivity home = host.signIn("13800001003");
		ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
		assertNotNull(asked);
		// One denial for each permission that was asked.
		int[] denied = new int[asked.requestedPermissions.length];
		java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
		// The permission dialog pauses the home screen; the user denies, and the dialog closes.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
		home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
		host.settle(500);
		// assertSame shows that no newer request was made after the resume; the location failure
		// panel is shown instead.
		assertSame(asked, shadowOf(home).getLastRequestedPermission());
		assertTrue(home.findViewById(R.id.location_fail_linear).isShown());
	}

	@Test
	public void leavingHomeBeforeItsRequestsAnswerIsQuiet() throws Exception {
		AppHost host = newHost();
		grantAndLocate();
		host.signIn("13800001005");
		String url = System.getProperty("app.server.url");
		// A server that takes the home screen's requests and does not answer until the user has
		// left; then it goes away, and every request fails.
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("app.server.url", "http://127.0.0.1:" + silent.getLocalPort());
			host.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
			// Each tab tapped before leaving can start requests of its own against the silent
			// server.
			for (int tab : new int[]{R.id.rad_find, R.id.rad_message, R.id.rad_setting}) host.click(tab);
			host.leave();
		} finally {
			// Restored in finally, so later tests reach the replacement server even if the block
			// throws.
			System.setProperty("app.server.url", url);
		}
		// settle gives the delayed failures time to arrive; afterwards the host's front must still
		// be a HomeActivity.
		host.settle(3000);
		assertTrue(host.front() instanceof HomeActivity);
	}
}
