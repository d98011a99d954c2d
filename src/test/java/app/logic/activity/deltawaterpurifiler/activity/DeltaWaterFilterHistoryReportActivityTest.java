package app.logic.activity.deltawaterpurifiler.activity;

import android.view.View;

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

import static app.logic.activity.deltawaterpurifiler.activity.DeltaWaterPurifilerHomeActivityTest.DID;
import static app.logic.activity.deltawaterpurifiler.activity.DeltaWaterPurifilerHomeActivityTest.PK;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.server;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeltaWaterFilterHistoryReportActivityTest {

	static List<String> columns(ColumnChartView chart) {
		List<String> out = new ArrayList<>();
		for (Column c : chart.getColumnChartData().getColumns()) out.add(c.getValues().get(0).getLabel());
		return out;
	}

	/** The server's volumes of the range, oldest first, as the chart labels them. */
	static List<String> expected(int type, int num) {
		JsonArray root = server("FilterVolumeController/getFilterVolume.hn", "did", DID, "product_key", PK, "type", "" + type, "num", "" + num);
		List<String> out = new ArrayList<>();
		for (int i = root.size() - 1; i >= 0; i--) out.add(root.get(i).getAsJsonObject().get("filter2_volume").getAsInt() + "L");
		return out;
	}

	@Test
	public void totalsChartsAndYearlyTotal() {
		AppHost host = new AppHost();
		assertNotNull(DeltaWaterPurifilerHomeActivityTest.open(host, "13800001424"));
		host.click(R.id.filter_history_btn);
		DeltaWaterFilterHistoryReportActivity report = host.waitForFront(DeltaWaterFilterHistoryReportActivity.class, 5000);
		assertNotNull(report);
		View root = report.getWindow().getDecorView();
		assertEquals("1200", text(root, R.id.preposition_filter_total_tv));
		assertEquals("900", text(root, R.id.postposition_filter_total_tv));
		ColumnChartView chart = (ColumnChartView) report.findViewById(R.id.water_filter_history_report_chartview);
		List<String> days = expected(0, 30);
		assertTrue(host.waitFor(() -> columns(chart).equals(days), 5000));
		String total = "" + server("FilterVolumeController/getFilterVolume.hn", "did", DID, "product_key", PK, "type", "3", "num", "1")
				.get(0).getAsJsonObject().get("filter2_volume").getAsInt();
		assertTrue(host.waitFor(() -> total.equals(text(root, R.id.water_filter_report_total_tv)), 5000));
		host.click(R.id.tab_item_week);
		List<String> weeks = expected(1, 24);
		assertTrue(host.waitFor(() -> columns(chart).equals(weeks), 5000));
		host.click(R.id.tab_item_month);
		List<String> months = expected(2, 24);
		assertTrue(host.waitFor(() -> columns(chart).equals(months), 5000));
	}
}
