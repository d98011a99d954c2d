/*
 * Shows the screen for picking which kind of device to add. Five numbered tiles and an optional
 * extra tile each pass a pair of ints to UIHelper.toAutoConfigActivity and then close this screen.
 * The scan icon reads a sharing QR code instead. Scanning first checks the camera permission
 * (request code 12, resumed in onRequestPermissionsResult) and the network connection. It then
 * decodes the scanned text from Base64 JSON into a DeviceShareQRCode, rejects codes older than 30
 * minutes, and opens the home screen with the result. Views and clicks are wired through the @Bind
 * and @OnClick annotations by the ButterKnife binder.
 */
package app.logic.activity.main.adddev;

import android.Manifest;
import android.view.View;
import android.widget.LinearLayout;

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

public class AddSubDevActivity extends BaseActivity {

    /**
     * This tile is shown only when HomeActivity.isShowLego is set. It must still exist in the
     * layout, because the binder looks it up unconditionally.
     */
    @Bind(R.id.lego_linear)
    LinearLayout lego_linear;

    @Override
    public String[] requestPermissonList() {
        // No permissions are listed here. The camera permission is requested on demand in
        // doScanQRCode.
        return new String[0];
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_sub_adddev;
    }

    @Override
    public void initView() {
        // Reads a static flag on HomeActivity once, when the view is set up. Changing the flag
        // later does not affect a screen that is already open.
        if(HomeActivity.isShowLego){
            lego_linear.setVisibility(View.VISIBLE);
        }else{
            lego_linear.setVisibility(View.GONE);}
    }

    @OnClick({R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4, R.id.linear5, R.id.lego_linear, R.id.scan_img, R.id.ivBack})
    public void onClickBtn(View view) {
        // Every tile except scan and back finishes this activity after starting the configuration
        // screen, so pressing back there does not return here.
        switch (view.getId()) {
            case R.id.linear1:
                UIHelper.toAutoConfigActivity(AddSubDevActivity.this, 0, 1);
                finish();
                break;
            case R.id.linear2:
                UIHelper.toAutoConfigActivity(AddSubDevActivity.this, 0, 2);
                finish();
                break;
            case R.id.linear3:
                UIHelper.toAutoConfigActivity(AddSubDevActivity.this, 0, 3);
                finish();
                break;
            case R.id.linear4:
                UIHelper.toAutoConfigActivity(AddSubDevActivity.this, 0, 4);
                finish();
                break;
            case R.id.linear5:
                UIHelper.toAutoConfigActivity(AddSubDevActivity.this, 0, 5);
                finish();
                break;
            case R.id.lego_linear:
                // Unlike the numbered tiles, the lego tile passes 3 as the first value and 0 as
                // the second.
                UIHelper.toAutoConfigActivity(AddSubDevActivity.this, 3, 0);
                finish();
                break;
            case R.id.scan_img:
                this.doScanQRCode();
                break;
            case R.id.ivBack:
                finish();
                break;
        }

    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    /**
     * 点击扫码
     */
    private void doScanQRCode() {
        //6.0权限申请
        if (PermissionUtil.isOverMarshmallow()) {
            String[] permissions = {Manifest.permission.CAMERA};
            // 检查是否已经授予权限，若未授权，直接返回，等待授权回调
            if (!(PermissionUtil.isPermissionValid(this, Manifest.permission.CAMERA))) {
                // Code 12 must match the case in onRequestPermissionsResult, which calls
                // doScanQRCode again once the camera is granted.
                PermissionUtil.requestPermissions(this, 12, Arrays.asList(permissions));
                return;
            }
        }

        // Checked only after the camera is available, so a missing permission returns before any
        // network message is shown.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showShort(this, R.string.please_connect_network);
            return;
        }

        QRHelper helper = new QRHelper();
        helper.setOnScanResultListener(new Listener<Void, String>() {
            @Override
            public void onCallBack(Void aVoid, String result) {
                // A null result gets the same invalid-QR message as content that cannot be
                // decoded.
                if (result == null) {
                    ToastUtils.showShort(AddSubDevActivity.this, getString(R.string.invalid_qr));
                    return;
                }
                DeviceShareQRCode deviceShareQRCode = null;
                // Any failure in Base64 decoding or JSON parsing is swallowed and leaves
                // deviceShareQRCode null. That falls through to the invalid-QR toast.
                try {
                    String qrTmp = new String(Base64.decode(result.getBytes()));
                    deviceShareQRCode = new Gson().fromJson(qrTmp, DeviceShareQRCode.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (deviceShareQRCode != null) {
                    // createtime is parsed as yyyyMMddHHmmss. If it cannot be parsed, the expiry
                    // check is skipped and the code is accepted.
                    Date createdTime = QLDateUtils.createDateTimeFromString(deviceShareQRCode.createtime, "yyyyMMddHHmmss");
                    if (createdTime != null) {
                        Calendar gc = Calendar.getInstance();
                        gc.setTime(createdTime);
                        gc.add(Calendar.MINUTE, 30);
                        // Expiry is creation time plus 30 minutes. A code created at 12:00 is
                        // valid until 12:30, and at exactly 12:30 the <= comparison already
                        // rejects it.
                        if (gc.getTimeInMillis() <= QLDateUtils.getCurrMillis()) {
                            // 二维码已过期
                            ToastUtils.showShort(AddSubDevActivity.this, getString(R.string.qr_expired));
                            return;
                        }
                    }

                    // 进入首页
                    UIHelper.toHomeActivity(AddSubDevActivity.this, deviceShareQRCode);
                    finish();
                } else {
                    ToastUtils.showShort(AddSubDevActivity.this, getString(R.string.invalid_qr));
                }
            }
        });
        helper.scanQRCode(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 12:
                // Re-checks the actual permission state rather than grantResults, so a denial
                // simply ends here without a message.
                if (PermissionUtil.isPermissionValid(this, Manifest.permission.CAMERA)) {
                    doScanQRCode();
                }
                break;
            default:
                break;
        }
    }

}
