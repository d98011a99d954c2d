/*
 * Checks the three-page welcome pager. A short fake drag on the first page only moves toward page
 * two, and the activity stays open. The same drag from the last page, where no next page exists,
 * opens DeviceListActivity and finishes the welcome screen.
 */
package com.gizwits.framework.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.gizwits.framework.activity.device.DeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppHost;
import app.mmm.airpur.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void pushingPastTheLastGuidePageOpensTheDeviceList() {
		AppHost host = new AppHost().start(new Intent(app, WelcomeActivity.class));
		WelcomeActivity welcome = (WelcomeActivity) host.front();
		ViewPager pages = (ViewPager) welcome.findViewById(R.id.vp_start_welcome);
		// Three pages, so index 2 is the last one.
		assertEquals(3, pages.getAdapter().getCount());

		push(host, pages);
		assertFalse(welcome.isFinishing());

		// Passing false jumps straight to the page without a smooth scroll, so the drag starts
		// from the last page.
		pages.setCurrentItem(2, false);
		push(host, pages);
		assertNotNull(host.waitForFront(DeviceListActivity.class, 5000));
		assertTrue(welcome.isFinishing());
	}

	/** A swipe towards the next page, let go where the pager cannot follow. */
	private static void push(AppHost host, ViewPager pages) {
		pages.beginFakeDrag();
		// A negative x moves the finger left, toward the next page. At 5 px it is too short to
		// turn a page.
		pages.fakeDragBy(-5);
		pages.endFakeDrag();
		host.settle(500);
	}
}
