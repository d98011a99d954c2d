/*
 * Hosts the main tabbed screen: a RadioGroup picks one of four fragments shown in a FrameLayout,
 * and the activity listens to the shared YYDeviceController from onResume until onPause. Device
 * callbacks post message 1 to a Handler, which pushes the bound device list into
 * HomeViewPagerFragment and, at most once a minute, caches filter data per device in shared
 * preferences. A DeviceShareQRCode passed as the "shareqrcode" extra starts a remote bind;
 * didBindDevice then retries once with the other model, reports failure, or records the share and
 * binds scenes. EventBus is registered in initView and unregistered in onDestroy.
 */
package app.logic.activity.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.legopurifiler.view.LegoResultDialog;
import app.logic.activity.main.adapter.HomeFragmentPagerAdapter;
import app.logic.activity.main.fragment.FindWEBFargment;
import app.logic.activity.main.fragment.HomeViewPagerFragment;
import app.logic.activity.main.fragment.MessageFragment;
import app.logic.activity.main.fragment.SettingFragment;
import app.logic.api.AirApi;
import app.logic.api.PublicApi;
import app.logic.api.ScenesApi;
import app.logic.controller.AirpurifierController;
import app.logic.controller.UIHelper;
import app.logic.controller.YYAddDeviceListener;
import app.logic.controller.YYDeviceController;
import app.logic.controller.YYDeviceUpdateListener;
import app.logic.controller.YYNetworkStatusListener;
import app.logic.pojo.DeviceShareQRCode;
import app.logic.pojo.EventInfo;
import app.logic.pojo.FilterInstallHistoryInfo;
import app.logic.pojo.LeftMaterial;
import app.logic.pojo.ScenesInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.helpers.SharepreferencesUtils;

import butterknife.Bind;

import com.gizwits.gizwifisdk.api.GizWifiSSID;
import com.xpg.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ql.utils.QLDateUtils;

/**
 * The three listener interfaces are attached in onResume and detached in onPause, so these
 * callbacks arrive only while the activity is in the foreground.
 */
