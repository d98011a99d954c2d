/*
 * Opens the delta purifier's home screen through the home test's helper, taps the pressure entry
 * and compares both line charts with what the stub server returns. Range 0 has 30 records, and
 * ranges 1 and 2 have 24 each. The test then taps a range and leaves before its records arrive,
 * and expects the home screen back in front.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.AppHost;
import app.mmm.airpur.R;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import static app.logic.activity.deltawaterpurifiler.activity.DeltaWaterPurifilerHomeActivityTest.DID;
import static app.logic.activity.deltawaterpurifiler.activity.DeltaWaterPurifilerHomeActivityTest.PK;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeltaPressureAndTempActivityTest {

	/** The chart's points as "x:y", in the order of the server's records. */
	static List<String> points(LineChartView chart) {
		List<String> out = new ArrayList<>();
		// x is cut to a whole number and y keeps its float form, so each point matches a string
		// built by expected.
		for (PointValue p : chart.getLineChartData().getLines().get(0).getValues()) out.add((int) p.getX() + ":" + p.getY());
		return out;
	}

	/** The server's records of the range (newest first, drawn from the right) as the chart's points. */
	static List<String> expected(int type, int num, String field) {
		JsonArray root = server("DeltaRecordController/listTemperatureAndPressureRecord.hn", "did", DID, "product_key", PK, "type", "" + type, "num", "" + num);
		List<String> out = new ArrayList<>();
		// The newest record is drawn at the right: with 30 records, record 0 becomes x 29 and
		// record 29 becomes x 0.
		for (int i = 0; i < root.size(); i++) out.add((root.size() - 1 - i) + ":" + root.get(i).getAsJsonObject().get(field).getAsFloat());
		return out;
	}

	@Test
	public void temperatureAndPressureChartsFromTheServer() {
		AppHost host = new AppHost();
		assertNotNull(DeltaWaterPurifilerHomeActivityTest.open(host, "13800001423"));
		host.click(R.id.pressure_linear);
		DeltaPressureAndTempActivity screen = host.waitForFront(DeltaPressureAndTempActivity.class, 5000);
		assertNotNull(screen);
		LineChartView temp = (LineChartView) screen.findViewById(R.id.lineChartView_temp);
		LineChartView pressure = (LineChartView) screen.findViewById(R.id.lineChartView_pressure);
		List<String> days = expected(0, 30, "temperature");
		// Checks that the server returned records, so an empty chart cannot pass the comparison.
		assertEquals(30, days.size());
		assertTrue(host.waitFor(() -> points(temp).equals(days), 5000));
		// Pressure is checked without waiting, since it comes with the same range's records as
		// temperature.
		assertEquals(expected(0, 30, "pressure"), points(pressure));
		host.click(R.id.tab_item_week);
		List<String> weeks = expected(1, 24, "pressure");
		assertTrue(host.waitFor(() -> points(pressure).equals(weeks), 5000));
		host.click(R.id.tab_item_month);
		List<String> months = expected(2, 24, "temperature");
		assertTrue(host.waitFor(() -> points(temp).equals(months), 5000));

		// Left before the next range's records arrive.
		host.click(R.id.tab_item_week);
		// leave finishes and destroys the chart screen. The wait then lets the late reply arrive,
		// and the host brings the unfinished home screen back to the front.
		host.leave().settle(1000);
		assertTrue(host.front() instanceof DeltaWaterPurifilerHomeActivity);
	}
}
