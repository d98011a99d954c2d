/*
 * Checks that SearchActivity keeps its search history across launches. A search hands off to
 * MapPickerActivity and finishes the search screen. A fresh launch then lists the earlier term,
 * and the clear button in the history list empties it.
 */
package com.gizwits.airpurifier.activity.control;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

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
public class SearchActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void remembersTheSearchesUntilTheHistoryIsCleared() {
		AppHost host = new AppHost().start(new Intent(app, SearchActivity.class));
		SearchActivity search = (SearchActivity) host.front();

		host.type(R.id.et_address, "Huacheng Avenue");
		host.click(R.id.btn_search);
		// waitForFront returns null when the time runs out, hence assertNotNull.
		assertNotNull(host.waitForFront(MapPickerActivity.class, 5000));
		assertTrue(search.isFinishing());

		host.start(new Intent(app, SearchActivity.class));
		assertTrue(host.texts().contains("Huacheng Avenue"));
		ListView history = (ListView) host.front().findViewById(R.id.lvSearch);
		// The clear button sits inside the list view, so the click is aimed at it there.
		host.click(history, R.id.tv_clear_history);
		// The adapter's count includes footer views, so the clear-history footer is subtracted: 1
		// total minus 1 footer gives 0 rows.
		assertEquals(0, history.getAdapter().getCount() - history.getFooterViewsCount());
		assertTrue(!host.texts().contains("Huacheng Avenue"));
	}
}