public class HomeActivity extends BaseActivity
		implements YYAddDeviceListener, YYDeviceUpdateListener, YYNetworkStatusListener   {
	public static boolean isShowLego = true;
	/**
	 * Starts true and is only ever set to false in didBindDevice, never back, so a failed QR bind
	 * is retried with the other model at most once per activity instance.
	 */
	private boolean retryBindDeviceEnable = true;


	@Bind(R.id.radiogroup)
	RadioGroup radiogroup;
	@Bind(R.id.rad_home)
	RadioButton rad_home;
	@Bind(R.id.framelayout)
	FrameLayout fragmentContainer;
	private HomeViewPagerFragment homeViewPagerFragment;
	private FindWEBFargment findWEBFargment;
	private HomeFragmentPagerAdapter pagerAdapter;
	private SharepreferencesUtils sp = null;

	private static final String kLastLoginTime = "kLastLoginTime";

	/**
	 * Progress dialog for the QR bind; shown in scanBinddev and dismissed on final failure or when
	 * the scene binding reply arrives.
	 */
	private LegoResultDialog legoResultDialog;
	private String share_user_uid;

	/**
	 * Non-null only while a QR-initiated bind is in progress; didBindDevice ignores bind results
	 * that arrive while it is null.
	 */
	private DeviceShareQRCode qrCode;

	@Override
	public int getLayoutViewResID() {
		return R.layout.activity_home2;
	}

	@Override
	public ActTitleHandler initTitleHandler() {
		return null;
	}

	@Override
	public String[] requestPermissonList() {
		return new String[0];
	}

	@Override
	public void initView() {
		// Guarded so a repeated call does not register twice, which EventBus rejects with an
		// exception.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		final List<String> permissionsList = new ArrayList<>();
		// Runtime permission requests exist only from API 23; below that the list stays empty and
		// nothing is requested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (isNeedRequestPermissions(permissionsList)) {
				requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
						0);
			}
		}
		sp = SharepreferencesUtils.getShareInstance(this);
		// The order fixes each tab's adapter position: home 0, FindWEBFargment 1, MessageFragment
		// 2, SettingFragment 3.
		List<Fragment> fragmentList = new ArrayList<>();
		homeViewPagerFragment = HomeViewPagerFragment.newInstance("HomeViewPagerFragment");
		homeViewPagerFragment.setContext(this);

		findWEBFargment = FindWEBFargment.newInstance("FindWEBFargment");
		findWEBFargment.setContext(this);

		MessageFragment messageFragment = MessageFragment.newInstance("MessageFragment");
		messageFragment.setContext(this);
		SettingFragment settingFragment = SettingFragment.newInstance("SettingFragment");
		settingFragment.setContext(this);

		fragmentList.add(homeViewPagerFragment);
		fragmentList.add(findWEBFargment);
		fragmentList.add(messageFragment);
		fragmentList.add(settingFragment);

		pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
		// Must be set before the click below, otherwise the initial selection would show no
		// fragment.
		radiogroup.setOnCheckedChangeListener(onCheckedChangeListener);


		// Checks the home button, which fires onCheckedChangeListener and shows the first fragment
		// at launch.
		rad_home.performClick();
	}



	/**
	 * Fills permissionsList with the permissions still missing and reports whether there are any.
	 * With location granted but storage denied on API 26, the list holds only
	 * WRITE_EXTERNAL_STORAGE and true is returned.
	 */
	private boolean isNeedRequestPermissions(List<String> permissionsList) {
		addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION);
		addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// FOREGROUND_SERVICE exists as a permission only from API 28.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			addPermission(permissionsList, Manifest.permission.FOREGROUND_SERVICE);
		}
		return permissionsList.size() > 0;
	}

	/**
	 * The API check keeps checkSelfPermission, available from API 23, off older devices.
	 */
	private void addPermission(List<String> permissionsList, String permission) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
				permissionsList.add(permission);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Set on every resume because onPause clears them.
		YYDeviceController.getShareInstance().setDeviceUpdateListener(this);
		YYDeviceController.getShareInstance().setAddDeviceListener(this);
		YYDeviceController.getShareInstance().setNetworkStatusListener(this);
		YYDeviceController.getShareInstance().updateDeviceList();

		// Extras are removed once read so that a later onResume with the same intent does not
		// start the bind again.
		qrCode = (DeviceShareQRCode) getIntent().getSerializableExtra("shareqrcode");
		if (qrCode != null) {
			getIntent().removeExtra("shareqrcode");
			scanBinddev();
		}

		// Assigned even when the extra is absent, so a resume without it resets scenesInfo to
		// null.
		scenesInfo = (ScenesInfo) getIntent().getSerializableExtra("scenesInfo");
		if (scenesInfo != null) {
			getIntent().removeExtra("scenesInfo");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private ScenesInfo scenesInfo;

	public ScenesInfo getScenesInfo() {
		return scenesInfo;
	}

	public void setScenesInfo(ScenesInfo scenesInfo) {
		this.scenesInfo = scenesInfo;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the listeners stops the controller from calling into a paused activity.
		YYDeviceController.getShareInstance().setDeviceUpdateListener(null);
		YYDeviceController.getShareInstance().setAddDeviceListener(null);
		YYDeviceController.getShareInstance().setNetworkStatusListener(null);
	}

	/**
	 * Starts binding the device described by qrCode, which onResume has checked is non-null; the
	 * outcome arrives later in didBindDevice.
	 */
	private void scanBinddev() {
		//bind
		legoResultDialog = new LegoResultDialog(this, getString(R.string.lego_deving), R.drawable.lego_icon_binding);
		legoResultDialog.show();
		share_user_uid = qrCode.uid;
		String mac = qrCode.mac;
		// The first attempt uses the QR code's model and product key; the retry in didBindDevice
		// passes the other model and no product key.
		YYDeviceController.getShareInstance().bindRemoteDevice(mac, qrCode.getModel(), qrCode.getProductkey());
	}

	/**
	 * Shows the fragment for the checked button by calling the adapter's instantiateItem,
	 * setPrimaryItem and finishUpdate with the FrameLayout as container instead of a ViewPager.
	 */
	RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// checkedId, the id of the checked button, is passed as the adapter position.
			Fragment fragment = (Fragment) pagerAdapter.instantiateItem(fragmentContainer, checkedId);
			pagerAdapter.setPrimaryItem(fragmentContainer, checkedId, fragment);
			pagerAdapter.finishUpdate(fragmentContainer);
		}

	};

	@Override
	public void didSetDeviceOnboarding(boolean isSuccess, String errorType, String mac, String did) {

	}

	@Override
	public void didBindDevice(boolean isSuccess, String did) {
		if (null != qrCode) {
			// On success the QR state is cleared right after use so later bind results are
			// ignored; the dialog stays open until bindDevOfScenes gets its reply.
			if (isSuccess && null != share_user_uid) {
				AirpurifierController.addDeviceFromShareQR(this, share_user_uid, null, null);
				share_user_uid = null;
				qrCode = null;
				bindDevOfScenes(did);
			} else if (!isSuccess && retryBindDeviceEnable) {
				// retry once with the other device model
				int model = qrCode.getModel() == 1 ? 2 : 1;
				// Cleared before the retry so a second failure falls to the branch below. Example:
				// model 1 fails, model 2 is tried; if that also fails, the dialog closes and an
				// error toast shows.
				retryBindDeviceEnable = false;
				YYDeviceController.getShareInstance().bindRemoteDevice(qrCode.mac, model, null);
			} else if (!isSuccess) {
				// Final failure: QR state is cleared, the dialog closed and an error toast shown.
				share_user_uid = null;
				qrCode = null;
				if (legoResultDialog != null && legoResultDialog.isShowing())
					legoResultDialog.dismiss();
				ToastUtils.showShort(this, getString(R.string.lego_request_error));
			}
		}


	}

	@Override
	public void didGetSSIDList(int errorCode, List<GizWifiSSID> ssids) {

	}

	@Override
	public void didUnbindDevice(boolean isSuccess, String did) {

		// The list is refreshed whether or not the unbind succeeded.
		YYDeviceController.getShareInstance().updateDeviceList();
	}

	@Override
	public void onDeviceUpdate(WifiDevice device, int deviceUpdateType) {
		// Routed through the handler so the UI work in handleMessage runs on the main thread that
		// created it; the device and update type are not used.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onDeviceListUpdate(List<WifiDevice> wifiDeviceList) {

		handler.sendEmptyMessage(1);
	}

	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Message 1 refreshes the home fragment's device list from the controller, then runs
			// the throttled filter fetch.
			if (msg.what == 1) {
				updateDeviceListView(null);
				getFilterCreateTime();
			}
			return false;
		}
	});

	/**
	 * A null argument means the controller's bound device list is used, which is how it is called
	 * here.
	 */
	private void updateDeviceListView(List<WifiDevice> mDeviceList1) {

		List<WifiDevice> devices = mDeviceList1;
		if (null == mDeviceList1) {
			devices = YYDeviceController.getShareInstance().getBindDeviceList();
		}
		if (homeViewPagerFragment != null) {
			homeViewPagerFragment.upDataDevList(devices);
		}
	}

	long lastUpdateFilterCreateTime;

	/**
	 * Caches filter data for device types 0 and 3 in shared preferences, at most once per 60
	 * seconds.
	 */
	private void getFilterCreateTime() {

		long time = System.currentTimeMillis();

		// 10 * 1000 * 6 is 60000 ms. With the last fetch at 100000 ms and now 130000 ms, 160000 >
		// 130000 so it returns; at 170000 ms it proceeds. The field starts at 0, so the first call
		// proceeds.
		if (lastUpdateFilterCreateTime + 10 * 1000 * 6 > time) {
			return;
		}
		// Stamped before the requests go out, so failed requests still count against the
		// one-minute window.
		lastUpdateFilterCreateTime = time;

		List<WifiDevice> devices1 = YYDeviceController.getShareInstance().groupDeviceByType(0, true);
		List<WifiDevice> devices3 = YYDeviceController.getShareInstance().groupDeviceByType(3, true);
		List<WifiDevice> devices = new ArrayList<>();
		devices.addAll(devices1);
		devices.addAll(devices3);

		if (devices.size() > 0) {

			for (final WifiDevice device : devices) {
				String deviceDid = device.getDid();
				// One request per device; replies arrive asynchronously and each writes only its
				// own device's key.
				AirApi.queryFilterInstallHistory(deviceDid, new Listener<Integer, List<FilterInstallHistoryInfo>>() {
					@Override
					public void onCallBack(Integer integer, List<FilterInstallHistoryInfo> filterInstallHistoryInfos) {

						if (null != filterInstallHistoryInfos && filterInstallHistoryInfos.size() > 0) {
							// Only the first history entry is used.
							FilterInstallHistoryInfo installHistoryInfo = filterInstallHistoryInfos.get(0);
							String fileterCreattime = installHistoryInfo.getCreate_time();
							if (null != fileterCreattime) {
								// Cuts the "yyyy-MM-dd HH:mm:ss" creation time down to its
								// "yyyy-MM-dd" date before storing.
								fileterCreattime = QLDateUtils.getTimeWithFormat(
										QLDateUtils.createDateTimeFromString(fileterCreattime, "yyyy-MM-dd HH:mm:ss"),
										"yyyy-MM-dd");

								// Key is the device MAC address followed by "filterCreateTime".
								String key = String.format("%sfilterCreateTime", device.getMacAddress());
								SharepreferencesUtils.getShareInstance(HomeActivity.this.getApplicationContext()).putString(key, fileterCreattime);
							}
						}

					}
				});
			}
		}

		// Only type 3 devices also get the remaining filter life query.
		if (null != devices3 && devices3.size() > 0) {
			for (final WifiDevice device : devices3) {
				PublicApi.getLeftMaterial(device.getDid(), new Listener<Integer, LeftMaterial>() {
					@Override
					public void onCallBack(Integer integer, LeftMaterial leftMaterial) {
						int ret = integer.intValue();
						// Only result code 301 with a non-null body is stored; any other reply
						// leaves the cached value unchanged.
						if (ret == 301) {
							if (null != leftMaterial) {
								int day = leftMaterial.getFilterLifeOfDay();
								// This key uses the did, not the MAC address, followed by
								// "filterLeft".
								String key = String.format("%sfilterLeft", device.getDid());
								SharepreferencesUtils.getShareInstance(HomeActivity.this.getApplicationContext()).putInt(key, day);
							}
						}
					}
				});
			}
		}

	}


	@Override
	public void onNetworkStatusChange(boolean connected) {
		if (connected) {
			YYDeviceController.getShareInstance().updateDeviceList();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so the following onResume reads the new extras, such as a
		// fresh share code, instead of the old ones.
		setIntent(intent);
	}

	/**
	 * Runs after a successful QR bind; the progress dialog is closed for every result, then a
	 * toast is chosen by result code 301, 300 or any other.
	 */
	private void bindDevOfScenes(String did) {
		ScenesApi.showByUidBindSceneInfo(did, new Listener<Integer, String>() {

			@Override
			public void onCallBack(Integer integer, String s) {

				if (legoResultDialog != null && legoResultDialog.isShowing())
					legoResultDialog.dismiss();
				if (integer == 301) {
					String msg = HomeActivity.this.getString(R.string.bind) + HomeActivity.this.getString(R.string.success);
					ToastUtils.showShort(HomeActivity.this, msg);
					// On code 301 the home fragment also reloads its scene list.
					if (homeViewPagerFragment != null)
						homeViewPagerFragment.getSceneInfoList();
				} else if (integer == 300) {
					ToastUtils.showShort(HomeActivity.this, HomeActivity.this.getString(R.string.lego_network_error));

				} else {
					ToastUtils.showShort(HomeActivity.this, HomeActivity.this.getString(R.string.lego_request_error));

				}

			}
		});
	}

	/**
	 * Back reaches the default handling only when FindWEBFargment is showing and reports it cannot
	 * go back; in every other case the press is consumed here.
	 */
	@Override
	public void onBackPressed() {
		if (findWEBFargment != null && findWEBFargment.isShowing()) {
			if (!findWEBFargment.canGoBack()) {
				super.onBackPressed();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventInfo info) {

		// Event id 1008 opens the phone login screen and closes this activity.
		if (info.getId() == 1008) {
			UIHelper.toLoginPhoneActivity(this);
			finish();
		}
	}


	@Override
	public void onDestroy() {

		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}
}
