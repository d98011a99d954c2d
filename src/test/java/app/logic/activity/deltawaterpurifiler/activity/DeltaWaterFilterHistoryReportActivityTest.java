/*
 * Opens the delta purifier's home screen through the shared open helper, taps the filter history
 * button and checks the report screen that comes to the front. It checks two fixed filter totals,
 * then the chart's columns for the first view and again after the week and month tabs. It also
 * checks a total computed from a server query. Every check on the chart or on that total is polled
 * with waitFor, because those views may still be empty when the screen reaches the front.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.AppHost;
import app.mmm.airpur.R;
import lecho.lib.hellocharts.view.ColumnChartView;

import static app.logic.activity.deltawaterpurifiler.activity.DeltaWaterPurifilerHomeActivityTest.DID;
import static app.logic.activity.deltawaterpurifiler.activity.DeltaWaterPurifilerHomeActivityTest.PK;
import static com.gizwits.waterpurifiler.activity.WaterFilterHistoryReportActivityTest.columns;
import static com.gizwits.waterpurifiler.activity.WaterFilterHistoryReportActivityTest.expected;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.server;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeltaWaterFilterHistoryReportActivityTest {

	@Test
	public void totalsChartsAndYearlyTotal() {
		AppHost host = new AppHost();
		// A phone number not used by the other tests shown here; open returns null if the home
		// screen never comes up, so the assert stops the test early.
		assertNotNull(DeltaWaterPurifilerHomeActivityTest.open(host, "13800001424"));
		host.click(R.id.filter_history_btn);
		DeltaWaterFilterHistoryReportActivity report = host.waitForFront(DeltaWaterFilterHistoryReportActivity.class, 5000);
		assertNotNull(report);
		View root = report.getWindow().getDecorView();
		assertEquals("1200", text(root, R.id.preposition_filter_total_tv));
		assertEquals("900", text(root, R.id.postposition_filter_total_tv));
		ColumnChartView chart = (ColumnChartView) report.findViewById(R.id.water_filter_history_report_chartview);
		// The expected column labels come from the shared helper with arguments 0 and 30; the tabs
		// below use 1 and 2, each with 24.
		List<String> days = expected(DID, PK, 0, 30);
		assertTrue(host.waitFor(() -> columns(chart).equals(days), 5000));
		// Built from the filter2_volume of the server's first record for type 3, so the check
		// follows whatever the server holds rather than a fixed number.
		String total = "" + server("FilterVolumeController/getFilterVolume.hn", "did", DID, "product_key", PK, "type", "3", "num", "1")
				.get(0).getAsJsonObject().get("filter2_volume").getAsInt();
		// waitFor is asserted true, so a timeout of 5000 ms fails the test instead of passing
		// quietly.
		assertTrue(host.waitFor(() -> total.equals(text(root, R.id.water_filter_report_total_tv)), 5000));
		host.click(R.id.tab_item_week);
		List<String> weeks = expected(DID, PK, 1, 24);
		assertTrue(host.waitFor(() -> columns(chart).equals(weeks), 5000));
		host.click(R.id.tab_item_month);
		List<String> months = expected(DID, PK, 2, 24);
		assertTrue(host.waitFor(() -> columns(chart).equals(months), 5000));
	}
}
