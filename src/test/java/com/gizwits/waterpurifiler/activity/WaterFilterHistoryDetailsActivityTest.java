/*
 * Checks the filter install history screen against the server. It is opened from the front filter
 * card's detail link on the home screen. rows renders each adapter row into "status start end".
 * expected builds the same strings from the server's history, treating the first entry as in use
 * and the rest as used up. date trims server times to the screen's form. The test compares filter
 * 1, then switches tabs and compares filter 2, checking the life percentage shown for each.
 */
package com.gizwits.waterpurifiler.activity;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.AppHost;
import app.mmm.airpur.R;

import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.DID;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.server;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WaterFilterHistoryDetailsActivityTest {

	/** Each row as "status start end". */
	public static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		// A missing adapter yields an empty list, so callers polling with waitFor keep waiting
		// until data arrives.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			out.add(text(row, R.id.filter_status_tv) + " " + text(row, R.id.filter_start_date_time_tv) + " " + text(row, R.id.filter_end_date_time_tv));
		}
		return out;
	}

	/** The server's installs of the device's filter, newest first, as the rows show them. */
	public static List<String> expected(String did, int filterType) {
		JsonArray root = server("FilterMaterialController/getFilterMaterialHistory.hn", "did", did, "type", "" + filterType);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < root.size(); i++) {
			String from = date(root.get(i).getAsJsonObject().get("install_time").getAsString());
			String to = date(root.get(i).getAsJsonObject().get("expired_date").getAsString());
			// Index 0 gets the in-use wording and expected-change label, and every later entry
			// gets the used-up wording.
			out.add(i == 0 ? "使用中 开始使用日期:" + from + " 预计更换日期:" + to : "已用完 启用日期:" + from + " 替换日期:" + to);
		}
		return out;
	}

	private static String date(String serverTime) {
		// Keeps the first ten characters and swaps dashes for slashes, so "YYYY-MM-DD hh:mm:ss"
		// becomes "YYYY/MM/DD".
		return serverTime.substring(0, 10).replace('-', '/');
	}

	@Test
	public void installHistoryOfEachFilter() {
		AppHost host = new AppHost();
		WaterPurifilerHomeActivity home = WaterPurifilerHomeActivityTest.open(host, "13800001404");
		assertNotNull(home);
		home.findViewById(R.id.prepositon_filter_info_view).findViewById(R.id.filter_element_detail_tv).performClick();
		WaterFilterHistoryDetailsActivity details = host.waitForFront(WaterFilterHistoryDetailsActivity.class, 5000);
		assertNotNull(details);
		ListView list = (ListView) details.findViewById(R.id.water_filter_using_history_list_view);
		List<String> filter1 = expected(DID, 1);
		// The server holds two installs for filter 1, so both row forms are checked.
		assertEquals(2, filter1.size());
		// The message shows the current rows if the wait times out.
		assertTrue(rows(list).toString(), host.waitFor(() -> rows(list).equals(filter1), 5000));
		assertEquals("84", text(details.getWindow().getDecorView(), R.id.water_filter_lift_tv));
		host.click(R.id.tab_item_filter2);
		List<String> filter2 = expected(DID, 2);
		assertTrue(rows(list).toString(), host.waitFor(() -> rows(list).equals(filter2), 5000));
		assertEquals("85", text(details.getWindow().getDecorView(), R.id.water_filter_lift_tv));
	}
}
