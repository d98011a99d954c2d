/*
 * Tests LoginPhoneActivity. It covers sign-in with an SMS code, one-tap sign-in with the SIM's
 * number, and the form's checks. SMS codes come from the simulated cloud through
 * GizWifiSDK.lastSmsCode. A successful sign-in reaches Home, and afterwards the shared controller
 * holds the user's uid, isNeedLogin is false and the push alias preference holds the uid. Leaving
 * during the success dialog keeps Home from opening. A second one-tap sign-in with the same SIM
 * returns to the same account.
 */
package app.logic.login.activity;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.gizwits.gizwifisdk.api.GizWifiSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import app.AppHost;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;
import app.utils.helpers.SharepreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {


	private static AppHost loginScreen() {
		return new AppHost().start(new Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity.class));
	}

	private static String text(AppHost host, int id) {
		// Reads a TextView on whatever screen is currently in front of the host.
		return ((TextView) host.front().findViewById(id)).getText().toString();
	}

	@Test
	public void phoneAndSmsCodeSignInReachesHome() {
		AppHost host = loginScreen();
		host.type(R.id.phone_edit, "13800000001");
		host.click(R.id.getcode_linear);
		assertTrue(host.waitFor(() -> "Code sent".equals(AppHost.toast()), 5000));
		// The resend countdown shows 59 s right after sending and reaches 58 s within the 5 s
		// wait.
		assertEquals("Resend in 59 s", text(host, R.id.code_tv));
		assertTrue(host.waitFor(() -> "Resend in 58 s".equals(text(host, R.id.code_tv)), 5000));

		host.type(R.id.code_edit, GizWifiSDK.lastSmsCode("13800000001"));
		host.click(R.id.xy_img_linear);
		host.click(R.id.btn_login);
		assertNotNull(host.waitForFront(HomeActivity.class, 10000));

		String uid = YYDeviceController.getShareInstance().getGizUserUID();
		assertFalse(uid.isEmpty());
		Context app = RuntimeEnvironment.getApplication();
		// The "isNeedLogin" flag is read with a default of true, so the test passes only if the
		// flag was saved as false.
		assertFalse(new SharepreferencesUtils(app).getBoolean("isNeedLogin", true));
		assertEquals(uid, app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
	}

	@Test
	public void leavingRightAfterSigningInOpensNoHome() {
		AppHost host = loginScreen();
		host.type(R.id.phone_edit, "13800000005");
		host.click(R.id.getcode_linear);
		assertTrue(host.waitFor(() -> GizWifiSDK.lastSmsCode("13800000005") != null, 5000));
		host.type(R.id.code_edit, GizWifiSDK.lastSmsCode("13800000005"));
		host.click(R.id.xy_img_linear);
		host.click(R.id.btn_login);
		String signedIn = RuntimeEnvironment.getApplication().getString(R.string.loginsuccess);
		assertTrue(host.waitFor(() -> AppHost.dialogTexts().contains(signedIn), 10000));
		// Home would follow the success dialog; leaving the host first means no Home reaches the
		// front within the next 2.5 s.
		host.leave().settle(2500);
		assertFalse(host.front() instanceof HomeActivity);
	}

	@Test
	public void oneKeySignInReachesHome() {
		AppHost host = loginScreen();
		Context app = RuntimeEnvironment.getApplication();
		// One-tap sign-in uses the shadow telephony's line number as the phone.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13912345678");
		host.click(R.id.xy_img_linear);
		host.click(R.id.onekey_tv);
		// the app explains, then asks for the permissions; the user allows them
		host.tapDialogButton("Got it");
		PermissionsRequest asked = shadowOf(host.front()).getLastRequestedPermission();
		assertNotNull(asked);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
		// A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
		// requested permission is reported as allowed.
		int[] granted = new int[asked.requestedPermissions.length];
		host.front().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

		HomeActivity home = host.waitForFront(HomeActivity.class, 15000);
		assertNotNull(home);
		String uid = YYDeviceController.getShareInstance().getGizUserUID();
		assertFalse(uid.isEmpty());
		assertFalse(YYDeviceController.getShareInstance().getGizUserToken().isEmpty());
		assertEquals(uid, app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));

		// signing in again with the same SIM comes back to the same account
		host.start(new Intent(app, LoginPhoneActivity.class));
		host.click(R.id.xy_img_linear);
		host.click(R.id.onekey_tv);
		HomeActivity again = host.waitForFront(HomeActivity.class, 15000);
		assertNotNull(again);
		assertNotSame(home, again);
		assertEquals(uid, YYDeviceController.getShareInstance().getGizUserUID());
	}

	@Test
	public void refusesIncompleteFormsAndAWrongCode() {
		AppHost host = loginScreen();
		host.click(R.id.btn_top_view);
		assertEquals("Please enter the phone number", AppHost.toast());

		// a mainland number is no Hong Kong number
		host.click(R.id.areacode_linear).click(R.id.hongkong_linear);
		assertEquals("+852", text(host, R.id.areacode_tv));
		host.type(R.id.phone_edit, "13800000002");
		assertEquals(View.VISIBLE, host.front().findViewById(R.id.phone_error_linear).getVisibility());
		host.click(R.id.btn_top_view);
		assertEquals("Please enter a valid phone number", AppHost.toast());

		// Switching back to +86 China clears the error for the same number.
		host.click(R.id.areacode_linear).click(R.id.china_linear);
		host.type(R.id.phone_edit, "13800000002");
		assertEquals(View.GONE, host.front().findViewById(R.id.phone_error_linear).getVisibility());
		host.click(R.id.btn_top_view);
		assertEquals("Please enter the verification code", AppHost.toast());

		host.click(R.id.getcode_linear);
		assertTrue(host.waitFor(() -> GizWifiSDK.lastSmsCode("13800000002") != null, 5000));
		// The wrong code is 000000 unless that was the code sent, and then 111111, so it can never
		// be the real one.
		String wrong = GizWifiSDK.lastSmsCode("13800000002").equals("000000") ? "111111" : "000000";
		host.type(R.id.code_edit, wrong);
		host.click(R.id.btn_top_view);
		// The agreement check comes before the code is ever sent to the cloud.
		assertEquals("Please read and accept the user agreement and privacy policy first", AppHost.toast());

		host.click(R.id.xy_img_linear);
		host.click(R.id.btn_login);
		assertTrue(host.waitFor(() -> "Sign-in failed".equals(AppHost.toast()), 5000));
		// The cloud refuses the code, and the code error row is shown while the phone screen stays
		// in front.
		assertEquals(View.VISIBLE, host.front().findViewById(R.id.code_error_linear).getVisibility());
		host.settle(2500);
		assertTrue(host.front() instanceof LoginPhoneActivity);
	}
}
