/*
 * Compares a purifier's trend chart with the history series the server returns for it. series asks
 * the server for a range type and point count and turns each entry into "label=value". chart reads
 * the drawn line's points and x-axis labels into the same form, so the two lists can be compared
 * with equals. The day, year and month tabs map to types 0, 2 and 1 with 24, 12 and 7 points. The
 * field popup switches the drawn value from aqi to pm25.
 */
package app.logic.activity.legopurifiler.activity;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.AppHost;
import app.mmm.airpur.R;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import static app.logic.activity.legopurifiler.activity.LegoActivityTest.DID;
import static app.logic.activity.legopurifiler.activity.LegoActivityTest.PK;
import static app.logic.activity.legopurifiler.activity.LegoActivityTest.openLego;
import static app.logic.activity.legopurifiler.activity.LegoAutoActivityTest.server;
import static app.logic.activity.legopurifiler.activity.LegoAutoActivityTest.uid;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LegoTrendActivityTest {

	/** The server's series for the purifier, newest first, as "label=value" of the field. */
	private static List<String> series(int type, int num, String field) {
		JsonArray root = server("IndoorAQIController/listIndoorAQIAir.hn", "uid=" + uid() + "&did=" + DID
				+ "&product_key=" + PK + "&type=" + type + "&num=" + num).getAsJsonArray("root");
		List<String> r = new ArrayList<>();
		for (int i = 0; i < root.size(); i++) {
			JsonObject o = root.get(i).getAsJsonObject();
			// Read as a float so the text matches the chart's float Y values; a value of 42
			// becomes "42.0" on both sides.
			r.add(o.get("remarks").getAsString() + "=" + o.get(field).getAsFloat());
		}
		return r;
	}

	/** The chart's points, newest (rightmost) first, as "x-axis label=value". */
	private static List<String> chart(LegoTrendActivity trend) {
		LineChartData data = ((LineChartView) trend.findViewById(R.id.chart)).getLineChartData();
		List<String> r = new ArrayList<>();
		// Before data is set the list is empty, which never equals a non-empty series, so waitFor
		// keeps polling.
		if (data == null || data.getLines().isEmpty()) return r;
		List<PointValue> points = data.getLines().get(0).getValues();
		List<AxisValue> labels = data.getAxisXBottom().getValues();
		// Labels and points are paired by index, which needs the x-axis to hold at least one label
		// per point of the first line.
		for (int i = 0; i < points.size(); i++) r.add(labels.get(i).getLabel() + "=" + points.get(i).getY());
		return r;
	}

	@Test
	public void chartShowsTheServersSeriesForThePurifier() {
		AppHost host = new AppHost();
		assertNotNull(openLego(host, "13800120041"));
		host.click(R.id.radbtn_trend);
		LegoTrendActivity trend = host.waitForFront(LegoTrendActivity.class, 5000);
		assertNotNull(trend);
		// 24 hours, 12 months and 7 days of AQI.
		assertTrue(host.waitFor(() -> chart(trend).equals(series(0, 24, "aqi")), 5000));
		host.click(R.id.radchart_year);
		assertTrue(host.waitFor(() -> chart(trend).equals(series(2, 12, "aqi")), 5000));
		host.click(R.id.radchart_month);
		assertTrue(host.waitFor(() -> chart(trend).equals(series(1, 7, "aqi")), 5000));
		// PM2.5, picked on the day tab. (Picked on another tab, the chart loads that tab's range too,
		// and whichever reply comes back last is drawn.)
		host.click(R.id.radchart_day);
		// Waiting for the day chart first means the field switch reloads only the day range.
		assertTrue(host.waitFor(() -> chart(trend).equals(series(0, 24, "aqi")), 5000));
		host.click(R.id.pop_tv);
		// The field choice sits in a popup window, so its item is clicked inside that popup's
		// content view.
		host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.pop_pm25);
		assertTrue(host.waitFor(() -> chart(trend).equals(series(0, 24, "pm25")), 5000));
	}
}
