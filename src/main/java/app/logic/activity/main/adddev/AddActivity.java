/*
 * Hub screen that sends the user to add a device, add a new home, or scan a shared QR code.
 * Scanning first makes sure camera permission is granted and the network is up. It then decodes
 * the scanned text from Base64 into a DeviceShareQRCode via Gson and opens the home screen with
 * it, unless its creation time is more than 30 minutes past. The permission callback re-enters the
 * scan once the camera is allowed, so both methods share request code 12.
 */
package app.logic.activity.main.adddev;

import android.Manifest;
import android.graphics.Color;
import android.view.View;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.UIHelper;
import app.logic.controller.YYAddDeviceListener;
import app.logic.pojo.DeviceShareQRCode;
import app.mmm.airpur.R;
import app.utils.common.Base64;
import app.utils.common.Listener;
import app.utils.common.PermissionUtil;
import app.utils.helpers.QRHelper;

import butterknife.OnClick;

import com.gizwits.gizwifisdk.api.GizWifiSSID;
import com.google.gson.Gson;
import com.xpg.common.useful.NetworkUtils;
import com.xpg.ui.utils.ToastUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ql.utils.QLDateUtils;

public class AddActivity extends BaseActivity implements YYAddDeviceListener {
    @Override
    public String[] requestPermissonList() {
        // Nothing is asked for at start; the camera permission is requested only when a scan
        // begins.
        return new String[0];
    }

    @Override
    public void initView() {
        this.init_sys_status_bar(Color.parseColor("#0153bf"));
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_add;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        // No title handler; the back arrow is the ivBack view handled in onClickBtn.
        return null;
    }

    @OnClick({R.id.add_dev_linear, R.id.scan_dev_linear, R.id.add_home_linear, R.id.ivBack})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            //点击添加设备
            case R.id.add_dev_linear:
                UIHelper.toAddDevActivity(this);
                finish();
                break;
            //点击扫描二维码
            case R.id.scan_dev_linear:
                // Unlike the other branches this one does not finish, because the scan result
                // arrives later in a listener that still uses this activity.
                doScanQRCode();
                break;
            //点击添加新家
            case R.id.add_home_linear:
                UIHelper.toAddSceneActivity(this);
                finish();
                break;
        }
    }

    private void doScanQRCode() {
        // The camera check is skipped when PermissionUtil.isOverMarshmallow is false, which goes
        // straight to the network check.
        if (PermissionUtil.isOverMarshmallow() &&
                !PermissionUtil.isPermissionValid(this, Manifest.permission.CAMERA)) {
            // Request code 12 must match the check in onRequestPermissionsResult, which restarts
            // the scan.
            PermissionUtil.requestPermissions(this,
                    12,
                    Arrays.asList(Manifest.permission.CAMERA));
        } else {
            if (NetworkUtils.isNetworkConnected(this)) {
                QRHelper qrHelper = new QRHelper();
                qrHelper.setOnScanResultListener(new Listener<Void, String>() {
                    @Override
                    public void onCallBack(Void caller, String param) {
                        // A null result is treated the same as an undecodable one and ends in the
                        // invalid code toast.
                        if (param != null) {
                            DeviceShareQRCode deviceShareQRCode;
                            try {
                                //首先，我们对返回的内容进行base64解码, 转成对应的json对象
                                byte[] data = Base64.decode(param.getBytes());
                                final String jsonString = new String(data);
                                Gson gson = new Gson();
                                deviceShareQRCode = gson.fromJson(jsonString, DeviceShareQRCode.class);
                            } catch (Exception e) {
                                // Any failure in decoding or parsing leaves the object null, which
                                // falls through to the invalid code toast.
                                deviceShareQRCode = null;
                                e.printStackTrace();
                            }

                            if (deviceShareQRCode != null) {
                                // a code without a readable creation time is accepted
                                boolean isValidQRCode = true;
                                // The creation time plus 30 minutes is the expiry. A code created
                                // at 12:00 is accepted while the clock is before 12:30 and
                                // rejected from 12:30 on, since the comparison is strict.
                                Date expireDatetime = QLDateUtils.createDateTimeFromString(deviceShareQRCode.createtime,
                                        "yyyyMMddHHmmss");
                                if (expireDatetime != null) {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(expireDatetime);
                                    calendar.add(Calendar.MINUTE, 30);
                                    isValidQRCode = calendar.getTimeInMillis() > QLDateUtils.getCurrMillis();
                                }
                                if (isValidQRCode) {
                                    // The decoded share code is handed to the home screen and this
                                    // screen closes.
                                    UIHelper.toHomeActivity(AddActivity.this, deviceShareQRCode);
                                    finish();
                                } else {
                                    ToastUtils.showShort(AddActivity.this, AddActivity.this.getString(R.string.qr_expired));
                                }
                            } else {
                                ToastUtils.showShort(AddActivity.this, AddActivity.this.getString(R.string.invalid_qr));
                            }
                        } else {
                            ToastUtils.showShort(AddActivity.this, AddActivity.this.getString(R.string.invalid_qr));
                        }
                    }
                });
                qrHelper.scanQRCode(this);
            } else {
                ToastUtils.showShort(this, R.string.please_connect_network);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the user denied the camera, nothing further happens and no message is shown.
        if (requestCode == 12) {
            if (PermissionUtil.isPermissionValid(this, Manifest.permission.CAMERA)) {
                doScanQRCode();
            }
        }
    }

    /**
     * The add-device callbacks are left empty; this screen does not react to them.
     */
    @Override
    public void didBindDevice(boolean isSuccess, String did) {

    }

    @Override
    public void didGetSSIDList(int error, List<GizWifiSSID> ssidList) {

    }

    @Override
    public void didSetDeviceOnboarding(boolean isSuccess, String errorMessage, String mac, String did) {

    }

    @Override
    public void didUnbindDevice(boolean isSuccess, String error) {

    }
}
