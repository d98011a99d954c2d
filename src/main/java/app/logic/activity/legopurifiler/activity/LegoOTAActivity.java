/*
 * Checks for and starts a firmware upgrade for one device. initView reads the device's MAC and DID
 * from the intent extras, looks up the device and fetches the Gizwits user UID and token. onResume
 * registers the OTA listener and asks the SDK for an update check, and that callback switches
 * between a panel showing the current version and a panel offering the latest one. Tapping update
 * asks the SDK to upgrade the module firmware: success opens the progress screen and closes this
 * one, and any failure shows a tip dialog.
 */
package app.logic.activity.legopurifiler.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.legopurifiler.view.LegoOTATipDialog;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.gizwifisdk.api.GizDeviceOTA;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceOTAListener;
import com.xpg.ui.utils.ToastUtils;

import java.util.concurrent.ConcurrentHashMap;

public class LegoOTAActivity extends BaseActivity {

    @Bind(R.id.no_version_linear)
    LinearLayout no_version_linear;
    @Bind(R.id.new_version_code)
    TextView new_version_code;
    @Bind(R.id.updata_linear)
    LinearLayout updata_linear;
    @Bind(R.id.updata_code_tv)
    TextView updata_code_tv;
    /**
     * Looked up in initView and dereferenced in onResume and on update clicks, so the lookup must
     * find a device for the MAC and DID passed in.
     */
    private WifiDevice mGizWifiDevice;
    private String uid;
    private String token;
    private String currDeviceMac;
    private String currDid;
    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_legoota;
    }

    @Override
    public void initView() {
        initSystemBarTitle(-1);
        // Both extras go together into the device lookup, so their keys must match the ones the
        // caller uses when starting this screen.
        this.currDeviceMac = getIntent().getStringExtra("kCurrDeviceMacKey");
        this.currDid = getIntent().getStringExtra("kDIDKey");
        this.mGizWifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(this.currDeviceMac,this.currDid);
        uid = YYDeviceController.getShareInstance().getGizUserUID();
        token = YYDeviceController.getShareInstance().getGizUserToken();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set here and removed in onPause, so SDK callbacks only reach this screen
        // while it is in the foreground. Checking on every resume refreshes the version panels
        // after the user returns from elsewhere.
        GizDeviceOTA.setListener(gizDeviceOTAListener);
        GizDeviceOTA.checkDeviceUpdate(uid,token,mGizWifiDevice.getDevice());
    }

    @Override
    protected void onPause() {
        super.onPause();
        GizDeviceOTA.setListener(null);
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @OnClick({R.id.ivBack, R.id.updata_tv})
    public void onClickBtn(View view){
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.updata_tv:
                // Requests a module-firmware upgrade; the outcome arrives later in
                // didUpgradeDevice.
                GizDeviceOTA.upgradeDevice(uid,token,mGizWifiDevice.getDevice(),GizOTAFirmwareType.GizOTAFirmareModule);
                break;
        }
    }

    /** 设备OTA升级结果监听器. */
    GizDeviceOTAListener gizDeviceOTAListener = new GizDeviceOTAListener() {

        /** 检查设备OTA升级回调. */
        @Override
        public void didCheckDeviceUpdate(GizWifiDevice device, GizWifiErrorCode result, ConcurrentHashMap<String, String> softVersionMap, ConcurrentHashMap<String, String> hardVersionMap) {
            super.didCheckDeviceUpdate(device, result, softVersionMap, hardVersionMap);
            // Any result other than success, or a missing version map, leaves both panels as the
            // layout defines them.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS&&softVersionMap!=null){
                String current = softVersionMap.get("current");
                String latest = softVersionMap.get("latest");
                try {
                    // Versions are compared as decimal numbers. For example, current "1.2" and
                    // latest "1.3" give 1.2 < 1.3, so the update panel shows the latest version;
                    // an equal or higher current version shows the current-version panel instead.
                    // A null or non-numeric entry throws, is caught below and changes nothing.
                    double newversion = Double.parseDouble(current);
                    double updversion = Double.parseDouble(latest);
                    if (newversion<updversion){
                        no_version_linear.setVisibility(View.GONE);
                        updata_linear.setVisibility(View.VISIBLE);
                        updata_code_tv.setText(getString(R.string.lego_ota_updtto)+latest+getString(R.string.lego_ota_updttoversion));
                    }else {
                        no_version_linear.setVisibility(View.VISIBLE);
                        updata_linear.setVisibility(View.GONE);
                        new_version_code.setText(current+getString(R.string.lego_ota_versioncode));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        /** 通知有新版本. */
        @Override
        public void didNotifyDeviceUpdate(GizWifiDevice device, ConcurrentHashMap<String, String> softVersionMap, ConcurrentHashMap<String, String> hardVersionMap) {
            super.didNotifyDeviceUpdate(device, softVersionMap, hardVersionMap);
        }

        /** 通知设备OTA升级状态. */
        @Override
        public void didNotifyDeviceUpgradeStatus(GizWifiDevice device, GizOTAFirmwareType firmwareType, GizWifiErrorCode result) {
            super.didNotifyDeviceUpgradeStatus(device, firmwareType, result);
        }

        /** 设备OTA升级回调. */
        @Override
        public void didUpgradeDevice(GizWifiDevice device, GizWifiErrorCode result, GizOTAFirmwareType firmwareType) {
            super.didUpgradeDevice(device, result, firmwareType);
            // Only success moves on to the progress screen, and finishing here means back does not
            // return to this screen. A device that is not on the local network gets its own
            // message; every other error gets a generic failure message.
            if (result==GizWifiErrorCode.GIZ_SDK_SUCCESS){
                ToastUtils.showShort(LegoOTAActivity.this,getString(R.string.lego_ota_startupdata));
                UIHelper.toOTAingActivity(LegoOTAActivity.this);
                finish();
            }else if (result==GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_IN_LAN){
                new LegoOTATipDialog(LegoOTAActivity.this,getString(R.string.lego_updata_fail),getString(R.string.lego_ota_inlan2)).show();
            }else {
                new LegoOTATipDialog(LegoOTAActivity.this,getString(R.string.lego_updata_fail),getString(R.string.lego_ota_updata_fail)).show();
            }
        }
    };

}
