/*
 * Checks the feedback screen against the stub server. Sent text closes the screen with a success
 * toast, and the server stores it under the user's id. Empty text is refused by the screen itself,
 * while blank text passes the screen, is refused by the server, and leaves the screen open.
 * Tapping the phone label shows a confirm dialog whose last button dials the number. feedbackOf
 * reads the server's private user records by reflection, and shownTexts finds the dialog's
 * buttons.
 */
package com.gizwits.framework.activity.more;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import app.AppHost;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void sendsTheFeedbackToTheServerAndCloses() throws Exception {
		AppHost host = new AppHost();
		host.signIn("13800016003");
		host.start(new Intent(app, FeedbackActivity.class));
		FeedbackActivity feedback = (FeedbackActivity) host.front();

		host.type(R.id.et_feedback_content, "The fan is loud at night");
		host.click(R.id.feedback_send_btn);
		// isFinishing is passed as the polled condition, so the wait ends as soon as the screen
		// closes.
		assertTrue(host.waitFor(feedback::isFinishing, 5000));
		assertEquals(app.getString(R.string.send_success), AppHost.toast());
		// The controller's user id after sign-in is the key under which the server keeps this
		// user's feedback.
		assertTrue(feedbackOf(YYDeviceController.getShareInstance().getGizUserUID()).contains("The fan is loud at night"));
	}

	@Test
	public void refusesAnEmptyText() throws Exception {
		AppHost host = new AppHost();
		host.signIn("13800016004");
		host.start(new Intent(app, FeedbackActivity.class));
		FeedbackActivity feedback = (FeedbackActivity) host.front();

		host.click(R.id.feedback_send_btn);
		host.settle(500);
		assertEquals(app.getString(R.string.enter_feedback_content), AppHost.toast());
		assertFalse(feedback.isFinishing());
		// Blank text passes the screen's check, and the server refuses it: the screen stays open.
		host.type(R.id.et_feedback_content, "   ");
		host.click(R.id.feedback_send_btn);
		host.settle(1000);
		assertFalse(feedback.isFinishing());
		// An empty list covers both a user with no server record and a record with no stored
		// feedback.
		assertTrue(feedbackOf(YYDeviceController.getShareInstance().getGizUserUID()).isEmpty());
	}

	@Test
	public void dialsCustomerService() {
		// CALL_PHONE is granted so the tap sends the dial intent instead of asking for the
		// permission.
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		AppHost host = new AppHost();
		host.signIn("13800016005");
		host.start(new Intent(app, FeedbackActivity.class));
		String number = ((TextView) host.front().findViewById(R.id.feedback_tel_tv)).getText().toString();

		host.click(R.id.feedback_tel_tv);
		List<TextView> confirm = shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(confirm.stream().anyMatch(t -> number.equals(t.getText().toString())));
		// cancel on the left, call on the right
		confirm.get(confirm.size() - 1).performClick();
		// The dial intent's data must be "tel:" followed by the exact text shown on the label.
		assertTrue(host.waitFor(() -> host.external.stream().anyMatch(i -> ("tel:" + number).equals(String.valueOf(i.getData()))), 5000));
	}

	/** What the server holds as feedback of the user. */
	@SuppressWarnings("unchecked")
	private static List<String> feedbackOf(String uid) throws Exception {
		// Reflection ties these tests to the field names "users" and "feedback"; renaming either
		// in StubServer makes getDeclaredField throw NoSuchFieldException.
		Field users = StubServer.class.getDeclaredField("users");
		users.setAccessible(true);
		// The server's users map is keyed by user id.
		Object user = ((Map<String, Object>) users.get(AppHost.server())).get(uid);
		// With no entry for the user, no feedback has reached the server.
		if (user == null) return java.util.Collections.emptyList();
		Field feedback = user.getClass().getDeclaredField("feedback");
		feedback.setAccessible(true);
		return (List<String>) feedback.get(user);
	}

	/** The shown texts of the view, in view order. */
	private static List<TextView> shownTexts(View v) {
		List<TextView> out = new java.util.ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<TextView> out) {
		// A hidden view ends the walk for its whole subtree.
		if (!v.isShown()) return;
		// Empty TextViews are left out, so only labelled views such as the dialog's buttons are
		// collected.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add((TextView) v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
		}
	}
}
