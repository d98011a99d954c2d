/*
 * Shows and controls one air purifier: sensor readings, AQI band and background, filter life, and
 * the power, auto, fan-speed and night-mode controls. initView resolves the device from the
 * intent's MAC and DID through YYDeviceController, closes the screen if it is unknown, flags the
 * 800 model from an asset table, and draws everything via updateUI. While resumed, the activity is
 * the controller's update listener; onDeviceUpdate and onDeviceListUpdate replace mGizWifiDevice
 * and rerun updateUI on the UI thread, and scene events from EventBus do the same through handler.
 * Taps go through onClickBtn, which sends command maps to the device and redraws the tapped
 * control at once. Filter tips pass through showLegoFilterDialog, showFilterDialog and the
 * LegoFilterDialog callbacks, with a replacement detected by comparing a stored filter SN.
 */
package app.logic.activity.legopurifiler.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.http.HttpConfig;
import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.legopurifiler.view.DialProgress;
import app.logic.activity.legopurifiler.view.LegoDataTipDialog;
import app.logic.activity.legopurifiler.view.LegoFilterDialog;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceControHelper;
import app.logic.controller.YYDeviceController;
import app.logic.controller.YYDeviceUpdateListener;
import app.logic.pojo.EventInfo;
import app.logic.pojo.ScenesInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;
import app.utils.common.PermissionUtil;
import app.utils.file.JYFileManager;
import app.utils.helpers.SharepreferencesUtils;
import app.utils.managers.TYLocationManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ql.app.alert.AlertDialog;
import org.ql.utils.QLToastUtils;

/**
 * 乐高的主界面
 */
public class LegoActivity extends BaseActivity implements YYDeviceUpdateListener, LegoFilterDialog.OnClickListener {

