/*
 * Tests password sign-in on LoginActivity. Accounts come from ForgetPWActivityTest.account, which
 * registers them in the simulated cloud. A valid phone and password reach Home. The form is
 * checked field by field, in order, before anything is sent. One-tap sign-in is tried with no SIM,
 * and then against a local HTTP server that refuses the token. That server is set through the
 * app.server.url system property and is put back and stopped in a finally block.
 */
package app.logic.login.activity;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.AppHost;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {


	private static AppHost loginScreen() {
		// start returns the host, so the new host comes back already showing the login screen.
		return new AppHost().start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
	}

	@Test
	public void phoneAndPasswordSignInReachesHome() {
		AppHost host = new AppHost();
		ForgetPWActivityTest.account(host, "13800000021", "secret21");
		host.start(new Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity.class));
		// The password sign-in screen is reached from the phone screen through phmm_tv.
		host.click(R.id.phmm_tv);
		assertNotNull(host.waitForFront(LoginActivity.class, 5000));
		host.type(R.id.phone_edit, "13800000021").type(R.id.mm_edit, "secret21");
		host.click(R.id.xy_img_linear).click(R.id.btn_login);
		assertNotNull(host.waitForFront(HomeActivity.class, 15000));
		assertTrue(YYDeviceController.getShareInstance().getGizUserUID().length() > 0);
	}

	@Test
	public void refusesIncompleteFormsAndAWrongPassword() {
		AppHost host = loginScreen();
		ForgetPWActivityTest.account(host, "13800000022", "secret22");
		// Each press of btn_top_view shows the first problem found. The order is empty phone,
		// invalid phone (the 10 digits 2380000002), empty password, a password under 6 characters
		// (12345 has 5), then the unaccepted agreement.
		host.click(R.id.btn_top_view);
		assertEquals("Please enter the phone number", AppHost.toast());
		host.type(R.id.phone_edit, "2380000002");
		host.click(R.id.btn_top_view);
		assertEquals("Please enter a valid phone number", AppHost.toast());
		host.type(R.id.phone_edit, "13800000022");
		host.click(R.id.btn_top_view);
		assertEquals("Please enter the password", AppHost.toast());
		host.type(R.id.mm_edit, "12345");
		host.click(R.id.btn_top_view);
		assertEquals("The password needs at least 6 characters", AppHost.toast());
		host.type(R.id.mm_edit, "secret00");
		host.click(R.id.btn_top_view);
		assertEquals("Please read and accept the user agreement and privacy policy first", AppHost.toast());

		// secret00 passes every local check but differs from the registered secret22, so the cloud
		// refuses it and the password error row appears.
		host.click(R.id.xy_img_linear).click(R.id.btn_login);
		assertTrue(host.waitFor(() -> "Sign-in failed".equals(AppHost.toast()), 5000));
		assertEquals(View.VISIBLE, host.front().findViewById(R.id.mm_error_linear).getVisibility());
		host.settle(2500);
		assertTrue(host.front() instanceof LoginActivity);
	}

	@Test
	public void oneKeySignInWithoutSimOrWithARefusedToken() throws Exception {
		AppHost host = loginScreen();
		Context app = RuntimeEnvironment.getApplication();
		// The permissions are granted first, so the one-tap attempts reach the SIM and network
		// checks instead of a permission prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
		host.click(R.id.xy_img_linear);

		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// With no SIM, one-tap sign-in refuses at once and shows a toast.
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		host.click(R.id.onekey_tv);
		assertEquals("One-tap sign-in is not available on this network", AppHost.toast());
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);

		// Port 0 gives a free port. Each reply is HTTP 200 carrying a JSON body with code 401, so
		// the refusal comes from the body and not the HTTP status.
		HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		refusing.createContext("/", ex -> {
			byte[] body = "{\"code\":401,\"msg\":\"login token refused\"}".getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		refusing.start();
		// The earlier server URL is saved so the finally block can put it back for later tests.
		String url = System.getProperty("app.server.url");
		try {
			System.setProperty("app.server.url", "http://127.0.0.1:" + refusing.getAddress().getPort());
			host.click(R.id.onekey_tv);
			assertTrue(host.waitFor(() -> "Request failed. Please try again later".equals(AppHost.toast()), 10000));
			host.settle(1000);
			// After the failure the login screen stays in front.
			assertTrue(host.front() instanceof LoginActivity);
		} finally {
			System.setProperty("app.server.url", url);
			refusing.stop(0);
		}
	}
}
