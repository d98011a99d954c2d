/*
 * Checks the agreement screen shown before use. On a first launch, agreeing leads to registration.
 * A link in the text opens the same policy page full-screen. Disagreeing closes the screen without
 * recording anything. firstLaunch reads the FirstLaunch preference, which counts as true while
 * unset, and agreeing must set it to false. When the screen is started with type 1, agreeing leads
 * to phone login instead.
 */
package app.logic.activity.main.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppHost;
import app.logic.login.activity.LoginPhoneActivity;
import app.logic.login.activity.RegisterActivity;
import app.mmm.airpur.R;
import app.utils.helpers.SharepreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstProtocolActivityTest {

	/**
	 * The English asset page, loaded both in the agreement's own web view and in the page the link
	 * opens.
	 */
	private static final String PAGE = "file:android_asset/yszc_yhxk_en.htm";


	private static boolean firstLaunch() {
		return SharepreferencesUtils.getShareInstance(RuntimeEnvironment.getApplication()).getBoolean("FirstLaunch", true);
	}

	/** Taps the linked part of the text, as LinkMovementMethod hands a tap on it to its span. */
	private static void tapLink(TextView text) {
		ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.getText().length(), ClickableSpan.class);
		// Exactly one clickable span is expected, so a second link in the text fails here instead
		// of the wrong one being tapped.
		assertEquals(1, links.length);
		links[0].onClick(text);
	}

	@Test
	public void agreeingOnFirstLaunchGoesOnToRegistration() {
		// launch on a fresh install is expected to reach the agreement. The long timeout covers
		// app start-up.
		AppHost host = new AppHost().launch();
		FirstProtocolActivity agreement = host.waitForFront(FirstProtocolActivity.class, 15000);
		assertNotNull(agreement);
		assertEquals(PAGE, shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());

		tapLink(agreement.findViewById(R.id.text_tv));
		WebViewActivity page = host.waitForFront(WebViewActivity.class, 5000);
		assertNotNull(page);
		assertEquals(PAGE, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		host.click(R.id.ivBack);
		assertNotNull(host.waitForFront(FirstProtocolActivity.class, 5000));

		host.click(R.id.agree_btn);
		RegisterActivity register = host.waitForFront(RegisterActivity.class, 5000);
		assertNotNull(register);
		assertEquals(0, register.getType());
		assertFalse(firstLaunch());
	}

	@Test
	public void disagreeClosesAndAKnownUserAgreesIntoPhoneLogin() {
		AppHost host = new AppHost();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstProtocolActivity.class);
		host.start(intent.putExtra("type", 1));
		host.click(R.id.disagree_btn);
		// Disagreeing finishes the screen and leaves FirstLaunch at true, so the agreement would
		// appear again.
		assertTrue(host.front().isFinishing());
		assertTrue(firstLaunch());

		// putExtra changed this same Intent, so the second start still carries type 1, the case
		// that leads to phone login.
		host.start(intent);
		host.click(R.id.agree_btn);
		assertNotNull(host.waitForFront(LoginPhoneActivity.class, 5000));
		assertFalse(firstLaunch());
	}
}
