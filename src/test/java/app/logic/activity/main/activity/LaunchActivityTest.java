/*
 * Runs the launch screen under Robolectric through AppHost and checks where it leads. A first
 * launch signs in anonymously, stores a "uid" and shows the agreement screen. Later launches go to
 * registration, to phone login once the server has a phone bound to that uid, or to home once
 * "isNeedLogin" is false. A server answering 500, or not answering at all, leaves the launch
 * screen up with a toast. Each test writes the preference flags it needs through prefs() before it
 * calls launch().
 */
package app.logic.activity.main.activity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

import app.AppHost;
import app.logic.api.UserApi;
import app.logic.login.activity.LoginPhoneActivity;
import app.logic.login.activity.RegisterActivity;
import app.utils.common.Listener;
import app.utils.helpers.SharepreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {


	/**
	 * Looked up on each call from the Robolectric application, so it sees what the app itself
	 * stored during launch, such as the uid.
	 */
	private static SharepreferencesUtils prefs() {
		return SharepreferencesUtils.getShareInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstLaunchSignsInAnonymouslyAndShowsTheAgreement() {
		AppHost host = new AppHost().launch();
		// Waits up to 15 s for the agreement screen to reach the front; on timeout it yields null,
		// which the next assertion catches.
		FirstProtocolActivity agreement = host.waitForFront(FirstProtocolActivity.class, 15000);
		assertNotNull(agreement);
		// A non-empty uid shows the anonymous sign-in finished before the agreement screen
		// appeared.
		assertFalse(prefs().getString("uid").isEmpty());
		// a new user: agreeing leads on to registration
		assertEquals(2, agreement.getIntent().getIntExtra("type", -1));
	}

	@Test
	public void laterLaunchesGoToRegistrationPhoneLoginOrHome() {
		AppHost host = new AppHost();
		// Written before launch() so that the launch screen reads this as a later launch.
		prefs().putBoolean("FirstLaunch", false);
		host.launch();
		RegisterActivity register = host.waitForFront(RegisterActivity.class, 15000);
		assertNotNull(register);
		// Type 0 is the registration mode expected while the server knows no phone for this uid.
		assertEquals(0, register.getType());

		// the server now knows this device's user by a phone number
		String uid = prefs().getString("uid");
		// A one-element array lets the anonymous listener set a flag that the polling lambda can
		// read.
		final boolean[] bound = {false};
		UserApi.bindUserInfoByPhone(uid, "+8613800000101", new Listener<Integer, String>() {
			@Override
			public void onCallBack(Integer code, String msg) {
				bound[0] = "success".equals(msg);
			}
		});
		// Relaunching before the bind is confirmed would lead to registration again, so the test
		// waits for the answer first.
		assertTrue(host.waitFor(() -> bound[0], 10000));
		host.launch();
		assertNotNull(host.waitForFront(LoginPhoneActivity.class, 15000));

		// The same phone-bound user, with login no longer required, is expected to go straight
		// home.
		prefs().putBoolean("isNeedLogin", false);
		host.launch();
		assertNotNull(host.waitForFront(HomeActivity.class, 15000));
	}

	@Test
	public void aServerErrorShowsItsMessageAndStays() throws Exception {
		// Port 0 lets the system pick a free port, which is read back with getAddress().getPort().
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", ex -> {
			// Every path gets status 500 with no body, since a length of -1 sends none.
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		failing.start();
		AppHost host = new AppHost();
		// The previous URL is kept so that finally can restore it.
		String url = System.getProperty("app.server.url");
		try {
			System.setProperty("app.server.url", "http://127.0.0.1:" + failing.getAddress().getPort());
			host.launch();
			assertTrue(host.waitFor(() -> "Request failed. Please try again later".equals(AppHost.toast()), 15000));
			// Lets pending work run, so a delayed move away from the launch screen would show up
			// before the assertions.
			host.settle(1000);
			assertTrue(host.front() instanceof LaunchActivity);
			assertFalse(host.front().isFinishing());

			// Once stopped, the port refuses connections, which drives the network-error path;
			// nulling the server keeps finally from stopping it twice.
			failing.stop(0);
			failing = null;
			host.launch();
			assertTrue(host.waitFor(() -> "Network error. Please check your connection".equals(AppHost.toast()), 15000));
			assertTrue(host.front() instanceof LaunchActivity);
		} finally {
			System.setProperty("app.server.url", url);
			if (failing != null) failing.stop(0);
		}
	}
}
