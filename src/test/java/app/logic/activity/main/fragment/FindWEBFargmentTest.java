package app.logic.activity.main.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppHost;
import app.logic.activity.main.activity.HomeActivity;
import app.mmm.airpur.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discover tab: the vendor's page for the language in a web view, with back and forward. */
@RunWith(RobolectricTestRunner.class)
public class FindWEBFargmentTest {

	private static final String PAGE = "https://www.vendor-hk.example/3M/en_HK/company-hk/all-3m-products/?N=5002385+8709316+8711017+8719891&rt=r3";

	private AppHost host;
	private View tab;
	private WebView web;

	private void openTab(String phone) {
		host = new AppHost();
		HomeActivity home = host.signIn(phone);
		assertNotNull(home);
		host.click(R.id.rad_find);
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof FindWEBFargment) tab = f.getView();
		}
		assertTrue(tab.isShown());
		web = tab.findViewById(R.id.webview);
	}

	/**
	 * Follows a link of the page as the web view does: asks the page's client, then loads it unless the client
	 * took it. Robolectric's web view loads nothing and keeps a history only as told: a loaded page enters it.
	 */
	private void follow(String url) {
		WebViewClient client = shadowOf(web).getWebViewClient();
		if (!client.shouldOverrideUrlLoading(web, url)) {
			web.loadUrl(url);
			shadowOf(web).pushEntryToHistory(url);
		}
		host.settle(100);
	}

	@Test
	public void showsThePageForTheLanguageWithBackAndForward() {
		openTab("13800001541");
		assertEquals(PAGE, web.getUrl());
		shadowOf(web).pushEntryToHistory(PAGE);

		String product = "https://www.vendor-hk.example/3M/en_HK/p/d/filter";
		follow(product);
		assertEquals(product, web.getUrl());
		host.click(tab, R.id.left_img);
		assertEquals(PAGE, web.getUrl());
		host.click(tab, R.id.right_img);
		assertEquals(product, web.getUrl());
	}

	@Test
	public void opensOtherSchemesOutsideAndLoadsNoScriptOrFileLinks() {
		openTab("13800001542");
		shadowOf(web).pushEntryToHistory(PAGE);
		int before = host.external.size();
		follow("tel:4008001234");
		assertTrue(host.waitFor(() -> host.external.stream().skip(before)
				.anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction()) && "tel:4008001234".equals(i.getDataString())), 5000));
		assertEquals(PAGE, web.getUrl());

		follow("https://www.vendor-hk.example/?next=javascript:alert(1)");
		follow("https://www.vendor-hk.example/?next=file:///data/data");
		assertEquals(PAGE, web.getUrl());
		assertFalse(web.canGoBack());
	}
}
