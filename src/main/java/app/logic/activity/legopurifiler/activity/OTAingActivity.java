/*
 * Shows the progress of a device firmware upgrade and reacts to upgrade status reports from the
 * Gizwits OTA SDK. The view fields are injected through @Bind. The OTA listener is registered with
 * the static GizDeviceOTA in onResume and cleared in onPause, so status callbacks reach this
 * screen only while it is in the foreground. When the SDK reports that the firmware download
 * succeeded, the listener draws a tick on the progress wheel, shows the new-version label and
 * switches the status text to the finished string. The back arrow finishes the activity.
 */
package app.logic.activity.legopurifiler.activity;

import android.view.View;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.view.progress.ProgressWheel;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.gizwifisdk.api.GizDeviceOTA;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceOTAListener;

import java.util.concurrent.ConcurrentHashMap;

public class OTAingActivity extends BaseActivity{

    @Bind(R.id.new_tv)
    TextView new_tv;
    @Bind(R.id.updataing_tv)
    TextView updataing_tv;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_legootaing;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }
    @Override
    public String[] requestPermissonList() {
        // An empty array means this screen requests no runtime permissions.
        return new String[0];
    }

    @Override
    public void initView() {
        initSystemBarTitle(-1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration goes through a static setter rather than a per-instance object, so it is
        // paired with the clearing call in onPause.
        GizDeviceOTA.setListener(gizDeviceOTAListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null unregisters the listener. Without this, the SDK's static reference would
        // keep calling into the views of a paused or destroyed activity.
        GizDeviceOTA.setListener(null);
    }

    @OnClick({R.id.ivBack})
    public void onClickBtn(View btn){
        int id = btn.getId();
        if (id == R.id.ivBack) {
            finish();
        }
    }


    /**
     * Each callback forwards to the base listener first; only didNotifyDeviceUpgradeStatus touches
     * the screen.
     */
    GizDeviceOTAListener gizDeviceOTAListener = new GizDeviceOTAListener() {
        @Override
        public void didCheckDeviceUpdate(GizWifiDevice device,
                                         GizWifiErrorCode result, ConcurrentHashMap<String, String> currentVersions,
                                         ConcurrentHashMap<String, String> lastestVersions) {
            super.didCheckDeviceUpdate(device, result, currentVersions,
                    lastestVersions);
        }

        public void didNotifyDeviceUpdate(GizWifiDevice device,
                                          ConcurrentHashMap<String, String> currentVersions,
                                          ConcurrentHashMap<String, String> lastestVersions) {
            super.didNotifyDeviceUpdate(device, currentVersions, lastestVersions);
        }

        ;

        public void didNotifyDeviceUpgradeStatus(GizWifiDevice device,
                                                 GizOTAFirmwareType ota_firmware_type, GizWifiErrorCode errorCode) {
            super.didNotifyDeviceUpgradeStatus(device, ota_firmware_type,
                    errorCode);
            if (errorCode == GizWifiErrorCode.GIZ_SDK_OTA_DEVICE_BUSY_IN_UPGRADE
                    || errorCode == GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_DOWNLOAD_FAILED
                    || errorCode == GizWifiErrorCode.GIZ_SDK_OTA_UPGRADE_FAILED) {
                //OTA失败
            } else if (errorCode == GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_DOWNLOAD_OK) {
                // A successful firmware download is treated as the end of the upgrade: the wheel
                // draws its tick, the new-version label appears and the status text switches to
                // the finished string.
                progress_wheel.beginDrawTick();
                new_tv.setVisibility(View.VISIBLE);
                updataing_tv.setText(getString(R.string.lego_over));
            } else if (errorCode == GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_CHECK_FAILED) {
                //OTA失败
            } else if (errorCode == GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_VERIFY_SUCCESS) {
            }
        }

        ;

        public void didUpgradeDevice(GizWifiDevice device,
                                     GizWifiErrorCode result, GizOTAFirmwareType ota_firmware_type) {
            super.didUpgradeDevice(device, result, ota_firmware_type);
        }

        ;
    };
}
