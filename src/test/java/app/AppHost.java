package app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gizwits.gizwifisdk.api.GizWifiSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import android.widget.EditText;

import app.logic.activity.main.activity.HomeActivity;
import app.logic.activity.main.activity.LaunchActivity;
import app.logic.activity.main.adapter.DevAdapter;
import app.logic.api.ScenesApi;
import app.logic.login.activity.LoginPhoneActivity;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.helpers.SharepreferencesUtils;
import app.utils.helpers.UserGuideHelper;
import app.utils.managers.TYLocationManager;

import org.greenrobot.eventbus.EventBus;
import app.logic.controller.YYDeviceController;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would under Robolectric: the replacement server on this machine, the launcher
 * activity, and each activity the app starts brought to the front in turn, with the main looper idled
 * and the server's replies delivered in between.
 */
public class AppHost {

	private static StubServer server;
	private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
	private Activity front;
	/** Intents the app sent outside itself (browser, dialler, settings), newest last. */
	public final List<Intent> external = new ArrayList<>();

	public AppHost() {
		if (server == null) {
			server = StubServer.start(0);
			System.setProperty("app.server.url", server.getUrl());
		}
		if (Boolean.getBoolean("app.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
		// The app's singletons outlive Robolectric's application of the previous test: start them
		// afresh, then let this test's application start them up as it does on launch.
		resetSingleton(YYDeviceController.class, "_shareInstance");
		resetSingleton(SharepreferencesUtils.class, "_shareInstance");
		resetSingleton(UserGuideHelper.class, "_helper");
		resetSingleton(TYLocationManager.class, "instance");
		// Screens of earlier tests are never destroyed: they must not hear this test's events.
		resetSingleton(EventBus.class, "defaultInstance");
		GizWifiSDK.reset();
		RuntimeEnvironment.getApplication().onCreate();
	}

	public static void resetSingleton(Class<?> type, String field) {
		try {
			Field f = type.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the launcher activity and follows the app until it rests. */
	public AppHost launch() {
		return start(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
	}

	/** Starts the activity of the intent, as the system would for startActivity. */
	@SuppressWarnings("unchecked")
	public AppHost start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
			started.add(c);
			front = c.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return this;
	}

	/** Idles the main looper (advancing the clock) until the condition holds, following started activities. */
	public boolean waitFor(BooleanSupplier condition, long millis) {
		// Both the wall clock and the app's clock must pass: a slow step (the JVM's first run loads
		// the app) does not use up the app's time.
		long end = System.currentTimeMillis() + millis;
		long appEnd = android.os.SystemClock.uptimeMillis() + millis;
		while (true) {
			step();
			if (condition.getAsBoolean()) return true;
			if (System.currentTimeMillis() > end && android.os.SystemClock.uptimeMillis() > appEnd) return false;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Lets the app go on for a while: timers run, replies arrive, started activities come to the front. */
	public AppHost settle(long millis) {
		waitFor(() -> false, millis);
		return this;
	}

	public <T extends Activity> T waitForFront(Class<T> type, long millis) {
		waitFor(() -> type.isInstance(front), millis);
		return type.isInstance(front) ? type.cast(front) : null;
	}

	private void step() {
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		Application app = RuntimeEnvironment.getApplication();
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next != null && next.getComponent() != null
				&& next.getComponent().getPackageName().equals(app.getPackageName())) {
			start(next);
		} else if (next != null) {
			external.add(next);
		} else if (front != null && front.isFinishing()) {
			for (int i = started.size() - 1; i >= 0; i--) {
				if (!started.get(i).get().isFinishing()) {
					front = started.get(i).get();
					break;
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Signs in as a user does on the phone login screen: phone, SMS code (read where the device SDK
	 * stand-in logs it), agreement, login; then waits for the home screen.
	 */
	public HomeActivity signIn(String phone) {
		start(new Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity.class));
		type(R.id.phone_edit, phone);
		click(R.id.getcode_linear);
		waitFor(() -> GizWifiSDK.lastSmsCode(phone) != null, 5000);
		type(R.id.code_edit, GizWifiSDK.lastSmsCode(phone));
		click(R.id.xy_img_linear);
		click(R.id.btn_login);
		HomeActivity home = waitForFront(HomeActivity.class, 15000);
		// The home page reads its scene's devices once: a device bound before that reply arrives
		// would be hidden again by it.
		waitFor(() -> home != null && deviceListRead(home.getWindow().getDecorView()), 5000);
		return home;
	}

	private static boolean deviceListRead(View v) {
		if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof DevAdapter) {
			return ((DevAdapter) ((RecyclerView) v).getAdapter()).getDevDidInfos() != null;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (deviceListRead(((ViewGroup) v).getChildAt(i))) return true;
			}
		}
		return false;
	}

	/**
	 * Binds one of the simulated devices to the signed-in user the way a shared device is bound:
	 * the server puts it in the user's scene, the device SDK binds it; then waits until the app lists it.
	 */
	public void bind(String mac, String did, String productKey) {
		final boolean[] recorded = {false};
		ScenesApi.showByUidBindSceneInfo(did, new Listener<Integer, String>() {
			@Override
			public void onCallBack(Integer code, String msg) {
				recorded[0] = true;
			}
		});
		waitFor(() -> recorded[0], 10000);
		YYDeviceController.getShareInstance().bindRemoteDevice(mac, -1, productKey);
		waitFor(() -> YYDeviceController.getShareInstance().getBindDeviceList().stream()
				.anyMatch(d -> did.equals(d.getDid())), 10000);
	}

	/** Taps the view of the front screen (or of the given root) and lets the app handle it. */
	public AppHost click(int id) {
		return click(front.getWindow().getDecorView(), id);
	}

	public AppHost click(View root, int id) {
		View v = root.findViewById(id);
		if (v == null) throw new IllegalStateException("no view " + front.getResources().getResourceEntryName(id));
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	public AppHost type(int id, String text) {
		((EditText) front.findViewById(id)).setText(text);
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** The latest toast's text, or null. */
	public static String toast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	public Activity front() {
		return front;
	}

	/** The user leaves the front screen for good (it finishes, stops and is destroyed) and the app goes on. */
	public AppHost leave() {
		Activity a = front;
		a.finish();
		for (ActivityController<? extends Activity> c : started) {
			if (c.get() == a) c.pause().stop().destroy();
		}
		return this;
	}

	/** Runs the steps with the phone's network gone: every request to the server fails. */
	public static void offline(Runnable steps) {
		String url = System.getProperty("app.server.url");
		try {
			System.setProperty("app.server.url", "http://127.0.0.1:1");
			steps.run();
		} finally {
			System.setProperty("app.server.url", url);
		}
	}

	/** The texts the front screen shows, in view order. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		if (front != null) collect(front.getWindow().getDecorView(), out);
		return out;
	}

	/** The texts the latest dialog shows, if it shows. */
	public static List<String> dialogTexts() {
		List<String> out = new ArrayList<>();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
		return out;
	}

	/** Taps the button of the latest dialog that reads the label. */
	public AppHost tapDialogButton(String label) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog != null && dialog.isShowing());
		View button = find(dialog.getWindow().getDecorView(),
				v -> v instanceof TextView && v.hasOnClickListeners() && label.contentEquals(((TextView) v).getText()));
		assertNotNull(label, button);
		button.performClick();
		return settle(200);
	}

	/** The shown text view that reads the text (trimmed), first in view order, or null. */
	public static View find(View root, String text) {
		return find(root, v -> v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()));
	}

	/** The first view in view order that the test accepts, or null. */
	public static View find(View v, Predicate<View> test) {
		if (test.test(v)) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), test);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}

	public static StubServer server() {
		return server;
	}
}
