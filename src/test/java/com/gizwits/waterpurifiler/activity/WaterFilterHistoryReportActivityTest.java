/*
 * Checks the filter volume report's chart and totals against the server. columns reads the label
 * of each column's first value. expected fetches filter-2 volumes for a range type and count, then
 * reverses them to the chart's order. The test compares day, week and month views: type 0 with 30
 * entries, type 1 with 24 and type 2 with 24. It reads the report's total from a type 3 request
 * for one entry and also checks the front filter's total.
 */
package com.gizwits.waterpurifiler.activity;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.AppHost;
import app.mmm.airpur.R;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.view.ColumnChartView;

import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.DID;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.PK;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.server;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WaterFilterHistoryReportActivityTest {

	/** The chart's column labels, left to right. */
	public static List<String> columns(ColumnChartView chart) {
		List<String> out = new ArrayList<>();
		for (Column c : chart.getColumnChartData().getColumns()) out.add(c.getValues().get(0).getLabel());
		return out;
	}

	/** The server's filter-2 volumes of the device's range, oldest first, as the chart labels them. */
	public static List<String> expected(String did, String pk, int type, int num) {
		JsonArray root = server("FilterVolumeController/getFilterVolume.hn", "did", did, "product_key", pk, "type", "" + type, "num", "" + num);
		List<String> out = new ArrayList<>();
		// Walks the reply from last to first, so root [a, b, c] with volumes 5, 6, 7 gives ["7L",
		// "6L", "5L"].
		for (int i = root.size() - 1; i >= 0; i--) out.add(root.get(i).getAsJsonObject().get("filter2_volume").getAsInt() + "L");
		return out;
	}

	@Test
	public void dayWeekMonthChartsAndYearlyTotal() {
		AppHost host = new AppHost();
		WaterPurifilerHomeActivity home = WaterPurifilerHomeActivityTest.open(host, "13800001403");
		assertNotNull(home);
		host.click(R.id.filter_history_btn);
		WaterFilterHistoryReportActivity report = host.waitForFront(WaterFilterHistoryReportActivity.class, 5000);
		assertNotNull(report);
		ColumnChartView chart = (ColumnChartView) report.findViewById(R.id.water_filter_history_report_chartview);
		List<String> days = expected(DID, PK, 0, 30);
		assertTrue(host.waitFor(() -> columns(chart).equals(days), 5000));
		// A type 3 request with num 1 returns a single entry whose filter-2 volume is the total
		// the report shows.
		String total = "" + server("FilterVolumeController/getFilterVolume.hn", "did", DID, "product_key", PK, "type", "3", "num", "1")
				.get(0).getAsJsonObject().get("filter2_volume").getAsInt();
		assertTrue(host.waitFor(() -> total.equals(text(report.getWindow().getDecorView(), R.id.water_filter_report_total_tv)), 5000));
		// 900 matches the 900 L that the home screen shows for this device's filter.
		assertEquals("900", text(report.getWindow().getDecorView(), R.id.preposition_filter_total_tv));
		host.click(R.id.tab_item_week);
		List<String> weeks = expected(DID, PK, 1, 24);
		assertTrue(host.waitFor(() -> columns(chart).equals(weeks), 5000));
		host.click(R.id.tab_item_month);
		List<String> months = expected(DID, PK, 2, 24);
		assertTrue(host.waitFor(() -> columns(chart).equals(months), 5000));
		// This confirms the server filled all 24 requested months, so the month check covers a
		// full range.
		assertEquals(24, months.size());
	}
}
