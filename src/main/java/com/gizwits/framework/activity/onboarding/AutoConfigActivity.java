package com.gizwits.framework.activity.onboarding;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.logic.controller.UIHelper;
import app.mmm.airpur.R;
import app.utils.common.AES256Util;
import app.utils.helpers.SharepreferencesUtils;

import com.gizwits.framework.activity.BaseActivity;

import java.security.SecureRandom;

/**
 * First step of adding a device by Wi-Fi configuration: the user gives the Wi-Fi name (pre-filled
 * with the current network) and password. The password travels on encrypted with the stored
 * "PrivateKey" preference (created here on first use), which the later steps decrypt with; the
 * device group ("kDeviceGroupType") and "sub_type" are passed on to the preparation guide.
 */
public class AutoConfigActivity extends BaseActivity implements View.OnClickListener {

	private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private EditText ssidEt;
	private EditText psdEt;
	private int deviceGroupType;
	private int subType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_auto_config);
		((TextView) findViewById(R.id.ui_title_tv)).setText(R.string.ui_auto_config_title);
		deviceGroupType = getIntent().getIntExtra("kDeviceGroupType", 0);
		subType = getIntent().getIntExtra("sub_type", 0);

		ssidEt = (EditText) findViewById(R.id.ui_ssid_et);
		psdEt = (EditText) findViewById(R.id.ui_psd_et);
		findViewById(R.id.ivBack).setOnClickListener(this);
		findViewById(R.id.ui_next_btn).setOnClickListener(this);
		((CheckBox) findViewById(R.id.ui_show_psd_cb)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				psdEt.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
						: PasswordTransformationMethod.getInstance());
				psdEt.setSelection(psdEt.getText().length());
			}
		});
		String ssid = currentSsid();
		if (ssid != null) {
			ssidEt.setText(ssid);
			ssidEt.setSelection(ssid.length());
		}
	}

	/**
	 * The connected network's name without its quotes, or null when there is none.
	 */
	private String currentSsid() {
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			return null;
		}
		WifiInfo info = wifiManager.getConnectionInfo();
		String ssid = info == null ? null : info.getSSID();
		if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID) || ssid.equals("0x")) {
			return null;
		}
		if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		return TextUtils.isEmpty(ssid) ? null : ssid;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.ui_next_btn:
			String ssid = ssidEt.getText().toString().trim();
			if (TextUtils.isEmpty(ssid)) {
				Toast.makeText(this, R.string.ui_wifi_name_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			String psd = psdEt.getText().toString();
			// An open network has no password; the later steps then skip decryption.
			String encrypted = psd.isEmpty() ? "" : AES256Util.AES256Encrypt(psd, privateKey());
			UIHelper.toNetWorkDesActivity(this, ssid, encrypted, deviceGroupType, subType);
			break;
		default:
			break;
		}
	}

	/**
	 * The stored key, or a new random 32-character one, stored first.
	 */
	private String privateKey() {
		SharepreferencesUtils sp = SharepreferencesUtils.getShareInstance(getApplicationContext());
		String key = sp.getString("PrivateKey");
		if (TextUtils.isEmpty(key)) {
			SecureRandom random = new SecureRandom();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 32; i++) {
				sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
			}
			key = sb.toString();
			sp.putString("PrivateKey", key);
		}
		return key;
	}
}
