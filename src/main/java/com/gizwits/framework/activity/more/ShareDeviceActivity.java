/*
 * Shows a QR code that lets another user take over one device. initView reads the "did" extra,
 * looks the device up through YYDeviceController, shows its MAC for categories 2 and 3, wires the
 * click listeners and draws the first code. refrashQRCode builds a DeviceShareQRCode from the
 * stored MAC, a product key, the current user's UID and a timestamp. It serialises that with Gson,
 * Base64-encodes it and renders it as the image. The refresh control reruns the same steps, so
 * each refresh embeds a new creation time.
 */
package com.gizwits.framework.activity.more;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.DeviceShareQRCode;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Base64;
import app.utils.helpers.QRHelper;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import org.ql.utils.QLDateUtils;

public class ShareDeviceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private ImageView ivQRcode;
    private LinearLayout shareToWeiXin;
    private LinearLayout shareToQQ ;

    private TextView refresh_tv;
    private TextView macadder_tv;

    /**
     * Set from the launching intent; it is read only by the lookup in initView.
     */
    private String did;
    private boolean success ;
    /**
     * Kept in a field because every call to refrashQRCode reads it again to build the payload.
     */
    private String mac ;


    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_share;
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

        did = this.getIntent().getStringExtra("did");
        ivQRcode = (ImageView) findViewById(R.id.iv_qr);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        shareToWeiXin = (LinearLayout) findViewById(R.id.ll_wechat_share);
        shareToQQ = (LinearLayout) findViewById(R.id.ll_qq_share);
        macadder_tv = (TextView) findViewById(R.id.macadder_tv);

        refresh_tv = (TextView) findViewById(R.id.refresh_tv);

        // A null result returns here, before initEvents and refrashQRCode run, so the back, share
        // and refresh controls get no listeners and the QR image stays empty.
        WifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(null,did);
        if(device == null){
            return;
        }
        mac = device.getMacAddress();

        int category = device.getDeviceategory();

        // Categories 2 and 3 show the MAC address
        if (category == 2 || category == 3) {
            macadder_tv.setText("Mac: " + mac);
            macadder_tv.setVisibility(View.VISIBLE);
        }

        TextView shareValitimeTv = (TextView) findViewById(R.id.tv_qr_valid_time);
        // Html.fromHtml lets markup inside the string resource render as styled text instead of
        // literal tags.
        shareValitimeTv.setText(Html.fromHtml(getString(R.string.share_valitime_text)));

        initEvents();
        refrashQRCode();
    }

    private void refrashQRCode() {
        QRHelper qRHelper = new QRHelper();
        String productkeyString =null;
        // Only the first device in the returned list supplies the product key. A null or empty
        // list leaves the key null, and with default Gson settings a null field is left out of the
        // JSON.
        List<WifiDevice> devices = YYDeviceController.getShareInstance().getDeviceInfoByMac(mac);
        if(devices != null && devices.size() > 0){
            productkeyString = devices.get(0).getProductKey();
        }
        String userString = YYDeviceController.getShareInstance().getGizUserUID();
        DeviceShareQRCode qrCode = new DeviceShareQRCode();
        qrCode.mac = mac;
        qrCode.uid = userString;
        qrCode.setProductkey(productkeyString);
        // A 14-digit year-to-second stamp, so two codes made in different seconds never carry the
        // same payload.
        qrCode.createtime = QLDateUtils.getTimeWithFormat(null,"yyyyMMddHHmmss");
        String encryptMsg = new Gson().toJson(qrCode);
        // The JSON is turned into bytes with the platform default charset and then Base64-encoded,
        // and that text is what the QR code holds.
        String content = Base64.encodeBytes(encryptMsg.getBytes());

        // Renders an 800 by 800 pixel bitmap that replaces any code shown before.
        Bitmap drawImg = qRHelper.createQRImage(content, 800, 800);
        ivQRcode.setImageBitmap(drawImg);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initEvents() {
        ivBack.setOnClickListener(this);
        shareToWeiXin.setOnClickListener(this);
        shareToQQ.setOnClickListener(this);
        refresh_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only the back and refresh ids trigger an action; the two share ids fall through to
        // break.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ll_wechat_share:
            case R.id.ll_qq_share:
                break;
            case R.id.refresh_tv:
            {
                refrashQRCode();
            }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Returns the app-specific external files directory when external storage is mounted and that
     * directory exists; otherwise it returns the internal files directory.
     */
    private String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

}
