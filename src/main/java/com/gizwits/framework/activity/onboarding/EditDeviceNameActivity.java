/*
 * Lets the user rename a device. It looks up a WifiDevice by the MAC and DID from the intent
 * extras and prefills the field with that device's alias. On confirm it stores the typed name, or
 * a fixed default, with the current time through setCustomInfo. It then returns to
 * DeviceListActivity with clear-top. The back icon defers to onBackPressed.
 */
package com.gizwits.framework.activity.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.logic.controller.YYDeviceController;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;

import com.gizwits.framework.activity.BaseActivity;
import com.gizwits.framework.activity.device.DeviceListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EditDeviceNameActivity extends BaseActivity implements View.OnClickListener{
	private EditText et_deviceName;
	private Button confirm;
	private ImageView ivBack;
	private WifiDevice device;
	private String deviceDid,deviceMac,productKey,deviceName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_device_name);
		deviceMac=getIntent().getStringExtra("kCurrDeviceMacKey");
		deviceDid=getIntent().getStringExtra("kDIDKey");
		productKey=getIntent().getStringExtra("productKey");
		// The lookup is skipped when no MAC extra was passed, which leaves device null. Later code
		// checks for null, so the screen still opens and confirm still navigates.
		if (deviceMac != null) {
			device=YYDeviceController.getShareInstance().getDeviceInfoByMac(deviceMac,deviceDid);
		}
		initView();
		initEvents();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		et_deviceName = (EditText) findViewById(R.id.et_device_name);
		confirm = (Button) findViewById(R.id.bt_confirm_name);
		// The alias is prefilled only when both the device and its wrapped device exist; otherwise
		// the field keeps its layout default.
		if (device!=null && device.getDevice()!=null) {
			et_deviceName.setText(device.getDevice().getAlias());
		}
	}

	private void initEvents() {
		confirm.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bt_confirm_name:
				deviceName=et_deviceName.getText().toString();
				// The time uses the default locale and time zone, formatted as year-month-day
				// hour:minute:second.
				SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
				// An empty entry falls back to a fixed default name, so either branch stores a
				// name together with the formatted time when a device was found.
				if (deviceName!=null&&!TextUtils.isEmpty(deviceName)) {
					if (device!=null) {
						device.setCustomInfo(time, deviceName);
					}
				}else {
					deviceName="K-2(humidifier)";
					if (device!=null) {
						device.setCustomInfo(time, deviceName);
					}
				}
				Intent intent = new Intent();
				intent.setClass(this, DeviceListActivity.class);
				// CLEAR_TOP brings an existing DeviceListActivity forward and removes the
				// activities above it, and finish() also drops this screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			case R.id.ivBack:
				// The back icon behaves exactly like the system back key.
				onBackPressed();
				break;
		}
	}

}
