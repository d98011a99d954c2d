/*
 * Drives the registration screen through Robolectric as a user would, with AppHost launching or
 * starting screens, typing into fields, tapping buttons and waiting for toasts, dialogs and front
 * screens. phoneAndCode performs the shared first two steps and reads back the SMS code the
 * simulated GizWifiSDK issued for the phone, so each test only adds the password step and its own
 * expected outcome. Each test uses a different phone, since a phone that is already registered is
 * refused, as the last test relies on. selectOldNewUser turns the callback-based UserApi query
 * into a return value by polling a one-slot array.
 */
package app.logic.login.activity;

import android.content.Intent;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.AppHost;
import app.logic.activity.main.activity.FirstProtocolActivity;
import app.logic.api.UserApi;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;
import app.utils.common.EncryptUtils;
import app.utils.common.Listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {


	/** Steps one and two: the phone, the code the device cloud sent to it. */
	private static void phoneAndCode(AppHost host, String phone) {
		// The get-code tap must follow the typed phone, and the toast wait confirms the request
		// reached the simulated cloud before the code is read back.
		host.type(R.id.phone_edit, phone).click(R.id.btn_forget_getcode);
		assertTrue(host.waitFor(() -> "Code sent".equals(AppHost.toast()), 5000));
		assertTrue(host.front().findViewById(R.id.code_edit).isShown());
		// lastSmsCode looks the code up by phone, so this argument must match the phone typed
		// above.
		host.type(R.id.code_edit, GizWifiSDK.lastSmsCode(phone)).click(R.id.btn_next);
		// The password field being shown marks that the code was accepted and the screen has moved
		// to the password step.
		assertTrue(host.front().findViewById(R.id.mm_edit).isShown());
	}

	private static String selectOldNewUser(AppHost host, String uid) {
		// A one-element array lets the anonymous listener, which may only capture effectively
		// final locals, hand the message back.
		final String[] answer = {null};
		UserApi.selectOldNewUser(uid, new Listener<Integer, String>() {
			@Override
			public void onCallBack(Integer code, String msg) {
				answer[0] = msg;
			}
		});
		// The wait's result is ignored, so on timeout this returns null and the caller's
		// assertEquals fails on it.
		host.waitFor(() -> answer[0] != null, 10000);
		return answer[0];
	}

	@Test
	public void aNewUserOnFirstLaunchRegistersTheAnonymousAccount() {
		// launch runs the app from its start, so the first-run agreement screen appears before
		// registration.
		AppHost host = new AppHost().launch();
		assertNotNull(host.waitForFront(FirstProtocolActivity.class, 15000));
		host.click(R.id.agree_btn);
		assertNotNull(host.waitForFront(RegisterActivity.class, 5000));
		// The UID is read before registering, so the server query at the end asks about this same
		// user.
		String uid = YYDeviceController.getShareInstance().getGizUserUID();

		phoneAndCode(host, "13800000031");
		host.type(R.id.mm_edit, "secret31").click(R.id.btn_submit);
		assertTrue(host.waitFor(() -> AppHost.dialogTexts().contains("Registered"), 10000));
		assertNotNull(host.waitForFront(LoginPhoneActivity.class, 5000));
		// the server now holds the phone of this device's user
		assertEquals("fail", selectOldNewUser(host, uid));
	}

	@Test
	public void registeringFromTheLoginScreenLeadsToPasswordLogin() {
		// Starting LoginPhoneActivity directly skips the first-run flow, so the agreement box is
		// still unticked and the first register tap is refused.
		AppHost host = new AppHost().start(new Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity.class));
		host.click(R.id.btn_reg_view);
		assertEquals("Please read and accept the user agreement and privacy policy first", AppHost.toast());
		// Ticking the agreement box is what lets the register button through; click returns the
		// host, so taps chain.
		host.click(R.id.xy_img_linear).click(R.id.btn_reg);
		RegisterActivity register = host.waitForFront(RegisterActivity.class, 5000);
		// Type 1 is what the login screen passes; the third test sets the same extra by hand to
		// get this flow.
		assertEquals(1, register.getType());

		phoneAndCode(host, "13800000032");
		host.type(R.id.mm_edit, "secret32").click(R.id.btn_submit);
		assertTrue(host.waitFor(() -> AppHost.dialogTexts().contains("Registered"), 10000));
		// This path ends on LoginActivity, while the first-launch path ends on LoginPhoneActivity.
		assertNotNull(host.waitForFront(LoginActivity.class, 5000));
	}

	@Test
	public void leavingRightAfterRegisteringOpensNoLoginScreen() {
		// Starting RegisterActivity with TYPE 1 reproduces the launch from the login screen
		// without going through it.
		AppHost host = new AppHost().start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra(RegisterActivity.TYPE, 1));
		phoneAndCode(host, "13800000034");
		host.type(R.id.mm_edit, "secret34").click(R.id.btn_submit);
		assertTrue(host.waitFor(() -> AppHost.dialogTexts().contains("Registered"), 10000));
		// leave takes the app away right after the success dialog, and settle(2500) lets any
		// delayed navigation run before the check that no LoginActivity came to the front.
		host.leave().settle(2500);
		assertFalse(host.front() instanceof LoginActivity);
	}

	@Test
	public void refusesABadPhoneABadPasswordAndATakenPhone() {
		// No screen is started yet: the SDK is called directly first to create the account that
		// holds the phone.
		AppHost host = new AppHost();
		// an account registered earlier holds this phone
		GizWifiSDK.sharedInstance().requestSendPhoneSMSCode("", "13800000033");
		// The simulated SDK issues the code asynchronously, so it is polled for before registering
		// with it.
		assertTrue(host.waitFor(() -> GizWifiSDK.lastSmsCode("13800000033") != null, 5000));
		// The password goes to registerUser as its MD5 digest from EncryptUtils.
		GizWifiSDK.sharedInstance().registerUser("13800000033", EncryptUtils.getMD5("secret33"),
				GizWifiSDK.lastSmsCode("13800000033"), GizUserAccountType.GizUserPhone);
		// The short settle lets this registration finish before the UI tries the same phone.
		host.settle(300);

		host.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra(RegisterActivity.TYPE, 1));
		assertTrue(host.front().findViewById(R.id.btn_top_view).isShown());
		// Ten digits, one short of the eleven-digit phones used elsewhere, are refused before any
		// code is requested.
		host.type(R.id.phone_edit, "1380000003").click(R.id.btn_forget_getcode);
		assertEquals("Please enter a valid phone number", AppHost.toast());

		// The code step still succeeds for the taken phone; the refusal only comes at submit.
		phoneAndCode(host, "13800000033");
		// The next submits each break one password rule: a space, 5 characters ("sec33") below the
		// minimum of 6, and 33 characters above the maximum of 32.
		host.type(R.id.mm_edit, "sec ret33").click(R.id.btn_submit);
		assertEquals("The password cannot contain spaces", AppHost.toast());
		host.type(R.id.mm_edit, "sec33").click(R.id.btn_submit);
		assertEquals("The password needs at least 6 characters", AppHost.toast());
		host.type(R.id.mm_edit, "s12345678901234567890123456789012").click(R.id.btn_submit);
		assertEquals("The password can have at most 32 characters", AppHost.toast());
		host.type(R.id.mm_edit, "secret33").click(R.id.btn_submit);
		// String.valueOf keeps a null toast from throwing while polling; only the prefix is
		// matched because the text after the dash comes from the failure.
		assertTrue(host.waitFor(() -> String.valueOf(AppHost.toast()).startsWith("Registration failed-"), 5000));
		host.settle(2500);
		// After the settle, a failed registration must still leave the register screen in front.
		assertTrue(host.front() instanceof RegisterActivity);
	}
}
