package com.gizwits.framework.sdk;

import android.content.Context;

import app.utils.helpers.SharepreferencesUtils;

/**
 * First-run flags, kept in the app preferences (SharepreferencesUtils). Each is true until it is
 * cleared after first use.
 */
public class SettingManager {

	private static final String GUIDE_DEVICE = "setting_guide_device";
	private static final String FILTER = "setting_filter";
	private static final String DEVICE_CTRL_GUIDE = "setting_device_ctrl_guide";

	private static SettingManager instance;

	private final SharepreferencesUtils sp;

	private SettingManager(Context context) {
		sp = SharepreferencesUtils.getShareInstance(context.getApplicationContext());
	}

	public static synchronized SettingManager getInstance(Context context) {
		if (instance == null) {
			instance = new SettingManager(context);
		}
		return instance;
	}

	/** Whether the device-list guide is still to be shown. */
	public boolean getGuideDevice() {
		return sp.getBoolean(GUIDE_DEVICE, true);
	}

	public void setGuideDevice(boolean show) {
		sp.putBoolean(GUIDE_DEVICE, show);
	}

	/** Whether the first filter notice is still to be shown. */
	public boolean getfilter() {
		return sp.getBoolean(FILTER, true);
	}

	public void setFilter(boolean show) {
		sp.putBoolean(FILTER, show);
	}

	/** Whether the device-control guide is still to be shown. */
	public boolean showDeviceCtrlGuide() {
		return sp.getBoolean(DEVICE_CTRL_GUIDE, true);
	}

	public void setShowDeviceCtrlGuide(boolean show) {
		sp.putBoolean(DEVICE_CTRL_GUIDE, show);
	}
}
