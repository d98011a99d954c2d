/*
 * Robolectric tests that drive the home screen's messages tab and check it against the test
 * server's copy of the same user's messages. openTab signs in a phone through AppHost, opens the
 * tab and stores the fragment's root view in the shared field tab. rows and row read that view's
 * list, and pullDown drives it, so openTab must run before any of them. The server helpers call
 * the message endpoints directly with the uid held by the device controller. Tests use them to
 * compare the list with the server or to change messages behind the app's back before a refresh.
 */
package app.logic.activity.main.fragment;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import app.AppHost;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;
import app.view.RichTextViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The messages tab: the user's messages from the server, refresh, delete, detail. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

	/**
	 * Set by openTab; JUnit 4 builds a new test instance for each test method, so every test gets
	 * its own host and tab.
	 */
	private AppHost host;
	private View tab;

	/** Signs in, opens the messages tab and waits for the server's messages: 3 seeded, 1 of today, and 2 headers. */
	private void openTab(String phone) {
		host = new AppHost();
		HomeActivity home = host.signIn(phone);
		assertNotNull(home);
		host.click(R.id.rad_message);
		// Picks the MessageFragment among the activity's fragments; if none is found, tab stays
		// null and the wait below fails after 10 s.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof MessageFragment) tab = f.getView();
		}
		// The lambda checks tab before calling rows(), so polling never reads a null view; the row
		// count is polled until it is five or 10000 ms pass.
		assertTrue(host.waitFor(() -> tab != null && rows().size() == 5, 10000));
	}

	private RecyclerView recycler() {
		return tab.findViewById(R.id.recycler);
	}

	/** Each row's header text or message title, in list order. */
	private List<String> rows() {
		List<String> out = new ArrayList<>();
		RecyclerView r = recycler();
		// Only children currently attached to the RecyclerView are read, so rows scrolled off
		// screen would not appear; the five-row lists here are read whole.
		for (int i = 0; i < r.getChildCount(); i++) {
			View row = r.getChildAt(i);
			// A row whose title_time_linear is visible is a date header and its title_time_tv is
			// read, e.g. "Today"; any other row gives its message title from title_tv.
			TextView t = row.findViewById(row.findViewById(R.id.title_time_linear).getVisibility() == View.VISIBLE
					? R.id.title_time_tv : R.id.title_tv);
			out.add(t.getText().toString());
		}
		return out;
	}

	private View row(String title) {
		RecyclerView r = recycler();
		for (int i = 0; i < r.getChildCount(); i++) {
			View row = r.getChildAt(i);
			// The title must match and slide_lay must be visible, which excludes header rows that
			// hide that part.
			if (((TextView) row.findViewById(R.id.title_tv)).getText().toString().equals(title)
					&& row.findViewById(R.id.slide_lay).getVisibility() == View.VISIBLE) return row;
		}
		throw new AssertionError("no row " + title);
	}

	/** A finger pressed and lifted on the view, as a tap. */
	private static void tap(View v) {
		// Both events share the down time t and the same local point (10,10), and the up comes 50
		// ms later, so the view sees one short press rather than a drag.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/**
	 * Pull-to-refresh: the list pulled down from its top. SwipeRefreshLayout calls its listener when its
	 * spinner animation ends, and view animations do not run under Robolectric (nothing draws), so the
	 * listener the layout holds is called once the pull has set it refreshing.
	 */
	private void pullDown() {
		SwipeRefreshLayout v = tab.findViewById(R.id.swipe_layout);
		long t = SystemClock.uptimeMillis();
		// The drag starts at y=20 and moves in 40 px steps from 40 to 600, 15 moves in all, then
		// lifts at 600, far enough for the layout to enter its refreshing state.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 40; y <= 600; y += 40) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
		// Asserting here makes a pull that did not register fail at this point, before the
		// listener is called by hand.
		assertTrue(v.isRefreshing());
		try {
			// The private field name must match the support library's SwipeRefreshLayout; if it
			// does not, the reflective error is rethrown as IllegalStateException.
			Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
			f.setAccessible(true);
			((SwipeRefreshLayout.OnRefreshListener) f.get(v)).onRefresh();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Calls a messages endpoint of the server for the signed-in user, as another phone of the user would. */
	private static JsonObject server(String endpoint, String query) {
		try {
			String uid = YYDeviceController.getShareInstance().getGizUserUID();
			// query is appended right after the uid, so it must begin with "&", e.g. endpoint
			// deleteSingleMessage with query "&news_id=<id>".
			URL url = new URL(AppHost.server().getUrl() + "/adapi/MessageController/" + endpoint + ".hn?lang=en&uid=" + uid + query);
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
				// The "\A" delimiter makes Scanner return the whole body as one token; a body with
				// no content would make next() throw NoSuchElementException.
				return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<String> serverTitles() {
		List<String> out = new ArrayList<>();
		// Titles come in the server's order from the "root" array, as the delete tests compare
		// them.
		for (JsonElement e : server("showMessageList", "").getAsJsonArray("root")) {
			out.add(e.getAsJsonObject().get("news_title").getAsString());
		}
		return out;
	}

	private static JsonObject serverMessage(String title) {
		// The list is fetched again on each call, so polling this sees server changes such as
		// if_read; the first message with the title wins.
		for (JsonElement e : server("showMessageList", "").getAsJsonArray("root")) {
			if (e.getAsJsonObject().get("news_title").getAsString().equals(title)) return e.getAsJsonObject();
		}
		throw new AssertionError("no message " + title);
	}

	private static String serverId(String title) {
		// Read as a string so it can be pasted into a query such as "&news_id=".
		return serverMessage(title).get("news_id").getAsString();
	}

	@Test
	public void listsTodayAndEarlierAndOpensOneInDetail() {
		openTab("13800001501");
		// The "Recent" header separates the older messages from "Welcome", which sits under
		// "Today".
		assertEquals(Arrays.asList("Today", "Welcome", "Recent", "Filter care tip", "Service update"), rows());

		tap(row("Filter care tip").findViewById(R.id.root_view));
		RichTextViewActivity detail = host.waitForFront(RichTextViewActivity.class, 5000);
		assertNotNull(detail);
		assertEquals("Filter care tip", ((TextView) detail.findViewById(R.id.ui_title_tv)).getText().toString());
		assertEquals("Clean the pre-filter once a month.", ((TextView) detail.findViewById(R.id.ui_content_tv)).getText().toString());
		// Marking a message read reaches the server after the detail opens, so if_read is polled
		// rather than checked once.
		assertTrue(host.waitFor(() -> "1".equals(serverMessage("Filter care tip").get("if_read").getAsString()), 5000));
	}

	@Test
	public void deletesAMessageAfterConfirmation() {
		openTab("13800001502");
		// The delete button only opens a confirmation dialog; the request is sent once its confirm
		// button is tapped.
		row("Service update").findViewById(R.id.del_rel).performClick();
		host.tapDialogButton("Delete message");

		assertTrue(host.waitFor(() -> rows().size() == 4, 5000));
		assertEquals("Deleted", AppHost.toast());
		// The "Recent" header stays while one message remains under it.
		assertEquals(Arrays.asList("Today", "Welcome", "Recent", "Filter care tip"), rows());
		assertEquals(Arrays.asList("Welcome", "Filter care tip"), serverTitles());
	}

	@Test
	public void deletesTheSecondToLastMessageAndThenTheLast() {
		openTab("13800001505");
		row("Filter care tip").findViewById(R.id.del_rel).performClick();
		host.tapDialogButton("Delete message");
		assertTrue(host.waitFor(() -> rows().size() == 4, 5000));

		row("Service update").findViewById(R.id.del_rel).performClick();
		host.tapDialogButton("Delete message");
		assertTrue(host.waitFor(() -> rows().size() == 3, 5000));
		// With both older messages gone, the "Recent" header still shows, with nothing under it.
		assertEquals(Arrays.asList("Today", "Welcome", "Recent"), rows());
		assertEquals(Arrays.asList("Welcome"), serverTitles());
	}

	@Test
	public void pullToRefreshShowsTheServersMessagesAndTheEmptyText() {
		openTab("13800001503");
		// Deletes the day's only message on the server alone; after the refresh the list also
		// loses its "Today" header and starts with "Recent".
		server("deleteSingleMessage", "&news_id=" + serverId("Welcome"));
		pullDown();
		assertTrue(host.waitFor(() -> rows().equals(Arrays.asList("Recent", "Filter care tip", "Service update")), 10000));

		// Empties the user's messages on the server, so the next refresh must show the empty text
		// instead of rows.
		server("deleteAllMessage", "");
		pullDown();
		TextView empty = tab.findViewById(R.id.no_message_tv);
		assertTrue(host.waitFor(empty::isShown, 10000));
		assertEquals("No messages", empty.getText().toString());
	}

	@Test
	public void deleteKeepsTheMessageWhenCancelledOrRefusedByTheServer() {
		openTab("13800001504");
		row("Welcome").findViewById(R.id.del_rel).performClick();
		host.tapDialogButton("Cancel");
		// After Cancel the server still holds all three messages, so no request was sent.
		assertEquals(3, serverTitles().size());

		// Gone on the server already (deleted from another phone): the server refuses, the row stays.
		server("deleteSingleMessage", "&news_id=" + serverId("Welcome"));
		row("Welcome").findViewById(R.id.del_rel).performClick();
		host.tapDialogButton("Delete message");
		// The second delete names a message the server no longer has; the app shows this toast and
		// keeps all five rows.
		assertTrue(host.waitFor(() -> "Request failed. Please try again later".equals(AppHost.toast()), 5000));
		assertEquals(5, rows().size());
	}
}
