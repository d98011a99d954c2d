/*
 * Walks the More screen for a signed-in user. FAQ, privacy and after-sales each open a screen that
 * is checked for its text and closed, returning to More, and then the cache is cleared. An empty
 * file is written into the QLFileCacheUtils buffer directory before the screen starts, so the
 * clear can be seen to delete it.
 */
package com.gizwits.framework.activity.more;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.AppHost;
import app.mmm.airpur.R;
import app.view.RichTextViewActivity;

import org.ql.utils.cache.QLFileCacheUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showsFaqPrivacyAndAfterSalesAndClearsTheCache() throws IOException {
		AppHost host = new AppHost();
		host.signIn("13800016002");
		// Any name would do; only whether the file still exists after the clear is checked.
		File cached = new File(new QLFileCacheUtils(app).getBufferParent(), "banner.jpg");
		new FileOutputStream(cached).close();
		host.start(new Intent(app, MoreActivity.class));
		// Kept so the end of the test can check that clearing leaves this same instance in front.
		MoreActivity more = (MoreActivity) host.front();

		host.click(R.id.btn_faq);
		FaqActivity faq = host.waitForFront(FaqActivity.class, 5000);
		assertNotNull(faq);
		assertTrue(host.texts().contains("Q: How do I add a device?"));
		faq.finish();
		host.waitForFront(MoreActivity.class, 5000);

		host.click(R.id.btn_privacy);
		assertNotNull(host.waitForFront(RichTextViewActivity.class, 5000));
		assertTrue(host.texts().contains(app.getString(R.string.privacy)));
		// Both the privacy title string and the body must be shown; the body only has to begin
		// with the expected heading.
		assertTrue(host.texts().stream().anyMatch(t -> t.startsWith("隐私政策")));
		host.front().finish();
		host.waitForFront(MoreActivity.class, 5000);

		host.click(R.id.btn_sh);
		assertNotNull(host.waitForFront(RichTextViewActivity.class, 5000));
		// After-sales reuses the rich-text viewer, and its body must start with the heading
		// followed by a newline.
		assertTrue(host.texts().stream().anyMatch(t -> t.startsWith("After-sales service\n")));
		host.front().finish();
		host.waitForFront(MoreActivity.class, 5000);

		host.click(R.id.btn_clear_cache);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.want_clear_cache), shadowOf(confirm).getTitle().toString());
		// The looper is idled after the negative button so the dialog's handler runs before the
		// toast and the file are checked.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.clear_ok), AppHost.toast());
		assertFalse(cached.exists());
		assertTrue(host.front() == more);
	}
}
