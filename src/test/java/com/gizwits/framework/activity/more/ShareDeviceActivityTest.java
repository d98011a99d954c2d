/*
 * Binds the first device from AddDevActivityTest's table for a newly signed-in user, then swipes
 * its home card to reveal the share button. It checks the QR code that ShareDeviceActivity
 * displays. The image is read back with ZXing, and its text is Base64-decoded into JSON. The
 * JSON's mac, productKey and uid must match the bound purifier and the signed-in user. Tapping
 * refresh must put a different Bitmap into the view that still encodes the same device.
 */
package com.gizwits.framework.activity.more;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

import app.AppHost;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;

import static app.logic.activity.main.adddev.AddDevActivityTest.AIR_DID;
import static app.logic.activity.main.adddev.AddDevActivityTest.AIR_MAC;
import static app.logic.activity.main.adddev.AddDevActivityTest.AIR_PK;
import static app.logic.activity.main.adddev.AddDevActivityTest.DEVICES;
import static app.logic.activity.main.adddev.AddDevActivityTest.alias;
import static app.logic.activity.main.adddev.AddDevActivityTest.signedIn;
import static app.logic.activity.main.fragment.HomeFragmentTest.backHome;
import static app.logic.activity.main.fragment.HomeFragmentTest.card;
import static app.logic.activity.main.fragment.HomeFragmentTest.swipeButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Sharing a device: its share data as a QR code, for another user's scanner. */
@RunWith(RobolectricTestRunner.class)
public class ShareDeviceActivityTest {

	@Test
	public void showsTheShareQrCodeAndMakesANewOneOnRefresh() throws Exception {
		AppHost host = signedIn("13800001121");
		host.bind(DEVICES[0][0], DEVICES[0][1], DEVICES[0][2]);
		HomeActivity home = backHome(host);
		swipeButton(card(home, alias(AIR_DID)), R.id.share_linear);
		ShareDeviceActivity share = host.waitForFront(ShareDeviceActivity.class, 5000);
		assertNotNull(share);

		Bitmap first = shown(share);
		JsonObject code = payload(first);
		assertEquals(AIR_MAC, code.get("mac").getAsString());
		assertEquals(AIR_PK, code.get("productKey").getAsString());
		assertEquals(YYDeviceController.getShareInstance().getGizUserUID(), code.get("uid").getAsString());
		// matches checks the whole string, so createtime must be exactly 14 digits with no
		// separators or other characters.
		assertTrue(code.get("createtime").getAsString().matches("\\d{14}"));

		host.click(R.id.refresh_tv);
		Bitmap second = shown(share);
		// assertNotSame compares identity only, so any new Bitmap object passes; the mac is read
		// again to show the new code still names the device.
		assertNotSame(first, second);
		assertEquals(AIR_MAC, payload(second).get("mac").getAsString());
	}

	private static Bitmap shown(ShareDeviceActivity share) {
		// The cast assumes the ImageView holds a BitmapDrawable; a null drawable fails the named
		// assertion instead.
		BitmapDrawable d = (BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_qr)).getDrawable();
		assertNotNull("a QR image shows", d);
		return d.getBitmap();
	}

	/** What a scanner reads from the image: Base64 of the share JSON. */
	private static JsonObject payload(Bitmap image) throws Exception {
		// Pixels are copied as ARGB ints with a row stride equal to the width. HybridBinarizer
		// thresholds them, and QRCodeReader throws if it finds no code, which fails the test. The
		// decoded bytes become a String in the platform default charset.
		int w = image.getWidth(), h = image.getHeight();
		int[] pixels = new int[w * h];
		image.getPixels(pixels, 0, w, 0, 0, w, h);
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
		return JsonParser.parseString(new String(Base64.getDecoder().decode(text))).getAsJsonObject();
	}
}
