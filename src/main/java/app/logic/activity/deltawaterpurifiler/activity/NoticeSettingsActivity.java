/*
 * Edits a water purifier's three reminder settings: filter life, a switch reminder with a
 * threshold in minutes, and a long-unused reminder with a threshold in days. initView builds the
 * two wheel pickers and asks the controller for the stored settings for this device and user. When
 * those arrive, they replace the local object and updateUI fills in the labels and checkboxes.
 * Picker choices change the local settings object in seconds. Each checkbox change pushes the
 * whole object right away, and leaving via back pushes it again, but only once settings have
 * loaded.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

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
     * The pickers are built once in initView and reused; the show methods reset their selection
     * each time they open.
     */
    NumberPicker turnOnNoticeTimePicker;
    NumberPicker longTimeNoUseNoticeTimePicker;


    long wheelViewLastChangeValueTime;
    List<String> minuteItems;
    List<String> dayItems;
    String uid;
    String did;

    /**
     * Shared by all handlers. It starts as a blank object and is swapped for the loaded one, whose
     * thresholds are in seconds.
     */
    WaterfilterNotificationSettings settings;
    /**
     * Stays false if loading returns null, so leaving the screen does not push the blank defaults.
     */
    boolean settingsLoaded;

    /**
     * Values captured when each picker opens; its cancel button restores them.
     */
    int lastTurnOnTimeInMinu = 0;
    int lastLongTimeNoUserTimeInDay = 0;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_notice_settings;
    }

    @Override
    public app.logic.activity.ActTitleHandler initTitleHandler() {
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


        minuteItems = new ArrayList<>();
        dayItems = new ArrayList<>();
        // Picker ranges are 5 to 30 minutes (26 items) and 2 to 30 days (29 items). The items are
        // plain numbers so parseInt can read them back.
        for (int i = 5; i < 31; i++)
            minuteItems.add(i + "");
        for (int i = 2; i < 31; i++)
            dayItems.add(i + "");

        turnOnNoticeTimePicker = new NumberPicker(this, minuteItems, "分钟");
        turnOnNoticeTimePicker.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                int val = Integer.parseInt(item);
                // Stored in seconds: picking 10 gives 600.
                settings.setWater_open_remind_threshold(val * 60);
                String html = "<html>" + val + " 分钟 ></html>";
                switchNoticeCycleTv.setText(Html.fromHtml(html));
                wheelViewLastChangeValueTime = System.currentTimeMillis();
            }
        });
        turnOnNoticeTimePicker.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel undoes a selection by writing the value captured in
                // showTurnOnNoticeTimePicker back into settings and the label.
                int val = lastTurnOnTimeInMinu;
                settings.setWater_open_remind_threshold(val * 60);
                String html = "<html>" + val + " 分钟 ></html>";
                switchNoticeCycleTv.setText(Html.fromHtml(html));
                wheelViewLastChangeValueTime = System.currentTimeMillis();
            }
        });

        longTimeNoUseNoticeTimePicker = new NumberPicker(this, dayItems, "天");
        longTimeNoUseNoticeTimePicker.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                int val = Integer.parseInt(item);
                // Days become seconds: picking 3 gives 3 × 86400 = 259200.
                settings.setWater_close_remind_threshold(val * 60 * 60 * 24);
                String html = "<html>" + val + " 天 ></html>";
                longTimeNoUseNoticeTv.setText(Html.fromHtml(html));
                wheelViewLastChangeValueTime = System.currentTimeMillis();
            }
        });
        longTimeNoUseNoticeTimePicker.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int val = lastLongTimeNoUserTimeInDay;
                settings.setWater_close_remind_threshold(val * 60 * 60 * 24);
                String html = "<html>" + val + " 天 ></html>";
                longTimeNoUseNoticeTv.setText(Html.fromHtml(html));
                wheelViewLastChangeValueTime = System.currentTimeMillis();
            }
        });
        getSettings();
    }

    private void getSettings() {

        // Loading is asynchronous. Until the callback runs, settings is the blank object, and the
        // pickers and checkboxes act on it.
        WaterpurifilterController.getDeltaNotificationSettings(this, did, uid, new Listener<Void, WaterfilterNotificationSettings>() {
            @Override
            public void onCallBack(Void object1, WaterfilterNotificationSettings settingsInfo) {
                if (null == settingsInfo)
                    return;

                settings = settingsInfo;
                settingsLoaded = true;
                updateUI();
            }
        });
    }


    private void saveSettings() {
        // Sends the whole settings object, so each save carries every field, including thresholds
        // changed only in the pickers.
        WaterpurifilterController.setDeltaNotificationSettings(this, settings, uid, did, new Listener<Void, Boolean>() {
            @Override
            public void onCallBack(Void object1, Boolean isPushSuccess) {

            }
        });
    }

    private void updateUI() {
        // Integer division turns seconds back into whole units. For example, 600 s shows as 10
        // minutes and 259200 s as 3 days; leftover seconds are dropped.
        String html = "<html>" + (settings.getWater_open_remind_threshold() / 60) + " 分钟 ></html>";
        switchNoticeCycleTv.setText(Html.fromHtml(html));

        html = "<html>" + (settings.getWater_close_remind_threshold() / 60 / 60 / 24) + " 天 ></html>";
        longTimeNoUseNoticeTv.setText(Html.fromHtml(html));
        // A flag of 1 means on; any other value means off. setChecked notifies the bound listeners
        // when the state changes, which calls saveSettings with the just-loaded values.
        lifeNoticeCB.setChecked(settings.getFilter_is_need_remind() == 1);
        switchNoticeCB.setChecked(settings.getWater_open_remind_is_need() == 1);
        longTimeNoUseNoticeCb.setChecked(settings.getWater_close_remind_is_need() == 1);
    }

    @OnClick(R.id.tv_switch_notice_cycle)
    public void showTurnOnNoticeTimePicker(View v) {
        if (settings == null)
            return;

        // The current threshold, converted to minutes, is remembered for cancel and preselected in
        // the wheel.
        int val = settings.getWater_open_remind_threshold() / 60;
        lastTurnOnTimeInMinu = val;
        turnOnNoticeTimePicker.setSelectedItem(val + "");
        turnOnNoticeTimePicker.show();
    }

    @OnClick(R.id.long_time_no_use_notice_cycle)
    public void showLongTimeNoUseNoticeTimePicker(View v) {
        if (settings == null)
            return;

        int val = settings.getWater_close_remind_threshold() / 60 / 60 / 24;
        lastLongTimeNoUserTimeInDay = val;
        longTimeNoUseNoticeTimePicker.setSelectedItem(val + "");
        longTimeNoUseNoticeTimePicker.show();
    }


    @OnCheckedChanged(R.id.cb_life_notice)
    public void lowLifeNotification(CompoundButton view, boolean ischecked) {
        // Reads the checkbox state rather than the ischecked argument; both hold the same value
        // inside the listener.
        int ischecksave = lifeNoticeCB.isChecked() ? 1 : 0;
        settings.setFilter_is_need_remind(ischecksave);
        saveSettings();
    }

    @OnCheckedChanged(R.id.cb_switch_notice)
    public void forgetCloseNotification(CompoundButton view, boolean ischecked) {
        int ischecksave = switchNoticeCB.isChecked() ? 1 : 0;
        settings.setWater_open_remind_is_need(ischecksave);
        saveSettings();

    }

    @OnCheckedChanged(R.id.cb_long_time_no_use_notice)
    public void longTimeNoUseNotification(CompoundButton view, boolean ischecked) {
        int ischecksave = longTimeNoUseNoticeCb.isChecked() ? 1 : 0;
        settings.setWater_close_remind_is_need(ischecksave);
        saveSettings();
    }

    @OnClick(R.id.ivBack)
    public void onBackClick(View view) {
        // Leaving pushes settings only after they have loaded, which is how changes made only in
        // the pickers get saved.
        if (settingsLoaded) {
            saveSettings();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Same save rule as onBackClick, after which the base class handles the back press.
        if (settingsLoaded) {
            saveSettings();
        }
        super.onBackPressed();
    }
}
