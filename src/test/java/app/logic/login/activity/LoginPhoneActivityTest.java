package app.logic.login.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppHost;
import app.logic.controller.YYDeviceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {

	@Test
	public void phoneAndSmsCodeSignInReachesHome() {
		AppHost host = new AppHost();
		Object home = host.signIn("13800000001");
		System.out.println("TOAST " + AppHost.toast() + " front " + host.front());
		assertNotNull(home);
		host.bind("ACCF23A10001", "simAirPurifier000000001", "0c1111c7eed34d76b050a302c1dfc213");
		assertEquals(1, YYDeviceController.getShareInstance().getBindDeviceList().size());
	}
}