    /**
     * Intent extra read in onResume; because onNewIntent stores each new intent, relaunching this
     * screen with the extra set to true closes it.
     */
    public static final String CLOSE_ACTIVITY = "close_activity";
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.aqi_tv)
    TextView aqi_tv;
    @Bind(R.id.aqi_lv_tv)
    TextView aqi_lv_tv;
    @Bind(R.id.pm25_tv)
    TextView pm25_tv;
    @Bind(R.id.tvoc_tv)
    TextView tvoc_tv;
    @Bind(R.id.hcho_tv)
    TextView hcho_tv;
    @Bind(R.id.filter_tip_tv)
    TextView filter_tip_tv;
    @Bind(R.id.filter_percent_tv)
    TextView filter_percent_tv;
    @Bind(R.id.scenes_tv)
    TextView scenes_tv;
    @Bind(R.id.radgroup)
    RadioGroup radgroup;
    @Bind(R.id.radbtn_status)
    RadioButton radbtn_status;
    @Bind(R.id.radbtn_control)
    RadioButton radbtn_control;
    @Bind(R.id.radbtn_trend)
    TextView radbtn_trend;
    /**
     * Holds the checked RadioButton id once initRadioGroup has run; control_icon(4) compares it
     * with radbtn_status and radbtn_control to decide what the dial area shows.
     */
    private int checkTabId = 0;                               //上一次切换到那个tab

    @Bind(R.id.dialprogress)
    DialProgress dialProgress;
    @Bind(R.id.auto_linear)
    LinearLayout auto_linear;
    @Bind(R.id.feed_linear)
    LinearLayout feed_linear;
    @Bind(R.id.night_linear)
    LinearLayout night_linear;
    @Bind(R.id.power_img)
    ImageView power_img;
    @Bind(R.id.status_linear)
    LinearLayout status_linear;
    @Bind(R.id.control_rel)
    RelativeLayout control_rel;
    @Bind(R.id.filter_linear)
    LinearLayout filter_linear;
    @Bind(R.id.dialfragment)
    FrameLayout dialfragment;

    /**
     * Latest device snapshot; every status read and redraw goes through it, and outside updateUI
     * it is dereferenced without a null check, which relies on initView finishing when the lookup
     * fails.
     */
    private WifiDevice mGizWifiDevice;                        //当前设备
    /**
     * Comes from the "scenesInfo" extra and may be null; scene events replace it, and only its
     * name is shown.
     */
    private ScenesInfo scenesInfo;
    /**
     * Built on the first showStoreDialog call and reused afterwards.
     */
    private AlertDialog storeDialog = null;                   //购买滤芯Dialog

    @Bind(R.id.auto_mode_img)
    ImageView auto_mode_img;
    @Bind(R.id.auto_mode_tv)
    TextView auto_mode_tv;
    @Bind(R.id.feed_img)
    ImageView feed_img;
    @Bind(R.id.feedzore_tv)
    TextView feedzore_tv;
    @Bind(R.id.feedone_tv)
    TextView feedone_tv;
    @Bind(R.id.feedtwo_tv)
    TextView feedtwo_tv;
    @Bind(R.id.feedthree_tv)
    TextView feedthree_tv;
    @Bind(R.id.feed_tv)
    TextView feed_tv;
    @Bind(R.id.night_img)
    ImageView night_img;
    @Bind(R.id.night_tv)
    TextView night_tv;
    @Bind(R.id.aqi_linear)
    LinearLayout aqi_linear;
    @Bind(R.id.control_img)
    ImageView control_img;
    @Bind(R.id.control_title)
    TextView control_title;
    @Bind(R.id.control_content)
    TextView control_content;
    @Bind(R.id.control_icon_linear)
    LinearLayout control_icon_linear;
    @Bind(R.id.ll_hcho)
    LinearLayout ll_hcho;
    //是否弹出低滤芯提示
    private boolean lowFilterTip = true;

    /**
     * Recomputed in updateUI and onLeftClcik and read by showLegoFilterDialog, so it must be
     * refreshed before that method runs, as updateUI does.
     */
    private boolean isUsing3MFilter = false;

    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.top_bar)
    View top_bar;
    @Bind(R.id.control_content_scend)
    TextView control_content_scend;
    /**
     * Set to 800 only when the product key matches the LEGO_800 asset entry; it switches the
     * fan-speed cycle, the speed labels and the purify-time line.
     */
    private int legoNum = 0;//800代表800机器，0代表其他机器
    /**
     * Key every controller call, the SharedPreferences entries and the DID match in the update
     * callbacks.
     */
    private String currDeviceMac, currDid;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_lego_controler;
    }

    @Override
    public String[] requestPermissonList() {
        // Nothing is requested up front; location permission is asked for in initView instead.
        return new String[0];
    }

    @Override
    public void initView() {
        // EventBus rejects registering the same subscriber twice, hence the guard; onDestroy
        // undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initSystemBarTitle(0);
        // -1 makes initBarTitle size top_bar to the measured status bar height.
        initBarTitle(-1);
        currDeviceMac = getIntent().getStringExtra("kCurrDeviceMacKey");
        currDid = getIntent().getStringExtra("kDIDKey");
        scenesInfo = (ScenesInfo) getIntent().getSerializableExtra("scenesInfo");
        // A null result means the controller does not know this MAC/DID pair; returning right
        // after finish keeps all later view code from running against a null device.
        mGizWifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);
        if (mGizWifiDevice == null) {
            finish();
            return;
        }

        if(PermissionUtil.isOverMarshmallow()) {
            if (!PermissionUtil.isPermissionValid(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Request code 11 is the one onRequestPermissionsResult checks before starting a
                // location request.
                PermissionUtil.requestPermissions(this, 11, Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION));
            }
        }


        // The asset is parsed as a flat string-to-string map, and only its LEGO_800 entry is used.
        StringBuffer stringBuffer = JYFileManager.readTextFileFromAssets(AndroidFactory.getApplicationContext(), "special_productkey.json");
        Gson gson = new Gson();
        Map<String, String> lego = gson.fromJson(stringBuffer.toString(), new TypeToken<Map<String, String>>() {
        }.getType());
        // For example, if the LEGO_800 entry equals the device's product key, legoNum becomes 800;
        // any other key leaves it at 0.
        if (TextUtils.equals(lego.get("LEGO_800"), mGizWifiDevice.getProductKey())) {//判断一下当前是否是800机器
            legoNum = 800;
        }
        // This must come before updateUI: radgroup.check fires the listener, which calls
        // control_icon(4), and both rely on mGizWifiDevice, which is already set at this point.
        initRadioGroup();
        // The formaldehyde tile is hidden when the helper reports HCHO as unsupported for this
        // MAC.
        if (!YYDeviceControHelper.isHchoEnable(currDeviceMac)) {
            ll_hcho.setVisibility(View.GONE);
        }
        updateUI(mGizWifiDevice);
    }

    /**
     * Redraws the four control buttons from the current data without sending anything, because
     * each call passes isControl false.
     */
    private void initControl() {
        powerModeStatus(false);
        nightModeStatus(false);
        autoModeStatus(false);
        feedModeStatus(false);

    }

    private void initRadioGroup() {
        radgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkTabId must be stored before control_icon(4), which reads it to choose the
                // dial-area content.
                checkTabId = checkedId;
                control_icon(4);
                // The status tab shows the status and filter panels and hides the controls; the
                // control tab does the reverse; the dial frame stays visible on both.
                if (checkedId == R.id.radbtn_status) {
                    control_rel.setVisibility(View.GONE);
                    filter_linear.setVisibility(View.VISIBLE);
                    status_linear.setVisibility(View.VISIBLE);
                    dialfragment.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radbtn_control) {
                    status_linear.setVisibility(View.GONE);
                    filter_linear.setVisibility(View.GONE);
                    control_rel.setVisibility(View.VISIBLE);
                    dialfragment.setVisibility(View.VISIBLE);
                }
            }
        });
        // Set explicitly because check() only fires the listener when the selection changes; if
        // the layout already had radbtn_status checked, checkTabId would otherwise keep its
        // initial 0.
        checkTabId = R.id.radbtn_status;
        radgroup.check(R.id.radbtn_status);
    }

    /**
     * Maps AQI to a band label and background: up to 50 excellent, 51–100 good, 101–150
     * R.string.in, 151–200 R.string.difference, above that hazardous. For example, aqi 120 gives
     * R.string.in with bg_status_moderate. A missing "aqi" key counts as 0, which falls in the
     * first band.
     */
    private void initColor() {
        boolean power = checkPowerOn(false);

        if (power) {
            boolean night = mGizWifiDevice.getBooleanValueForKey(null, "sleepmode", false);
            int aqi = mGizWifiDevice.getIntValueForKey(null, "aqi", 0);
            // In night mode the label still follows the AQI bands, but the background is always
            // the night drawable.
            if (night) {
                ll_main.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_status_night_mode));
                if (aqi <= 50) {
                    aqi_lv_tv.setText(getString(R.string.excellent));
                } else if (aqi <= 100) {
                    aqi_lv_tv.setText(getString(R.string.good));
                } else if (aqi <= 150) {
                    aqi_lv_tv.setText(getString(R.string.in));
                } else if (aqi <= 200) {
                    aqi_lv_tv.setText(getString(R.string.difference));
                } else {
                    aqi_lv_tv.setText(getString(R.string.hazardous));
                }
                // Returning here keeps the AQI-coloured background below from replacing the night
                // background.
                return;
            }
            if (aqi <= 50) {
                aqi_lv_tv.setText(getString(R.string.excellent));
                ll_main.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_status_excellent));
            } else if (aqi <= 100) {
                aqi_lv_tv.setText(getString(R.string.good));
                ll_main.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_status_good));
            } else if (aqi <= 150) {
                aqi_lv_tv.setText(getString(R.string.in));
                ll_main.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_status_moderate));
            } else if (aqi <= 200) {
                aqi_lv_tv.setText(getString(R.string.difference));
                ll_main.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_status_poor));
            } else {
                aqi_lv_tv.setText(getString(R.string.hazardous));
                ll_main.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_status_hazardous));
            }
        } else {
            // When powered off, the band label is cleared so no stale rating shows.
            ll_main.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_status_off));
            aqi_lv_tv.setText("");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // getIntent returns the intent saved by onNewIntent, so the close flag from a relaunch is
        // seen here.
        boolean finish = getIntent().getBooleanExtra(CLOSE_ACTIVITY,false);
        if (finish){
            finish();
        }else {
            if (mGizWifiDevice == null) {
                mGizWifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);
            }
            // The update listener is only attached while resumed and onPause sets it to null, so
            // reports that arrive while paused are not drawn.
            YYDeviceController.getShareInstance().setDeviceUpdateListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The controller and location manager listeners are cleared by setting them to null.
        YYDeviceController.getShareInstance().setDeviceUpdateListener(null);

        TYLocationManager.getShareLocationManager().setLocationListener(null);

        YYDeviceController.getShareInstance().setNetworkStatusListener(null);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 11 matches the request made in initView; once the permission is granted, automatic
        // location requests are turned off and a single request is made.
        if (requestCode == 11) {
            if (PermissionUtil.isPermissionValid(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                TYLocationManager.getShareLocationManager().enableAutoRequestLoction(false);

                TYLocationManager.getShareLocationManager().requestLocation();
            }
        }
    }

    @OnClick({R.id.ivBack, R.id.iv_menu, R.id.ll_hcho, R.id.control_img,R.id.ll_pm25, R.id.ll_tvoc, R.id.filter_linear, R.id.auto_linear, R.id.feed_linear, R.id.night_linear, R.id.power_img, R.id.radbtn_trend})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.iv_menu:
                UIHelper.toLegoMoreActivity(LegoActivity.this, currDeviceMac, currDid, scenesInfo);
                break;
            case R.id.ll_hcho:
                // The dialog argument follows the tapped tile: 0 for HCHO, 1 for PM2.5, 2 for
                // TVOC.
                new LegoDataTipDialog(this, 0).show();
                break;
            case R.id.ll_pm25:
                new LegoDataTipDialog(this, 1).show();
                break;
            case R.id.ll_tvoc:
                new LegoDataTipDialog(this, 2).show();
                break;
            case R.id.radbtn_trend:
                UIHelper.toLegoTrendActivity(this, currDeviceMac, currDid);
                break;
            case R.id.auto_linear:
                // Auto, fan and night need the device to be on; when it is off, a toast appears
                // and no command is sent. Power taps skip this check because they are the way to
                // turn the device on.
                if (!checkPowerOn(true)) {
                    return;
                }
                autoModeStatus(true);
                break;
            case R.id.feed_linear:
                if (!checkPowerOn(true)) {
                    return;
                }
                feedModeStatus(true);
                break;
            case R.id.night_linear:
                if (!checkPowerOn(true)) {
                    return;
                }
                nightModeStatus(true);
                break;
            case R.id.control_img:
            case R.id.power_img:
                powerModeStatus(true);
                break;
            case R.id.filter_linear:
                // Passing true shows a filter dialog on every tap, whatever lowFilterTip says.
                showLegoFilterDialog(mGizWifiDevice, true);
                break;
            default:
                break;
        }
    }

    /**
     * 是否开机
     */
    private boolean checkPowerOn(boolean toast) {
        // A missing "power" key counts as off.
        boolean power = mGizWifiDevice.getBooleanValueForKey(null, "power", false);
        if (!power && toast) {
            QLToastUtils.showToast(LegoActivity.this, getString(R.string.dev_no_open));
        }
        return power;
    }

    /**
     * With isControl false this only redraws the icon. With true it sends the opposite of the
     * reported power: turning on sends only power, while turning off also clears sleepmode and
     * auto when they are set, all in one map. For example, power on, sleepmode on and auto 1 send
     * {power:false, sleepmode:false, auto:0}.
     */
    private void powerModeStatus(boolean isControl) {
        boolean power = checkPowerOn(false);
        if (isControl) {
            power = !power;
            if (power) {
                YYDeviceController.getShareInstance().sendCommandToDevice("power", true, currDeviceMac, currDid, 0);
            } else {
                boolean night = mGizWifiDevice.getBooleanValueForKey(null, "sleepmode", false);
                int auto = mGizWifiDevice.getIntValueForKey(null, "auto", 0);

                HashMap<String, Object> commandMap = new HashMap<>();
                commandMap.put("power", false);
                if (night) {
                    commandMap.put("sleepmode", false);
                }
                if (auto == 1) {
                    commandMap.put("auto", 0);
                }
                YYDeviceController.getShareInstance().sendCommandToDevice(commandMap, currDeviceMac, currDid, 0);
            }
        }
        // After a tap the icon shows the requested state, not a reported one; the next device
        // report redraws it through updateUI and initControl.
        if (power) {
            power_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bt_power));
        } else {
            power_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bt_power_off));
        }
    }

    private void nightModeStatus(boolean isControl) {
        boolean night = mGizWifiDevice.getBooleanValueForKey(null, "sleepmode", false);
        // On a tap, sleepmode is toggled; turning it on also switches childlock off when it is on,
        // in the same command.
        if (isControl) {
            night = !night;
            if (night) {
                HashMap<String, Object> commandMap = new HashMap<>();
                commandMap.put("sleepmode", true);
                if (mGizWifiDevice.getBooleanValueForKey(null, "childlock", false)) {
                    //如果童锁开了 就需要关闭
                    commandMap.put("childlock", false);
                }
                YYDeviceController.getShareInstance().sendCommandToDevice(commandMap, currDeviceMac, currDid, 0);
            } else {
                YYDeviceController.getShareInstance().sendCommandToDevice("sleepmode", false, currDeviceMac, currDid, 0);
            }

            if (night) {
                night_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bt_night_mode));
                // #99ffffff is white with alpha 0x99 and #4dffffff is white with alpha 0x4d,
                // giving the lit and dimmed label colours used across the controls.
                night_tv.setTextColor(Color.parseColor("#99ffffff"));
            } else {
                night_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bt_night_mode_off));
                night_tv.setTextColor(Color.parseColor("#4dffffff"));
            }
        } else {
            // Without a tap, the icon is lit only when the device is powered and sleepmode is on.
            boolean power = checkPowerOn(false);
            if (power) {
                if (night) {
                    night_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bt_night_mode));
                    night_tv.setTextColor(Color.parseColor("#99ffffff"));
                } else {
                    night_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bt_night_mode_off));
                    night_tv.setTextColor(Color.parseColor("#4dffffff"));
                }
            } else {
                night_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bt_night_mode_off));
                night_tv.setTextColor(Color.parseColor("#4dffffff"));
            }
        }

    }

    /**
     * "manuspeed" is the fan speed; a missing key counts as 0.
     */
    private void feedModeStatus(boolean isControl) {
        int feed = mGizWifiDevice.getIntValueForKey(null, "manuspeed", 0);
        if (isControl) {
            int auto = mGizWifiDevice.getIntValueForKey(null, "auto", 0);
            boolean night = mGizWifiDevice.getBooleanValueForKey(null, "sleepmode", false);
            // The speed only cycles when neither auto nor night mode is active. The 800 cycles
            // 1→2→3→1 and others 0→1→2→0; values outside a cycle, such as 0 on the 800, are kept
            // as they are.
            if (auto == 0 && !night) {
                if (legoNum == 800) {
                    switch (feed) {
                        case 1:
                            feed = 2;
                            break;
                        case 2:
                            feed = 3;
                            break;
                        case 3:
                            feed = 1;
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (feed) {
                        case 0:
                            feed = 1;
                            break;
                        case 1:
                            feed = 2;
                            break;
                        case 2:
                            feed = 0;
                            break;
                        default:
                            break;
                    }
                }

            }

            // manuspeed is always sent, cycled or not, together with auto 0 and sleepmode false
            // when those modes are on. So a tap in auto or night mode exits that mode and keeps
            // the speed: a non-800 device with auto 1 and speed 2 sends {manuspeed:2, auto:0}.
            HashMap<String, Object> commandMap = new HashMap<>();
            commandMap.put("manuspeed", feed);
            if (auto == 1) {
                commandMap.put("auto", 0);
            }
            if (night) {
                commandMap.put("sleepmode", false);
            }
            YYDeviceController.getShareInstance().sendCommandToDevice(commandMap, currDeviceMac, currDid, 0);
        }
        // The display uses feed as just computed, but power, sleepmode and auto as last reported,
        // so right after a tap that leaves auto or night mode the speed labels stay hidden until
        // the device reports the change.
        boolean power = checkPowerOn(false);
        if (!power) {
            feedzore_tv.setVisibility(View.GONE);
            feedone_tv.setVisibility(View.GONE);
            feedtwo_tv.setVisibility(View.GONE);
            feedthree_tv.setVisibility(View.GONE);
            feed_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bt_fan_mode_off));
            feed_tv.setTextColor(Color.parseColor("#4dffffff"));

        } else {
            boolean night = mGizWifiDevice.getBooleanValueForKey(null, "sleepmode", false);
            int auto = mGizWifiDevice.getIntValueForKey(null, "auto", 0);
            if (night || auto == 1) {
                feedzore_tv.setVisibility(View.GONE);
                feedone_tv.setVisibility(View.GONE);
                feedtwo_tv.setVisibility(View.GONE);
                feedthree_tv.setVisibility(View.GONE);
                feed_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bt_fan_mode_off));
                feed_tv.setTextColor(Color.parseColor("#4dffffff"));
                return;
            }
            feed_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bt_fan_mode));
            feed_tv.setTextColor(Color.parseColor("#99ffffff"));

            // On the 800, labels zero to three match speeds 0 to 3 directly. Other models never
            // show feedzore_tv and shift by one: speed 0 shows feedone_tv, 1 shows feedtwo_tv, 2
            // shows feedthree_tv. A speed outside these cases leaves the labels as they were.
            if (legoNum == 800) {
                switch (feed) {
                    case 0:
                        feedzore_tv.setVisibility(View.VISIBLE);
                        feedone_tv.setVisibility(View.GONE);
                        feedtwo_tv.setVisibility(View.GONE);
                        feedthree_tv.setVisibility(View.GONE);
                        break;
                    case 1:
                        feedzore_tv.setVisibility(View.GONE);
                        feedone_tv.setVisibility(View.VISIBLE);
                        feedtwo_tv.setVisibility(View.GONE);
                        feedthree_tv.setVisibility(View.GONE);
                        break;
                    case 2:
                        feedzore_tv.setVisibility(View.GONE);
                        feedone_tv.setVisibility(View.GONE);
                        feedtwo_tv.setVisibility(View.VISIBLE);
                        feedthree_tv.setVisibility(View.GONE);
                        break;
                    case 3:
                        feedzore_tv.setVisibility(View.GONE);
                        feedone_tv.setVisibility(View.GONE);
                        feedtwo_tv.setVisibility(View.GONE);
                        feedthree_tv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            } else {
                feedzore_tv.setVisibility(View.GONE);
                switch (feed) {
                    case 0:
                        feedone_tv.setVisibility(View.VISIBLE);
                        feedtwo_tv.setVisibility(View.GONE);
                        feedthree_tv.setVisibility(View.GONE);
                        break;
                    case 1:
                        feedone_tv.setVisibility(View.GONE);
                        feedtwo_tv.setVisibility(View.VISIBLE);
                        feedthree_tv.setVisibility(View.GONE);
                        break;
                    case 2:
                        feedone_tv.setVisibility(View.GONE);
                        feedtwo_tv.setVisibility(View.GONE);
                        feedthree_tv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

            }


        }


    }

    /**
     * A tap always requests auto 1, never auto 0, and also clears sleepmode when it is on; the
     * icon lights at once. Without a tap, it is lit only when the device is on, not in night mode,
     * and auto equals 1.
     */
    private void autoModeStatus(boolean isControl) {
        int auto = mGizWifiDevice.getIntValueForKey(null, "auto", 0);
        if (isControl) {
            boolean night = mGizWifiDevice.getBooleanValueForKey(null, "sleepmode", false);
            HashMap<String, Object> commandMap = new HashMap<>();
            commandMap.put("auto", 1);
            if (night) {
                commandMap.put("sleepmode", false);
            }
            YYDeviceController.getShareInstance().sendCommandToDevice(commandMap, currDeviceMac, currDid, 0);
            auto_mode_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bt_auto_mode));
            auto_mode_tv.setTextColor(Color.parseColor("#99ffffff"));
        } else {
            boolean power = checkPowerOn(false);
            if (power) {
                boolean night = mGizWifiDevice.getBooleanValueForKey(null, "sleepmode", false);
                if (night) {
                    auto_mode_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bt_auto_mode_off));
                    auto_mode_tv.setTextColor(Color.parseColor("#4dffffff"));
                } else {
                    if (auto == 1) {
                        auto_mode_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bt_auto_mode));
                        auto_mode_tv.setTextColor(Color.parseColor("#99ffffff"));
                    } else {
                        auto_mode_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bt_auto_mode_off));
                        auto_mode_tv.setTextColor(Color.parseColor("#4dffffff"));
                    }
                }
            } else {
                auto_mode_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bt_auto_mode_off));
                auto_mode_tv.setTextColor(Color.parseColor("#4dffffff"));
            }
        }
    }

    /**
     * 控制区的显示样式
     * 0:待机 1:自动模式 2:风速模式 3:睡眠模式
     * 4:按开关机状态和当前tab刷新 5:关机状态
     */
    private void control_icon(int iconMode) {
        // Modes 0 to 3 and 5 set the icon, title and text directly. Mode 4 picks one of them from
        // power, mode flags and checkTabId, recursing only one level.
        if (iconMode == 0) {
            control_img.setVisibility(View.GONE);
            control_title.setText(getString(R.string.standby));
            control_content.setText(getString(R.string.lego_control_power));
            control_content_scend.setVisibility(View.GONE);
        } else if (iconMode == 1) {
            control_img.setVisibility(View.VISIBLE);
            control_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.lego_icon_auto_mode));
            control_title.setText(getString(R.string.lego_control_auto));
            control_content.setText(getString(R.string.lego_control_auto_con));
            // The second line appears only on the 800 with purify_time_enable set and aqi at most
            // 50; for example, purify_time 30 shows the lego_purify_time text followed by "30min".
            if (legoNum == 800) {
                boolean enable = mGizWifiDevice.getBooleanValueForKey(null, "purify_time_enable", false);
                int num = mGizWifiDevice.getIntValueForKey(null, "aqi", 0);
                if (enable && num <= 50) {
                    int time = mGizWifiDevice.getIntValueForKey(null, "purify_time", 0);
                    control_content_scend.setVisibility(View.VISIBLE);
                    control_content_scend.setText(getString(R.string.lego_purify_time) + time + "min");

                } else {
                    control_content_scend.setVisibility(View.GONE);
                }
            } else {
                control_content_scend.setVisibility(View.GONE);
            }
        } else if (iconMode == 2) {
            control_img.setVisibility(View.VISIBLE);
            control_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.lego_icon_fan_mode));
            control_title.setText(getString(R.string.lego_control_feed));
            control_content.setText(getString(R.string.lego_control_feed_con));
            control_content_scend.setVisibility(View.GONE);
        } else if (iconMode == 3) {
            control_img.setVisibility(View.VISIBLE);
            control_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.lego_icon_night_mode));
            control_title.setText(getString(R.string.main_control_sleep));
            control_content.setText(getString(R.string.lego_control_night_con));
            control_content_scend.setVisibility(View.GONE);
        } else if (iconMode == 4) {//按开关机状态和当前tab刷新
            // The second line is hidden first; the mode-1 branch reached from here may show it
            // again.
            control_content_scend.setVisibility(View.GONE);
            boolean power = mGizWifiDevice.getBooleanValueForKey(null, "power", false);
            // With power on, the status tab shows the AQI block, and the control tab shows the
            // icon area chosen by priority: night (3) over auto (1) over fan speed (2).
            if (power) {
                if (checkTabId == R.id.radbtn_status) {
                    aqi_linear.setVisibility(View.VISIBLE);
                    control_icon_linear.setVisibility(View.GONE);
                }
                if (checkTabId == R.id.radbtn_control) {
                    aqi_linear.setVisibility(View.GONE);
                    control_icon_linear.setVisibility(View.VISIBLE);
                    int auto = mGizWifiDevice.getIntValueForKey(null, "auto", 0);
                    boolean night = mGizWifiDevice.getBooleanValueForKey(null, "sleepmode", false);
                    if (night) {
                        control_icon(3);
                    } else {
                        if (auto == 1) {
                            control_icon(1);
                        } else {
                            control_icon(2);
                        }
                    }
                }
            } else {
                //代表关机状态
                aqi_linear.setVisibility(View.GONE);
                // With power off, the icon area is shown on both tabs: status gets the powered-off
                // look (5) and control gets standby (0).
                control_icon_linear.setVisibility(View.VISIBLE);
                if (checkTabId == R.id.radbtn_status) {
                    control_icon(5);
                }
                if (checkTabId == R.id.radbtn_control) {
                    control_icon(0);
                }
            }

        } else if (iconMode == 5) {//代表关机状态
            control_content_scend.setVisibility(View.GONE);
            control_img.setVisibility(View.VISIBLE);
            control_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bt_power_off));
            control_title.setText(getString(R.string.lego_dev_close));
            control_content.setText("");
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    private void updateUI(WifiDevice mGizWifiDevice) {
        if (mGizWifiDevice == null || mGizWifiDevice.getDevice() == null) {
            return;
        }

        int pm25 = mGizWifiDevice.getIntValueForKey(null, "pm25", 0);
        double hcho = mGizWifiDevice.getDoubleValueForKey(null, "hcho", 0.0);
        double voc = mGizWifiDevice.getDoubleValueForKey(null, "VOC", 0.0);
        int aqi = mGizWifiDevice.getIntValueForKey(null, "aqi", 0);
        pm25_tv.setText(String.valueOf(pm25));
        // HCHO and VOC are doubles printed with String.valueOf, so 0.05 appears as "0.05" with no
        // unit or rounding.
        hcho_tv.setText(String.valueOf(hcho));
        tvoc_tv.setText(String.valueOf(voc));
        // Refreshed before showLegoFilterDialog below, which branches on it.
        isUsing3MFilter = YYDeviceControHelper.isUsing3MFiter(currDeviceMac, currDid);
        if (isUsing3MFilter) {
            int percent = mGizWifiDevice.getIntValueForKey(null, "filterlife");
            // 255 marks a wrong filter: both filter labels are hidden and the tip logic decides
            // the dialog. Below 0 hides the percentage; 0 is red, 1–5 orange, above 5 blue, so 4
            // shows "4%" on orange.
            if (percent == 255) {
                filter_percent_tv.setVisibility(View.GONE);
                filter_tip_tv.setVisibility(View.GONE);
                showLegoFilterDialog(mGizWifiDevice, false);
            } else {
                if (percent < 0) {
                    filter_percent_tv.setVisibility(View.GONE);
                } else {
                    filter_percent_tv.setVisibility(View.VISIBLE);
                    filter_percent_tv.setText(String.valueOf(percent) + "%");
                    if (percent <= 0) {
                        filter_percent_tv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_red_circle));
                    } else if (percent <= 5) {
                        filter_percent_tv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_orange_circle));
                    } else {
                        filter_percent_tv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_bule_circle));
                    }
                    showLegoFilterDialog(mGizWifiDevice, false);
                }
                // The remaining life shown in the tip text comes from SharedPreferences under the
                // device DID followed by "filterLeft", not from the device report.
                String filterLeftKey = String.format("%sfilterLeft", mGizWifiDevice.getDid());
                int filter = SharepreferencesUtils.getShareInstance(getApplicationContext()).getInt(filterLeftKey);
                filter_tip_tv.setVisibility(View.VISIBLE);
                filter_tip_tv.setText(getString(R.string.lego_filter_life, filter));
            }
        } else {
            filter_percent_tv.setVisibility(View.GONE);
            filter_tip_tv.setVisibility(View.GONE);
            showLegoFilterDialog(mGizWifiDevice, false);
        }
        aqi_tv.setText(String.valueOf(aqi));
        dialProgress.setValue(aqi);

        // With no scene info, scenes_tv keeps its previous text.
        if (scenesInfo != null) {
            scenes_tv.setText(scenesInfo.getScene_name());
        }

        control_icon(4);
        initColor();
        initControl();
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        // Null here because the title area is handled by initSystemBarTitle and initBarTitle.
        return null;
    }

    /**
     * 乐高的滤芯提示
     */
    private void showLegoFilterDialog(WifiDevice bean, boolean isClick) {

        // On a tap with a 3M filter: 255 gives type 4, 0 or below gives 2, 1–5 gives 1, above 5
        // gives 0; for example, 3 gives type 1. Without a 3M filter it is always type 4.
        if (isClick) {
            if (isUsing3MFilter) {
                int percent = bean.getIntValueForKey(null, "filterlife");
                if (percent == 255) {//错误的滤芯
                    showFilterDialog(4);
                } else if (percent <= 5) {
                    if (percent <= 0) {
                        showFilterDialog(2);
                    } else {
                        showFilterDialog(1);
                    }
                } else {
                    showFilterDialog(0);
                }

            } else {
                showFilterDialog(4);
            }
        } else {
            // 1.不使用三迈时，提示错误滤芯
            // 2.使用三迈且滤芯剩余值 <=0，提示滤芯为空
            // 3.使用三迈且滤芯剩余值 <=5 但不为0，提示滤芯不足
            // 每种提示只弹出一次
            if (isUsing3MFilter) {
                // Automatic tips fire only while lowFilterTip is set. Percent 5 or below, or
                // exactly 255, clears the flag and picks a dialog; any other value leaves it set
                // so a later report can still trigger a tip. 255 reaches the else-if because it is
                // above 5.
                if (lowFilterTip) {
                    int percent = bean.getIntValueForKey(null, "filterlife");
                    if (percent <= 5) {
                        lowFilterTip = false;
                        if (percent <= 0) {
                            showFilterDialog(2);
                        } else {
                            showFilterDialog(1);
                        }
                    } else if (percent == 255) {//错误的滤芯
                        lowFilterTip = false;
                        showFilterDialog(4);
                    }
                }
            } else {
                if (lowFilterTip) {
                    lowFilterTip = false;
                    showFilterDialog(4);
                }

            }
        }


    }


    /**
     * Lego的滤芯Dialog
     */
    @Override
    public void onLeftClcik(View view, int filterType) {

        // Types 0–2 open the store dialog. Type 4 rechecks the SN and the 3M flag and shows type 3
        // only when both say a new 3M filter is fitted, otherwise type 4 again. Type 3 and any
        // other value do nothing.
        if (filterType <= 2) {
            //购买滤芯
            showStoreDialog();
        } else if (filterType == 4) {
            //提示滤芯更换
            boolean isUpdate = isUpdateFilter();
            isUsing3MFilter = YYDeviceControHelper.isUsing3MFiter(currDeviceMac, currDid);
            if (isUpdate && isUsing3MFilter) {
                //显示更换滤芯界面
                showFilterDialog(3);
                return;
            }
            showFilterDialog(4);

        }
    }

    @Override
    public void onRightClcik(View view, int filterType) {
        //点击我已经更换了滤芯
        boolean isUpdate = isUpdateFilter();
        // Unlike the left button, this path does not recheck the 3M flag; an SN change alone is
        // enough for type 3.
        if (isUpdate) {
            showFilterDialog(3);
            return;
        }
        showFilterDialog(4);

    }

    @Override
    public void onReplaceClcik(View view, int position) {
        // position is not used; the replacement screen opens for any value.
        UIHelper.toLegoReplaceLifefilterActivity(LegoActivity.this);
    }

    /**
     * 购买滤芯Dialog的视图
     */
    View dialogView = null;

    @SuppressLint("InflateParams")
    private void showStoreDialog() {
        // The first call builds and styles the dialog; later calls reuse it and return if it is
        // already showing, so repeated taps never stack copies.
        if (storeDialog == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.ZSZDialog));
            dialogBuilder.setIcon(0);
            storeDialog = dialogBuilder.create();
            dialogView = LayoutInflater.from(LegoActivity.this).inflate(R.layout.view_select_imgpicker_action_new, null);
            dialogView.findViewById(R.id.mall_tv).setOnClickListener(onViewClickListener);
            dialogView.findViewById(R.id.jd_tv).setOnClickListener(onViewClickListener);
            dialogView.findViewById(R.id.suning_tv).setOnClickListener(onViewClickListener);
            dialogView.findViewById(R.id.hktv_tv).setOnClickListener(onViewClickListener);
            dialogView.findViewById(R.id.img_picker_new_cancel).setOnClickListener(onViewClickListener);
            storeDialog.setCancelable(true);
            storeDialog.setCanceledOnTouchOutside(true);
            Window window = storeDialog.getWindow();

            WindowManager.LayoutParams lp = window.getAttributes();
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible;
            // it sits at the bottom, full width, as tall as its content.
            window.setBackgroundDrawable(new ColorDrawable(0));
            lp.gravity = Gravity.BOTTOM;

            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

        } else {
            if (storeDialog.isShowing()) {
                return;
            }
        }
        hideKeyboard();

        storeDialog.show();

        storeDialog.setContentView(dialogView);
    }

    /**
     * The first four ids each open an external browser at a store URL from HttpConfig; every
     * click, including cancel and unknown ids, then dismisses the dialog.
     */
    private View.OnClickListener onViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.mall_tv:// 商城
                    UIHelper.openExternalWebBrowser(LegoActivity.this, HttpConfig.getStoreURL());
                    break;

                case R.id.jd_tv:// 京东

                    UIHelper.openExternalWebBrowser(LegoActivity.this, HttpConfig.getJDStoreURL());

                    break;

                case R.id.suning_tv:// 苏宁

                    UIHelper.openExternalWebBrowser(LegoActivity.this, HttpConfig.getSNStoreURL());
                    break;
                case R.id.hktv_tv:// hke通

                    UIHelper.openExternalWebBrowser(LegoActivity.this, HttpConfig.getHKTVtoreURL());

                    break;
                default:
                    break;
            }
            storeDialog.dismiss();
        }

    };

    private void hideKeyboard() {

        // Skipped when the window's soft-input mode is exactly SOFT_INPUT_STATE_HIDDEN or nothing
        // has focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private LegoFilterDialog legoFilterDialog;

    /**
     * Lego的滤芯Dialog
     */
    private void showFilterDialog(int filterType) {
        // At most one filter dialog is visible at a time; a request made while one is showing is
        // dropped, not queued.
        if (legoFilterDialog != null && legoFilterDialog.isShowing()) {
            return;
        }
        String filterLifeKey = String.format("%sfilterLeft", currDid);
        // Read again on every show so the dialog gets the current stored remaining life; a fresh
        // dialog is built each time with this activity as its listener.
        int filterLife = SharepreferencesUtils.getShareInstance(getApplicationContext()).getInt(filterLifeKey);
        legoFilterDialog = new LegoFilterDialog(this, currDeviceMac, currDid, filterLife, filterType);
        legoFilterDialog.setOnClickListener(this);
        legoFilterDialog.show();
    }


    /**
     * 判断调试信息中该机器的滤网的SN是否被更换
     */
    private boolean isUpdateFilter() {
        // The stored SN lives under the MAC followed by "filter_sn". With nothing stored, the
        // filter counts as replaced and the current SN is saved. A null current SN or an equal one
        // is not a replacement; a different one is, and is saved. For example, stored A and
        // current B return true and save B, so the next call returns false.
        SharepreferencesUtils spu = new SharepreferencesUtils(this);
        boolean isUpdate = false;
        String key = currDeviceMac + "filter_sn";
        String oldSN = spu.getString(key);

        //一开始滤网SN为空的时候，此时用户点击立即查看，则当前滤网的SN被使用为滤网被更换了，设置对应的滤网SN，并显示滤芯更换成功的Dialog
        String newSN = YYDeviceControHelper.getFilterSNNumber(currDeviceMac, currDid);
        if (oldSN == null) {
            isUpdate = true;
            spu.putString(key, newSN);

        } else {

            //滤网的SN为空时，不算为更换新滤网的情况
            if (newSN == null) {
                isUpdate = false;
            } else if (oldSN.equals(newSN)) {
                isUpdate = false;
            } else {
                isUpdate = true;
                spu.putString(key, newSN);
            }

        }

        return isUpdate;

    }

    @Override
    public void onDeviceUpdate(WifiDevice device, int dataType) {
        // DIDs are compared ignoring case; when currDid is null it is compared with "", so only a
        // device with an empty DID would match.
        if (device != null && (device.getDid() != null) && device.getDid().toLowerCase().equalsIgnoreCase(currDid != null ? currDid.toLowerCase() : "")) {

            mGizWifiDevice = device;
            // 获取设备上报数据

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    updateUI(mGizWifiDevice);

                }
            });
        }
    }

    @Override
    public void onDeviceListUpdate(List<WifiDevice> list) {
        if (list != null && list.size() > 0) {
            for (WifiDevice wifiDevice : list) {
                // The DID match here is case-sensitive, unlike onDeviceUpdate, and each matching
                // entry posts its own redraw.
                if (wifiDevice.getDid() != null && wifiDevice.getDid().equals(currDid)) {
                    mGizWifiDevice = wifiDevice;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUI(mGizWifiDevice);
                        }
                    });
                }
            }
        }
    }

    public void initBarTitle(int topBarH) {
        //沉浸StatusBar
        int statusBarH = topBarH == -1 ? getStatusBarHeight(this) : topBarH;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        top_bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarH));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume see the extras of the latest launch, such as
        // CLOSE_ACTIVITY.
        setIntent(intent);

    }

    /**
     * Message 1 redraws from the current snapshot; other codes are ignored, and returning false
     * passes every message on to the Handler's own handling.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateUI(mGizWifiDevice);
                    break;
            }
            return false;
        }
    });

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo info) {
        // Only the scene action string is handled, and a null payload is ignored; the redraw goes
        // through handler, so it runs in a later main-thread message.
        if (TextUtils.equals(info.getMsg(), "com.action.pur.scene")) {
            ScenesInfo scenesInfo1 = (ScenesInfo) info.getObj();
            if (scenesInfo1 != null) {
                scenesInfo = scenesInfo1;
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView; the guard avoids unregistering a subscriber that
        // was never registered, for example when initView finished early.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
