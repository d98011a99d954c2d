/*
 * Shows a water purifier's details for the device whose id arrives in the intent under "kDIDKey":
 * model name, product image, four filter models, MAC address, MCU hardware version and app
 * version. initView fills all of these once from YYDeviceController and
 * YYWaterpurifilerDeviceControlHelper. When the cached MCU version is missing or empty, initView
 * also asks the device for its hardware info. Between onResume and onPause the activity is the
 * controller's device update listener. An update whose did matches posts a UI update request, and
 * onUpateUI rereads the cached mcuHardVersion.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.YYDeviceController;
import app.logic.controller.YYDeviceUpdateListener;
import app.logic.controller.YYWaterpurifilerDeviceControlHelper;
import app.logic.pojo.ConsumableItemConfig;
import app.logic.pojo.ProductInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.file.JYFileManager;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AboutDeltaWaterFilterDeviceActivity extends BaseActivity implements
		YYDeviceUpdateListener {
	@Bind(R.id.about_device_imgv)
	ImageView deviceImg;
	@Bind(R.id.about_device_model_tv)
	TextView deviceModelTv;
	@Bind(R.id.about_device_preposition_filter_model_tv)
	TextView prepositionFilterTv;
	@Bind(R.id.about_device_posposition_filter_model_tv)
	TextView pospositionFilterTv;
	@Bind(R.id.about_device_afterposition_filter_model_tv)
	TextView afterpositionFilterTv;
	@Bind(R.id.about_device_stroposition_filter_model_tv)
	TextView stropositionFilterTv;
	@Bind(R.id.about_device_mac_tv)
	TextView macTv;
	@Bind(R.id.about_device_mcu_tv)
	TextView mcuTv;
	@Bind(R.id.about_device_app_version_tv)
	TextView appVersionTv;


	/**
	 * Device id read from the intent; onDeviceUpdate compares each incoming device against it.
	 */
	String did;
	ProductInfo productInfo;

	@Override
	public void initView() {
		did = getIntentString("kDIDKey");
		// productKey stays null, so this lookup goes by did alone, the same way the later lookups
		// do.
		String productKey = null;
		WifiDevice device = YYDeviceController.getShareInstance()
				.getDeviceInfoByMac(productKey, did);

		String productName =device.getProductKey();

		productInfo = YYDeviceController.getShareInstance().getProductInfo(productName, 0);

		int machineModel = YYWaterpurifilerDeviceControlHelper.getMachineModel(did);
		// machineModel is used as an index into this list. For example, 0 shows "ZPURE-WZ" and 20
		// shows "ZPURE-W8".
		String[] MachineModelList = {"ZPURE-WZ", "XPURE-D1", "XPURE-D2","XPURE-D3","XPURE-D4", "XPURE-D5","XPURE-D6","XPURE-D7", "XPURE-D8","XPURE-H6","XPURE-H7", "XPURE-H8",
				"ZPURE-N2", "ZPURE-N4", "ZPURE-N5", "ZPURE-N6", "ZPURE-N7", "ZPURE-N9",
				"ZPURE-W6", "ZPURE-W7", "ZPURE-W8"
		};
		// A negative or too-large model index leaves the model text as the layout set it.
		if(machineModel >= 0 && machineModel < MachineModelList.length){
			deviceModelTv.setText(MachineModelList[machineModel]);
		}
		if(productInfo != null){
			int deviceBigResId = JYFileManager.getDrawableResourceIdByName(this, productInfo.getIconName());

			// Only a positive resource id is applied; otherwise the image view keeps its layout
			// image.
			if(deviceBigResId > 0){
				deviceImg.setImageResource(deviceBigResId);
			}
		}

		// Stays true unless the cached hardware params hold a non-empty mcuHardVersion. A missing
		// map, a missing key or an empty value all lead to a fresh hardware request.
		boolean needLoadMcu = true;
		ConcurrentHashMap<String, String> mDeviceAllInfo = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did).getDeviceHarwareParams();
		if(mDeviceAllInfo != null) {
			String key="mcuHardVersion";
			String info = mDeviceAllInfo.get(key);

			if (!TextUtils.isEmpty(info)){
				mcuTv.setText(info);
				needLoadMcu =false;
			}
		}
		if(needLoadMcu){
			// ask the device for its hardware info; the result arrives through onDeviceUpdate
			device.getDevice().getHardwareInfo();
		}


		// consumable flags: 1 pre-position, 2 pos-position, 3 after-position, 4 sterilization filter
		ConsumableItemConfig prepositionFilter = YYWaterpurifilerDeviceControlHelper.getConsumableItemConfig(did, 1);
		ConsumableItemConfig pospositionFilter = YYWaterpurifilerDeviceControlHelper.getConsumableItemConfig(did, 2);
		ConsumableItemConfig afterpositionFilter = YYWaterpurifilerDeviceControlHelper.getConsumableItemConfig(did, 3);
		ConsumableItemConfig stropositionFilter = YYWaterpurifilerDeviceControlHelper.getConsumableItemConfig(did, 4);

		// Each of the four filter rows falls back to the unknown string when the helper returns no
		// config for that flag.
		if(prepositionFilter != null){
			prepositionFilterTv.setText(prepositionFilter.getConsumableItemModel());
		}else {
			prepositionFilterTv.setText(getString(R.string.unknown));
		}
		if(pospositionFilter != null){
			pospositionFilterTv.setText(pospositionFilter.getConsumableItemModel());
		}else {
			pospositionFilterTv.setText(getString(R.string.unknown));
		}
		if(afterpositionFilter != null){
			afterpositionFilterTv.setText(afterpositionFilter.getConsumableItemModel());
		}else {
			afterpositionFilterTv.setText(getString(R.string.unknown));
		}
		if(stropositionFilter != null){
			stropositionFilterTv.setText(stropositionFilter.getConsumableItemModel());
		}else {
			stropositionFilterTv.setText(getString(R.string.unknown));
		}

		macTv.setText(device.getMacAddress());
		appVersionTv.setText(getVersion());
		// Posts a UI update request with no payload; onUpateUI ignores its argument and reads the
		// cached version by did.
		postUpdateUIRequest(null);

	}

	@Override
	public void onUpateUI(Object object) {
		super.onUpateUI(object);
		//handle firmware version
		ConcurrentHashMap<String, String> mDeviceAllInfo = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did).getDeviceHarwareParams();
		if(mDeviceAllInfo != null) {
			String key="mcuHardVersion";
			String info = mDeviceAllInfo.get(key);
			mcuTv.setText(info);
		}
	}

	/**
	 * Returns this app's versionName from the package manager; on any exception it prints the
	 * stack trace and returns null.
	 */
	public String getVersion() {
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			return packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	@Override
	public String[] requestPermissonList() {
		return new String[] {};
	}

	@OnClick(R.id.ivBack)
	public void backBtnPressed(View view) {
		finish();
	}

	@Override
	public int getLayoutViewResID() {
		return R.layout.activity_about_delta_water_device;
	}

	@Override
	public ActTitleHandler initTitleHandler() {
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering in onResume and clearing in onPause means device updates reach this screen
		// only while it is in the foreground.
		YYDeviceController.getShareInstance().setDeviceUpdateListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		YYDeviceController.getShareInstance().setDeviceUpdateListener(null);
	}

	@Override
	public void onDeviceListUpdate(List<WifiDevice> list) {

	}

	@Override
	public void onDeviceUpdate(WifiDevice device, int action) {
		if (device != null) {
			if (TextUtils.equals(device.getDid(), did)) {
				postUpdateUIRequest(null);
			}
		}

	}
}
