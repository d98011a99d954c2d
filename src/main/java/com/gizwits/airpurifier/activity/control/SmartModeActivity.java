/*
 * Lets the user set two PM2.5 rules for one device: turn on above a high value and turn off below
 * a low value. initView loads both rules as JSON from shared preferences, under keys built from
 * the device MAC, and stores disabled defaults when an entry is missing. It then builds the views,
 * wires the listeners and asks the server for the current settings. Picker dialogs and toggles
 * edit powerOnInfo and powerOffInfo and check that the on value is not below an enabled off value.
 * saveSettings then stores both rules, and updateUI redraws from them.
 */
package com.gizwits.airpurifier.activity.control;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.api.AirApi;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.SmarPM25Settings;
import app.logic.pojo.SmartPowerInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.helpers.SharepreferencesUtils;

import com.gizwits.framework.utils.DialogManager;
import com.google.gson.Gson;
import com.xpg.ui.utils.ToastUtils;

import java.util.List;

import org.ql.utils.QLToastUtils;

public class SmartModeActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private ImageView ivBack;

	private TextView tvOpenValues, tvClosedValues;

	private ToggleButton tbPMOpen, tbPMClosed;

	private RelativeLayout rlOpen, rlClose;
	/**
	 * Rule for turning the device on; its action value is the PM2.5 threshold, and any value below
	 * 1 is shown as not set. It is always saved together with powerOffInfo.
	 */
	private SmartPowerInfo powerOnInfo;
	private SmartPowerInfo powerOffInfo;

	private SharepreferencesUtils spUtils = null;
	private String currDeviceMac;
	/**
	 * Device id sent to AirApi; it is replaced by the stored device's id when the controller finds
	 * a device for this MAC.
	 */
	private String did;

	@Override
	public void initView() {
		initSystemBarTitle(-1);
		currDeviceMac = getIntent().getStringExtra("kCurrDeviceMacKey");
		did = getIntent().getStringExtra("kDIDKey");
		WifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, did);
		
		if (device != null) {
			did = device.getDid();
		}
		spUtils = new SharepreferencesUtils(this);
		String smartPowerOnJson = spUtils.getString(getSmartSettingOnKey(currDeviceMac));
		String smartPowerOffJson = spUtils.getString(getSmartSettingOffKey(currDeviceMac));
		Gson gson = new Gson();
		// A missing preference leaves the info null, so the default branch below builds one.
		if (smartPowerOnJson != null) {
			powerOnInfo = gson.fromJson(smartPowerOnJson, SmartPowerInfo.class);
		}
		
		if (smartPowerOffJson != null) {
			powerOffInfo = gson.fromJson(smartPowerOffJson, SmartPowerInfo.class);
		}
		
		// The default is disabled with action value -1 (not set), and it is stored at once so the
		// preference now holds an entry for this device.
		if (powerOnInfo == null) {
			powerOnInfo = new SmartPowerInfo();
			powerOnInfo.setDeviceMac(currDeviceMac);
			powerOnInfo.setActionValue(-1);
			powerOnInfo.setPowerOn(true);
			powerOnInfo.setEnable(false);
			String strNewSettings = gson.toJson(powerOnInfo);
			spUtils.putString(getSmartSettingOnKey(currDeviceMac),
					strNewSettings);
		}

		if (powerOffInfo == null) {
			powerOffInfo = new SmartPowerInfo();
			powerOffInfo.setDeviceMac(currDeviceMac);
			powerOffInfo.setActionValue(-1);
			powerOffInfo.setPowerOn(false);
			powerOffInfo.setEnable(false);
			String strNewSettings = gson.toJson(powerOffInfo);
			spUtils.putString(getSmartSettingOffKey(currDeviceMac),
					strNewSettings);
		}
		
		// Views must exist before initEvents attaches listeners and before the query callback
		// calls updateUI.
		initViews();
		initEvents();
		querySmartPowerSettings();
	}

	@Override
	public String[] requestPermissonList() {
		return new String[0];
	}

	/**
	 * isTurnInit true means the values came from the server, so only the local copy is written;
	 * false also sends both rules to the server with this did.
	 */
	private void saveSettings(boolean isTurnInit) {
		Gson gson = new Gson();
		String newPowerOnValue = gson.toJson(powerOnInfo);
		spUtils.putString(getSmartSettingOnKey(currDeviceMac), newPowerOnValue);
		
		String newPowerOffValue = gson.toJson(powerOffInfo);
		spUtils.putString(getSmartSettingOffKey(currDeviceMac), newPowerOffValue);
		if (!isTurnInit) {
			AirApi.setSmartPowerControlSettings(did, powerOnInfo, powerOffInfo, 0, null);
		}
	}

	
	
	/**
	 * Per-device key: MAC "AA" gives "on_smart_pm25_AA". It is public static, so the same key can
	 * be built outside this activity.
	 */
	public static String getSmartSettingOnKey(String deviceMac) {
		String deviceKey = String.format("on_smart_pm25_%s", deviceMac);
		return deviceKey;
	}
	
	public static String getSmartSettingOffKey(String deviceMac) {
		String deviceKey = String.format("off_smart_pm25_%s", deviceMac);
		return deviceKey;
	}

	private void initEvents() {
		ivBack.setOnClickListener(this);
		tbPMOpen.setOnCheckedChangeListener(this);
		tbPMClosed.setOnCheckedChangeListener(this);
		rlOpen.setOnClickListener(this);
		rlClose.setOnClickListener(this);
	}

	private void querySmartPowerSettings() {
		showWaitingDialog();
		AirApi.getSmartPowerControlSettings(did, 0,
				new Listener<Integer, List<SmarPM25Settings>>() {

					@Override
					public void onCallBack(Integer code,
							List<SmarPM25Settings> response) {
						dismissWaitingDialog();
						// 301 is handled as success: the first returned entry overwrites both
						// rules' flags and thresholds, which are saved only locally. 300 shows a
						// network error and any other code a request error; updateUI runs in every
						// case.
						if (code == 301) {
							if (response != null && response.size() > 0) {
								SmarPM25Settings settings = response.get(0);
								powerOnInfo.setEnable(settings.isIs_pm_high_on());
								powerOffInfo.setEnable(settings.isIs_pm_low_close());
								powerOnInfo.setActionValue(settings.getPm_high_on());
								powerOffInfo.setActionValue(settings.getPm_low_close());
								saveSettings(true);
							}
						} else if (code == 300) {
							ToastUtils.showShort(SmartModeActivity.this,
									getString(R.string.lego_network_error));
							
						} else {
							ToastUtils.showShort(SmartModeActivity.this,
									getString(R.string.lego_request_error));
						}
						updateUI();
					}

				});
	}
	
	private void updateUI() {
		// Listeners are detached while the checked state is set, so these setChecked calls do not
		// reach onCheckedChanged and start a save or a dialog.
		tbPMOpen.setOnCheckedChangeListener(null);
		tbPMClosed.setOnCheckedChangeListener(null);
		tbPMOpen.setChecked(powerOnInfo.isEnable());
		tbPMClosed.setChecked(powerOffInfo.isEnable());
		
		// Thresholds below 1 show the not-set text; 80 shows "PM2.5 > 80".
		tvOpenValues.setText((powerOnInfo.getActionValue() < 1) ? getString(R.string.no_set) : "PM2.5 > " + powerOnInfo.getActionValue());
		tvClosedValues.setText((powerOffInfo.getActionValue() < 1) ? getString(R.string.no_set) : "PM2.5 < " + powerOffInfo.getActionValue());
		
		tbPMOpen.setOnCheckedChangeListener(this);
		tbPMClosed.setOnCheckedChangeListener(this);
	}

	private void initViews() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvOpenValues = (TextView) findViewById(R.id.tv_open_values);
		tvClosedValues = (TextView) findViewById(R.id.tv_closed_values);

		tbPMOpen = (ToggleButton) findViewById(R.id.tbOpen);
		tbPMClosed = (ToggleButton) findViewById(R.id.tbClosed);

		rlOpen = (RelativeLayout) findViewById(R.id.layout_open_pm);
		rlClose = (RelativeLayout) findViewById(R.id.layout_closed_pm);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			onBackPressed();
			break;
		case R.id.layout_open_pm:
			showStartDialog();
			break;
		case R.id.layout_closed_pm:
			showStopDialog();
			break;

		case R.id.layout_Repeat:
			break;
		}
	}

	/**
	 * 开启设置对话框
	 */
	private void showStartDialog() {
		// The wheel opens at the current threshold, or at 0 while it is still -1.
		DialogManager.getWheelPMDialog(this,
				new DialogManager.OnTimingChosenListener() {

					@Override
					public void timingChosen(int timing) {
						// 0 is refused with a toast and -1 is taken as a cancel; both redraw, so a
						// toggle the user switched on snaps back to the stored state.
						if (timing == 0) {
							ToastUtils.showShort(SmartModeActivity.this,
									getString(R.string.no_set_zore));
							updateUI();
						} else if (timing == -1) {
							
							updateUI();
						} else {
							// The off threshold counts only when its rule is enabled. With off at
							// 50, choosing 40 is refused and choosing 60 is saved and sent.
							int pm25StopTime = (powerOffInfo != null && powerOffInfo.isEnable())
									 ? powerOffInfo.getActionValue()
									: -1;
							if (pm25StopTime == -1 || pm25StopTime <= timing) {
								powerOnInfo.setActionValue(timing);
								powerOnInfo.setEnable(true);
								tvOpenValues.setText("PM2.5 > " + timing);
								saveSettings(false);
								updateUI();
							} else {
								QLToastUtils
										.showToast(
												SmartModeActivity.this,
												getString(R.string.with_smart_mode_off_value));
								updateUI();
								return;
							}
						}
					}
				}, (powerOnInfo.getActionValue() < 0) ? 0 : powerOnInfo.getActionValue(),
				getString(R.string.pm_than_more)).show();
	}

	/**
	 * 停止设置对话框
	 */
	private void showStopDialog() {
		DialogManager.getWheelPMDialog(this,
				new DialogManager.OnTimingChosenListener() {
					@Override
					public void timingChosen(int timing) {
						if (timing == 0) {
							ToastUtils.showShort(SmartModeActivity.this,
									getString(R.string.no_set_zore));
							updateUI();
						} else if (timing == -1) {
							
							updateUI();
						} else {
							// Mirror of the start check: with an enabled on threshold of 80,
							// choosing 90 is refused and choosing 70 is saved.
							int pm25StartTime = (powerOnInfo != null && powerOnInfo.isEnable()) ? powerOnInfo.getActionValue() : -1;
							
							if (pm25StartTime == -1 || pm25StartTime >= timing) {
								powerOffInfo.setActionValue(timing);
								powerOffInfo.setEnable(true);
								tvClosedValues.setText("PM2.5 < " + timing);
								saveSettings(false);
								updateUI();
							} else {
								QLToastUtils
										.showToast(
												SmartModeActivity.this,
												getString(R.string.with_smart_mode_open_value));
								updateUI();
							}
						}

					}
				}, (powerOffInfo.getActionValue() < 0) ? 0 : powerOffInfo.getActionValue(),
				getString(R.string.pm_than_lew)
				).show();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.tbOpen:
			// Switching on with no threshold opens the picker instead of enabling; the dialog's
			// updateUI then sets the toggle to match the result.
			if (powerOnInfo.getActionValue() < 1 && isChecked) {
				//show dialog
				showStartDialog();
				break;
			} else {
				int pmHignOn = -1;
				if (powerOffInfo != null && powerOffInfo.isEnable()) {
					pmHignOn = powerOffInfo.getActionValue();
				}
				// Enabling is refused when the enabled off threshold is above the on threshold,
				// e.g. off 60 and on 50. The toggle is unchecked with its listener detached so
				// this method is not re-entered. Switching off always falls through and saves.
				if (pmHignOn != -1 && pmHignOn > powerOnInfo.getActionValue() && isChecked) {
					QLToastUtils.showToast(this, getString(R.string.with_smart_mode_off_value));
					tbPMOpen.setOnCheckedChangeListener(null);
					tbPMOpen.setChecked(false);
					tbPMOpen.setOnCheckedChangeListener(this);
					break;
				}
				
			}
			powerOnInfo.setEnable(isChecked);
			saveSettings(false);
			break;
		case R.id.tbClosed:
			if (powerOffInfo.getActionValue() < 1 && isChecked) {
				//show dialog
				showStopDialog();
				break;
			} else {
				int pmLow = -1;
				if (powerOnInfo != null && powerOnInfo.isEnable()) {
					pmLow = powerOnInfo.getActionValue();
				}
				// Mirror check: the off rule cannot be enabled while its threshold is above the
				// enabled on threshold.
				if (pmLow != -1 && pmLow < powerOffInfo.getActionValue() && isChecked) {
					QLToastUtils.showToast(this, getString(R.string.with_smart_mode_open_value));
					tbPMClosed.setOnCheckedChangeListener(null);
					tbPMClosed.setChecked(false);
					tbPMClosed.setOnCheckedChangeListener(this);
					break;
				}
			}
			powerOffInfo.setEnable(isChecked);
			saveSettings(false);
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Only finishes; each change has already been saved when it was made.
		finish();
	}

	@Override
	public int getLayoutViewResID() {
		return R.layout.activity_smart_mode;
	}

	@Override
	public ActTitleHandler initTitleHandler() {
		return null;
	}
}
