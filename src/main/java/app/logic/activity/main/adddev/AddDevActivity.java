/*
 * Device-type picker: the user chooses one of four device cards, each of which opens a setup
 * screen and closes this one, or taps the scan icon to join a shared device by QR code. The scan
 * path is the same as in AddActivity: a camera permission request with code 12, a network check,
 * Base64 then Gson decoding into a DeviceShareQRCode, and a 30 minute freshness test before
 * opening the home screen. The top image is chosen once in initView from a static flag on
 * HomeActivity.
 */
package app.logic.activity.main.adddev;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.controller.UIHelper;
import app.logic.pojo.DeviceShareQRCode;
import app.mmm.airpur.R;
import app.utils.common.Base64;
import app.utils.common.Listener;
import app.utils.common.PermissionUtil;
import app.utils.helpers.QRHelper;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.xpg.common.useful.NetworkUtils;
import com.xpg.ui.utils.ToastUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.ql.utils.QLDateUtils;

public class AddDevActivity extends BaseActivity {
    /**
     * Filled by the generated view binder; it must not be used before binding.
     */
    @Bind(R.id.air_img)
    ImageView air_img;

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        // The static flag is read only here, so a change after the screen is shown does not swap
        // the image.
        if (HomeActivity.isShowLego) {
            air_img.setImageResource(R.drawable.lego600);
        }else {
            air_img.setImageResource(R.drawable.super_card_icon);
        }
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_adddev;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @OnClick({R.id.ivBack,R.id.scan_img, R.id.lego_card, R.id.otherair_card, R.id.water_card, R.id.newfen_card})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.scan_img:
                // Does not finish, because the scan listener still needs this activity to show
                // toasts and start the home screen.
                doScanQRCode();
                break;
            case R.id.lego_card:
                // The lego, water and newfen cards open the same auto-config screen and differ
                // only in the integer passed: 3, 1 and 2.
                UIHelper.toAutoConfigActivity(this, 3);
                finish();
                break;
            case R.id.otherair_card:
                // The other-air card goes to a separate sub-device screen instead.
                UIHelper.toAddSubDevActivity(this);
                finish();
                break;
            case R.id.water_card:
                UIHelper.toAutoConfigActivity(this, 1);
                finish();
                break;
            case R.id.newfen_card:
                UIHelper.toAutoConfigActivity(this, 2);
                finish();
                break;
        }
    }

    private void doScanQRCode() {
        if (PermissionUtil.isOverMarshmallow() &&
                !PermissionUtil.isPermissionValid(this, Manifest.permission.CAMERA)) {
            // Request code 12 ties this request to onRequestPermissionsResult below, which retries
            // the scan once the permission is granted.
            PermissionUtil.requestPermissions(this,
                    12,
                    Arrays.asList(Manifest.permission.CAMERA));
        } else {
            if (NetworkUtils.isNetworkConnected(this)) {
                QRHelper qrHelper = new QRHelper();
                qrHelper.setOnScanResultListener(new Listener<Void, String>() {
                    @Override
                    public void onCallBack(Void caller, String param) {
                        // Both a null scan result and a failed decode end in the invalid code
                        // toast.
                        if (param != null) {
                            DeviceShareQRCode deviceShareQRCode;
                            try {
                                //首先，我们对返回的内容进行base64解码, 转成对应的json对象
                                byte[] data = Base64.decode(param.getBytes());
                                final String jsonString = new String(data);
                                Gson gson = new Gson();
                                deviceShareQRCode = gson.fromJson(jsonString, DeviceShareQRCode.class);
                            } catch (Exception e) {
                                // Malformed Base64 or JSON is caught here and reported as an
                                // invalid code rather than crashing.
                                deviceShareQRCode = null;
                                e.printStackTrace();
                            }

                            if (deviceShareQRCode != null) {
                                // a code without a readable creation time is accepted
                                boolean isValidQRCode = true;
                                // Expiry is creation time plus 30 minutes, so a code made at 08:15
                                // passes only while the current time is before 08:45.
                                Date expireDatetime = QLDateUtils.createDateTimeFromString(deviceShareQRCode.createtime,
                                        "yyyyMMddHHmmss");
                                if (expireDatetime != null) {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(expireDatetime);
                                    calendar.add(Calendar.MINUTE, 30);
                                    isValidQRCode = calendar.getTimeInMillis() > QLDateUtils.getCurrMillis();
                                }
                                if (isValidQRCode) {
                                    UIHelper.toHomeActivity(AddDevActivity.this, deviceShareQRCode);
                                    finish();
                                } else {
                                    ToastUtils.showShort(AddDevActivity.this, AddDevActivity.this.getString(R.string.qr_expired));
                                }
                            } else {
                                ToastUtils.showShort(AddDevActivity.this, AddDevActivity.this.getString(R.string.invalid_qr));
                            }
                        } else {
                            ToastUtils.showShort(AddDevActivity.this, AddDevActivity.this.getString(R.string.invalid_qr));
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
        if (requestCode == 12) {
            // A denied camera permission ends the flow silently.
            if (PermissionUtil.isPermissionValid(this, Manifest.permission.CAMERA)) {
                doScanQRCode();
            }
        }
    }
}
