/*
 * Tests the device cards on a scene's home page. Tapping a card opens its family's control screen
 * with the device's did. The swipe buttons rename a device, refusing empty and duplicate names,
 * and delete it both locally and on the server. Tapping a card with no network offers
 * reconfiguration. Devices are bound through AppHost with helpers shared from AddDevActivityTest.
 * backHome then pauses and resumes the home page so it reloads its list before any card is looked
 * up by its shown name. The view helpers click directly and idle the main looper, so work posted
 * by click handlers runs before the next assertion.
 */
package app.logic.activity.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.gizwits.airpurifier.activity.control.AirPurActivity;
import com.gizwits.framework.activity.onboarding.AutoConfigActivity;
import com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivity;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.AppHost;
import app.logic.activity.deltawaterpurifiler.activity.DeltaWaterPurifilerHomeActivity;
import app.logic.activity.legopurifiler.activity.LegoActivity;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.activity.newfanpurifiler.activity.NewFanActivity;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;

import static app.logic.activity.main.adddev.AddDevActivityTest.AIR_DID;
import static app.logic.activity.main.adddev.AddDevActivityTest.DEVICES;
import static app.logic.activity.main.adddev.AddDevActivityTest.alias;
import static app.logic.activity.main.adddev.AddDevActivityTest.listed;
import static app.logic.activity.main.adddev.AddDevActivityTest.serverDids;
import static app.logic.activity.main.adddev.AddDevActivityTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The devices on a scene's home page: open, rename, delete, and reconfigure when offline. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	/**
	 * The tall screen lets all five cards be laid out at once, so card() can find each of them by
	 * its shown name.
	 */
	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void tappingADeviceOpensItsControlScreen() {
		AppHost host = signedIn("13800001111");
		// One device of each family, named apart as the user may have done.
		String[][] devices = {DEVICES[0], DEVICES[1], DEVICES[2], DEVICES[3], DEVICES[4]};
		// Entry i here is the control screen expected for devices[i], so the two arrays must stay
		// in the same order.
		Class<?>[] screens = {AirPurActivity.class, WaterPurifilerHomeActivity.class, DeltaWaterPurifilerHomeActivity.class,
				NewFanActivity.class, LegoActivity.class};
		for (int i = 0; i < devices.length; i++) {
			host.bind(devices[i][0], devices[i][1], devices[i][2]);
			// Both the device's custom info and the listed entry's alias are set, so the cards
			// show "Device 0" to "Device 4" and can be found by those names.
			listed(devices[i][1]).getDevice().setCustomInfo(null, "Device " + i);
			listed(devices[i][1]).setAlias("Device " + i);
		}
		// backHome reads the first bound device's alias, so at least one device must be bound
		// before it is called.
		HomeActivity home = backHome(host);
		// Frames at the clock's pace: the air purifier's and fan's endless animations would otherwise run
		// frame after frame within each idle, for minutes.
		ShadowChoreographer.setPaused(true);
		for (int i = 0; i < devices.length; i++) {
			String did = devices[i][1];
			tap(card(home, "Device " + i));
			// asSubclass only narrows the Class type that waitForFront needs; it throws if an
			// entry is not an Activity.
			Activity screen = host.waitForFront(screens[i].asSubclass(Activity.class), 8000);
			assertNotNull(did + " opens " + screens[i].getSimpleName(), screen);
			// The kDIDKey extra must carry this exact device's did, not just open a screen of the
			// right family.
			assertEquals(did, screen.getIntent().getStringExtra("kDIDKey"));
			// Opening the control screen must leave the device subscribed.
			assertTrue(listed(did).getDevice().isSubscribed());
			// Finishing returns to home before the next card is tapped, and each loop pass starts
			// from the home page.
			screen.finish();
			host.waitForFront(HomeActivity.class, 3000);
		}
	}

	@Test
	public void renamesADevice() {
		AppHost host = signedIn("13800001112");
		host.bind(DEVICES[0][0], DEVICES[0][1], DEVICES[0][2]);
		host.bind(DEVICES[5][0], DEVICES[5][1], DEVICES[5][2]);
		HomeActivity home = backHome(host);
		// The default names are read after binding, so the duplicate check below uses a name that
		// is really in use.
		String first = alias(AIR_DID), second = alias(DEVICES[5][1]);

		swipeButton(card(home, second), R.id.edit_linear);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The same dialog is reused for all three attempts. Empty and duplicate names toast and
		// keep it open, and only a new name closes it.
		rename(dialog, "");
		assertEquals("The name cannot be empty", AppHost.toast());
		rename(dialog, first);
		assertEquals("This name already exists", AppHost.toast());
		assertTrue(dialog.isShowing());
		rename(dialog, "Living room");
		assertFalse(dialog.isShowing());
		assertTrue(host.waitFor(() -> host.texts().contains("Living room"), 3000));
		// The old name must leave the list, not stay beside the new one.
		assertFalse(host.texts().contains(second));
		// Polled because the device's own alias may change only after the list does.
		assertTrue(host.waitFor(() -> "Living room".equals(listed(DEVICES[5][1]).getDevice().getAlias()), 3000));
	}

	@Test
	public void deletesADevice() {
		AppHost host = signedIn("13800001113");
		host.bind(DEVICES[0][0], DEVICES[0][1], DEVICES[0][2]);
		host.bind(DEVICES[3][0], DEVICES[3][1], DEVICES[3][2]);
		HomeActivity home = backHome(host);
		String air = alias(AIR_DID), fan = alias(DEVICES[3][1]);
		// Held before deleting because listed() returns null once the device is gone, while this
		// object can still be asked isBind().
		GizWifiDevice device = listed(AIR_DID).getDevice();

		swipeButton(card(home, air), R.id.del_dev_linear);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// clickText takes the last match, so it hits the button rather than a title with the same
		// words.
		clickText(dialog.getWindow().getDecorView(), "Delete device");
		assertTrue(host.waitFor(() -> listed(AIR_DID) == null, 3000));
		assertFalse(device.isBind());
		assertTrue(host.waitFor(() -> !host.texts().contains(air), 3000));
		assertTrue(host.texts().contains(fan));
		// The did must also be gone from the server's records, not only from the app's list.
		assertFalse(serverDids(host).contains(AIR_DID));
	}

	@Test
	public void anOfflineDeviceOffersToReconfigureItsFamily() {
		AppHost host = signedIn("13800001114");
		host.bind(DEVICES[4][0], DEVICES[4][1], DEVICES[4][2]);
		HomeActivity home = backHome(host);
		// The phone loses its network: every device shows offline.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the shadow reports no connection, and it is expected to
		// make every card show offline.
		shadowOf(cm).setActiveNetworkInfo(null);

		tap(card(home, alias(DEVICES[4][1])));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("Device offline"));
		clickText(dialog.getWindow().getDecorView(), "Set up the network again");
		Activity config = host.waitForFront(AutoConfigActivity.class, 3000);
		assertNotNull(config);
		// For this device's family, the configuration screen is expected to receive group type 3.
		assertEquals(3, config.getIntent().getIntExtra("kDeviceGroupType", -1));
		assertFalse(dialog.isShowing());
	}

	// ---- helpers

	/** The user leaves the app and comes back to the home page, which then reloads its scene. */
	public static HomeActivity backHome(AppHost host) {
		HomeActivity home = (HomeActivity) host.front();
		// Pausing and then resuming imitates leaving the app and coming back, which makes the page
		// reload its scene.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
		// The wait keys on the first bound device's alias; this throws if no device is bound.
		String first = alias(YYDeviceController.getShareInstance().getBindDeviceList().get(0).getDid());
		assertTrue(host.waitFor(() -> host.texts().contains(first), 5000));
		return home;
	}

	/** The card of the device shown with that name. */
	public static View card(Activity home, String name) {
		View v = AppHost.find(home.getWindow().getDecorView(), name);
		assertNotNull("card " + name, v);
		while (v.getId() != R.id.cardview) v = (View) v.getParent();
		return v;
	}

	/** A finger's tap on the view. */
	public static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// Down and up are sent at one point with event times 50 ms apart, so the card sees a short
		// tap rather than a swipe.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		// Idling runs the click and anything else the touch handling posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One of the buttons the card shows when swiped. */
	public static void swipeButton(View card, int id) {
		// Clicks the button directly, without performing the swipe gesture.
		card.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void rename(Dialog dialog, String name) {
		((EditText) dialog.findViewById(R.id.edittext_dialog_et)).setText(name);
		// The text is set first, so the OK handler reads the new name when it validates.
		dialog.findViewById(R.id.editext_dialog_ok_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the last view showing the text (a dialog's button comes after its title). */
	public static void clickText(View root, String text) {
		java.util.List<View> all = new java.util.ArrayList<>();
		findAll(root, text, all);
		assertFalse("no " + text, all.isEmpty());
		// The last match is chosen because a dialog's button comes after a title carrying the same
		// text.
		View v = all.get(all.size() - 1);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
		// Clicks the nearest ancestor with a click listener, or the topmost view reached if none
		// has one.
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static java.util.List<String> texts(View v) {
		java.util.List<String> out = new java.util.ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, java.util.List<String> out) {
		// Hidden subtrees are skipped entirely, so the list holds only what the user can see.
		if (!v.isShown()) return;
		// Trimmed, so padding spaces in a view's text do not break the exact comparisons in the
		// tests.
		if (v instanceof TextView) out.add(((TextView) v).getText().toString().trim());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	private static void findAll(View v, String text, java.util.List<View> out) {
		if (!v.isShown()) return;
		// Matches the whole trimmed text exactly; a view containing more than the text is not a
		// match.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) out.add(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findAll(((ViewGroup) v).getChildAt(i), text, out);
	}
}
