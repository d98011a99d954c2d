/*
 * Checks the More screen of a purifier: the child-lock switch, the cases where the lock must be
 * refused, and the link to the AQI explanation page. openMore opens the purifier screen for a
 * fresh account and then its menu, and the auto and notification tests reuse it. Device state is
 * changed with report and read back with point, both taken from the purifier screen tests.
 */
package app.logic.activity.legopurifiler.activity;

import android.webkit.WebView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppHost;
import app.logic.activity.main.activity.WebViewActivity;
import app.mmm.airpur.R;

import static app.logic.activity.legopurifiler.activity.LegoActivityTest.openLego;
import static app.logic.activity.legopurifiler.activity.LegoActivityTest.point;
import static app.logic.activity.legopurifiler.activity.LegoActivityTest.report;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LegoMoreActivityTest {

	/**
	 * Returns null if the More screen is not in front within five seconds, which callers assert
	 * against.
	 */
	static LegoMoreActivity openMore(AppHost host, String phone) {
		assertNotNull(openLego(host, phone));
		host.click(R.id.iv_menu);
		return host.waitForFront(LegoMoreActivity.class, 5000);
	}

	@Test
	public void childLockIsWrittenToThePurifier() {
		AppHost host = new AppHost();
		LegoMoreActivity more = openMore(host, "13800120011");
		ToggleButton lock = more.findViewById(R.id.tbLock);
		// The purifier of a new account starts with the lock off.
		assertFalse(lock.isChecked());
		host.click(R.id.tbLock);
		// The switch state alone is not enough: the test waits until the purifier's childlock data
		// point reads true.
		assertTrue(host.waitFor(() -> Boolean.TRUE.equals(point("childlock")), 5000));
		assertTrue(lock.isChecked());
	}

	@Test
	public void childLockIsRefusedWithoutPowerAndInSleepMode() {
		AppHost host = new AppHost();
		LegoMoreActivity more = openMore(host, "13800120012");
		ToggleButton lock = more.findViewById(R.id.tbLock);
		// Power off is checked first. Power is turned back on before sleep mode is set, so the
		// second refusal can only come from sleep mode.
		report(host, "power", false);
		host.click(R.id.tbLock);
		assertEquals(more.getString(R.string.dev_no_open), AppHost.toast());
		assertFalse(lock.isChecked());
		report(host, "power", true);
		report(host, "sleepmode", true);
		host.click(R.id.tbLock);
		assertEquals(more.getString(R.string.lego_night_no_child), AppHost.toast());
		assertFalse(lock.isChecked());
		// Neither refused tap may have written the lock to the device.
		assertEquals(false, point("childlock"));
	}

	@Test
	public void aqiExplanationOpensThePageForTheLanguage() throws Exception {
		AppHost host = new AppHost();
		openMore(host, "13800120013");
		host.click(R.id.aqi_linear);
		WebViewActivity page = host.waitForFront(WebViewActivity.class, 5000);
		assertNotNull(page);
		WebView web = page.findViewById(R.id.webview);
		// The test locale is English, so the English page is expected. Opening the asset
		// afterwards throws if that file is not packaged, which fails the test.
		assertEquals("file:android_asset/aqitext_en.html", shadowOf(web).getLastLoadedUrl());
		page.getAssets().open("aqitext_en.html").close();
	}
}
