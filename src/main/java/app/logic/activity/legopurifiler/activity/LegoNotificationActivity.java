/*
 * Screen for one purifier that manages two server push switches (filter life and PM2.5) and two
 * PM2.5 smart power rules: power on above one threshold and power off below another. initView
 * reads the device mac and did from the intent. It then loads both rules from shared preferences
 * keyed by mac, creating disabled defaults if none are stored, wires the views and asks the server
 * for the rules. initData fetches the push switches. Rule changes pass through onCheckedChanged or
 * the wheel dialogs, which require the off threshold to stay at or below an enabled on threshold.
 * saveSettings then writes both rules locally and posts them. Each server callback treats 301 as
 * success, 300 as a network error and anything else as a request error.
 */
package app.logic.activity.legopurifiler.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.api.AirApi;
import app.logic.api.LegoApi;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.EventInfo;
import app.logic.pojo.LegoPushInfo;
import app.logic.pojo.SmarPM25Settings;
import app.logic.pojo.SmartPowerInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.helpers.SharepreferencesUtils;
import app.view.QLToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.framework.utils.DialogManager;
import com.google.gson.Gson;
import com.xpg.ui.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ql.utils.QLToastUtils;

public class LegoNotificationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Filter push switch; clicking it sends is_push_life, and upDataUI sets its checked state from
     * the server's is_push_life.
     */
    @Bind(R.id.filter_tbLock)
    QLToggleButton filter_tbLock;
    @Bind(R.id.aqi_tbLock)
    QLToggleButton aqi_tbLock;

    private WifiDevice mGizWifiDevice;
    private String currDeviceMac;
    private String currDid;
    /**
     * Last push settings returned by the server. It stays null until a 301 reply arrives, and
     * upDataUI does nothing while it is null.
     */
    private LegoPushInfo legoPushInfo;

    //智能开关机
    private TextView tvOpenValues;
    private TextView tvClosedValues;

    private ToggleButton tbPMOpen;
    private ToggleButton tbPMClosed;
    private RelativeLayout rlOpen;
    private RelativeLayout rlClose;


    @Bind(R.id.tv_open_values_distance)
    TextView distanceOpneValue;
    @Bind(R.id.tv_closed_values_distance)
    TextView distanceCloseValue;

    private final String DISTANCE_OPEN_TIP = "distance_open_tip";
    private final String DISTANCE_CLOSE_TIP = "distance_close_tip";

    /**
     * Created in initView; both the startup defaults and saveSettings depend on it being set.
     */
    private SharepreferencesUtils spUtils = null;
    /**
     * Rule that turns the purifier on when PM2.5 rises above actionValue. An actionValue below 1
     * counts as unset, and the default is -1.
     */
    private SmartPowerInfo powerOnInfo;
    private SmartPowerInfo powerOffInfo;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_notificalego;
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
        initSystemBarTitle(Color.WHITE);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The mac builds the local storage keys, and the did identifies the device in every server
        // request.
        currDeviceMac = getIntent().getStringExtra("kCurrDeviceMacKey");
        currDid = getIntent().getStringExtra("kDIDKey");
        mGizWifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);

        spUtils = new SharepreferencesUtils(LegoNotificationActivity.this);

        // Each rule is stored as JSON under a per-mac key, for example "on_smart_pm25_ab12" for
        // mac "ab12".
        String onJson = spUtils.getString(getSmartSettingOnKey(currDeviceMac));
        String offJson = spUtils.getString(getSmartSettingOffKey(currDeviceMac));
        Gson gson = new Gson();
        if (onJson != null) {
            powerOnInfo = gson.fromJson(onJson, SmartPowerInfo.class);
        }
        if (offJson != null) {
            powerOffInfo = gson.fromJson(offJson, SmartPowerInfo.class);
        }

        // When no rule is stored, a disabled rule with threshold -1 is created and saved right
        // away, so later reads find it. updateUI shows -1 as not set, and turning the toggle on
        // then opens the threshold dialog.
        if (powerOnInfo == null) {
            powerOnInfo = new SmartPowerInfo();
            powerOnInfo.setDeviceMac(currDeviceMac);
            powerOnInfo.setActionValue(-1);
            powerOnInfo.setPowerOn(true); //true为开机信息
            powerOnInfo.setEnable(false); //状态，默认关闭
            //保存
            String save = gson.toJson(powerOnInfo);
            spUtils.putString(getSmartSettingOnKey(currDeviceMac), save);
        }
        if (powerOffInfo == null) {
            powerOffInfo = new SmartPowerInfo();
            powerOffInfo.setDeviceMac(currDeviceMac);
            powerOffInfo.setActionValue(-1);
            powerOffInfo.setPowerOn(false);
            powerOffInfo.setEnable(false);
            //保存
            String save = gson.toJson(powerOffInfo);
            spUtils.putString(getSmartSettingOffKey(currDeviceMac), save);
        }


        tvOpenValues = (TextView) findViewById(R.id.tv_open_values);
        tvClosedValues = (TextView) findViewById(R.id.tv_closed_values);


        tbPMOpen = (ToggleButton) findViewById(R.id.tbOpen);
        tbPMClosed = (ToggleButton) findViewById(R.id.tbClosed);
        rlOpen = (RelativeLayout) findViewById(R.id.layout_open_pm);
        rlClose = (RelativeLayout) findViewById(R.id.layout_closed_pm);

        // The listeners go on only after the views are found. updateUI later removes and re-adds
        // them around its setChecked calls.
        tbPMOpen.setOnCheckedChangeListener(this);
        tbPMClosed.setOnCheckedChangeListener(this);

        rlOpen.setOnClickListener(this);
        rlClose.setOnClickListener(this);

        //获取智能开关机配置
        querySmartPowerSettings();

    }

    /**
     * 获取智能开关机配置
     */
    private void querySmartPowerSettings() {
        // On 301 with a non-empty list, the first entry replaces both rules' enabled flags and
        // thresholds. A 301 with an empty list keeps the local values.
        showWaitingDialog();
        AirApi.getSmartPowerControlSettings(currDid, 0, new Listener<Integer, List<SmarPM25Settings>>() {
            @Override
            public void onCallBack(Integer integer, List<SmarPM25Settings> list) {
                dismissWaitingDialog();
                if (integer == 301) {
                    if (list != null && list.size() > 0) {
                        SmarPM25Settings smarSettings = list.get(0);

                        powerOnInfo.setEnable(smarSettings.isIs_pm_high_on());
                        powerOffInfo.setEnable(smarSettings.isIs_pm_low_close());

                        powerOnInfo.setActionValue(smarSettings.getPm_high_on());
                        powerOffInfo.setActionValue(smarSettings.getPm_low_close());

                        // true stores the server values locally without posting them back to the
                        // server.
                        saveSettings(true);
                    }
                } else if (integer == 300) {
                    ToastUtils.showShort(LegoNotificationActivity.this, getString(R.string.lego_network_error));
                } else {
                    ToastUtils.showShort(LegoNotificationActivity.this, getString(R.string.lego_request_error));
                }

                // Runs for every result code, so on an error the screen shows the locally stored
                // rules.
                updateUI();
            }
        });
    }

    /**
     * 更新界面
     */
    private void updateUI() {
        // Listeners are removed so that setChecked does not call onCheckedChanged. Without this,
        // it would save and post the rules again or open a threshold dialog.
        tbPMOpen.setOnCheckedChangeListener(null);
        tbPMClosed.setOnCheckedChangeListener(null);
        tbPMOpen.setChecked(powerOnInfo.isEnable());
        tbPMClosed.setChecked(powerOffInfo.isEnable());
        // Thresholds of 0 or -1 show the not-set text; 150 shows "PM2.5 > 150".
        if (powerOnInfo.getActionValue() < 1) {
            tvOpenValues.setText(getString(R.string.no_set));
        } else {
            tvOpenValues.setText("PM2.5 > " + powerOnInfo.getActionValue());
        }
        if (powerOffInfo.getActionValue() < 1) {
            tvClosedValues.setText(getString(R.string.no_set));
        } else {
            tvClosedValues.setText("PM2.5 < " + powerOffInfo.getActionValue());
        }
        tbPMOpen.setOnCheckedChangeListener(this);
        tbPMClosed.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Push switches come from a separate request from the smart power rules, and each request
        // shows its own waiting dialog.
        getPushSetting();
    }

    @OnClick({R.id.ivBack, R.id.filter_tbLock, R.id.aqi_tbLock})
    public void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.filter_tbLock:
                // Sends the toggle's new state as 1 or 0 and -1 for the other switch, which the
                // setPushSetting contract marks as unchanged.
                setPushSetting(filter_tbLock.isChecked() ? 1 : 0, -1);
                break;
            case R.id.aqi_tbLock:
                setPushSetting(-1, aqi_tbLock.isChecked() ? 1 : 0);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo eventInfo) {
        // Only events with id 1003 close the waiting dialog; other events are ignored.
        if (eventInfo.getId() == 1003) {
            dismissWaitingDialog();
        }
    }

    /**
     * 获取推送设置
     */
    private void getPushSetting() {
        showWaitingDialog();
        LegoApi.getPushSetting(currDid, new Listener<Integer, LegoPushInfo>() {
            @Override
            public void onCallBack(Integer resultCode, LegoPushInfo legoPushInfo) {
                dismissWaitingDialog();
                // On any other code, legoPushInfo and the toggles keep their previous state.
                if (resultCode == 301) {
                    LegoNotificationActivity.this.legoPushInfo = legoPushInfo;
                    upDataUI();
                } else {
                    if (resultCode == 300) {
                        ToastUtils.showShort(LegoNotificationActivity.this, getString(R.string.lego_network_error));
                    } else {
                        ToastUtils.showShort(LegoNotificationActivity.this, getString(R.string.lego_request_error));
                    }
                }
            }
        });
    }

    private void upDataUI() {
        if (legoPushInfo == null) return;
        // Only a value of 1 checks a toggle; 0 or any other value leaves it unchecked.
        if (legoPushInfo.getIs_push_life() == 1) {
            filter_tbLock.setChecked(true);
        } else {
            filter_tbLock.setChecked(false);
        }

        if (legoPushInfo.getIs_push_pm25() == 1) {
            aqi_tbLock.setChecked(true);
        } else {
            aqi_tbLock.setChecked(false);
        }
    }

    /**
     * 设置推送参数
     *
     * @param is_push_life 滤芯推送：1是，0不是,-1不修改
     * @param is_push_pm25 PM2.5推送：1是，0不是,-1不修改
     */
    private void setPushSetting(int is_push_life, int is_push_pm25) {
        showWaitingDialog();
        LegoApi.setPushSetting(currDid, is_push_life, is_push_pm25, new Listener<Integer, String>() {
            @Override
            public void onCallBack(Integer resultCode, String s) {
                dismissWaitingDialog();
                if (resultCode == 301) {
                    ToastUtils.showShort(LegoNotificationActivity.this, getString(R.string.lego_set_success));
                } else {
                    if (resultCode == 300) {
                        ToastUtils.showShort(LegoNotificationActivity.this, getString(R.string.lego_network_error));
                    } else {
                        // On failure, the server's own message is shown when one came back, and
                        // the generic request-error text otherwise.
                        if (TextUtils.isEmpty(s)) {
                            ToastUtils.showShort(LegoNotificationActivity.this, getString(R.string.lego_request_error));
                        } else {
                            ToastUtils.showShort(LegoNotificationActivity.this, s);
                        }
                    }
                }
            }
        });
    }

    /**
     * Key under which the power-on rule's JSON is stored; the off key below differs only in its
     * prefix.
     */
    public static String getSmartSettingOnKey(String mac) {
        return String.format("on_smart_pm25_%s", mac);
    }

    public static String getSmartSettingOffKey(String mac) {
        return String.format("off_smart_pm25_%s", mac);
    }


    @Override
    public void onCheckedChanged(CompoundButton button, boolean b) {
        switch (button.getId()) {
            case R.id.tbOpen:
                // Turning the toggle on with no threshold set opens the dialog instead of saving.
                // If the dialog is cancelled, its callback runs updateUI, which resets the toggle
                // to the stored disabled state.
                if (powerOnInfo.getActionValue() < 1 && b == true) {
                    showStartDialog();
                } else {
                    // The on threshold may not be below an enabled off threshold. For example,
                    // with off enabled at 80 and on at 50, turning on is refused and the toggle is
                    // switched back with its listener removed, so this method is not re-entered.
                    int lowValue = -1;
                    if (powerOffInfo != null && powerOffInfo.isEnable()) {
                        lowValue = powerOffInfo.getActionValue();
                    }

                    if (lowValue != -1) {
                        if (lowValue > powerOnInfo.getActionValue() && b == true) {
                            QLToastUtils.showToast(this, getString(R.string.with_smart_mode_off_value));
                            tbPMOpen.setOnCheckedChangeListener(null);
                            tbPMOpen.setChecked(false);
                            tbPMOpen.setOnCheckedChangeListener(this);
                            return;
                        }
                    }
                    // Turning off skips the check and is always saved and posted.
                    powerOnInfo.setEnable(b);
                    saveSettings(false);
                }
                break;
            case R.id.tbClosed:
                if (powerOffInfo.getActionValue() < 1 && b == true) {
                    showStopDialog();
                } else {
                    // Mirror check: with on enabled at 50 and off at 80, 50 < 80 refuses enabling
                    // the off rule.
                    int highValue = -1;
                    if (powerOnInfo != null && powerOnInfo.isEnable()) {
                        highValue = powerOnInfo.getActionValue();
                    }

                    if (highValue != -1) {
                        if (highValue < powerOffInfo.getActionValue() && b == true) {
                            QLToastUtils.showToast(this, getString(R.string.with_smart_mode_open_value));
                            tbPMClosed.setOnCheckedChangeListener(null);
                            tbPMClosed.setChecked(false);
                            tbPMClosed.setOnCheckedChangeListener(this);
                            return;
                        }
                    }
                    powerOffInfo.setEnable(b);
                    saveSettings(false);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping a row opens its threshold dialog whatever state its toggle is in.
        switch (view.getId()) {
            case R.id.layout_open_pm:
                showStartDialog();
                break;
            case R.id.layout_closed_pm:
                showStopDialog();
                break;
        }
    }

    /**
     * The wheel starts at the current on threshold, or at 0 when it is unset (-1). The callback
     * receives the chosen PM2.5 value as hour.
     */
    private void showStartDialog() {
        //设置打开净化器PM2.5阀值
        DialogManager.getWheelPMDialog(this, new DialogManager.OnTimingChosenListener() {
            @Override
            public void timingChosen(int hour) {
                // 0 is refused with a toast. Both 0 and -1 leave the rule unchanged, and updateUI
                // resets the toggle to the stored state.
                if (hour == 0) {
                    ToastUtils.showShort(LegoNotificationActivity.this, getString(R.string.no_set_zore));
                    updateUI();
                    return;
                }

                if (hour == -1) {
                    updateUI();
                    return;
                }
                int lowValue = -1;
                if (powerOffInfo != null && powerOffInfo.isEnable()) {
                    lowValue = powerOffInfo.getActionValue();
                }

                if (lowValue != -1) {
                    // Example: off enabled at 80. Choosing 60 is refused; choosing 100 passes, and
                    // equal values also pass.
                    if (lowValue > hour) {
                        QLToastUtils.showToast(LegoNotificationActivity.this, getString(R.string.with_smart_mode_off_value));
                        updateUI();
                        return;
                    }
                }
                // "打开"阀值设为hour
                powerOnInfo.setActionValue(hour);
                // Choosing a valid value also enables the rule, then saves it and posts it to the
                // server.
                powerOnInfo.setEnable(true);
                tvOpenValues.setText("PM2.5 > " + hour);
                saveSettings(false);
                updateUI();
            }
        }, powerOnInfo.getActionValue() < 0 ? 0 : powerOnInfo.getActionValue(), getString(R.string.pm_than_more)).show();

    }

    /**
     * Same flow as showStartDialog for the power-off rule, with the wheel starting at the off
     * threshold or 0.
     */
    private void showStopDialog() {
        //设置关闭净化器PM2.5阀值
        DialogManager.getWheelPMDialog(this, new DialogManager.OnTimingChosenListener() {
            @Override
            public void timingChosen(int hour) {
                if (hour == 0) {
                    ToastUtils.showShort(LegoNotificationActivity.this, getString(R.string.no_set_zore));
                    updateUI();
                    return;
                }

                if (hour == -1) {
                    updateUI();
                    return;
                }
                int highValue = -1;
                if (powerOnInfo != null && powerOnInfo.isEnable()) {
                    highValue = powerOnInfo.getActionValue();
                }

                if (highValue != -1) {
                    // Example: on enabled at 50. Choosing 80 is refused, while 30 or 50 is
                    // accepted.
                    if (highValue < hour) {
                        QLToastUtils.showToast(LegoNotificationActivity.this, getString(R.string.with_smart_mode_open_value));
                        updateUI();
                        return;
                    }
                }
                // "关闭"阀值设为hour
                powerOffInfo.setActionValue(hour);
                powerOffInfo.setEnable(true);
                tvClosedValues.setText("PM2.5 < " + hour);
                saveSettings(false);
                updateUI();
            }
        }, powerOffInfo.getActionValue() < 0 ? 0 : powerOffInfo.getActionValue(), getString(R.string.pm_than_lew)).show();
    }

    /**
     * 保存智能开关机配置，先存储本地，然后请求网络存储
     */
    private void saveSettings(boolean isQueryNet) {
        // Both rules are written on every call, whichever one changed.
        Gson gson = new Gson();
        String onSave = gson.toJson(powerOnInfo);
        spUtils.putString(getSmartSettingOnKey(currDeviceMac), onSave);
        //保存
        String offSave = gson.toJson(powerOffInfo);
        spUtils.putString(getSmartSettingOffKey(currDeviceMac), offSave);

        // The post has a null callback, so nothing here reacts to its outcome, and the local copy
        // is already saved.
        if (!isQueryNet)//isQueryNet 查询不回写网络数据
            AirApi.setSmartPowerControlSettings(currDid, powerOnInfo, powerOffInfo, 0, null);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus keeps no reference to a destroyed
        // activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

}
