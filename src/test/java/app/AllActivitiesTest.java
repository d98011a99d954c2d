package app;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.gizwits.framework.activity.device.DeviceListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import app.logic.controller.YYDeviceController;
import app.logic.pojo.UserGuideInfo;

import static org.junit.Assert.assertEquals;

/**
 * Every Activity the manifest declares opens under Robolectric, started by the intent the app
 * would send it (the device screens with their device's did and mac), as a signed-in user with the
 * simulated devices bound. The manifest is split in five parts to keep each test short.
 */
@RunWith(RobolectricTestRunner.class)
public class AllActivitiesTest {

	private static final String[][] DEVICES = {
			// kind, mac, did, product key
			{"AIR", "ACCF23A10001", "simAirPurifier000000001", "0c1111c7eed34d76b050a302c1dfc213"},
			{"WATER", "ACCF23A10002", "simWaterPurifier0000002", "1222b8090d7c46169e35fa43afb8daea"},
			{"DELTA", "ACCF23A10003", "simDeltaPurifier0000003", "7ca5b609c298481b99ec287ca996d49b"},
			{"FAN", "ACCF23A10004", "simFreshAirFan000000004", "0403d8612e3c4fb18ac2fe3d1ae052f3"},
			{"LEGO", "ACCF23A10005", "simLegoPurifier00000005", "d1e9a0c4b7f24c3a9e5d6f8a2b3c4d01"},
	};

	private static final Predicate<String> DEVICE_SCREENS = n -> n.matches("app\\.logic\\.activity\\.[a-z]+purifiler\\..*");
	private static final Predicate<String> APP_SCREENS = n -> n.startsWith("app.") && !DEVICE_SCREENS.test(n);
	private static final Predicate<String> AIR_SCREENS = n -> n.startsWith("com.gizwits.airpurifier.");
	private static final Predicate<String> WATER_SCREENS = n -> n.startsWith("com.gizwits.waterpurifiler.");

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theDeviceScreensOpen() throws Exception {
		assertEquals(new ArrayList<String>(), openAll("13800016031", DEVICE_SCREENS));
	}

	@Test
	public void theOtherAppScreensOpen() throws Exception {
		assertEquals(new ArrayList<String>(), openAll("13800016032", APP_SCREENS));
	}

	@Test
	public void theAirPurifierScreensOpen() throws Exception {
		assertEquals(new ArrayList<String>(), openAll("13800016033", AIR_SCREENS));
	}

	@Test
	public void theWaterPurifierScreensOpen() throws Exception {
		assertEquals(new ArrayList<String>(), openAll("13800016034", WATER_SCREENS));
	}

	@Test
	public void theRestOpen() throws Exception {
		assertEquals(new ArrayList<String>(), openAll("13800016035", APP_SCREENS.or(DEVICE_SCREENS).or(AIR_SCREENS).or(WATER_SCREENS).negate()));
	}

	@After
	public void animationsOn() throws Exception {
		ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
	}

	/** Starts each declared activity whose name matches; returns those that did not open, with why. */
	private List<String> openAll(String phone, Predicate<String> which) throws Exception {
		// animations off, as in the developer options: the spinning power-on animations (999 turns of
		// 5 s) would otherwise be played frame by frame while a screen opens
		ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
		AppHost host = new AppHost();
		host.signIn(phone);
		List<String> failed = new ArrayList<>();
		for (ActivityInfo declared : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
			if (!which.test(declared.name)) continue;
			try {
				host.start(intentFor(host, declared.name));
				Activity opened = host.front();
				ViewGroup content = (ViewGroup) opened.findViewById(android.R.id.content);
				if (!opened.getClass().getName().equals(declared.name) || content == null || content.getChildCount() == 0) {
					failed.add(declared.name + ": shows nothing");
				}
				host.settle(100);
			} catch (Throwable t) {
				Throwable cause = t;
				while (cause.getCause() != null && cause.getCause() != cause) cause = cause.getCause();
				failed.add(declared.name + ": " + cause);
			}
		}
		return failed;
	}

	/** The intent with the extras the app's own starters put in: the device the screen is for. */
	private Intent intentFor(AppHost host, String name) throws ClassNotFoundException {
		String[] device = DEVICES[0];
		String simple = name.substring(name.lastIndexOf('.') + 1);
		boolean delta = simple.contains("Delta") || name.contains("deltawaterpurifiler.");
		for (String[] d : DEVICES) {
			if (d[0].equals("DELTA") && delta
					|| d[0].equals("WATER") && !delta && name.contains("waterpurifiler.")
					|| d[0].equals("FAN") && name.contains("newfanpurifiler.")
					|| d[0].equals("LEGO") && (name.contains("legopurifiler.") || simple.startsWith("OTA"))) {
				device = d;
			}
		}
		String did = device[2];
		// the legacy device list signs in anonymously: bind the device again for whoever is signed in
		if (YYDeviceController.getShareInstance().getBindDeviceList().stream().noneMatch(d -> did.equals(d.getDid()))) {
			host.bind(device[1], did, device[3]);
		}
		Intent intent = new Intent(app, Class.forName(name))
				.putExtra("kDIDKey", did).putExtra("kCurrDeviceMacKey", device[1])
				.putExtra("did", did).putExtra("mac", device[1]);
		if (simple.equals("UserGuideActivity")) {
			UserGuideInfo guide = new UserGuideInfo();
			guide.setPageName(DeviceListActivity.class.getName());
			guide.setGuideImgName("device_list_tips");
			intent.putExtra("kBundleParamsKey", guide);
		}
		return intent;
	}
}
