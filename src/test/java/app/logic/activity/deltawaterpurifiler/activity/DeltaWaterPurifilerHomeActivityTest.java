package app.logic.activity.deltawaterpurifiler.activity;

import android.view.View;

import com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppHost;
import app.mmm.airpur.R;

import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.server;
import static com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeltaWaterPurifilerHomeActivityTest {

	public static final String MAC = "ACCF23A10003", DID = "simDeltaPurifier0000003", PK = "7ca5b609c298481b99ec287ca996d49b";

	public static DeltaWaterPurifilerHomeActivity open(AppHost host, String phone) {
		return WaterPurifilerHomeActivityTest.openFromHome(host, phone, MAC, DID, PK, DeltaWaterPurifilerHomeActivity.class);
	}

	@Test
	public void dashboardFromTheDeviceAndTheServer() {
		AppHost host = new AppHost();
		DeltaWaterPurifilerHomeActivity home = open(host, "13800001421");
		assertNotNull(home);
		View root = home.getWindow().getDecorView();
		// Life left is 100 minus each filter's used percent (20, 15, 10, 5).
		int[] cards = {R.id.prepositon_filter_info_view, R.id.postposition_filter_info_view, R.id.after_filter_info_view, R.id.storage_filter_info_view};
		String[] left = {"80", "85", "90", "95"};
		for (int i = 0; i < 4; i++) assertEquals(left[i], text(root.findViewById(cards[i]), R.id.filter_element_percent_value_tv));
		assertEquals("22", text(root, R.id.Temp_txt));
		assertEquals("30", text(root, R.id.pressure_txt));
		// TDS 180 in, 12 out.
		assertEquals("正常", text(root, R.id.tds_txt));
		assertEquals(home.getString(R.string.closeing), text(root, R.id.status_txt));
		String today = "" + server("FilterVolumeController/getFilterVolume.hn", "did", DID, "product_key", PK, "type", "0", "num", "1")
				.get(0).getAsJsonObject().get("filter2_volume").getAsInt();
		assertTrue(host.waitFor(() -> today.equals(text(root, R.id.Dealing_water)), 5000));
	}
}
