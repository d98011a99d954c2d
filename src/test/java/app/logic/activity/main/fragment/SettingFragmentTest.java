/*
 * Robolectric tests for the settings tab: the push switch, the rate entry, the privacy page, the
 * version label, signing out, and a session error from the device SDK. openTab signs in and keeps
 * the tab's view in the field tab for text and the clicks. nextView walks the intents that AppHost
 * records in host.external, using the cursor seen, so each call returns the next ACTION_VIEW
 * intent after those already returned. serverPush reads the user's push flag straight from the
 * server. The last two tests build their own host and do not use openTab.
 */
package app.logic.activity.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.AppHost;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.activity.main.activity.WebViewActivity;
import app.logic.controller.YYDeviceController;
import app.logic.login.activity.LoginPhoneActivity;
import app.mmm.airpur.R;
import app.utils.helpers.SharepreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab: push on/off, rating the app, the privacy page, the app version. */

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

	private AppHost host;
	private View tab;

	/**
	 * Unlike the messages tab, nothing is awaited here; the push test waits for the server value
	 * itself.
	 */
	private void openTab(String phone) {
		host = new AppHost();
		HomeActivity home = host.signIn(phone);
		assertNotNull(home);
		host.click(R.id.rad_setting);
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof SettingFragment) tab = f.getView();
		}
		assertNotNull(tab);
	}

	private String text(int id) {
		return ((TextView) tab.findViewById(id)).getText().toString();
	}

	/**
	 * Index in host.external of the first intent not yet examined; it moves past non-view intents
	 * too, so they are never looked at again.
	 */
	private int seen;

	/** The next page the app sends outside itself (ACTION_VIEW), or null. */
	private Intent nextView() {
		// The wait's result is ignored; on timeout the loop below finds no view intent and the
		// method returns null.
		host.waitFor(() -> host.external.stream().skip(seen).anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())), 5000);
		while (seen < host.external.size()) {
			Intent i = host.external.get(seen++);
			if (Intent.ACTION_VIEW.equals(i.getAction())) return i;
		}
		return null;
	}

	/** The push setting the server holds for the signed-in user. */
	private static int serverPush() {
		try {
			String uid = YYDeviceController.getShareInstance().getGizUserUID();
			// uid comes from the device controller, so a user must be signed in before this is
			// called.
			URL url = new URL(AppHost.server().getUrl() + "/adapi/PushController/findisPush.hn?uid=" + uid);
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
				JsonObject o = JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
				// Returns root.is_push as an int; the test expects 0 once push has been switched
				// off.
				return o.getAsJsonObject("root").get("is_push").getAsInt();
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void pushShowsTheServersSettingAndSwitchesIt() {
		openTab("13800001511");
		// The label starts as "On" only after the tab has loaded the server's setting, so it is
		// polled.
		assertTrue(host.waitFor(() -> "On".equals(text(R.id.push_right_tv)), 5000));

		// A single click on the row toggles the setting and sends the new value to the server.
		host.click(tab, R.id.notice_linear);
		assertTrue(host.waitFor(() -> "Off".equals(text(R.id.push_right_tv)), 5000));
		assertEquals("Changed successfully", AppHost.toast());
		assertEquals(0, serverPush());
	}

	@Test
	public void rateOpensTheStoreAppWhenInstalledElseItsPage() {
		openTab("13800001512");
		host.click(tab, R.id.evaluation_linear);
		// With no store app installed, the intent carries the store's web page.
		Intent web = nextView();
		assertEquals("http://zhushou.360.cn/detail/index/soft_id/3561824?recrefer=SE_D_3M", web.getDataString());

		PackageInfo store = new PackageInfo();
		store.packageName = "com.qihoo.appstore";
		// Installing a package with the store's name in Robolectric's package manager makes the
		// next click build a market URI aimed at that package.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
		host.click(tab, R.id.evaluation_linear);
		Intent market = nextView();
		assertEquals("market://details?id=app.mmm.airpur", market.getDataString());
		assertEquals("com.qihoo.appstore", market.getPackage());
	}

	@Test
	public void privacyPageShowsThePolicyForTheLanguage() throws Exception {
		openTab("13800001513");
		host.click(tab, R.id.yszc_yhxk_linear);
		WebViewActivity page = host.waitForFront(WebViewActivity.class, 5000);
		assertNotNull(page);
		WebView web = page.findViewById(R.id.webview);
		// The English asset is loaded; reading one byte with a result of at least 0 shows the
		// asset exists and is not empty.
		assertEquals("file:android_asset/yszc_yhxk_en.htm", shadowOf(web).getLastLoadedUrl());
		try (InputStream in = page.getAssets().open("yszc_yhxk_en.htm")) {
			assertTrue(in.read() >= 0);
		}
		host.click(R.id.ivBack);
		assertTrue(page.isFinishing());
	}

	@Test
	public void privacyPageLoadsNoLinkOffItsSites() {
		openTab("13800001515");
		host.click(tab, R.id.yszc_yhxk_linear);
		WebViewActivity page = host.waitForFront(WebViewActivity.class, 5000);
		WebView web = page.findViewById(R.id.webview);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Only https links on the expected host are left to the WebView (false); another host,
		// plain http, or a URL carrying "javascript:" are all intercepted (true).
		assertFalse(client.shouldOverrideUrlLoading(web, "https://www.store.example/privacy"));
		assertTrue(client.shouldOverrideUrlLoading(web, "https://other.example/privacy"));
		assertTrue(client.shouldOverrideUrlLoading(web, "http://www.store.example/privacy"));
		assertTrue(client.shouldOverrideUrlLoading(web, "https://www.store.example/a?u=javascript:alert(1)"));
	}

	@Test
	public void versionShows() {
		openTab("13800001514");
		assertEquals("Version: 1.0", text(R.id.version_tv));
	}

	@Test
	public void signingOutClearsTheSessionAndShowsPhoneLogin() {
		// A local host, not the field, because openTab is not used.
		AppHost host = new AppHost();
		HomeActivity home = host.signIn("13800000051");
		assertNotNull(home);
		host.click(R.id.rad_setting);
		host.click(R.id.loginout_linear);
		host.tapDialogButton("Cancel");
		// Cancel in the sign-out dialog keeps home in front and running.
		assertTrue(host.front() == home && !home.isFinishing());

		host.click(R.id.loginout_linear);
		host.tapDialogButton("Sign out");
		assertNotNull(host.waitForFront(LoginPhoneActivity.class, 5000));
		assertTrue(home.isFinishing());
		Context app = RuntimeEnvironment.getApplication();
		// Signing out clears the stored uid and the push alias and sets isNeedLogin, so the next
		// launch asks for login.
		assertEquals("", YYDeviceController.getShareInstance().getGizUserUID());
		assertTrue(new SharepreferencesUtils(app).getBoolean("isNeedLogin", false));
		assertEquals("", app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
	}

	@Test
	public void aSessionErrorFromTheDeviceSdkShowsPhoneLogin() {
		AppHost host = new AppHost();
		HomeActivity home = host.signIn("13800000052");
		assertNotNull(home);
		// the device cloud answers a request without a valid session with a session error
		GizWifiSDK.sharedInstance().getBoundDevices("", "", null);
		// The session error makes the app leave home for phone login; the login screen must reach
		// the front within 5 s.
		assertNotNull(host.waitForFront(LoginPhoneActivity.class, 5000));
		assertTrue(home.isFinishing());
	}
}
