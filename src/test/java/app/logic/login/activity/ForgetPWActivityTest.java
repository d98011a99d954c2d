/*
 * Tests the forgotten-password flow against the simulated device cloud. account registers a phone
 * and password the way the app's sign-up would, using the SMS code the simulator issued.
 * phoneAndCode then fills in the first two steps. Whether the code is right or wrong, the password
 * field appears next, and the wrong code is only refused when the new password is submitted.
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
import app.logic.activity.main.activity.HomeActivity;
import app.mmm.airpur.R;
import app.utils.common.EncryptUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPWActivityTest {


	/** An account with a password in the device cloud, as one registered earlier. */
	static void account(AppHost host, String phone, String password) {
		GizWifiSDK.sharedInstance().requestSendPhoneSMSCode("", phone);
		// Sending the code happens after the request returns, so the test waits until the
		// simulator records a code for this phone.
		assertTrue(host.waitFor(() -> GizWifiSDK.lastSmsCode(phone) != null, 5000));
		// The account is registered with the MD5 digest of the password, not the plain text.
		GizWifiSDK.sharedInstance().registerUser(phone, EncryptUtils.getMD5(password), GizWifiSDK.lastSmsCode(phone),
				GizUserAccountType.GizUserPhone);
		host.settle(300);
	}

	/** Steps one and two: the phone, then the code the device cloud sent (or another one). */
	private static void phoneAndCode(AppHost host, String phone, boolean rightCode) {
		host.type(R.id.phone_edit, phone).click(R.id.btn_forget_getcode);
		assertTrue(host.waitFor(() -> "Code sent".equals(AppHost.toast()), 5000));
		String sent = GizWifiSDK.lastSmsCode(phone);
		// A wrong code is 000000 unless that is the code that was sent, and then it is 111111, so
		// it never matches the sent code.
		host.type(R.id.code_edit, rightCode ? sent : "000000".equals(sent) ? "111111" : "000000").click(R.id.btn_next);
		// The password field showing proves that the flow moved on to the new-password step.
		assertTrue(host.front().findViewById(R.id.mm_edit).isShown());
	}

	@Test
	public void aNewPasswordThenSignsIn() {
		AppHost host = new AppHost();
		account(host, "13800000041", "secret41");
		host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		host.click(R.id.forgetpw_tv);
		assertNotNull(host.waitForFront(ForgetPWActivity.class, 5000));

		phoneAndCode(host, "13800000041", true);
		host.type(R.id.mm_edit, "renewed41").click(R.id.btn_submit);
		assertTrue(host.waitFor(() -> AppHost.dialogTexts().contains("Password changed"), 10000));
		// After the success dialog the login screen comes back, and the new password is then used
		// to sign in.
		assertNotNull(host.waitForFront(LoginActivity.class, 5000));

		host.type(R.id.phone_edit, "13800000041").type(R.id.mm_edit, "renewed41");
		// Tapping xy_img_linear accepts the agreement, which sign-in requires.
		host.click(R.id.xy_img_linear).click(R.id.btn_login);
		assertNotNull(host.waitForFront(HomeActivity.class, 15000));
	}

	@Test
	public void aWrongCodeChangesNothing() {
		AppHost host = new AppHost();
		account(host, "13800000042", "secret42");
		host.start(new Intent(RuntimeEnvironment.getApplication(), ForgetPWActivity.class));
		// A 10-digit number is refused on the device before any code is requested.
		host.type(R.id.phone_edit, "1380000004").click(R.id.btn_forget_getcode);
		assertEquals("Please enter a valid phone number", AppHost.toast());

		phoneAndCode(host, "13800000042", false);
		host.type(R.id.mm_edit, "renewed42").click(R.id.btn_submit);
		assertTrue(host.waitFor(() -> "Failed to change the password".equals(AppHost.toast()), 10000));
		// The 2.5 s settle makes sure the screen stays open after the failure and is not left
		// later.
		host.settle(2500);
		assertTrue(host.front() instanceof ForgetPWActivity);
	}
}
