/*
 * Opens the store page from the settings tab and checks the banner and each product row. Each one
 * opens a shop sheet, and each sheet button sends an ACTION_VIEW intent with the expected shop
 * address. nextView reads host.external (the intents the app sent outside itself) from the cursor
 * seen, so each call returns only a view intent sent after the last one it returned. shop() taps a
 * sheet button, checks that the sheet closed and returns that intent's data string.
 */
package app.logic.activity.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.AppHost;
import app.mmm.airpur.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The store page (Settings, Store): the banner and the product rows open the shops in the browser. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

	/**
	 * Assigned by the test before either helper runs.
	 */
	private AppHost host;
	/**
	 * Index in host.external of the first intent not yet consumed; it only ever grows.
	 */
	private int seen;

	/** The next page the app sends outside itself (ACTION_VIEW), or null. */
	private Intent nextView() {
		// Skipping the consumed intents keeps an earlier view intent from ending the wait. The
		// wait's result is ignored: on timeout, the loop below finds nothing and null is returned.
		host.waitFor(() -> host.external.stream().skip(seen).anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())), 5000);
		// Non-view intents are consumed as well. For example, with [SEND, VIEW] after seen = 0, it
		// returns the VIEW and leaves seen at 2.
		while (seen < host.external.size()) {
			Intent i = host.external.get(seen++);
			if (Intent.ACTION_VIEW.equals(i.getAction())) return i;
		}
		return null;
	}

	/** Taps a shop of the sheet the store page shows. */
	private String shop(int id) {
		// Robolectric's latest dialog is the sheet only if this runs right after the tap that
		// opened it.
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		host.click(sheet.getWindow().getDecorView(), id);
		// The sheet must close on the tap before the browser intent is checked.
		assertFalse(sheet.isShowing());
		Intent page = nextView();
		assertNotNull(page);
		return page.getDataString();
	}

	@Test
	public void bannerAndStoreButtonsOpenTheShopsInTheBrowser() {
		host = new AppHost();
		assertNotNull(host.signIn("13800001521"));
		host.click(R.id.rad_setting);
		host.click(R.id.store_linear);
		StoreActivity store = host.waitForFront(StoreActivity.class, 5000);
		assertNotNull(store);

		ViewPager banner = (ViewPager) ((ViewGroup) store.findViewById(R.id.banner_view)).getChildAt(0);
		// The banner is expected to hold exactly two pages.
		assertEquals(2, banner.getAdapter().getCount());
		// Clicks the pager's first laid-out child, which is the page currently shown.
		banner.getChildAt(0).performClick();
		assertEquals("https://3m.tmall.com/shop/view_shop.htm?spm=a220m.1000862.1000730.2.b3Y7oU&user_number_id=330802957&rn=4578f14feb196664fb4b114cb83163de",
				shop(R.id.mall_tv));

		host.click(R.id.air_linear);
		assertEquals("https://shop.m.jd.com/?shopId=1000089587", shop(R.id.jd_tv));
		host.click(R.id.water_linear);
		assertEquals("https://shop.suning.com/30001282/list_210563184_1.html?safp=d488778a.10300729.14780911.9", shop(R.id.suning_tv));
		host.click(R.id.newfen_linear);
		assertEquals("https://www.hktvmall.com/hktv/zh//search?q=%3Alive-time-asc%3Astreet%3Amain%3Acategory%3ABB03000036481", shop(R.id.hktv_tv));
	}
}
