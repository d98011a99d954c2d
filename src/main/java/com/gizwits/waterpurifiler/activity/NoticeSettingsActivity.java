/*
 * Screen for editing a device's water-purifier notification settings. initView reads the device
 * and user ids, builds a minutes picker and a days picker, then fetches the stored settings
 * asynchronously; when a non-null result arrives it replaces the local settings and updateUI
 * copies them into three checkboxes and two labels. Pickers write the chosen threshold back in
 * seconds, each checkbox writes a 1/0 flag and saves at once, and leaving the screen saves again
 * only after settings were loaded.
 */
package com.gizwits.waterpurifiler.activity;

import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.WaterpurifilterController;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.WaterfilterNotificationSettings;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.view.WheelView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.gizwits.waterpurifiler.views.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class NoticeSettingsActivity extends BaseActivity {

	@Bind(R.id.cb_life_notice)
	CheckBox lifeNoticeCB;
	@Bind(R.id.cb_switch_notice)
	CheckBox switchNoticeCB;
	@Bind(R.id.tv_switch_notice_cycle)
	TextView switchNoticeCycleTv;
	@Bind(R.id.cb_long_time_no_use_notice)
	CheckBox longTimeNoUseNoticeCb;
	@Bind(R.id.long_time_no_use_notice_cycle)
	TextView longTimeNoUseNoticeTv;

	@Bind(R.id.notice_settings_root_scv)
	ScrollView rootScrollView;

	/**
	 * Starts as an empty object from initView and is replaced by the fetched one; thresholds are
	 * held in seconds and the flags as 1 or 0.
	 */
	WaterfilterNotificationSettings settings;
	/**
	 * Set only when the fetch returns a non-null result; the exit paths use it to decide whether
	 * to save.
	 */
	boolean settingsLoaded;

	long wheelViewLastChangeValueTime;
	String did;
	String uid;
	NumberPicker turnOnNoticeTimePicker;
	NumberPicker longTimeNoUseNoticeTimePicker;

	@Override
	public int getLayoutViewResID() {
		return R.layout.activity_notice_settings;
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
		did = getIntentString("kDIDKey");
		uid = YYDeviceController.getShareInstance().getGizUserUID();
		settings = new WaterfilterNotificationSettings();


		// Upper bounds are exclusive: minutes run 5 to 30 (26 items) and days 2 to 30 (29 items).
		minuteItems = new ArrayList<>();
		dayItems = new ArrayList<>();
		for (int i = 5; i < 31; i++) {
			minuteItems.add("" + i);
		}
		for (int i = 2; i < 31; i++) {
			dayItems.add("" + i);
		}

		turnOnNoticeTimePicker = new NumberPicker(this, minuteItems, "分钟");
		turnOnNoticeTimePicker.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);

				// The picked text is parsed back to a number and stored in seconds, for example
				// "10" becomes 600.
				int selected = Integer.parseInt(item);
				settings.setWater_open_remind_threshold(selected * 60);

				String str = "<html>" + selected + " 分钟 >" + "</html>";
				switchNoticeCycleTv.setText(Html.fromHtml(str));
				wheelViewLastChangeValueTime = System.currentTimeMillis();
			}
		});
		turnOnNoticeTimePicker.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel restores the value captured when the picker was opened. For example,
				// opened at 15, scrolled to 20, then cancelled, the threshold goes back to 900
				// seconds even if onSelected already wrote 1200.
				int selected = lastTurnOnTimeInMinu;

				settings.setWater_open_remind_threshold(selected * 60);
				String str = "<html>" + selected + " 分钟 >" + "</html>";
				switchNoticeCycleTv.setText(Html.fromHtml(str));
				wheelViewLastChangeValueTime = System.currentTimeMillis();
			}
		});

		longTimeNoUseNoticeTimePicker = new NumberPicker(this, dayItems, "天");
		longTimeNoUseNoticeTimePicker.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);

				int selected = Integer.parseInt(item);
				// Days are stored in seconds: "3" gives 3 * 86400 = 259200, and the largest choice
				// of 30 days gives 2592000, well within int range.
				settings.setWater_close_remind_threshold(selected * 60 * 60 * 24);

				String str = "<html>" + selected + " 天 >" + "</html>";
				longTimeNoUseNoticeTv.setText(Html.fromHtml(str));
				wheelViewLastChangeValueTime = System.currentTimeMillis();
			}
		});
		longTimeNoUseNoticeTimePicker.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int selected = lastLongTimeNoUserTimeInDay;

				settings.setWater_close_remind_threshold(selected * 60 * 60 * 24);
				String str = "<html>" + selected + " 天 >" + "</html>";
				longTimeNoUseNoticeTv.setText(Html.fromHtml(str));
				wheelViewLastChangeValueTime = System.currentTimeMillis();
			}
		});
		getSettings();
	}

	private void getSettings(){
		WaterpurifilterController.getNotificationSettings(this, did, uid, new Listener<Void, WaterfilterNotificationSettings>() {
			@Override
			public void onCallBack(Void event, WaterfilterNotificationSettings settings) {
				// On a null result the empty defaults stay in place and settingsLoaded stays
				// false, so leaving the screen will not save.
				if (settings == null) {
					return;
				}
				NoticeSettingsActivity.this.settings = settings;
				settingsLoaded = true;
				updateUI();
			}
		});
	}

	private void saveSettings(){
		// The save result is ignored; nothing on screen reacts to success or failure.
		WaterpurifilterController.setNotificationSettings(this, settings, uid, did, new Listener<Void, Boolean>() {
			@Override
			public void onCallBack(Void event, Boolean b) {
			}
		});
	}



	private void updateUI(){
		//开关提醒间隔
		String str = "<html>" + (settings.getWater_open_remind_threshold() / 60) + " 分钟 >" + "</html>";
		switchNoticeCycleTv.setText(Html.fromHtml(str));
		//长时间不用
		str = "<html>" + (settings.getWater_close_remind_threshold() / 60 / 60 / 24) + " 天 >" + "</html>";
		longTimeNoUseNoticeTv.setText(Html.fromHtml(str));
		//寿命
		lifeNoticeCB.setChecked(settings.getFilter_is_need_remind() == 1);
		//开关提醒
		switchNoticeCB.setChecked(settings.getWater_open_remind_is_need() == 1);
		//长时间不用
		longTimeNoUseNoticeCb.setChecked(settings.getWater_close_remind_is_need() == 1);
	}



	int lastTurnOnTimeInMinu = 0;
	List<String> minuteItems;
	@OnClick(R.id.tv_switch_notice_cycle)
	public void showTurnOnNoticeTimePicker(View view) {
		if (settings == null) {
			return;
		}
		// The current value is kept so that cancelling the picker can restore it.
		int selected = settings.getWater_open_remind_threshold() / 60;//分钟
		lastTurnOnTimeInMinu = selected;
		turnOnNoticeTimePicker.setSelectedItem("" + selected);
		turnOnNoticeTimePicker.show();
	}

	List<String> dayItems;
	int lastLongTimeNoUserTimeInDay = 0;
	@OnClick(R.id.long_time_no_use_notice_cycle)
	public void showLongTimeNoUseNoticeTimePicker(View view) {
		if (settings == null) {
			return;
		}
		// Partial days are dropped, for example 129600 seconds shows as 1 day.
		int selected = settings.getWater_close_remind_threshold() / 60 / 60 / 24; //天
		lastLongTimeNoUserTimeInDay = selected;

		longTimeNoUseNoticeTimePicker.setSelectedItem("" + selected);
		longTimeNoUseNoticeTimePicker.show();
	}

	@OnCheckedChanged(R.id.cb_life_notice)
	public void lowLifeNotification(CompoundButton button, boolean checked) {
		// Reads the box itself rather than the checked argument; the two agree when called from
		// the listener.
		boolean c = lifeNoticeCB.isChecked();
		int v = c ? 1 : 0;
		settings.setFilter_is_need_remind(v);

		// Saves on every change, including changes made by updateUI and changes made before
		// settings have loaded.
		saveSettings();
	}

	@OnCheckedChanged(R.id.cb_switch_notice)
	public void forgetCloseNotification(CompoundButton button, boolean checked) {
		boolean c = switchNoticeCB.isChecked();
		int v = c ? 1 : 0;
		settings.setWater_open_remind_is_need(v);

		saveSettings();
	}

	@OnCheckedChanged(R.id.cb_long_time_no_use_notice)
	public void longTimeNoUseNotification(CompoundButton button, boolean checked) {
		boolean c = longTimeNoUseNoticeCb.isChecked();
		int v = c ? 1 : 0;
		settings.setWater_close_remind_is_need(v);

		saveSettings();
	}
	@OnClick(R.id.ivBack)
	public void onBackClick(View view){
		// Saves only when real settings were fetched, then closes the screen.
		if (settingsLoaded) {
			saveSettings();
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// The system back key follows the same rule as the back button before the default back
		// handling runs.
		if (settingsLoaded) {
			saveSettings();
		}
		super.onBackPressed();
	}
}
