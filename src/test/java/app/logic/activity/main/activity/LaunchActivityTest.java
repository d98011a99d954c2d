package app.logic.activity.main.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppHost;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	@Test
	public void firstLaunchSignsInAnonymouslyAndShowsTheAgreement() {
		AppHost host = new AppHost().launch();
		assertNotNull(host.waitForFront(FirstProtocolActivity.class, 15000));
	}
}
