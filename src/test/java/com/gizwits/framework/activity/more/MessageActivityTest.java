/*
 * Drives the message screen end to end through AppHost. It starts the legacy device list and waits
 * until the shared controller has a user UID. It then opens messages from the list's popup menu,
 * checks the first message and opens it in the rich-text viewer. Finally it clears every message
 * through a confirmation dialog. Reopening the screen afterwards shows that the deletion reached
 * the server and not only the visible list.
 */
package com.gizwits.framework.activity.more;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.gizwits.framework.activity.device.DeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.AppHost;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;
import app.view.RichTextViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, opened from the legacy device list's menu. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showsTheMessagesAndDeletesThemAll() {
		AppHost host = new AppHost();
		openList(host);
		MessageActivity messages = openMessages(host);
		// the server's first message (it sends them in Chinese: the app asks for no language)
		assertTrue(host.waitFor(() -> shows(host, "欢迎使用"), 5000));

		ListView rows = (ListView) messages.findViewById(R.id.lvMessage);
		// Clicks the first laid-out row; getChildAt(0) only has a row once the list has drawn one,
		// which the wait above gives it time to do.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertNotNull(host.waitForFront(RichTextViewActivity.class, 5000));
		assertTrue(shows(host, "欢迎使用"));
		host.front().finish();
		host.waitForFront(MessageActivity.class, 5000);

		host.click(R.id.clean_msg_btn);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.clear_msg), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog's click handler is posted to the main looper, so it is run here before the
		// list is polled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(host.waitFor(() -> !shows(host, "欢迎使用"), 5000));
		// With nothing left to clear, the clear button is expected to be turned off.
		assertFalse(((Button) messages.findViewById(R.id.clean_msg_btn)).isEnabled());

		// the server holds none either: the list opened again stays empty
		messages.finish();
		host.waitForFront(DeviceListActivity.class, 5000);
		MessageActivity again = openMessages(host);
		// An empty list gives no change to wait for, so a fixed settle lets the reload arrive
		// before the count is read.
		host.settle(1500);
		assertEquals(0, ((ListView) again.findViewById(R.id.lvMessage)).getCount());
	}

	/**
	 * Substring match over every text AppHost collects, so the message can sit inside a longer row
	 * text.
	 */
	private static boolean shows(AppHost host, String text) {
		return host.texts().stream().anyMatch(t -> t.contains(text));
	}

	/**
	 * The popup's content view comes from the latest popup window Robolectric recorded for the
	 * application, so the menu icon must be on the front screen when this is called.
	 */
	private MessageActivity openMessages(AppHost host) {
		host.click(R.id.iv_menu);
		host.click(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.pop_msg);
		return host.waitForFront(MessageActivity.class, 5000);
	}

	private void openList(AppHost host) {
		host.start(new Intent(app, DeviceListActivity.class));
		// The UID appears some time after the list starts, and the menu is only used once it is
		// there; the short settle lets the list finish loading.
		host.waitFor(() -> YYDeviceController.getShareInstance().getGizUserUID() != null, 5000);
		host.settle(500);
	}
}
