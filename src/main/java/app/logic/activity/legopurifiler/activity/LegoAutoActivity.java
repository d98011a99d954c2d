/*
 * Lets the user set two PM2.5 rules for one purifier: switch it on above a threshold, and switch
 * it off below one. Each rule is a SmartPowerInfo holding an enable flag and a threshold. initView
 * loads both rules from shared preferences under keys built from the MAC, creating disabled
 * defaults when none are stored. initData then asks the server for settings, which overwrite the
 * local copies. Switches and wheel dialogs edit the rules, and the edits are checked so that an
 * enabled off threshold never exceeds an enabled on threshold. Each accepted edit is saved locally
 * and pushed to the server.
 */
package app.logic.activity.legopurifiler.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.api.AirApi;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.EventInfo;
import app.logic.pojo.SmarPM25Settings;
import app.logic.pojo.SmartPowerInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.common.PermissionUtil;
import app.utils.helpers.SharepreferencesUtils;
import app.utils.managers.TYLocationManager;
import app.view.QLToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.framework.utils.DialogManager;
import com.google.gson.Gson;
import com.xpg.ui.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ql.utils.QLToastUtils;

public class LegoAutoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.pm_open_tbLock)
    QLToggleButton tbPMOpen;
    @Bind(R.id.pm_close_tbLock)
    QLToggleButton tbPMClosed;
    @Bind(R.id.tv_open_values)
    TextView tvOpenValues;
    @Bind(R.id.tv_closed_values)
    TextView tvClosedValues;

    /**
     * Created in initView; saveSettings writes through it, so it must run after initView.
     */
    private SharepreferencesUtils spUtils = null;
    /**
     * Rule that turns the device on; an action value below 1 means no threshold is set. Neither
     * info is null once initView has run.
     */
    private SmartPowerInfo powerOnInfo;
    private SmartPowerInfo powerOffInfo;

    private String currDeviceMac;     /**当前绑定的空气净化器mac地址  */
    /**
     * Starts as the intent extra and is replaced by the device's own did when the controller finds
     * the device; every server call uses it.
     */
    private String did = "";
    private String scenes_name = "";

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        currDeviceMac = getIntent().getStringExtra("kCurrDeviceMacKey");
        did = getIntentString("kDIDKey");
        scenes_name = getIntentString("kScenesKey");

        WifiDevice wifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, did);
        if (wifiDevice != null) {
            did = wifiDevice.getDid();
        }

        spUtils = new SharepreferencesUtils(this);
        String powerOnSettingString = spUtils.getString(getSmartSettingOnKey(currDeviceMac));
        String powerOffSettingString = spUtils.getString(getSmartSettingOffKey(currDeviceMac));
        Gson gson = new Gson();

        // Parsing happens only when an entry exists; a missing entry leaves the field null for the
        // default branch below.
        if (powerOnSettingString != null) {
            powerOnInfo = gson.fromJson(powerOnSettingString, SmartPowerInfo.class);
        }
        if (powerOffSettingString != null) {
            powerOffInfo = gson.fromJson(powerOffSettingString, SmartPowerInfo.class);
        }

        // The default has threshold -1 and is disabled. It is written straight back so that later
        // reads find an entry.
        if (this.powerOnInfo == null) {
            this.powerOnInfo = new SmartPowerInfo();
            this.powerOnInfo.setDeviceMac(this.currDeviceMac);
            this.powerOnInfo.setActionValue(-1);
            this.powerOnInfo.setPowerOn(true);
            this.powerOnInfo.setEnable(false);

            String powerOnString = gson.toJson(this.powerOnInfo);
            spUtils.putString(getSmartSettingOnKey(currDeviceMac), powerOnString);
        }

        if (this.powerOffInfo == null) {
            this.powerOffInfo = new SmartPowerInfo();
            this.powerOffInfo.setDeviceMac(this.currDeviceMac);
            this.powerOffInfo.setActionValue(-1);
            this.powerOffInfo.setPowerOn(false);
            this.powerOffInfo.setEnable(false);

            String powerOffString = gson.toJson(this.powerOffInfo);
            spUtils.putString(getSmartSettingOffKey(currDeviceMac), powerOffString);
        }
        // The listeners are attached only after both infos exist, because onCheckedChanged
        // dereferences them.
        initEvents();

        // From Marshmallow on, location waits for the permission result (request code 11); on
        // older versions it is requested at once.
        if (PermissionUtil.isOverMarshmallow()) {
            if (!PermissionUtil.isPermissionValid(this, "android.permission.ACCESS_FINE_LOCATION")) { // 未获取定位权限
                PermissionUtil.requestPermissions(this, 11, Arrays.asList("android.permission.ACCESS_FINE_LOCATION"));
            }
        } else {
            TYLocationManager.getShareLocationManager().requestLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location request runs for code 11 whatever grantResults contains.
        if (requestCode == 11) {
            TYLocationManager.getShareLocationManager().requestLocation();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The query needs the did and the two infos that initView prepared.
        querySmartPowerSettings();
    }


    /**
     * 初始化开关按钮事件
     */
    private void initEvents() {
        tbPMOpen.setOnCheckedChangeListener(this);
        tbPMClosed.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.ivBack, R.id.pm_open_linear, R.id.pm_close_linear})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.ivBack: // 返回按钮
                onBackPressed();
                break;
            case R.id.pm_open_linear:
                showStartDialog();
                break;
            case R.id.pm_close_linear:
                showStopDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_auto_open_close;
    }


    private void querySmartPowerSettings() {
        // The callback dismisses this dialog, and so does event 1003 in onEventMainThread.
        this.showWaitingDialog();
        AirApi.getSmartPowerControlSettings(did, 1, new Listener<Integer, List<SmarPM25Settings>>() {
            @Override
            public void onCallBack(Integer status, List<SmarPM25Settings> settingses) {

                LegoAutoActivity.this.dismissWaitingDialog();
                // 301 means success, and only the first list element is used. saveSettings(true)
                // stores the fetched values without sending them back. updateUI runs for every
                // status, so after a failure the switches show the local values.
                if (status == 301) {
                    if (settingses != null && settingses.size() > 0) {
                        SmarPM25Settings setting = settingses.get(0);
                        LegoAutoActivity.this.powerOnInfo.setEnable(setting.isIs_pm_high_on());
                        LegoAutoActivity.this.powerOffInfo.setEnable(setting.isIs_pm_low_close());
                        LegoAutoActivity.this.powerOnInfo.setActionValue(setting.getPm_high_on());
                        LegoAutoActivity.this.powerOffInfo.setActionValue(setting.getPm_low_close());
                        LegoAutoActivity.this.saveSettings(true);
                    }
                } else if (status == 300) {
                    ToastUtils.showShort(LegoAutoActivity.this, LegoAutoActivity.this.getString(R.string.lego_network_error));
                } else {
                    ToastUtils.showShort(LegoAutoActivity.this, LegoAutoActivity.this.getString(R.string.lego_request_error));
                }

                LegoAutoActivity.this.updateUI();
            }
        });
    }

    /**
     * For example, MAC "abc" gives "on_switch_pm25_abc"; the off key differs only in its prefix.
     */
    private String getSmartSettingOnKey(String deviceMac) {
        return String.format("on_switch_pm25_%s", deviceMac);
    }

    private String getSmartSettingOffKey(String deviceMac) {
        return String.format("off_switch_pm25_%s", deviceMac);
    }

    /**
     * Both rules are always written locally first. The server call passes a null listener, so its
     * result is not observed here.
     */
    private void saveSettings(boolean isOnlyLocal) {
        Gson gson = new Gson();
        String powerOnString = gson.toJson(this.powerOnInfo);
        spUtils.putString(getSmartSettingOnKey(this.currDeviceMac), powerOnString);
        String powerOffString = gson.toJson(this.powerOffInfo);
        spUtils.putString(getSmartSettingOffKey(this.currDeviceMac), powerOffString);

        if (!isOnlyLocal) {
            AirApi.setSmartPowerControlSettings(did, this.powerOnInfo, this.powerOffInfo, 1, null);

        }
    }

    /**
     * Listeners are detached while the switches are set, so setChecked does not fire
     * onCheckedChanged and save or push again. A threshold of 80 shows "PM2.5 > 80", and anything
     * below 1 shows the not-set text.
     */
    private void updateUI() {
        tbPMOpen.setOnCheckedChangeListener(null);
        tbPMClosed.setOnCheckedChangeListener(null);

        tbPMOpen.setChecked(this.powerOnInfo.isEnable());
        tbPMClosed.setChecked(this.powerOffInfo.isEnable());
        tvOpenValues.setText(this.powerOnInfo.getActionValue() < 1 ? this.getString(R.string.no_set) : ("PM2.5 > " + this.powerOnInfo.getActionValue()));
        tvClosedValues.setText(this.powerOffInfo.getActionValue() < 1 ? this.getString(R.string.no_set) : ("PM2.5 < " + this.powerOffInfo.getActionValue()));

        tbPMOpen.setOnCheckedChangeListener(this);
        tbPMClosed.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.pm_open_tbLock:
                // Turning the rule on without a threshold opens the picker instead; the picker's
                // callback then runs updateUI, which resets the switch to the stored flag.
                if (this.powerOnInfo.getActionValue() < 1 && isChecked) {
                    this.showStartDialog();
                } else {
                    // Stays -1 unless the off rule is enabled, and -1 skips the conflict check.
                    int min = -1;
                    if (this.powerOffInfo != null && this.powerOffInfo.isEnable()) {
                        min = this.powerOffInfo.getActionValue();
                    }

                    // Example: off rule enabled at 100 and on threshold 80, so 100 > 80 conflicts
                    // and the switch is forced back off with its listener detached. Equal values
                    // pass, and unchecking is never blocked.
                    if (min != -1 && min > this.powerOnInfo.getActionValue() && isChecked) {
                        QLToastUtils.showToast(this, getString(R.string.with_smart_mode_off_value));
                        tbPMOpen.setOnCheckedChangeListener(null);
                        tbPMOpen.setChecked(false);
                        tbPMOpen.setOnCheckedChangeListener(this);
                        return;
                    } else {
                        // Both unchecking and a valid check persist locally and push to the
                        // server.
                        this.powerOnInfo.setEnable(isChecked);
                        this.saveSettings(false);
                    }
                }
                break;
            case R.id.pm_close_tbLock:
                if (this.powerOffInfo.getActionValue() < 1 && isChecked) {
                    this.showStopDialog();
                } else {
                    // Example: on rule enabled at 50 and off threshold 70, so 50 < 70 blocks
                    // enabling the off rule.
                    int current = -1;
                    if (this.powerOnInfo != null && this.powerOnInfo.isEnable()) {
                        current = this.powerOnInfo.getActionValue();
                    }

                    if (current != -1 && current < this.powerOffInfo.getActionValue() && isChecked) {
                        QLToastUtils.showToast(this, getString(R.string.with_smart_mode_open_value));
                        tbPMClosed.setOnCheckedChangeListener(null);
                        tbPMClosed.setChecked(false);
                        tbPMClosed.setOnCheckedChangeListener(this);
                        return;
                    } else {
                        this.powerOffInfo.setEnable(isChecked);
                        this.saveSettings(false);
                    }
                }
                break;
        }

    }

    /**
     * 开启净化 显示滚轮定时选择器
     */
    private void showStartDialog() {
        // The wheel starts at the stored threshold, or at 0 when it is unset (-1). A pick of 0 is
        // refused with a toast, and -1 only redraws.
        DialogManager.getWheelPMDialog(LegoAutoActivity.this, new DialogManager.OnTimingChosenListener() {
            @Override
            public void timingChosen(int secondValue) {
                if (secondValue == 0){
                    ToastUtils.showShort(LegoAutoActivity.this,getString(R.string.no_set_zore));
                    updateUI();
                }else if (secondValue == -1){
                    updateUI();
                }else {
                    int closedValues = -1;

                    // The conflict check applies only while the off rule is enabled.
                    if (powerOffInfo != null && powerOffInfo.isEnable()) {
                        closedValues = powerOffInfo.getActionValue();
                    }

                    // On conflict the stored rule is unchanged, and updateUI redraws it.
                    if (closedValues != -1 && closedValues > secondValue) {
                        QLToastUtils.showToast(LegoAutoActivity.this, getString(R.string.with_smart_mode_off_value));
                        updateUI();
                        return;
                    }

                    // Accepting a value also enables the on rule.
                    powerOnInfo.setActionValue(secondValue);
                    powerOnInfo.setEnable(true);

                    // updateUI below sets this same text again from powerOnInfo.
                    tvOpenValues.setText("PM2.5 > " + secondValue);
                    saveSettings(false);
                    updateUI();
                }

            }
        }, (this.powerOnInfo.getActionValue() < 0) ? 0 : this.powerOnInfo.getActionValue(),getString(R.string.pm_than_more)).show();
    }


    /**
     * 关闭净化 显示滚轮定时选择器
     */
    private void showStopDialog() {
        // Mirror of showStartDialog. Example: with the on rule enabled at 60, picking 70 is
        // rejected and 60 is accepted.
        DialogManager.getWheelPMDialog(LegoAutoActivity.this, new DialogManager.OnTimingChosenListener() {
            @Override
            public void timingChosen(int secondValue) {
                if (secondValue == 0){
                    ToastUtils.showShort(LegoAutoActivity.this,getString(R.string.no_set_zore));
                    updateUI();
                }else if (secondValue == -1){
                    updateUI();
                }else {
                    int openValues = -1;

                    if (powerOnInfo != null && powerOnInfo.isEnable()) {
                        openValues = powerOnInfo.getActionValue();
                    }

                    if (openValues != -1 && openValues < secondValue) {
                        QLToastUtils.showToast(LegoAutoActivity.this, getString(R.string.with_smart_mode_open_value));
                        updateUI();
                        return;
                    }

                    // Accepting a value enables the off rule as well.
                    powerOffInfo.setActionValue(secondValue);
                    powerOffInfo.setEnable(true);

                    tvClosedValues.setText("PM2.5 < " + secondValue);
                    saveSettings(false);
                    updateUI();
                }

            }
        }, (this.powerOffInfo.getActionValue() < 0) ? 0 : this.powerOffInfo.getActionValue(),getString(R.string.pm_than_lew)).show();
    }

    /**
     * Only event id 1003 is acted on, by closing the waiting dialog; all other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo event) {
        final int eventID = event.getId();
        if (eventID == 1003) {
            this.dismissWaitingDialog();
        }
    }

    @Override
    public void onDestroy() {
        // The unregister call is guarded the same way as the registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

}
