/*
 * Checks the share list reached from the legacy device list's menu. Before the app starts, the
 * test calls a server endpoint as a different uid so the purifier has at least one other user.
 * After binding, it asks the server for its count directly and waits for the label "shares(count)"
 * to appear on screen. The purifier's visible add-share control must then open the QR screen.
 * Views are searched by visibility because the list also holds hidden views with the same id.
 */
package com.gizwits.framework.activity.more;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gizwits.framework.activity.device.DeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.AppHost;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share list, opened from the legacy device list's menu. */
@RunWith(RobolectricTestRunner.class)
public class ShareDeviceListActivityTest {

	private static final String AIR_MAC = "ACCF23A10001";
	private static final String AIR_DID = "simAirPurifier000000001";
	private static final String AIR_PK = "0c1111c7eed34d76b050a302c1dfc213";

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void listsTheDevicesWithHowManyShareThemAndOpensTheShareCode() throws IOException {
		AppHost host = new AppHost();
		// another user's phone has the purifier too
		try (InputStream in = new URL(AppHost.server().getUrl()
				+ "/adapi/SceneInfoController/showByUidBindSceneInfo.hn?uid=other-user-16&did=" + AIR_DID).openStream()) {
			// Only one byte is read: the call matters for what it does on the server, not for its
			// reply.
			in.read();
		}
		host.start(new Intent(app, DeviceListActivity.class));
		host.waitFor(() -> YYDeviceController.getShareInstance().getGizUserUID() != null, 5000);
		host.settle(500);
		// Bound only after the list has its UID, so the device belongs to the user the list signed
		// in.
		host.bind(AIR_MAC, AIR_DID, AIR_PK);

		host.click(R.id.iv_menu);
		host.click(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.pop_share_device);
		assertNotNull(host.waitForFront(ShareDeviceListActivity.class, 5000));
		// the server counts every other user who has the purifier (other tests add theirs)
		int others = sharedWith(YYDeviceController.getShareInstance().getGizUserUID());
		// At least the other user added at the start must be counted.
		assertTrue(others >= 1);
		// If the server counts 3, for example, a text must read the shares string followed by
		// "(3)".
		assertTrue(host.waitFor(() -> host.texts().contains(app.getString(R.string.shares) + "(" + others + ")"), 5000));

		// The first shown view with that id in the front window is clicked; a null result throws
		// NullPointerException here.
		shown(host.front().getWindow().getDecorView(), R.id.share_list_add_share).performClick();
		ShareDeviceActivity share = host.waitForFront(ShareDeviceActivity.class, 5000);
		assertNotNull(share);
		assertNotNull(((ImageView) share.findViewById(R.id.iv_qr)).getDrawable());
	}

	/** How many other users the server counts for the purifier. */
	private static int sharedWith(String uid) throws IOException {
		try (InputStream in = new URL(AppHost.server().getUrl() + "/adapi/MoreController/selectDeviceInfoNum.hn?uid="
				+ uid + "&did=" + AIR_DID).openStream()) {
			JsonObject reply = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			// The reply is read as an object whose "root" array holds the count in its first
			// element, e.g. {"root":[{"count":2}]} gives 2.
			return reply.getAsJsonArray("root").get(0).getAsJsonObject().get("count").getAsInt();
		}
	}

	/** The shown view with the id (the list's section rows hold hidden ones). */
	private static View shown(View v, int id) {
		// isShown is false for every descendant of a hidden view, so a hidden view ends the search
		// of its whole subtree. The search is depth-first in child order, and the first match
		// wins.
		if (!v.isShown()) return null;
		if (v.getId() == id) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = shown(((ViewGroup) v).getChildAt(i), id);
				if (found != null) return found;
			}
		}
		return null;
	}
}
