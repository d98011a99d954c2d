/*
 * Shows the details of one Wi-Fi device and lets the user open its firmware update screen or
 * leave. initView reads the device MAC and DID from the intent, looks the device up, stores the
 * user's uid and token, and fills the logo, model, network, signal and filter-mode labels.
 * onResume reuses that device, uid and token to register the OTA listener and request an update
 * check. The listener's callback writes the current firmware version or shows a toast. If the
 * lookup fails, initView finishes the activity, and onResume skips the check because the device
 * field stays null.
 */
package app.logic.activity.legopurifiler.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceControHelper;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.ProductInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;
import app.utils.file.JYFileManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.gizwifisdk.api.GizDeviceOTA;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceOTAListener;
import com.xpg.common.useful.NetworkUtils;
import com.xpg.ui.utils.ToastUtils;

import java.util.concurrent.ConcurrentHashMap;

public class LegoDevActivity extends BaseActivity {

    @Bind(R.id.updata_tv) TextView updata_tv;
    @Bind(R.id.model_tv) TextView model_tv;
    @Bind(R.id.network_tv) TextView network_tv;
    @Bind(R.id.filter_model_tv) TextView filter_model_tv;
    @Bind(R.id.rssi_tv) TextView rssi_tv;
    @Bind(R.id.ota_version_tv) TextView ota_version_tv;
    @Bind(R.id.logo_img) ImageView logo_img;

    /**
     * Stays null when the lookup in initView finds no device; onResume tests it before any OTA
     * call.
     */
    private WifiDevice mGizWifiDevice;
    /**
     * currDeviceMac and currDid come from intent extras and are passed on to the update screen and
     * the filter-mode helper.
     */
    private String currDeviceMac;
    private String currDid;
    private String uid;
    private String token;

    @Override
    public String[] requestPermissonList() {
        // The empty array means this screen requests no runtime permissions.
        return new String[0];
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the update screen triggers a fresh version
        // check.
        if (null != mGizWifiDevice) {
            // The listener is set before the check so that the didCheckDeviceUpdate result reaches
            // this screen.
            GizDeviceOTA.setListener(gizDeviceOTAListener);
            GizDeviceOTA.checkDeviceUpdate(uid, token, mGizWifiDevice.getDevice());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_legodev;
    }

    @Override
    public void initView() {
        initSystemBarTitle(Color.WHITE);
        currDeviceMac = getIntent().getStringExtra("kCurrDeviceMacKey");
        currDid = getIntent().getStringExtra("kDIDKey");
        mGizWifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);
        // finish() does not stop this method, so the return keeps the code below from using a null
        // device.
        if (null == mGizWifiDevice) {
            this.finish();
            return;
        }
        int deviceCategroyID = mGizWifiDevice.getDeviceategory();
        uid = YYDeviceController.getShareInstance().getGizUserUID();
        token =YYDeviceController.getShareInstance().getGizUserToken();
        // Categories 2 and 3 take their icon from the ProductInfo found by product key, with a
        // second argument of 0 or 1. Any other category uses the device's own icon id. An id of 0
        // or less leaves the image unchanged.
        if (deviceCategroyID == 2) {
            ProductInfo pi = YYDeviceController.getShareInstance().getProductInfo(mGizWifiDevice.getDevice().getProductKey(), 0);
            int id = JYFileManager.getDrawableResourceIdByName(AndroidFactory.getApplicationContext(), pi.getIconName());
            if (id > 0) {
                logo_img.setImageResource(id);
            }
            }else if (deviceCategroyID == 3) {
            ProductInfo pi = YYDeviceController.getShareInstance().getProductInfo(mGizWifiDevice.getDevice().getProductKey(), 1);
            int id = JYFileManager.getDrawableResourceIdByName(AndroidFactory.getApplicationContext(), pi.getIconName());
            if (id > 0) {
                logo_img.setImageResource(id);
            }

        } else {
            if (mGizWifiDevice.getDeviceIconId() > 0) {
                logo_img.setImageResource(mGizWifiDevice.getDeviceIconId());
            }
        }
        // The model label is left unset when no product info matches the key.
        ProductInfo pi = YYDeviceController.getShareInstance().getProductInfo(mGizWifiDevice.getProductKey());
        if (null != pi) {
            model_tv.setText(getString(R.string.model)+" " + pi.getProductName());
        }
        String ssid = NetworkUtils.getCurentWifiSSID(this);
        network_tv.setText(getString(R.string.lego_network)+" " + ssid);

        int rssi = NetworkUtils.getCurentWifiRssi(this);
        // Readings above -50 count as strong. For example, -45 shows the strong label, while -50
        // or -70 shows the weak one.
        if (rssi > -50) {
            rssi_tv.setText(getString(R.string.lego_wifi)+" " + getString(R.string.lego_strong_signal));
        } else {
            rssi_tv.setText(getString(R.string.lego_wifi)+" "+ getString(R.string.lego_weak_signal));
        }
        String send = YYDeviceControHelper.getFilterModelString(currDeviceMac, currDid);
        filter_model_tv.setText(getString(R.string.lego_replace_filter_mode)+" " + send);
    }


    @OnClick({R.id.updata_tv, R.id.ivBack})
    public void onClickBtn(View view) {
        // The view binder wires both ids to this method; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.updata_tv: //检查设备升级
                UIHelper.toLegoOTAActivity(this, currDeviceMac, currDid);

                break;
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }

    }


    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    GizDeviceOTAListener gizDeviceOTAListener =new GizDeviceOTAListener(){
        @Override
        public void didCheckDeviceUpdate(GizWifiDevice device,GizWifiErrorCode result,ConcurrentHashMap<String, String> versionInfo,ConcurrentHashMap<String, String> updateState){
            super.didCheckDeviceUpdate(device,result,versionInfo,updateState);
            // Only a success result with a version map updates the label, showing the value under
            // the key current. A device not on the local network gets a short toast, and other
            // errors are ignored.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS){
                if (null != versionInfo) {
                    ota_version_tv.setText(getString(R.string.lego_ota_version) + versionInfo.get("current"));
                }
            }else if (result == GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_IN_LAN){
                ToastUtils.showShort(LegoDevActivity.this,getString(R.string.lego_ota_inlan));
            }
        }

        @Override
        public void didUpgradeDevice(GizWifiDevice device, GizWifiErrorCode result, GizOTAFirmwareType type) {
            super.didUpgradeDevice(device,result, type);
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS){
            }
        }

        // This callback and the next only pass through to the base listener.
        @Override
        public void didNotifyDeviceUpdate(GizWifiDevice device ,ConcurrentHashMap<String, String> versionInfo, ConcurrentHashMap<String, String> updateState){
            super.didNotifyDeviceUpdate(device,versionInfo,updateState);
            
        }
        @Override
        public void didNotifyDeviceUpgradeStatus(GizWifiDevice device ,GizOTAFirmwareType code ,GizWifiErrorCode result) {
            super.didNotifyDeviceUpgradeStatus(device,code,result);
        }
    };
}
