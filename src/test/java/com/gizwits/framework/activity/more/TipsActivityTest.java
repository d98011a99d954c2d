/*
 * Starts TipsActivity directly and checks only three things: it is in front, its layout has the
 * tips list view, and the back label text is shown. No list contents are asserted.
 */
package com.gizwits.framework.activity.more;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppHost;
import app.mmm.airpur.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** TipsActivity shows its tips layout and fills nothing in it (TipsInstalActivity fills the same layout). */
@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showsTheTipsLayout() {
		// start returns the host, so the call chains onto construction.
		AppHost host = new AppHost().start(new Intent(app, TipsActivity.class));

		assertTrue(host.front() instanceof TipsActivity);
		assertNotNull(host.front().findViewById(R.id.tips_listview));
		assertTrue(host.texts().contains(app.getString(R.string.lay_back)));
	}
}
