/*
 * Robolectric tests that drive the map picker through AppHost: sign in, start the activity, pick a
 * city from its list, search, then check the address label and the result the activity returns.
 * Both helpers end with host.settle, so the screen's posted work has run before any assertion
 * reads a view. chooseCity has to come before search: without a chosen city the screen toasts a
 * prompt and opens the city list instead of searching, as the second test shows.
 */
package com.gizwits.airpurifier.activity.control;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sortlistview.SortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppHost;
import app.mmm.airpur.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapPickerActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void picksThePlaceFoundInTheChosenCity() {
		AppHost host = new AppHost();
		host.signIn("13800016007");
		host.start(new Intent(app, MapPickerActivity.class));
		MapPickerActivity map = (MapPickerActivity) host.front();

		chooseCity(host, map, "Guangzhou");
		search(host, map, "广州塔");
		// The lookup answer arrives asynchronously, so the address label is polled for up to 5000
		// ms rather than read once.
		assertTrue(host.waitFor(() -> "广州市海珠区阅江西路222号".equals(text(map, R.id.map_addr_tv)), 5000));

		host.click(R.id.iv_ok_btn);
		assertTrue(map.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		String picked = shadowOf(map).getResultIntent().getStringExtra(MapPickerActivity.kLocationInfo);
		// Only the latitude and longitude digits are matched with contains, so the rest of the
		// string's format is free to change. The string itself is the assertion message, so a
		// failure prints what was returned.
		assertTrue(picked, picked.contains("23.1066") && picked.contains("113.3245"));
	}

	@Test
	public void asksForACityFirstAndSaysWhenNothingIsFound() {
		AppHost host = new AppHost();
		host.signIn("13800016008");
		host.start(new Intent(app, MapPickerActivity.class));
		MapPickerActivity map = (MapPickerActivity) host.front();

		search(host, map, "广州塔");
		assertEquals(app.getString(R.string.select_city_search), AppHost.toast());
		assertTrue(map.findViewById(R.id.map_city_llview).isShown());

		chooseCity(host, map, "Guangzhou");
		search(host, map, "Nowhere at all");
		assertTrue(host.waitFor(() -> app.getString(R.string.no_results_found).equals(AppHost.toast()), 5000));
		assertEquals("", text(map, R.id.map_addr_tv));
	}

	/** Opens the city list (unless it shows) and taps the city. */
	private static void chooseCity(AppHost host, MapPickerActivity map, String city) {
		// The city label is clicked only when the list is hidden, because a search without a city
		// has already opened it and a second click could close it again.
		if (!map.findViewById(R.id.map_city_llview).isShown()) host.click(R.id.city_textview);
		ListView cities = (ListView) map.findViewById(R.id.map_city_listview);
		for (int i = 0; i < cities.getAdapter().getCount(); i++) {
			Object item = cities.getAdapter().getItem(i);
			// Adapter items that are not SortModel are skipped, so only named city rows can match.
			if (item instanceof SortModel && city.equals(((SortModel) item).getName())) {
				// No row view is passed; position and id are both the loop index.
				cities.performItemClick(null, i, i);
				host.settle(200);
				assertEquals(city, text(map, R.id.city_textview));
				assertFalse(map.findViewById(R.id.map_city_llview).isShown());
				return;
			}
		}
		// Reached only when no SortModel row carries the city's name.
		throw new AssertionError("no city " + city);
	}

	/** Types the words and presses the keyboard's search key. */
	private static void search(AppHost host, MapPickerActivity map, String words) {
		EditText field = (EditText) map.findViewById(R.id.map_picker_search_et);
		field.setText(words);
		// Calling onEditorAction with IME_ACTION_SEARCH runs the field's editor-action handling as
		// if the keyboard's search key were pressed.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		host.settle(300);
	}

	/**
	 * Throws ClassCastException if the id does not name a TextView.
	 */
	private static String text(MapPickerActivity map, int id) {
		return ((TextView) map.findViewById(id)).getText().toString();
	}
}
