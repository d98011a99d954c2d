/*
 * Starts the binding-failed screen with device group type 1, as the search screen does after a
 * failed water purifier bind, and presses retry. It checks that the binding screen finishes itself
 * and that the search screen opens with its add button naming the water purifier. So the group
 * type has to reach the new search.
 */
package com.gizwits.framework.activity.onboarding;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppHost;
import app.mmm.airpur.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindingDeviceActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void retrySearchesAgainForTheSameKindOfDevice() {
		// as the search screen opens it when binding a water purifier failed
		AppHost host = new AppHost().start(new Intent(app, BindingDeviceActivity.class).putExtra("kDeviceGroupType", 1));
		BindingDeviceActivity binding = (BindingDeviceActivity) host.front();

		host.click(R.id.btnRetry);
		SearchDeviceActivity search = host.waitForFront(SearchDeviceActivity.class, 5000);
		assertNotNull(search);
		// Checked once search is in front: by then the retry must already have finished the
		// binding screen.
		assertTrue(binding.isFinishing());
		assertEquals(app.getString(R.string.iadd_waterpurifiler), ((Button) search.findViewById(R.id.btnAddNew)).getText().toString());
	}
}
