/*
 * Shows details for one water purifier: product picture and name, MCU hardware version, front and
 * rear filter models, MAC address and app version. initView reads the device id from the intent
 * and fetches the WifiDevice and ProductInfo through the shared YYDeviceController, then fills the
 * views. If no MCU version is cached, it asks the device for its hardware info. While the activity
 * is resumed it is the controller's update listener, so an update for this device posts a UI
 * request that rereads the version in onUpateUI.
 */
package com.gizwits.waterpurifiler.activity;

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

public class AboutWaterFilterDeviceActivity extends BaseActivity implements
        YYDeviceUpdateListener {

    @Bind(R.id.about_device_imgv)
    ImageView deviceImg;
    @Bind(R.id.about_device_model_tv)
    TextView deviceModelTv;
    @Bind(R.id.about_device_preposition_filter_model_tv)
    TextView prepositionFilterTv;
    @Bind(R.id.about_device_posposition_filter_model_tv)
    TextView pospositionFilterTv;
    @Bind(R.id.about_device_mac_tv)
    TextView macTv;
    @Bind(R.id.about_device_mcu_tv)
    TextView mcuTv;
    @Bind(R.id.about_device_app_version_tv)
    TextView appVersionTv;
    /**
     * Device id taken from the "kDIDKey" extra; every lookup uses it, and onDeviceUpdate uses it
     * to filter updates.
     */
    String did;
    ProductInfo productInfo;

    @Override
    public void initView() {
        did = getIntentString("kDIDKey");
        // deviceInfo is dereferenced below without a check, so the controller must already know
        // this did when the screen opens.
        WifiDevice deviceInfo = YYDeviceController.getShareInstance().getDeviceInfoByMac
                (null, did);
        //设置型号图片
        int machineModel = YYWaterpurifilerDeviceControlHelper.getMachineModel(did);
        productInfo = YYDeviceController.getShareInstance().getProductInfo
                (deviceInfo.getProductKey(), machineModel);
        if (null != productInfo) {
            deviceModelTv.setText(productInfo.getDefaultName());
            int iconRedourceId = JYFileManager.getDrawableResourceIdByName(this, productInfo
                    .getIconName());
            // Only a positive resource id is applied; otherwise the image keeps the layout's
            // default.
            if (iconRedourceId > 0) {
                deviceImg.setImageResource(iconRedourceId);
            }
        }
        //设置mcu 版本
        boolean isExist = false;
        ConcurrentHashMap<String, String> deviceHarwareParams = YYDeviceController
                .getShareInstance().getDeviceInfoByMac(null, did).getDeviceHarwareParams();
        if (null != deviceHarwareParams) {
            String mcuString = deviceHarwareParams.get("mcuHardVersion");
            // A missing or empty "mcuHardVersion" counts as absent, which triggers the hardware
            // request below.
            isExist = !TextUtils.isEmpty(mcuString);
            if (isExist) {
                mcuTv.setText(mcuString);
            }
        }
        // The reply comes later through onDeviceUpdate, which leads to onUpateUI refreshing mcuTv.
        if (!isExist) {
            //请求设备硬件信息
            deviceInfo.getDevice().getHardwareInfo();
        }
        //设置滤芯型号
        ConsumableItemConfig prepositionConsumableItemConfig =
                YYWaterpurifilerDeviceControlHelper
                        .getConsumableItemConfig(did, 1);
        ConsumableItemConfig pospositionConsumableItemConfig =
                YYWaterpurifilerDeviceControlHelper.getConsumableItemConfig
                        (did, 2);
        // Config 1 feeds the front filter view and config 2 the rear one; a null config leaves
        // that view's text as it was.
        if (null != prepositionConsumableItemConfig) {
            prepositionFilterTv.setText(prepositionConsumableItemConfig.getConsumableItemModel
                    ());
        }
        if (null != pospositionConsumableItemConfig) {
            pospositionFilterTv.setText(pospositionConsumableItemConfig.getConsumableItemModel
                    ());
        }
        //设置mac
        macTv.setText(deviceInfo.getMacAddress());
        //设置app 版本
        appVersionTv.setText(getVersion());
        // Posts one refresh straight away, so onUpateUI runs once even if no device update
        // arrives.
        postUpdateUIRequest(null);
    }


    @Override
    public void onUpateUI(Object object) {
        super.onUpateUI(object);
        // Unlike initView, this sets the text even when the version is null, which blanks mcuTv.
        ConcurrentHashMap<String, String> deviceHarwareParams = YYDeviceController
                .getShareInstance().getDeviceInfoByMac(null, did).getDeviceHarwareParams();
        if (null != deviceHarwareParams) {
            String mcuString = deviceHarwareParams.get("mcuHardVersion");
            mcuTv.setText(mcuString);
        }
    }

    /**
     * Returns this app's versionName; any failure in the lookup is printed and gives null, which
     * shows as empty text.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }


    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_about_water_filter_device;
    }

    @Override
    public String[] requestPermissonList() {
        // An empty array means this screen asks for no runtime permissions.
        return new String[0];
    }

    @OnClick(R.id.ivBack)
    public void backBtnPressed(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and clearing in onPause limits refreshes to when the screen is visible.
        YYDeviceController.getShareInstance().setDeviceUpdateListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YYDeviceController.getShareInstance().setDeviceUpdateListener(null);
    }

    @Override
    public void onDeviceUpdate(WifiDevice device, int updateStatus) {
        // Only updates whose did matches this screen trigger a refresh; TextUtils.equals also
        // accepts a null did.
        if (null != device && TextUtils.equals(device.getDid(), did)) {
            postUpdateUIRequest(null);
        }
    }

    /**
     * Device list changes do not affect this screen.
     */
    @Override
    public void onDeviceListUpdate(List<WifiDevice> devices) {

    }


}
