/*
 * Offers a customer-service phone number and a QR code for buying filters; tapping the number
 * dials it through UIHelper.callPhoneNum. On API 23 and above, dialing first needs the CALL_PHONE
 * permission. If that is not yet granted, the tap requests it, and onRequestPermissionsResult
 * makes the call once the user allows it. Below API 23, the tap dials at once.
 */
package com.gizwits.waterpurifiler.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.UIHelper;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

public class BuyFilterActivity extends BaseActivity {

    @Bind(R.id.buy_filter_phone_num_tv)
    TextView phoneNumTv;
    @Bind(R.id.buy_filter_qrcode_imgview)
    ImageView qrcodeImg;

    /**
     * Nothing is set up at runtime; the layout supplies the number and the QR image.
     */
    @Override
    public void initView() {
    }

    @OnClick(R.id.buy_filter_phone_num_tv)
    public void callForService(View view) {
        // The number dialed is whatever text the view currently shows.
        String phoneNum = phoneNumTv.getText().toString();
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {//还没授权
                // Request code 9 must match the check in onRequestPermissionsResult, or the call
                // never goes out after the permission is granted.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 9);

            } else {
                UIHelper.callPhoneNum(this, phoneNum, true, getString(R.string
                        .dial_customer_service), false);
            }
        } else {
            UIHelper.callPhoneNum(this, phoneNum, true, getString(R.string
                    .dial_customer_service), false);
        }

    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @OnClick(R.id.ivBack)
    public void onBackBtnClick(View view) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        if (requestCode == 9) {
            // An empty result array, for example from an interrupted request, counts as a denial,
            // and a denial dials nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UIHelper.callPhoneNum(this, phoneNumTv.getText().toString(), true, getString(R
                        .string.dial_customer_service), false);
            }
        }
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_buy_filters;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }
}
