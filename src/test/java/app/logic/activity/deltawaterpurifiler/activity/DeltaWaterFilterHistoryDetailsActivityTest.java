/*
 * Opens the delta home screen and taps the detail link inside the post filter's view. The test
 * then checks, for filters 2, 4 and 1, that the history list matches the server's rows for that
 * filter. It also checks the detail texts, days used, volume and life left, and that the life ring
 * is opaque.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.widget.ListView;

import com.gizwits.waterpurifiler.views.PieChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.AppHost;
import app.mmm.airpur.R;

import static app.logic.activity.deltawaterpurifiler.activity.DeltaWaterPurifilerHomeActivityTest.DID;
import static com.gizwits.waterpurifiler.activity.WaterFilterHistoryDetailsActivityTest.expected;
import static com.gizwits.waterpurifiler.activity.WaterFilterHistoryDetailsActivityTest.rows;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.text;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeltaWaterFilterHistoryDetailsActivityTest {

	/** The shown detail page's "days used|water|life left". */
	static String detail(DeltaWaterFilterHistoryDetailsActivity a) {
		// The first view of each id is read through the shared text helper and joined with "|", so
		// one string compares all three values.
		return text(views(a, R.id.water_filter_used_time_tv).get(0), R.id.water_filter_used_time_tv) + "|"
				+ text(views(a, R.id.water_filter_prouct_tv).get(0), R.id.water_filter_prouct_tv) + "|"
				+ text(views(a, R.id.water_filter_lift_tv).get(0), R.id.water_filter_lift_tv);
	}

	@Test
	public void eachFiltersUseAndInstallHistory() {
		AppHost host = new AppHost();
		DeltaWaterPurifilerHomeActivity home = DeltaWaterPurifilerHomeActivityTest.open(host, "13800001425");
		assertNotNull(home);
		// The lookup goes through the post filter's view first, so the tap reaches that filter's
		// detail link and no other view with the same id.
		home.findViewById(R.id.postposition_filter_info_view).findViewById(R.id.filter_element_detail_tv).performClick();
		DeltaWaterFilterHistoryDetailsActivity details = host.waitForFront(DeltaWaterFilterHistoryDetailsActivity.class, 5000);
		assertNotNull(details);
		ListView list = (ListView) details.findViewById(R.id.water_filter_using_history_list_view);
		List<String> post = expected(DID, 2);
		assertTrue(host.waitFor(() -> rows(list).equals(post), 5000));
		// Post filter: 600 h (25 days), 900 L, 85 % left.
		assertEquals("25|900|85", detail(details));
		// Its life ring is drawn in an opaque colour.
		assertEquals(0xFF, ((PieChartView) views(details, R.id.water_filter_lift_pie_view).get(0)).getStrokeForgroudColor() >>> 24);
		host.click(R.id.tab_item_filter4);
		List<String> storage = expected(DID, 4);
		assertTrue(host.waitFor(() -> rows(list).equals(storage), 5000));
		// Storage tank: 360 h (15 days), no volume of its own, 95 % left.
		assertEquals("15|0|95", detail(details));
		host.click(R.id.tab_item_filter1);
		List<String> pre = expected(DID, 1);
		// Checks that filter 1 has two records, so the list comparison that follows is not
		// trivially empty.
		assertEquals(2, pre.size());
		assertTrue(host.waitFor(() -> rows(list).equals(pre), 5000));
		// Pre filter: 30 days used, 1200 of water, 80 % left.
		assertEquals("30|1200|80", detail(details));
	}
}
