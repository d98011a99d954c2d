package app.logic.activity.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gizwits.gizwifisdk.api.GizWifiSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.AppHost;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.controller.YYDeviceController;
import app.logic.login.activity.LoginPhoneActivity;
import app.mmm.airpur.R;
import app.utils.helpers.SharepreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

	/**
	 * Screens of earlier tests are never destroyed and the preferences singleton keeps the first
	 * test's application: start both afresh.
	 */
	@Before
	public void freshSingletons() {
		AppHost.resetSingleton(EventBus.class, "defaultInstance");
		AppHost.resetSingleton(SharepreferencesUtils.class, "_shareInstance");
	}

	/** Taps the button of the latest dialog that shows the label. */
	private static void tapDialogButton(AppHost host, String label) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog != null && dialog.isShowing());
		View button = find(dialog.getWindow().getDecorView(), label);
		assertNotNull(label, button);
		button.performClick();
		host.settle(200);
	}

	private static View find(View v, String label) {
		if (v instanceof TextView && v.hasOnClickListeners() && label.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), label);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void signingOutClearsTheSessionAndShowsPhoneLogin() {
		AppHost host = new AppHost();
		HomeActivity home = host.signIn("13800000051");
		assertNotNull(home);
		host.click(R.id.rad_setting);
		host.click(R.id.loginout_linear);
		tapDialogButton(host, "Cancel");
		assertTrue(host.front() == home && !home.isFinishing());

		host.click(R.id.loginout_linear);
		tapDialogButton(host, "Sign out");
		assertNotNull(host.waitForFront(LoginPhoneActivity.class, 5000));
		assertTrue(home.isFinishing());
		Context app = RuntimeEnvironment.getApplication();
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
		assertNotNull(host.waitForFront(LoginPhoneActivity.class, 5000));
		assertTrue(home.isFinishing());
	}
}
