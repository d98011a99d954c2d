/*
 * Signs in and binds the fifth sample device with helpers from AddDevActivityTest, then opens its
 * card with HomeFragmentTest's helpers. It then goes through LegoActivity and its menu to
 * LegoMoreActivity. The FAQ screen must receive the device id and list its questions. After going
 * back, the user-guide entry must open WebViewActivity with the asset URL, and the WebView must
 * load it.
 */
package com.gizwits.framework.activity.more;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppHost;
import app.logic.activity.legopurifiler.activity.LegoActivity;
import app.logic.activity.legopurifiler.activity.LegoMoreActivity;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.activity.main.activity.WebViewActivity;
import app.mmm.airpur.R;

import static app.logic.activity.main.adddev.AddDevActivityTest.DEVICES;
import static app.logic.activity.main.adddev.AddDevActivityTest.alias;
import static app.logic.activity.main.adddev.AddDevActivityTest.signedIn;
import static app.logic.activity.main.fragment.HomeFragmentTest.backHome;
import static app.logic.activity.main.fragment.HomeFragmentTest.card;
import static app.logic.activity.main.fragment.HomeFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A device's questions and the user guide, from its More screen. */
@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

	@Test
	public void listsTheDevicesQuestionsAndOpensTheGuide() {
		AppHost host = signedIn("13800001151");
		// DEVICES rows hold MAC, device id and product key in that order, the order bind takes
		// them.
		host.bind(DEVICES[4][0], DEVICES[4][1], DEVICES[4][2]);
		HomeActivity home = backHome(host);
		tap(card(home, alias(DEVICES[4][1])));
		host.waitForFront(LegoActivity.class, 8000);
		host.click(R.id.iv_menu);
		Activity more = host.waitForFront(LegoMoreActivity.class, 5000);
		host.click(R.id.faq_linear);
		Activity faq = host.waitForFront(FaqActivity.class, 5000);
		assertNotNull(faq);
		// The FAQ screen receives the device id under the "kDIDKey" extra.
		assertEquals(DEVICES[4][1], faq.getIntent().getStringExtra("kDIDKey"));
		assertTrue(host.waitFor(() -> host.texts().contains("Q: What if the device shows \"offline\"?"), 3000));
		assertTrue(host.texts().contains("Q: How do I add a device?"));

		// Finishing the FAQ screen returns to the More screen for the guide entry.
		faq.finish();
		host.waitForFront(LegoMoreActivity.class, 3000);
		host.click(R.id.userguide_linear);
		Activity guide = host.waitForFront(WebViewActivity.class, 5000);
		assertNotNull(guide);
		assertEquals("file:android_asset/yszc_yhxk_en.htm", guide.getIntent().getStringExtra(WebViewActivity.kOPEN_URL));
		android.webkit.WebView web = find(guide.getWindow().getDecorView());
		// The intent extra is checked against the URL the WebView last loaded, so the page was
		// actually requested and not only passed along.
		assertEquals("file:android_asset/yszc_yhxk_en.htm", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
	}

	private static android.webkit.WebView find(android.view.View v) {
		// A depth-first search that returns the first WebView in child order, or null when there
		// is none.
		if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.webkit.WebView w = find(((android.view.ViewGroup) v).getChildAt(i));
				if (w != null) return w;
			}
		}
		return null;
	}
}
