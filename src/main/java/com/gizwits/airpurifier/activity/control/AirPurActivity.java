/*
 * Shows and controls one air purifier chosen by the MAC address and device id passed in the
 * intent. onCreate resolves the device through YYDeviceController, loads or creates its
 * LocalDeviceSettings row, hides the views for features the device lacks, and then renders the
 * device once with updateUI. onResume registers this activity for device, location and network
 * callbacks, and onPause clears them, so device updates reach updateUI only while the screen is in
 * front. updateUI redraws the readings, the fan mode, the toggles and the filter label, and raises
 * alerts that are spaced out using WarmingInfo rows. Taps on buttons and toggles send commands
 * through YYDeviceControHelper, and the chosen city drives a weather request and the PM2.5 chart.
 */
package com.gizwits.airpurifier.activity.control;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.http.HttpConfig;
import app.config.http.YYResponseData;
import app.logic.controller.AirpurifierController;
import app.logic.controller.TaskController;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceControHelper;
import app.logic.controller.YYDeviceController;
import app.logic.controller.YYDeviceUpdateListener;
import app.logic.controller.YYNetworkStatusListener;
import app.logic.pojo.DeviceFenceInfo;
import app.logic.pojo.DeviceFenceSet;
import app.logic.pojo.EventInfo;
import app.logic.pojo.InDoorDataLine;
import app.logic.pojo.LocalDeviceSettings;
import app.logic.pojo.OutDoorDataLine;
import app.logic.pojo.PM25DataInfo;
import app.logic.pojo.ScenesInfo;
import app.logic.pojo.SmartPowerInfo;
import app.logic.pojo.TYLocationInfo;
import app.logic.pojo.WarmingInfo;
import app.logic.pojo.WeatherInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;
import app.utils.common.Listener;
import app.utils.common.PermissionUtil;
import app.utils.common.Public;
import app.utils.db.sqlite.DbUtils;
import app.utils.db.sqlite.WhereBuilder;
import app.utils.file.JYFileManager;
import app.utils.helpers.CityPickerHelper;
import app.utils.helpers.ScreenshotHelper;
import app.utils.helpers.ShareHelper;
import app.utils.helpers.SharepreferencesUtils;
import app.utils.helpers.TaobaoHelper;
import app.utils.managers.TYLocationManager;
import app.view.MMMPowerOnAnimView;
import app.view.QLToggleButton;
import app.view.RichTextViewActivity;
import app.view.SelectSharePopupWindow;
import app.view.VerticalScrollTextView;

import com.gizwits.framework.activity.BaseActivity;
import com.gizwits.framework.activity.more.AboutActivity;
import com.gizwits.framework.activity.more.FaqActivity;
import com.gizwits.framework.activity.more.TipsAddWaterActivity;
import com.gizwits.framework.activity.more.TipsInstalActivity;
import com.gizwits.framework.entity.Schedule;
import com.gizwits.framework.entity.ScheduleSet;
import com.gizwits.framework.utils.CustomDialog;
import com.gizwits.framework.utils.DialogManager;
import com.gizwits.framework.utils.FilterDialog;
import com.gizwits.framework.widget.BottomDialog;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sortlistview.SortAdapter;
import com.sortlistview.SortModel;
import com.xpg.common.system.IntentUtils;
import com.xpg.common.useful.NetworkUtils;
import com.xpg.ui.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.renderer.LineChartRenderer;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ql.activity.customtitle.OnActActivityResultListener;
import org.ql.app.alert.AlertDialog;
import org.ql.utils.QLDateUtils;
import org.ql.utils.QLToastUtils;
import org.ql.utils.network.QLHttpGet;
import org.ql.utils.network.QLHttpReply;
import org.ql.utils.network.QLHttpResult;

/**
 * The activity is the listener for its own views, its toggles, device updates, location changes
 * and network status. It is registered through setters in onResume and cleared with null in
 * onPause. The HandlerLeak suppression covers the anonymous clickHandler below.
 */
@SuppressLint("HandlerLeak")
public class AirPurActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, YYDeviceUpdateListener, AdapterView.OnItemClickListener, TYLocationManager.TYLocationListener, YYNetworkStatusListener, QLToggleButton.QLToggleButtonListener {
    /**
     * Holds four colours, indexed by the same PM2.5 bands that getPM25String uses: index 0 for
     * values up to 35, 1 up to 75, 2 up to 115, and 3 above 115. getPM25Color reads it, and
     * showWeatherInfo uses that to colour the outdoor PM2.5 value.
     */
    private static final int[] pm25_color = new int[]{-16711936, -2965206, -26368, -65536};
    /**
     * Minimum gap, in milliseconds, between two alerts of the same kind: 300000 ms is five
     * minutes. Each alert check stores "now plus this gap" as the next allowed alert time in its
     * WarmingInfo row or its preference value.
     */
    private static final long WarmingIntervalTime = 300000;
    /**
     * Boolean intent extra. onNewIntent stores the new intent with setIntent, so when a new intent
     * carries this extra as true, the following onResume finishes the activity.
     */
    public static final String CLOSE_ACTIVITY = "close_activity";
    private LineChartData lineData;
    float mL = 0, mR = 0, mW = 0, mW100 = 0;
    private int wSpeed;
    /**
     * Built in initViews by DialogManager with this activity as the click listener. The right_btn
     * branch of onClick checks that this dialog is showing before it unbinds the device.
     */
    private Dialog unbindDialog;
    private BottomDialog bottomDialog;
    private ListView smartContrlListView;
    private EditText etDeviceName;
    private TextView tvTitle;
    private TextView offTime, tvPm25, tvVOC, tvTemperature, tvHumidity;
    private View llMain, rlAuto, rlHigh, rlMedium, rlLow, rlSpeed;
    private ImageView ivMenu, ivShare, ivBack, ivGuangjia, ivSmart, icAuto, icHigh, icMedium, icLow;
    private RelativeLayout layout_guanjia, layout_smart, layout_wechat, layout_wechat_moments, rl_share, rl_function;
    private LinearLayout mBgCenter;
    private View llLeftMenu, llRightMenu;
    private Button imgPower;
    private Button filterLife;
    /**
     * Five toggles whose change listener is this activity. updateUI and changeRunMode detach that
     * listener while they write device state into the toggles, so the writes are not sent back to
     * the device as commands.
     */
    private QLToggleButton tbsleep, tgbtnWet, tgbtnLight, tgbtnLock, tgbtnOff;
    private Map<String, String> mapPK;
    /**
     * Latest snapshot of the controlled device. Each update callback with a matching id replaces
     * it, and most handlers read their current values from it.
     */
    private WifiDevice mGizWifiDevice;
    private TextView homeQualityResult_tv;
    /**
     * Power state last shown on the switch, written by powerOn. checkPowerOn and the power click
     * fall back to it when the device snapshot has no "power" value.
     */
    private boolean powerBtnState;
    /**
     * Mirrors the device's "sleepmode" value, and is forced to false whenever the device cannot be
     * controlled. While it is true, changeRunMode only syncs the sleep toggle and leaves every
     * speed row unmarked.
     */
    private boolean isSleep;
    /**
     * Recomputed on every updateUI and again before the filter button acts. It chooses between the
     * filter-life dialog path and the unknown-filter purchase alert.
     */
    private boolean isUsing3MFilter = true;
    private int fanSpeed, autoSpeed;
    /**
     * Check mark drawn at the right of the selected speed label. onCreate gives it fixed 25x25
     * bounds, because setCompoundDrawables draws nothing for a drawable that has no bounds.
     */
    Drawable selectedIcon = null;
    private SortAdapter smartListAdapter;
    /**
     * The MAC address and device id come from the intent, and every device lookup and command key
     * uses them. currCityName is set only when doLocationInfo requests weather, and it is handed
     * to the detail screen when the chart is tapped.
     */
    private String currDeviceMac, currDid, currCityName;
    private CustomDialog customDialog;
    private Dialog addWaterDialog;
    private Dialog buyFilterDialog;
    private FilterDialog filterDialog;
    private View guideView;
    /**
     * Stores, per device, the last seen filter serial and the time of the last unknown-filter
     * alert. It also holds the smart power settings read by getCurrDeviceEnableSmartSettings.
     */
    private SharepreferencesUtils spUtils = null;

    private ScenesInfo scenesInfo;

    private SelectSharePopupWindow selectSharePopupWindow;

    private LineChartView chart;

    private DbUtils dbUtils;
    private LocalDeviceSettings localDeviceSettings;

    private int[] filter = new int[]{R.drawable.bg_filter1, R.drawable.bg_filter2, R.drawable.bg_filter3, R.drawable.bg_filter4,
            R.drawable.bg_filter5, R.drawable.bg_filter6};

    /**
     * Label arrays indexed 0 to 3 by PM2.5 band or VOC level. They are filled in onCreate, because
     * getString needs the activity context.
     */
    private String[] pm25_str_for_chart, pm25_str, voc_str;

    /**
     * Speed values as they are sent to windSpeedLevel and compared in changeRunMode. Low and Fast
     * share the value 1, and Sleep and Nor share 0, so the same number selects a different row
     * depending on whether the device has the "fanspeed_full" layout.
     */
    private static final int kFenSpeed_Low = 1;
    private static final int kFenSpeed_Sleep = 0;
    private static final int kFenSpeed_Auto = 4;
    private static final int kFenSpeed_Fast = 1;
    private static final int kFenSpeed_Nor = 0;
    private static final int kFenSpeed_Hight = 3;
    private static final int kFenSpeed_Mid = 2;
    /**
     * Set from the "rightMenu" feature flag in onCreate. It decides whether the smart button in
     * the bottom bar is visible.
     */
    private boolean isSamrtFunctionEnable = true;
    private boolean needRequestPermission = true;
    /**
     * Hours left on the delayed power-off, read from "delaytime" in updateUI. A value above 0
     * checks tgbtnOff and shows the offTime label.
     */
    private int timingOn;
    private int timingOff;

    /**
     * Sequence number attached to each speed command. Every speed tap increments it before
     * sending, so it starts at 1000 and only grows. It is never 0, which is the value that makes
     * changeRunMode apply its two-second suppression.
     */
    private int speed_sn = 1000;
    /**
     * Built once by initPowerAnimator. playPowerOnAnimation starts it only when it is not already
     * running, and ends it when the device is off.
     */
    private AnimatorSet animatorSet;
    /**
     * Created on the first showWeatherInfo call. Once it is non-null it acts as a flag, so later
     * weather results only replace the text and never start a second scrolling animation.
     */
    private AnimatorSet weatherTipsAnimatorSet;

    /**
     * Each of these flags is true while its alert is deciding or showing. Repeated device updates
     * then cannot stack duplicate dialogs of the same kind. A dialog button clears the flag, and
     * so does a check that decides not to alert.
     */
    private boolean lessWaterWarmingShowing = false;
    private boolean waterBoxCapWarmingShowing = false;
    private boolean filterCapWarmingShowing = false;

    @Override
    public void onLocationChange(TYLocationInfo locationInfo) {
        if (locationInfo != null && !TextUtils.isEmpty(locationInfo.getCity())) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    doLocationInfo();
                }
            });
        }
    }

    @Override
    public void onGPSStatuChange(int status) {
    }

    @Override
    public void onRequestLocationStart() {
    }

    @Override
    public void onRequestLocationFinish() {
    }

    @Override
    public void onNetworkStatusChange(boolean connect) {
        if (connect) {
            getWeatherReport(localDeviceSettings.getDeviceLocationCity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the whole screen. The order matters: views are found first, then listeners are
        // attached, then feature flags hide views, and the device is rendered last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airpurifier_controler);

        // EventBus rejects a second registration of the same subscriber, hence the check.
        // onDestroy unregisters with the same guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        voc_str = new String[]{getString(R.string.nothing), getString(R.string.slight), getString(R.string.difference), getString(R.string.serious)};
        pm25_str = new String[]{getString(R.string.excellent), getString(R.string.good), getString(R.string.mild_pollution), getString(R.string.serious_pollution)};
        pm25_str_for_chart = new String[]{getString(R.string.excellent), getString(R.string.good), getString(R.string.in), getString(R.string.difference)};

        dbUtils = DbUtils.create(this);
        spUtils = new SharepreferencesUtils(this);
        // getDrawable(int) on Context exists only from API 21, so older devices go through
        // Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            selectedIcon = getDrawable(R.drawable.ic_repeat_selected);
        } else {
            selectedIcon = getResources().getDrawable(R.drawable.ic_repeat_selected);
        }
        selectedIcon.setBounds(0, 0, 25, 25);
        currDeviceMac = getIntent().getStringExtra("kCurrDeviceMacKey");
        currDid = getIntent().getStringExtra("kDIDKey");
        scenesInfo = (ScenesInfo) getIntent().getSerializableExtra("scenesInfo");
        String currUid = YYDeviceController.getShareInstance().getGizUserUID();
        //获取设备信息
        mGizWifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);

        // An unknown device ends the screen before any view is set up. All the code below, and the
        // lifecycle callbacks, assume mGizWifiDevice and localDeviceSettings are non-null.
        if (mGizWifiDevice == null) {
            finish();
            return;
        }

        if (currDeviceMac != null) {
            // Settings are stored per device MAC and per signed-in user id, so two accounts on one
            // phone keep separate cities and permission flags.
            localDeviceSettings = dbUtils.queryFrist(LocalDeviceSettings.class, "deviceMac = ? and uid = ?", currDeviceMac, currUid);
        }

        // First visit for this device and user: create a row seeded with the city of the current
        // location. The generated _id is stored so later dbUtils.update calls hit this same row.
        if (localDeviceSettings == null) {
            localDeviceSettings = new LocalDeviceSettings();
            localDeviceSettings.setUid(currUid);
            localDeviceSettings.setDeviceMac(currDeviceMac);
            TYLocationInfo locationInfo = TYLocationManager.getShareLocationManager().getCurrLocationInfo();
            localDeviceSettings.setDeviceLocationCity(locationInfo.getCity());
            long _id = dbUtils.insert(localDeviceSettings);
            localDeviceSettings.set_id(_id);
        }

        isSamrtFunctionEnable = YYDeviceControHelper.isFunctionEnableWithDid(currDid, "rightMenu");
        LinearLayout layout = (LinearLayout) findViewById(R.id.location_linear);
        // In English the location row is stacked vertically instead of side by side.
        if (Public.getLanguage().equals("en")) {
            layout.setOrientation(LinearLayout.VERTICAL);
        }

        // initViews must run before setListener and before the feature-flag code below, because
        // both use the view fields it assigns. initViews also draws a placeholder chart.
        initViews();

        setListener();

        initPowerAnimator();

        // Two one-shot flags from setmanager: the first-run filter prompt and the control guide
        // overlay. Each is cleared right after it is used.
        boolean isFirstInApp = setmanager.getfilter();
        boolean showGuide = setmanager.showDeviceCtrlGuide();
        // The filter type is queried only while the device reports power on. Otherwise the field
        // keeps its initial value, true.
        if (mGizWifiDevice.getBooleanValueForKey(null, "power")) {
            isUsing3MFilter = YYDeviceControHelper.isUsing3MFiter(currDeviceMac, currDid);
        }

        // The first launch with a filter device opens the filter dialog with isFilterCall true,
        // which bypasses the five-minute throttle in showFilterDialog.
        if (isFirstInApp && isUsing3MFilter) {
            showFilterDialog(mGizWifiDevice, true);
            setmanager.setFilter(false);
        }

        if (showGuide) {
            guideView.setVisibility(View.VISIBLE);
            setmanager.setShowDeviceCtrlGuide(false);
        }

        // Each missing feature hides its row together with its divider line.
        if (!YYDeviceControHelper.isHumidificationEnable(currDeviceMac)) {
            findViewById(R.id.view_wet_line).setVisibility(View.GONE);
            findViewById(R.id.rlWet).setVisibility(View.GONE);
        }

        if (!YYDeviceControHelper.isFunctionEnableWithDid(currDid, "light")) {
            findViewById(R.id.light_line).setVisibility(View.GONE);
            findViewById(R.id.rlLight).setVisibility(View.GONE);
        }

        if (!YYDeviceControHelper.isFunctionEnableWithDid(currDid, "fanspeed_full")) {
            // Without the full fan-speed set, the three-row speed layout replaces the four-row
            // one. changeRunMode chooses between the same two layouts with the same flag.
            findViewById(R.id.fanspeed_mid_hp).setVisibility(View.VISIBLE);
            findViewById(R.id.fanspeed_full).setVisibility(View.GONE);
        }

        //判断温湿可用性
        int hideTempandHumi = 0;
        if (!YYDeviceControHelper.isFunctionEnableWithDid(currDid, "humidity")) {
            findViewById(R.id.humidity_ll).setVisibility(View.INVISIBLE);
            hideTempandHumi++;
        }

        if (!YYDeviceControHelper.isFunctionEnableWithDid(currDid, "temperature")) {
            findViewById(R.id.airfilter_templeture_ll).setVisibility(View.INVISIBLE);
            hideTempandHumi++;
        }

        if (hideTempandHumi == 2) {
            tvVOC.setTextSize(12.f);
        }

        // With no filter detail, the lock is set at start and nothing here clears it. Every tap on
        // the filter button then returns at its first check.
        if (!YYDeviceControHelper.isFunctionEnableWithDid(currDid, "filterDetail")) {
            this.btn_action_lock = true;

        }
        //判断voc可用性
        if (!YYDeviceControHelper.isFunctionEnableWithDid(currDid, "VOC")) {
            LinearLayout pm25_info_view = (LinearLayout) findViewById(R.id.pm25_info_view);
            pm25_info_view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            findViewById(R.id.voc_info_view).setVisibility(View.GONE);
        }

        // Each of these values is true when the named feature is enabled. The smart label reads as
        // the timing mode only when neither notice feature is enabled and the right menu is.
        boolean disableDistanceNoise = YYDeviceControHelper.isFunctionEnableWithDid(currDid, "DistanceNotice");
        boolean disablePM25Noise = YYDeviceControHelper.isFunctionEnableWithDid(currDid, "PM25Notice");
        boolean enableRightMenu = YYDeviceControHelper.isFunctionEnableWithDid(currDid, "rightMenu");
        if (!disableDistanceNoise && !disablePM25Noise) {
            if (enableRightMenu) {
                ((TextView) findViewById(R.id.tv_smart)).setText(getString(R.string.timing_mode));
            }
        }

        layout_smart.setVisibility(isSamrtFunctionEnable ? View.VISIBLE : View.INVISIBLE);

        // 本地读取特定PK的字符串，用于判断一些设备定制显示
        StringBuffer pks = JYFileManager.readTextFileFromAssets(AndroidFactory.getApplicationContext(), "special_productkey.json");
        Gson gson = new Gson();
        mapPK = gson.fromJson(pks.toString(), new TypeToken<Map<String, String>>() {
        }.getType());

        // Location permission is requested with code 11. onRequestPermissionsResult starts a
        // location request when it is granted.
        if (PermissionUtil.isOverMarshmallow()) {
            if (!PermissionUtil.isPermissionValid(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionUtil.requestPermissions(this, 11, Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION));
            }
        }

        selectSharePopupWindow = new SelectSharePopupWindow(this);

        // Share choices go to shareType. Dismissing the popup restores the window alpha that
        // showShareDialog lowered to 0.7.
        selectSharePopupWindow.setOnShareClickListener(new SelectSharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int type) {
                shareType(type);
            }
        });

        selectSharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        // The first render passes sn 0, the value that is not a user speed tap.
        updateUI(mGizWifiDevice, 0);
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen. It finishes early for a close request, then
        // registers the callbacks and refreshes the location, weather, chart and right menu.
        super.onResume();
        // onNewIntent stores a newer intent with setIntent, so this reads the latest intent, not
        // only the one that created the activity.
        if (getIntent().getBooleanExtra(CLOSE_ACTIVITY, false)) {
            finish();
            return;
        }
        if (mGizWifiDevice == null) {
            mGizWifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);
        }

        // These listeners are cleared in onPause. Updates that arrive while the screen is in the
        // background are therefore not drawn.
        TYLocationManager.getShareLocationManager().setLocationListener(this);
        YYDeviceController.getShareInstance().setDeviceUpdateListener(this);
        YYDeviceController.getShareInstance().setNetworkStatusListener(this);

        if (YYDeviceController.getShareInstance().isNetworkEnable()) {
            doLocationInfo();
        }

        // Resets the filter button after the blink animation that the tv_remain click swaps in.
        filterLife.setBackgroundResource(R.drawable.bg_filter1);

        // Passing true also starts a server schedule fetch. Its callback rebuilds the list again
        // with false.
        updateRightMenuList(true);
    }

    private void doLocationInfo() {
        // Chooses the city for weather and the chart: first the stored device city, then the
        // current location city when location permission is granted.
        String deviceLocationCity = localDeviceSettings.getDeviceLocationCity();
        boolean granted = true;
        if (PermissionUtil.isOverMarshmallow()) {
            List<String> permissions = PermissionUtil.findDeniedPermissions(this, Arrays.asList(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}));
            granted = permissions == null || permissions.isEmpty();
            // Asks for location at most once per device. The flag is saved as false in the
            // settings row right after the request.
            if (!granted && this.localDeviceSettings.isRequestPermissionEnable()) {
                PermissionUtil.requestPermissions(this, 11, Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION));
                localDeviceSettings.setRequestPermissionEnable(false);
                dbUtils.update(localDeviceSettings);
            }
        }
        if (TextUtils.isEmpty(deviceLocationCity) && granted) {
            TYLocationInfo currLocationInfo = TYLocationManager.getShareLocationManager().getCurrLocationInfo();
            deviceLocationCity = currLocationInfo.getCity();
            // With no city known at all, an explicit location request starts. The resulting
            // onLocationChange calls back into this method once a city exists.
            if (TextUtils.isEmpty(deviceLocationCity)) {
                TYLocationManager.getShareLocationManager().enableAutoRequestLoction(false);
                TYLocationManager.getShareLocationManager().requestLocation();
            }
        }
        // Without permission, only the chart is loaded, with a null city. The weather panel keeps
        // its previous content and currCityName is not set.
        if (!granted) {
            AirpurifierController.getPM25Report(this, null, currDid, 0, new Listener<Void, List<PM25DataInfo>>() {
                @Override
                public void onCallBack(Void aVoid, List<PM25DataInfo> pm25DataInfoList) {
                    initChartView(pm25DataInfoList);
                }
            });
        } else {
            currCityName = deviceLocationCity;
            getWeatherReport(deviceLocationCity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11) {
            if (PermissionUtil.isPermissionValid(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                TYLocationManager.getShareLocationManager().enableAutoRequestLoction(false);
                TYLocationManager.getShareLocationManager().requestLocation();
            }
        } else if (requestCode == 8) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showShareDialog();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Clears the callbacks that onResume set, so no listener keeps pointing at a screen that
        // is not in front.
        super.onPause();
        YYDeviceController.getShareInstance().setDeviceUpdateListener(null);
        TYLocationManager.getShareLocationManager().setLocationListener(null);
        YYDeviceController.getShareInstance().setNetworkStatusListener(null);
    }

    /**
     * Redraws everything from one device snapshot; sn is passed to changeRunMode. A device counts
     * as controllable only when it is controlled and online, the phone has network, and power is
     * on. Otherwise the centre turns neutral, sleep is shown off and the toggles are disabled.
     */
    private void updateUI(WifiDevice device, int sn) {
        if (device == null) {
            return;
        }
        // Detaches the toggle listeners, so the setChecked calls below are not taken as user
        // actions and sent back as commands. They are reattached at the end, and no return sits in
        // between.
        cleanCheckBoxListener();
        boolean isOnline = device.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled && YYDeviceController.getShareInstance().isNetworkEnable();
        // A missing filter life reads as 100, so a device without that value never triggers the
        // low-life dialog.
        int filterLifeValue = device.getIntValueForKey(null, "filterlife", 100);
        boolean isPower = device.getBooleanValueForKey(null, "power");
        boolean enableControl = isOnline && isPower;
        int pm25Value = device.getIntValueForKey(null, "pm25", 0);
        int temperatureValue = device.getIntValueForKey(null, "temperature", 0);
        int vocValue;
        // Devices without VOC report the same 0 to 3 level under "smell".
        if (YYDeviceControHelper.isFunctionEnableWithDid(currDid, "VOC")) {
            vocValue = device.getIntValueForKey(null, "VOC", 0);
        } else {
            vocValue = device.getIntValueForKey(null, "smell", 0);
        }
        int humidityValue = device.getIntValueForKey(null, "humidity", 0);

        isUsing3MFilter = YYDeviceControHelper.isUsing3MFiter(currDeviceMac, currDid);
        setCenterBackground(enableControl, pm25Value);

        // A reading of 0 or below shows "--" in the header, while the band label still shows the
        // first band.
        if (pm25Value <= 0) {
            homeQualityResult_tv.setText("--");
        } else {
            homeQualityResult_tv.setText(pm25Value + "");
        }
        tvPm25.setText(getPM25String(pm25Value));
        tvTemperature.setText(temperatureValue + "");
        // Out-of-range levels fall back to index 0. For example, 7 or -1 shows the first label of
        // voc_str instead of throwing an index error.
        if (vocValue < 0 || vocValue > voc_str.length - 1) {
            vocValue = 0;
        }
        tvVOC.setText(voc_str[vocValue]);
        tvHumidity.setText(humidityValue + "");

        // 一些定制设备的滤芯判断显示
        if (!isUsing3MFilter && mapPK != null && TextUtils.equals(mapPK.get("SUPER_CADR_PK"), mGizWifiDevice.getProductKey())) {
            filterLife.setText(getString(R.string.remaining_filter) + " ---");
        } else {
            String filterModel = YYDeviceControHelper.getFilterModelString(device.getMacAddress(), device.getDid());
            if (!TextUtils.equals(getString(R.string.unknown_filter), filterModel)) {
                // Below 6 percent the number is red, otherwise green. For example, 5 renders as "
                // 5 %" in red and 6 in green.
                if (filterLifeValue < 6) {
                    filterLife.setText(Html.fromHtml(getString(R.string.remaining_filter) + " <font color=\"#bb0000\">" + filterLifeValue + " %</font>"));
                } else {
                    filterLife.setText(Html.fromHtml(getString(R.string.remaining_filter) + " <font color=\"#00bb00\">" + filterLifeValue + " %</font>"));
                }
            } else {
                filterLife.setText(getString(R.string.remaining_filter) + " ---");
            }
        }

        powerOn(enableControl);
        playPowerOnAnimation(enableControl);

        boolean isOpenHumidification = device.getBooleanValueForKey(null, "humidification");
        boolean isLightOn = device.getBooleanValueForKey(null, "light");
        boolean isLocked = device.getBooleanValueForKey(null, "childlock");
        // Values are read even when control is off. The toggles still show the device's state but
        // are disabled further down.
        timingOff = device.getIntValueForKey(null, "delaytime");
        isSleep = mGizWifiDevice.getBooleanValueForKey(null, "sleepmode");
        if (!enableControl) {
            isSleep = false;
        }
        autoSpeed = device.getIntValueForKey(null, "auto", 0);
        if (YYDeviceControHelper.isFunctionEnableWithDid(currDid, "manuspeed")) {
            fanSpeed = device.getIntValueForKey(null, "manuspeed", -1);
        } else {
            fanSpeed = device.getIntValueForKey(null, "manuspeed", -1);
        }
        // Auto mode wins over the manual speed and maps to 4 (kFenSpeed_Auto). A missing
        // "manuspeed" gives -1, and no speed branch in changeRunMode matches -1.
        if (autoSpeed == 1) {
            changeRunMode(4, sn);
        } else {
            changeRunMode(fanSpeed, sn);
        }

        // Listeners are detached at this point, so these calls only move the switches.
        tgbtnWet.setChecked(isOpenHumidification);
        tgbtnLight.setChecked(isLightOn);
        tgbtnLock.setChecked(isLocked);
        if (autoSpeed == kFenSpeed_Sleep || isSleep || isOpenHumidification || isLightOn || isLocked) {
            ivGuangjia.setImageResource(R.drawable.ic_guangjia_on);
            ((TextView) findViewById(R.id.tv_guanjia)).setTextColor(0xFF02CA4D);
        } else {
            ivGuangjia.setImageResource(R.drawable.ic_guangjia);
            ((TextView) findViewById(R.id.tv_guanjia)).setTextColor(0xFFc6c6c6);
        }

        // Any delay above 0 hours shows the countdown label and checks the off toggle.
        tgbtnOff.setChecked(timingOff > 0);
        offTime.setVisibility(timingOff > 0 ? View.VISIBLE : View.INVISIBLE);
        if (Public.getLanguage().equals("en")) {
            offTime.setText("Shut down after " + timingOff + " hours");
        } else {
            offTime.setText(timingOff + getString(R.string.main_control_timing_turn_off));
        }
        // isUpdateFilter writes the current serial as a side effect, so calling it once per update
        // is what detects a filter swap. The dialog shows for life below 6 or a newly seen serial,
        // and only for the recognised filter type.
        boolean isUpdateFilter = isUpdateFilter();
        if ((filterLifeValue < 6 || isUpdateFilter) && isUsing3MFilter) {
            showFilterDialog(device, false);
        }

        // Runs on every update. Each check throttles itself, so frequent updates do not pop
        // dialogs more than once per interval.
        checkWarmings();

        boolean enableHumidification = YYDeviceControHelper.isHumidificationEnable(currDeviceMac);

        // Toggles accept taps only while the device is controllable. Humidification also needs the
        // device to support it.
        tbsleep.setCheckEnable(enableControl);
        tgbtnWet.setCheckEnable(enableControl && enableHumidification);
        tgbtnLight.setCheckEnable(enableControl);
        tgbtnLock.setCheckEnable(enableControl);
        tgbtnOff.setCheckEnable(enableControl);

        resetCheckBoxListener();
    }

    /**
     * Pairs with resetCheckBoxListener: between the two calls, programmatic setChecked changes are
     * not sent to the device.
     */
    private void cleanCheckBoxListener() {
        tbsleep.setOnCheckedChangeListener(null);
        tgbtnWet.setOnCheckedChangeListener(null);
        tgbtnLight.setOnCheckedChangeListener(null);
        tgbtnLock.setOnCheckedChangeListener(null);
        tgbtnOff.setOnCheckedChangeListener(null);
    }

    private void resetCheckBoxListener() {
        tbsleep.setOnCheckedChangeListener(this);
        tgbtnWet.setOnCheckedChangeListener(this);
        tgbtnLight.setOnCheckedChangeListener(this);
        tgbtnLock.setOnCheckedChangeListener(this);
        tgbtnOff.setOnCheckedChangeListener(this);
    }

    /**
     * Runs the water, water-box cap and filter alerts. The last of these depends on whether the
     * filter is the recognised type. It then records the current filter serial under the key MAC +
     * did + "#filterSN", using an empty string when there is none.
     */
    private void checkWarmings() {
        checkLessWaterWarming(false);
        checkWaterBoxCoverWarming(false);
        if (isUsing3MFilter) {
            checkFilterCoverWarming();
        } else {
            checkUnknowFilterWarming(false);
        }

        String filterSN = YYDeviceControHelper.getFilterSNNumber(currDeviceMac, currDid);
        if (filterSN != null) {
            spUtils.putString(String.format("%s%s#filterSN", this.currDeviceMac, this.currDid), filterSN);
        } else {
            spUtils.putString(String.format("%s%s#filterSN", this.currDeviceMac, this.currDid), "");
        }
    }

    /**
     * Low-water alert, throttled by the WarmingInfo row "water_shortage_error". When forced, or
     * when the warning is active and no alert is pending, it pushes the next allowed time to now +
     * 5 min and alerts only if forced or the previous next time has passed. Example: an alert at t
     * sets next to t+300000; an update at t+60000 finds the warning still active, skips the alert
     * and moves next to t+360000. A row with no prior history always alerts. Clearing the warning
     * resets next to 0, so its next occurrence alerts at once.
     */
    private void checkLessWaterWarming(final boolean isImmediateShowAlert) {
        // Devices without humidification never show this alert, even when the call is forced.
        if (!YYDeviceControHelper.isHumidificationEnable(currDeviceMac)) {
            // 加湿功能不可用的，则永不提醒加水
            return;
        }

        WarmingInfo warmingInfo = dbUtils.queryFrist(WarmingInfo.class, "mac = ? and warmingName = ?", currDeviceMac, "water_shortage_error");
        // The flag is set before the time check, so a second check arriving meanwhile sees an
        // alert as pending.
        if (isImmediateShowAlert || (YYDeviceControHelper.isLessWaterWarming(currDeviceMac, currDid) && !lessWaterWarmingShowing)) {
            lessWaterWarmingShowing = true;
            boolean needAlert = true;
            if (warmingInfo != null) {
                needAlert = isImmediateShowAlert || QLDateUtils.getCurrMillis() > warmingInfo.getNextWarmingTime();
                warmingInfo.setLastWarmingTime(QLDateUtils.getCurrMillis());
                warmingInfo.setNextWarmingTime(QLDateUtils.getCurrMillis() + WarmingIntervalTime);
                dbUtils.update(warmingInfo);
            } else {
                warmingInfo = new WarmingInfo();
                warmingInfo.setMac(currDeviceMac);
                warmingInfo.setWarmingName("water_shortage_error");
                warmingInfo.setLastWarmingTime(QLDateUtils.getCurrMillis());
                warmingInfo.setNextWarmingTime(QLDateUtils.getCurrMillis() + WarmingIntervalTime);
                dbUtils.insert(warmingInfo);
            }

            // Releases the flag when throttled, so a later check can alert once the interval has
            // passed.
            if (!needAlert) {
                lessWaterWarmingShowing = false;
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final AlertDialog lessWaterWarmingDialog = builder.create();
            lessWaterWarmingDialog.setIcon(0);
            lessWaterWarmingDialog.setMessage(getString(R.string.timely_water));
            lessWaterWarmingDialog.setCancelable(true);
            // Both buttons release the flag. The neutral one also opens the tips screen with the
            // tip type the code passes.
            lessWaterWarmingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.ok_btn), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    lessWaterWarmingShowing = false;
                }
            });

            lessWaterWarmingDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.water_tip), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    lessWaterWarmingShowing = false;
                    Intent skipIntent = new Intent();
                    skipIntent.setClass(AirPurActivity.this, TipsInstalActivity.class);
                    skipIntent.putExtra("kTipsType", 240);
                    startActivity(skipIntent);
                }
            });

            lessWaterWarmingDialog.show();
        } else if (!YYDeviceControHelper.isLessWaterWarming(currDeviceMac, currDid) && warmingInfo != null) {
            warmingInfo.setNextWarmingTime(0);
            dbUtils.update(warmingInfo);
        }
    }

    /**
     * Water-box cap alert with the same throttle scheme as the low-water check, keyed
     * "water_box_cap_error". isImmediateShowAlert is true when the humidify toggle is switched on
     * while the cap error is active.
     */
    private void checkWaterBoxCoverWarming(boolean isImmediateShowAlert) {
        WarmingInfo warmingInfo = null;
        WhereBuilder whereBuilder = WhereBuilder.b();
        warmingInfo = dbUtils.queryFrist(WarmingInfo.class, "mac = ? and warmingName = ?", currDeviceMac, "water_box_cap_error");
        if (isImmediateShowAlert || (YYDeviceControHelper.isWaterCoverErrorWarming(currDeviceMac, currDid) && !waterBoxCapWarmingShowing)) {
            boolean needAlert = true;
            waterBoxCapWarmingShowing = true;
            if (warmingInfo != null) {
                needAlert = isImmediateShowAlert || QLDateUtils.getCurrMillis() > warmingInfo.getNextWarmingTime();
                warmingInfo.setLastWarmingTime(QLDateUtils.getCurrMillis());
                warmingInfo.setNextWarmingTime(QLDateUtils.getCurrMillis() + WarmingIntervalTime);
                dbUtils.update(warmingInfo);
            } else {
                warmingInfo = new WarmingInfo();
                warmingInfo.setMac(currDeviceMac);
                warmingInfo.setWarmingName("water_box_cap_error");
                warmingInfo.setLastWarmingTime(QLDateUtils.getCurrMillis());
                warmingInfo.setNextWarmingTime(QLDateUtils.getCurrMillis() + WarmingIntervalTime);
                dbUtils.insert(warmingInfo);
            }

            if (!needAlert) {
                waterBoxCapWarmingShowing = false;
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final AlertDialog waterBoxCapWarmingDialog = builder.create();
            waterBoxCapWarmingDialog.setIcon(0);
            waterBoxCapWarmingDialog.setMessage(getString(R.string.water_tank_error));
            waterBoxCapWarmingDialog.setCancelable(true);
            waterBoxCapWarmingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel_btn_string), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    waterBoxCapWarmingShowing = false;
                }
            });

            waterBoxCapWarmingDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_btn_string), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    waterBoxCapWarmingShowing = false;
                }
            });

            waterBoxCapWarmingDialog.show();
        } else if (!YYDeviceControHelper.isWaterCoverErrorWarming(currDeviceMac, currDid) && warmingInfo != null) {
            warmingInfo.setNextWarmingTime(0);
            dbUtils.update(warmingInfo);
        }
    }

    /**
     * Reports whether the filter serial differs from the one last stored under MAC + "filter_sn",
     * and stores the current one when it does. Traces: stored null → true; stored "A", current "A"
     * → false; stored "A", current null → false; stored "A", current "B" → true and stores "B".
     */
    private boolean isUpdateFilter() {
        SharepreferencesUtils sp = new SharepreferencesUtils(this);
        String key = currDeviceMac + "filter_sn";
        String lastsn = sp.getString(key);
        String sn = YYDeviceControHelper.getFilterSNNumber(currDeviceMac, currDid);
        if (lastsn != null && (sn == null || lastsn.equals(sn))) {
            return false;
        }
        sp.putString(key, sn);
        return true;
    }

    /**
     * Purchase alert for a filter that is not the recognised type. It is throttled through a
     * stored timestamp under MAC + did + "#filterSNTime". Example: last shown at 1,000,000 ms, it
     * shows again only after 1,300,000 ms unless forced by a tap on the filter button.
     */
    private void checkUnknowFilterWarming(boolean isImmediateShowAlert) {
        if (isUsing3MFilter) {
            return;
        }
        String unknowFilterTimeKey = String.format("%s%s#filterSNTime", this.currDeviceMac, this.currDid);
        long lastUnknowFilterTime = spUtils.getLong(unknowFilterTimeKey, 0);
        // The timestamp is written before the dialog is built, so a forced show also restarts the
        // five-minute gap.
        if (isImmediateShowAlert || (lastUnknowFilterTime + WarmingIntervalTime < QLDateUtils.getCurrMillis())) {
            spUtils.putLong(unknowFilterTimeKey, QLDateUtils.getCurrMillis());

        } else {
            return;
        }

        // Uses a custom view with a close icon and an action text instead of standard buttons. The
        // action opens the store URL through TaobaoHelper.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View tipsView = LayoutInflater.from(this).inflate(R.layout.view_green_dialog_bg, null);
        TextView messageTV = (TextView) tipsView.findViewById(R.id.dialog_message_tv);
        TextView actionTV = (TextView) tipsView.findViewById(R.id.dialog_action_tv);
        messageTV.setText(getString(R.string.error_filter));
        actionTV.setText(getString(R.string.buy_filter));
        builder.setIcon(0);
        builder.setCancelable(true);

        builder.setView(tipsView);
        AlertDialog warmingDialog = builder.create();
        tipsView.findViewById(R.id.close_dialog_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                warmingDialog.dismiss();
            }
        });

        actionTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                warmingDialog.dismiss();
                TaobaoHelper.openTaobao(AirPurActivity.this, HttpConfig.getStoreURL(), null);
            }
        });
        warmingDialog.show();
    }

    /**
     * Filter-cap alert, keyed "filter_cap_error", with the same throttle scheme as the water
     * checks. There is no forced variant, so it alerts only when the device reports the error and
     * the interval has passed.
     */
    private void checkFilterCoverWarming() {
        WarmingInfo warmingInfo = null;
        warmingInfo = dbUtils.queryFrist(WarmingInfo.class, "mac = ? and warmingName = ?", currDeviceMac, "filter_cap_error");
        if (YYDeviceControHelper.isFilterCapErrorWarming(currDeviceMac, currDid) && !filterCapWarmingShowing) {
            boolean needAlert = true;
            filterCapWarmingShowing = true;
            if (warmingInfo != null) {
                needAlert = QLDateUtils.getCurrMillis() > warmingInfo.getNextWarmingTime();
                warmingInfo.setLastWarmingTime(QLDateUtils.getCurrMillis());
                warmingInfo.setNextWarmingTime(QLDateUtils.getCurrMillis() + WarmingIntervalTime);
                dbUtils.update(warmingInfo);
            } else {
                warmingInfo = new WarmingInfo();
                warmingInfo.setMac(currDeviceMac);
                warmingInfo.setWarmingName("filter_cap_error");
                warmingInfo.setLastWarmingTime(QLDateUtils.getCurrMillis());
                warmingInfo.setNextWarmingTime(QLDateUtils.getCurrMillis() + WarmingIntervalTime);
                dbUtils.insert(warmingInfo);
            }

            if (!needAlert) {
                filterCapWarmingShowing = false;
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final AlertDialog warmingDialog = builder.create();
            warmingDialog.setIcon(0);
            warmingDialog.setMessage(getString(R.string.filter_cover_abnormal));
            warmingDialog.setCancelable(true);
            warmingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel_btn_string), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    filterCapWarmingShowing = false;
                }
            });

            warmingDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_btn_string), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    filterCapWarmingShowing = false;
                }
            });

            warmingDialog.show();
        } else if (!YYDeviceControHelper.isFilterCapErrorWarming(currDeviceMac, currDid) && warmingInfo != null) {
            warmingInfo.setNextWarmingTime(0);
            dbUtils.update(warmingInfo);
        }
    }

    /**
     * 设置中间白底图片
     *
     * @param status
     * @param value
     */
    public void setCenterBackground(boolean status, int value) {
        // A device that cannot be controlled gets the neutral centre. Otherwise the background
        // follows the PM2.5 bands: for example, 80 is above 75 and at most 115, so bg_c.
        if (!status) {
            mBgCenter.setBackgroundResource(R.drawable.ic_center);
        } else {
            if (value <= 35) {
                mBgCenter.setBackgroundResource(R.drawable.bg_a);
            } else if (value <= 75) {
                mBgCenter.setBackgroundResource(R.drawable.bg_b);
            } else if (value <= 115) {
                mBgCenter.setBackgroundResource(R.drawable.bg_c);
            } else {
                mBgCenter.setBackgroundResource(R.drawable.bg_d);
            }
        }

        // The particle view is sized from the value even while the device is off.
        MMMPowerOnAnimView mailPMMView = (MMMPowerOnAnimView) findViewById(R.id.mail_view_anim);
        mailPMMView.updateParticleSize(value);
    }

    /**
     * 获取PM2.5值得说明
     *
     * @param value
     * @return
     */
    private String getPM25String(int value) {
        // Maps a reading to the pm25_str label by band. Example: 36 is just above 35, so it gives
        // index 1. Zero and negative values fall into the first band.
        int resIndex;
        if (value <= 35) {
            resIndex = 0;
        } else if (value <= 75) {
            resIndex = 1;
        } else if (value <= 115) {
            resIndex = 2;
        } else {
            resIndex = 3;
        }
        String str = pm25_str[resIndex];
        return str;
    }

    /**
     * 根据pm25值获取颜色
     *
     * @param value
     * @return
     */
    public static int getPM25Color(int value) {
        int resIndex;
        if (value <= 35) {
            resIndex = 0;
        } else if (value <= 75) {
            resIndex = 1;
        } else if (value <= 115) {
            resIndex = 2;
        } else {
            resIndex = 3;
        }
        return pm25_color[resIndex];
    }

    /**
     * Builds the power-on effect: the centre image spins 0 to 1440 degrees (four turns) while its
     * alpha fades 0 → 1 → 0. Both parts repeat up to 999 times, and the duration is set when the
     * animation is played.
     */
    private void initPowerAnimator() {
        View centerImg = findViewById(R.id.power_on_anim_imgview);
        MMMPowerOnAnimView mailPMMView = (MMMPowerOnAnimView) findViewById(R.id.mail_view_anim);

        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(centerImg, "alpha", 0, 1.f, 0);
        animatorAlpha.setRepeatCount(999);
        animatorAlpha.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator animatorRotate = ObjectAnimator.ofFloat(centerImg, "rotation", 0, 1440);
        animatorRotate.setRepeatCount(999);
        animatorSet = new AnimatorSet();
        animatorSet.play(animatorRotate).with(animatorAlpha);
    }

    /**
     * Calls from every updateUI do not restart a running animation, thanks to the isStarted check.
     * Starting also launches the particle view, with PM2.5 read fresh from the controller, or 50
     * when the device is not found.
     */
    private void playPowerOnAnimation(boolean isPowerOn) {
        long duration = 5000;
        if (isPowerOn && !animatorSet.isStarted()) {
            animatorSet.setDuration(duration);
            animatorSet.setStartDelay(100);
            animatorSet.start();
            WifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);
            int pm25Value = device != null ? device.getIntValueForKey(null, "pm25") : 50;
            MMMPowerOnAnimView mailPMMView = (MMMPowerOnAnimView) findViewById(R.id.mail_view_anim);
            mailPMMView.startUpdateUI(pm25Value);
        } else if (!isPowerOn) {
            animatorSet.end();
            MMMPowerOnAnimView mailPMMView = (MMMPowerOnAnimView) findViewById(R.id.mail_view_anim);
            mailPMMView.setPlayAnim(false);
        }
    }

    /**
     * Shows the city, then starts two independent requests: weather for the text panel and PM2.5
     * history for the chart. A null city is sent as an empty name.
     */
    private void getWeatherReport(String cityName) {
        if (cityName == null) {
            cityName = "";
        }
        String currUid = YYDeviceController.getShareInstance().getGizUserUID();
        TextView homeTvAddress = (TextView) findViewById(R.id.tv_address);
        homeTvAddress.getPaint().setFlags(homeTvAddress.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The label uses the simplified display form of the city, while the request sends a
        // converted form built by Public.TraditionalENCN.
        String city = Public.SimplifiedEN(this, cityName);
        homeTvAddress.setText(city);
        //请求天气信息
        QLHttpGet querySchedulesHttpGet = new QLHttpGet(this);

        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("uid", currUid);
        parameter.put("cityName", Public.TraditionalENCN(this, cityName));
        parameter.put("lang", Public.getLanguage());

        querySchedulesHttpGet.setUrl(HttpConfig.getUrl("/adapi/MemberController/getMemberLocation.hn"));
        querySchedulesHttpGet.setEntity(parameter);
        querySchedulesHttpGet.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply reply) {
                // A reply that is unparsable, or that has a malformed body, leaves weatherInfo
                // null. showWeatherInfo then fills every field with "--" instead of keeping old
                // values.
                String responseString = reply.getReplyMsgAsString();
                YYResponseData responseData = YYResponseData.parseJsonString(responseString);
                WeatherInfo weatherInfo = null;
                if (responseData != null) {
                    Gson gson = new Gson();
                    try {
                        weatherInfo = gson.fromJson(responseData.getSouceJsonString(), WeatherInfo.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                showWeatherInfo(weatherInfo);
            }
        });

        AirpurifierController.getPM25Report(this, cityName, currDid, 0, new Listener<Void, List<PM25DataInfo>>() {
            @Override
            public void onCallBack(Void aVoid, List<PM25DataInfo> pm25DataInfoList) {
                initChartView(pm25DataInfoList);
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void showWeatherInfo(WeatherInfo weatherInfo) {
        // Null input is replaced by an empty object, so every missing field below falls back to
        // "--".
        if (weatherInfo == null) {
            weatherInfo = new WeatherInfo();
        }

        TextView tvPm25 = (TextView) findViewById(R.id.tv_out_door_pm25);
        TextView tvQuality = (TextView) findViewById(R.id.tv_grade);

        int pmValue = 0;
        // A non-numeric or missing PM2.5 string leaves pmValue at 0, which picks the first colour
        // band.
        try {
            pmValue = Integer.parseInt(weatherInfo.getPm25());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvPm25.setTextColor(getPM25Color(pmValue));
        String pmTxt = weatherInfo.getPm25();
        String qualityTxt = weatherInfo.getQuality();
        tvPm25.setText(pmTxt == null ? "--" : pmTxt);
        tvQuality.setText(qualityTxt == null ? "--" : Public.SimplifiedCN(qualityTxt));

        String outsiteTemp = weatherInfo.getTemperature();
        String outsiteHum = weatherInfo.getHum();
        String outsiteWeaTxt = weatherInfo.getWeather();
        String outsiteSport = weatherInfo.getSport();

        outsiteTemp = outsiteTemp == null ? "--" : outsiteTemp;
        outsiteHum = outsiteHum == null ? "--" : outsiteHum;
        outsiteWeaTxt = outsiteWeaTxt == null ? "--" : outsiteWeaTxt;
        outsiteSport = outsiteSport == null ? "--" : outsiteSport;

        String temperature = getString(R.string.temperature) + outsiteTemp;
        String humidity = getString(R.string.humidity) + outsiteHum;
        String outdoor_sports = " " + getString(R.string.outdoor_sports);
        VerticalScrollTextView outsite_tips1 = (VerticalScrollTextView) findViewById(R.id.tv_tips1);
        outsite_tips1.setText(Public.SimplifiedCN(temperature + "℃ " + humidity + "%" + "\n" + outsiteWeaTxt + " " + outsiteSport + outdoor_sports));
        // The scroll animation is built once. Later calls only swap the text.
        if (weatherTipsAnimatorSet != null) {
            return;
        }
        // Scroll distance is half the measured height, plus 10dp, plus twice the view's top, moved
        // up and back. Example: height 100px, density 2, top 0 gives -(50 + 20 + 0) = -70px. The
        // first call may measure before layout.
        ObjectAnimator animatorTransY = ObjectAnimator.ofFloat(outsite_tips1, "translationY", 0, -(int) (outsite_tips1.getMeasuredHeight() / 2 + ((10 * getResources().getDisplayMetrics().density) + (outsite_tips1.getTop() * 2))), 0);
        animatorTransY.setRepeatCount(9999);
        animatorTransY.setRepeatMode(ValueAnimator.INFINITE);
        animatorTransY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                outsite_tips1.postInvalidate();
            }
        });
        weatherTipsAnimatorSet = new AnimatorSet();
        weatherTipsAnimatorSet.setDuration(5000);
        weatherTipsAnimatorSet.setStartDelay(200);
        weatherTipsAnimatorSet.play(animatorTransY);
        weatherTipsAnimatorSet.start();
    }

    /**
     * Runs delayed UI actions. Message 11 comes one second after a filter tap: it unlocks the
     * button and opens filter info. Message 12 asks for storage permission before sharing.
     * removeMessages drops any duplicate already queued.
     */
    private Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    removeMessages(11);
                    btn_action_lock = false;
                    UIHelper.airpurifierFilterInfo(AirPurActivity.this, currDeviceMac, currDid);
                    break;
                case 12:
                    removeMessages(12);
                    showSharePremiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化视图
     */
    private void initViews() {
        // Finds every view that the rest of the activity uses, builds the right-menu adapter, sets
        // the title, and draws a placeholder chart until real data arrives.
        guideView = findViewById(R.id.firt_time_guide_view);
        guideView.setOnClickListener(this);

        findViewById(R.id.mail_left_clickable_view).setOnClickListener(this);
        findViewById(R.id.mail_right_clickable_view).setOnClickListener(this);
        unbindDialog = DialogManager.getUnbindDialog(this, this);
        ivMenu = (ImageView) findViewById(R.id.iv_menu);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        layout_guanjia = (RelativeLayout) findViewById(R.id.layout_guanjia);
        layout_smart = (RelativeLayout) findViewById(R.id.layout_smart);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_function = (RelativeLayout) findViewById(R.id.rl_function);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        layout_wechat = (RelativeLayout) findViewById(R.id.layout_wechat);
        layout_wechat_moments = (RelativeLayout) findViewById(R.id.layout_wechat_moments);
        chart = (LineChartView) findViewById(R.id.chart);

        llLeftMenu = findViewById(R.id.ll_leftMenu);
        llRightMenu = findViewById(R.id.ll_rightMenu);
        findViewById(R.id.mail_right_menu_view).setOnClickListener(this);

        imgPower = (Button) findViewById(R.id.img_switch);
        llMain = findViewById(R.id.ll_main);

        rlSpeed = findViewById(R.id.rlSpeed);
        tbsleep = (QLToggleButton) findViewById(R.id.tbsleep);
        tgbtnWet = (QLToggleButton) findViewById(R.id.tbWet);
        tgbtnLight = (QLToggleButton) findViewById(R.id.tbLight);
        tgbtnLock = (QLToggleButton) findViewById(R.id.tbLock);
        tgbtnOff = (QLToggleButton) findViewById(R.id.tbOff);

        // willToggleButtonChecked runs before a toggle turns on. The actual commands go out from
        // onCheckedChanged.
        tbsleep.setQlToggleButtonListener(this);
        tgbtnWet.setQlToggleButtonListener(this);
        tgbtnLight.setQlToggleButtonListener(this);
        tgbtnLock.setQlToggleButtonListener(this);
        tgbtnOff.setQlToggleButtonListener(this);

        rlAuto = findViewById(R.id.rl_auto);
        rlHigh = findViewById(R.id.rl_high);
        rlMedium = findViewById(R.id.rl_medium);
        rlLow = findViewById(R.id.rl_low);

        offTime = (TextView) findViewById(R.id.tv_offTime);

        ivGuangjia = (ImageView) findViewById(R.id.img_guanjia);
        ivSmart = (ImageView) findViewById(R.id.img_smart);
        icAuto = (ImageView) findViewById(R.id.icon_auto);
        icHigh = (ImageView) findViewById(R.id.icon_high);
        icMedium = (ImageView) findViewById(R.id.icon_medium);
        icLow = (ImageView) findViewById(R.id.icon_low);

        smartContrlListView = (ListView) findViewById(R.id.smart_ctrl_listview);
        smartListAdapter = new SortAdapter(this);
        smartListAdapter.setCellViewLayout(R.layout.smart_ctrl_listview_cell);
        // Binds one row of the right menu. The first row of a section shows its header, with the
        // section's optional left icon and a chevron rotated 90 degrees when the section is open.
        // Other rows hide the header, and item text shows only when the section is open.
        smartListAdapter.setOnCreateViewListener(new SortAdapter.OnCreateViewListener() {
            @Override
            public View createView(final SortAdapter adapter, int position, View convertView, ViewGroup parent) {
                SortModel itemModel = (SortModel) adapter.getItem(position);
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(adapter.getContext()).inflate(R.layout.smart_ctrl_listview_cell, null);

                    holder.section_title_view = convertView.findViewById(R.id.section_title_view);

                    holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
                    holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
                    holder.letterRightIcon = (ImageView) convertView.findViewById(R.id.right_img_btn);
                    holder.smart_ctrl_cell_line = convertView.findViewById(R.id.smart_ctrl_cell_line);
                    // The click handler is attached once at inflation and reads its model from the
                    // tag. The tag is refreshed on every bind, so recycled rows act on their
                    // current item.
                    holder.letterRightIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SortModel sortModel = (SortModel) v.getTag();
                            if (sortModel == null) {
                                return;
                            }
                            boolean open = !sortModel.isSectionOpen();
                            String sortLetter = sortModel.getSortLetters();
                            adapter.updateSectionOpenStatuByLetter(sortLetter, open, -1);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                int section = adapter.getSectionForPosition(position);
                List<SortModel> datas = adapter.getItemsBySortLetter(itemModel.getSortLetters());
                int normalCount = datas == null ? 0 : datas.size();

                holder.letterRightIcon.setTag(itemModel);

                int sectionPosition = adapter.getPositionForSection(section);
                if (position == sectionPosition) {
                    // A value above 1 is used as "has an icon". Rows built without
                    // setSectionLeftIcon skip it.
                    if (itemModel.getSectionLeftIcon() > 1) {
                        Drawable leftIcon;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            leftIcon = getDrawable(itemModel.getSectionLeftIcon());
                        } else {
                            leftIcon = getResources().getDrawable(itemModel.getSectionLeftIcon());
                        }
                        leftIcon.setBounds(0, 0, 40, 40);
                        holder.tvLetter.setCompoundDrawables(leftIcon, null, null, null);
                    }
                    holder.section_title_view.setVisibility(View.VISIBLE);
                    holder.tvLetter.setText(itemModel.getSortLetters());
                    holder.smart_ctrl_cell_line.setVisibility(View.VISIBLE);
                    if (itemModel.isSectionOpen()) {
                        holder.letterRightIcon.setRotation(90);
                    } else {
                        holder.letterRightIcon.setRotation(0);
                    }
                } else {
                    holder.smart_ctrl_cell_line.setVisibility(View.GONE);
                    holder.section_title_view.setVisibility(View.GONE);
                }

                if (itemModel.getName() != null && !TextUtils.isEmpty(itemModel.getName()) && itemModel.isSectionOpen()) {
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvTitle.setText(itemModel.getName());
                } else {
                    holder.tvTitle.setVisibility(View.GONE);
                }

                return convertView;
            }
        });
        // Fills the adapter and starts a server schedule fetch before the adapter is attached to
        // the list.
        updateRightMenuList(true);
        smartContrlListView.setAdapter(smartListAdapter);
        smartContrlListView.setOnItemClickListener(this);

        // 右上角文字
        homeQualityResult_tv = (TextView) findViewById(R.id.homeQualityResult_tv);
        homeQualityResult_tv.setText("0");

        // PM2.5、VOC、室内温度、湿度
        tvPm25 = (TextView) findViewById(R.id.tv_pm);
        tvVOC = (TextView) findViewById(R.id.tv_voc);
        tvTemperature = (TextView) findViewById(R.id.tv_indoor_temp);
        tvHumidity = (TextView) findViewById(R.id.tv_humidity);
        filterLife = (Button) findViewById(R.id.tv_remain);
        mBgCenter = (LinearLayout) findViewById(R.id.ll_center);
        tvTitle = (TextView) findViewById(R.id.title);

        String alias = null;
        if (mGizWifiDevice != null) {
            alias = mGizWifiDevice.getAlias();
        }
        // An empty alias falls back to the default name for the device's product key.
        alias = TextUtils.isEmpty(alias) ? YYDeviceController.getShareInstance().getDeviceDefaultName(mGizWifiDevice.getProductKey()) : alias;
        tvTitle.setText(alias);
        // Placeholder data of seven zero readings at hourly steps ending now. The calendar goes
        // back 7 hours and then adds 1 before each point. Example: at 14:20 it gives 08:20 through
        // 14:20.
        List<PM25DataInfo> pm25Datas = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(QLDateUtils.getDateTimeNow());
        c.add(Calendar.HOUR_OF_DAY, -7);
        for (int i = 0; i < 7; i++) {
            c.add(Calendar.HOUR_OF_DAY, 1);
            String tag = QLDateUtils.getTimeWithFormat(c.getTime(), "yyyy-MM-dd HH:mm:ss");
            PM25DataInfo pm25DataInfo = new PM25DataInfo();
            pm25DataInfo.setInPm25(0);
            pm25DataInfo.setOutPm25(0);
            pm25DataInfo.setTime(tag);
            pm25Datas.add(pm25DataInfo);
        }
        initChartView(pm25Datas);
    }

    private void initChartView(List<PM25DataInfo> pm25Datas) {
        // Rebuilds the two-line chart from PM2.5 history: outdoor is the dashed grey line, indoor
        // the green gradient line. Null data is treated as empty.
        if (pm25Datas == null) {
            pm25Datas = new ArrayList<>();
        }
        chart.setZoomEnabled(false);
        chart.setContainerScrollEnabled(false, ContainerScrollType.HORIZONTAL);
        chart.setContainerScrollEnabled(false, ContainerScrollType.VERTICAL);
        chart.getChartComputator().setOffsetRawX(false);

        ((LineChartRenderer) chart.getChartRenderer()).offsetLabelY = true;

        ((LineChartRenderer) chart.getChartRenderer()).setShowSelectedLine(true);

        List<AxisValue> axisValuesY = new ArrayList<>();
        List<AxisValue> axisValuesX = new ArrayList<>();

        List<PointValue> outDoorDataPoints = new ArrayList<PointValue>();
        List<PointValue> inDoorDataPoints = new ArrayList<PointValue>();
        // Only the last seven entries are plotted. Example: with 10 entries, indices 3 to 9 become
        // x positions 0 to 6.
        int resultIndex = pm25Datas.size() - 7;
        int maxValue = 50;
        if (resultIndex < 0) {
            resultIndex = 0;
        }
        for (int i = resultIndex, j = 0; i < pm25Datas.size(); i++, j++) {
            PM25DataInfo tmp = pm25Datas.get(i);
            PointValue outDoorProint = new PointValue();
            PointValue inDoorProint = new PointValue();

            String timeTag = "";

            if (tmp.getTime() != null) {
                Date date = QLDateUtils.createDateTimeFromString(tmp.getTime(), "yyyy-MM-dd HH:mm:ss");
                timeTag = QLDateUtils.getTimeWithFormat(date, "HH:mm");
            }

            // Readings above 200 are drawn at 200 and tagged with "+". For example, 250 plots at
            // 200 with the tag "200+" followed by its band label.
            int value1 = tmp.getInPm25() > 200 ? 200 : tmp.getInPm25();
            int value0 = tmp.getOutPm25() > 200 ? 200 : tmp.getOutPm25();
            maxValue = Math.max(value0, Math.max(value1, maxValue));

            outDoorProint.set(j, value0);
            outDoorProint.setLabel(timeTag);
            outDoorProint.setTxtTag(value0 + (tmp.getOutPm25() > 200 ? "+" : "") + getPM25StringForChart(value0));

            inDoorProint.set(j, value1);
            inDoorProint.setLabel(timeTag);
            inDoorProint.setTxtTag(value1 + (tmp.getInPm25() > 200 ? "+" : "") + getPM25StringForChart(value1));

            outDoorDataPoints.add(outDoorProint);
            inDoorDataPoints.add(inDoorProint);
            AxisValue xValue = new AxisValue(j);
            xValue.setLabel(timeTag);
            axisValuesX.add(xValue);
        }

        // With no points, the x axis still gets seven blank labels, so the grid keeps its width.
        if (axisValuesX.size() == 0) {
            for (int i = resultIndex, j = 0; i < 7; i++, j++) {
                AxisValue xValue = new AxisValue(j);
                xValue.setLabel("");
                axisValuesX.add(xValue);
            }
        }


        // Rounds the top up to a multiple of 50, then adds 1. Examples: 120 → 150 → 151; 50 stays
        // 50 → 51. The colour level then uses the raised value, so 51 gives level 2.
        maxValue = Math.max(maxValue, (maxValue + 50 - 1) / 50 * 50);
        maxValue += 1;
        int colorLevel = 1;
        if (maxValue > 115) {
            colorLevel = 4;
        } else if (maxValue > 75) {
            colorLevel = 3;
        } else if (maxValue > 35) {
            colorLevel = 2;
        }

        // Number of y labels at steps of 50. For 151 this is (151 + 49) / 50 = 4, giving labels 0,
        // 50, 100 and 150. The top label's position is lowered by 2 so it stays inside the
        // viewport.
        int COUNT_Y = (maxValue + 50 - 1) / 50;
        for (int i = 0; i < COUNT_Y; ++i) {
            int maxY = i * 50;
            float value = maxY;
            if (i == COUNT_Y - 1) {
                value -= 2.f;
            }
            AxisValue axisValue = new AxisValue(value);
            axisValue.setLabel(maxY + "");
            axisValuesY.add(axisValue);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Dash pattern for the outdoor line: 5dp drawn, 2dp gap, scaled by screen density.
        int dp1 = (int) (2 * (dm.density));
        int dp2 = (int) (5 * (dm.density));

        DashPathEffect effect = new DashPathEffect(new float[]{dp2, dp1}, 1);

        InDoorDataLine inDooerLine = new InDoorDataLine(inDoorDataPoints);
        inDooerLine.setContext(this);
        inDooerLine.setColor(ChartUtils.COLOR_GREEN).setCubic(true);// 光滑线
        inDooerLine.setHasLabels(false);
        inDooerLine.setFilled(true);//是否填充颜色
        inDooerLine.setPointRadius(0);
        inDooerLine.setHasLines(true);
        inDooerLine.setGradual(true);
        inDooerLine.setGradualFill(true);
        inDooerLine.setUsingDefaultColor(false);
        inDooerLine.setAreaTransparency(178);
        inDooerLine.setSelectedLabelDirection(0);
        inDooerLine.setStrokeWidth(2);
        inDooerLine.setGradualColorLevel(colorLevel);

        OutDoorDataLine outDoorLine = new OutDoorDataLine(outDoorDataPoints);
        outDoorLine.setContext(this);
        outDoorLine.setColor(ChartUtils.COLOR_GRAY).setCubic(true);// smothline
        outDoorLine.setFilled(true);
        outDoorLine.setPathEffect(effect);
        outDoorLine.setPointRadius(0);
        outDoorLine.setHasLines(true);
        outDoorLine.setGradual(false);
        outDoorLine.setGradualFill(true);
        outDoorLine.setUsingDefaultColor(true);
        outDoorLine.setAreaTransparency(127);//设置填充区域透明度
        outDoorLine.setStrokeWidth(1);
        outDoorLine.setSelectedLabelDirection(1);
        outDoorLine.setSelectedLableBackgroud(BitmapFactory.decodeResource(getResources(), R.drawable.tab_gray));

        List<Line> lists = new ArrayList<>();
        lists.add(outDoorLine);
        lists.add(inDooerLine);


        Axis axisX = new Axis(axisValuesX);
        axisX.setHasLines(true);
        axisX.setTextSize(14);
        axisX.setInside(false);
        // Upper valid bound of the axes, at COUNT_Y × 50. For 4 labels this is 200. The viewport
        // below copies it.
        axisX.validTop = COUNT_Y * 50;

        Axis axisY = new Axis(axisValuesY);
        axisY.setHasLines(true);
        axisY.setTextSize(14);
        axisY.setInside(false);
        axisY.setHasSeparationLine(true);
        axisY.setAutoGenerated(false);


        lineData = new LineChartData(lists);
        lineData.setAxisXBottom(axisX);
        lineData.setAxisYLeft(axisY);
        chart.setLineChartData(lineData);

        // Preselects x position 6, the last of the seven slots, with the selection line hidden.
        AxisValue xValue = new AxisValue(6);

        ((LineChartRenderer) chart.getChartRenderer()).setShowSelectedLine(false);
        ((LineChartRenderer) chart.getChartRenderer()).setSelectXAxesValue(xValue);
        // Automatic viewport calculation is off. The fixed window is x 0 to 7 and y 0 to maxValue,
        // set just below.
        chart.setViewportCalculationEnabled(false);


        Viewport viewport = new Viewport(0, maxValue, 7, 0);
        viewport.validTop = axisX.validTop;
        chart.setMaximumViewport(viewport);
        chart.setCurrentViewport(viewport);
        chart.setZoomEnabled(false);

    }

    private String getPM25StringForChart(int value) {
        // Values below 1 get no band text, so the zero placeholder points carry only their number.
        if (value < 1) {
            return "";
        } else {
            int resIndex;
            if (value <= 35) {
                resIndex = 0;
            } else if (value <= 75) {
                resIndex = 1;
            } else if (value <= 115) {
                resIndex = 2;
            } else {
                resIndex = 3;
            }
            String str = pm25_str_for_chart[resIndex];
            return str;
        }
    }

    private int px2dp(float density, int value) {
        return (int) Math.ceil(value / density);
    }

    /**
     * Rebuilds the right menu. The timing section comes first, holding enabled schedules newest
     * first; the PM2.5 notice section follows when that feature exists, with one combined row. The
     * smart button lights up when either section has content. isUpdateImmediate is passed on to
     * the schedule lookup, which fetches from the server only when it is true.
     */
    private void updateRightMenuList(boolean isUpdateImmediate) {
        ArrayList<SortModel> datas = new ArrayList<>();
        SortModel timingModel = new SortModel();
        timingModel.setSortLetters(getString(R.string.timing_mode));
        timingModel.setSectionLeftIcon(R.drawable.rightbar_2);
        timingModel.setSectionOpen(false);
        datas.add(timingModel);
        boolean hasSkillAdd = false;
        List<ScheduleSet> schedules = getCurrDeviceEnableScheduleList(isUpdateImmediate);
        if (schedules != null && schedules.size() > 0) {
            hasSkillAdd = true;
            ArrayList<ScheduleSet> sortSchedules = new ArrayList<>();
            sortSchedules.addAll(schedules);
            // Sorts by start-schedule creation time, descending, so the newest schedule is listed
            // first.
            Collections.sort(sortSchedules, new Comparator<ScheduleSet>() {
                @Override
                public int compare(ScheduleSet lhs, ScheduleSet rhs) {
                    long clhs = lhs.getStartSchedule().getCreateTime();
                    long crhs = rhs.getStartSchedule().getCreateTime();
                    return crhs < clhs ? -1 : (crhs == clhs ? 0 : 1);
                }
            });
            timingModel.setSectionOpen(true);
            for (ScheduleSet scheduleSet : sortSchedules) {
                SortModel timingModel2 = new SortModel();
                timingModel2.setSortLetters(getString(R.string.timing_mode));
                timingModel2.setSectionOpen(true);
                // Each row shows the opening period as start-stop in local time, plus the repeat
                // text built by AddTimeActivity.
                timingModel2.setName(getString(R.string.opening_period) + scheduleSet.getStartSchedule().toLocalTime() + "-" + scheduleSet.getStopSchedule().toLocalTime() + "\n" + AddTimeActivity.getReapetString(scheduleSet.getStartSchedule().getRepeat()));
                datas.add(timingModel2);
            }
        }
        if (YYDeviceControHelper.isFunctionEnableWithDid(currDid, "PM25Notice")) {
            SortModel pmModel = new SortModel();
            pmModel.setSortLetters(getString(R.string.pm_tip));
            pmModel.setSectionLeftIcon(R.drawable.rightbar_3);
            pmModel.setSectionOpen(false);
            datas.add(pmModel);
            StringBuilder sb = new StringBuilder();
            List<SmartPowerInfo> powerInfos = getCurrDeviceEnableSmartSettings();
            if (powerInfos != null && powerInfos.size() > 0) {
                hasSkillAdd = true;
                pmModel.setSectionOpen(true);
                for (SmartPowerInfo powerInfo : powerInfos) {
                    sb.append(getString(powerInfo.isPowerOn() ? R.string.open : R.string.close));
                    sb.append(getString(R.string.pm));
                    // A power-on rule reads as "> value" and a power-off rule as "< value". For
                    // example, an on rule at 75 gives the open label + pm label + " > 75".
                    sb.append(powerInfo.isPowerOn() ? " > " : " < ");
                    sb.append(powerInfo.getActionValue());
                    sb.append("\n");
                }
                SortModel pmModel2 = new SortModel();
                pmModel2.setSortLetters(getString(R.string.pm_tip));
                pmModel2.setName(sb.toString());
                datas.add(pmModel2);
            }
        }
        // The adapter replaces its whole list, so every call fully reflects the current schedules
        // and settings.
        smartListAdapter.updateListView(datas);
        if (hasSkillAdd) {
            ivSmart.setImageResource(R.drawable.ic_smart_on);
            ((TextView) findViewById(R.id.tv_smart)).setTextColor(0xFF02CA4D);
        } else {
            ivSmart.setImageResource(R.drawable.ic_smart);
            ((TextView) findViewById(R.id.tv_smart)).setTextColor(0xFFc6c6c6);
        }
    }

    /**
     * Attaches the click, touch and toggle listeners to the views that initViews found. It must
     * run after initViews.
     */
    public void setListener() {
        findViewById(R.id.tv_address).setOnClickListener(this);
        // 电源打开
        imgPower.setOnClickListener(this);
        layout_guanjia.setOnClickListener(this);
        layout_smart.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        layout_wechat.setOnClickListener(this);
        layout_wechat_moments.setOnClickListener(this);
        filterLife.setOnClickListener(this);

        // 菜单切换
        ivMenu.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        llLeftMenu.setOnTouchListener(this);
        llRightMenu.setOnTouchListener(this);
        llMain.setOnTouchListener(this);

        rlSpeed.setOnClickListener(this);

        rlAuto.setOnClickListener(this);
        findViewById(R.id.rl_fast).setOnClickListener(this);
        findViewById(R.id.rl_norm).setOnClickListener(this);
        rlHigh.setOnClickListener(this);
        rlMedium.setOnClickListener(this);
        rlLow.setOnClickListener(this);

        findViewById(R.id.tv_offTime).setOnClickListener(this);

        // 左侧
        tbsleep.setOnCheckedChangeListener(this);

        tgbtnWet.setOnCheckedChangeListener(this);

        tgbtnLight.setOnCheckedChangeListener(this);

        tgbtnLock.setOnCheckedChangeListener(this);

        tgbtnOff.setOnCheckedChangeListener(this);

        chart.setOnClickListener(this);
    }

    private boolean isShowingLeftMenu() {
        return llLeftMenu.getVisibility() == View.VISIBLE;
    }

    private boolean isShowingRightMenu() {
        return llRightMenu.getVisibility() == View.VISIBLE;
    }

    private void showLeftMenu(boolean show) {
        // Does nothing when the menu is already in the requested state, so repeated taps do not
        // replay the slide animation.
        if (isShowingLeftMenu() == show) {
            return;
        }
        if (show) {
            llLeftMenu.setVisibility(View.VISIBLE);

            Animation a = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
            findViewById(R.id.mail_left_menu_view).setAnimation(a);
        } else {
            findViewById(R.id.ll_leftMenu).setVisibility(View.GONE);
            Animation a = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
            findViewById(R.id.mail_left_menu_view).setAnimation(a);
        }
    }

    private void showRightMenu(boolean show) {
        if (isShowingRightMenu() == show) {
            return;
        }
        if (show) {
            // The list is rebuilt before showing, so the menu reflects schedules changed on other
            // screens.
            updateRightMenuList(true);
            llRightMenu.setVisibility(View.VISIBLE);
            findViewById(R.id.mail_right_menu_bg_view).setVisibility(View.VISIBLE);
            Animation a = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
            findViewById(R.id.mail_right_menu_view).setAnimation(a);
        } else {
            findViewById(R.id.mail_right_menu_bg_view).setVisibility(View.GONE);
            llRightMenu.setVisibility(View.GONE);
            Animation a = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
            llRightMenu.setAnimation(a);
        }
    }

    @Override
    public void onBackPressed() {
        if (isShowingLeftMenu()) {
            showLeftMenu(false);
        } else if (isShowingRightMenu()) {
            showRightMenu(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Storage permission is needed before sharing on API 23 and above. A denial ends the flow, and
     * request code 8 reopens the share popup on grant.
     */
    private void showSharePremiss() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 8);
            } else {
                showShareDialog();
            }
        } else {
            showShareDialog();
        }
    }

    private boolean checkPowerOn(boolean showTips) {
        // A missing "power" value falls back to the state last shown on the switch. When showTips
        // is true, an off device produces a toast.
        boolean isON = mGizWifiDevice.getBooleanValueForKey(null, "power", this.powerBtnState);
        if (!isON) {
            if (showTips) {
                QLToastUtils.showToast(this, getString(R.string.dev_no_open));
            }
        }
        return isON;
    }

    @Override
    public synchronized void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address:
                openCityPicker();
                break;
            case R.id.img_switch:
                //电源开关
                GizWifiDeviceNetStatus state = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid).getDevice().getNetStatus();
                // Power taps are allowed whenever the device is not offline and the phone has
                // network. This is a looser test than the controlled check in updateUI.
                boolean enableIOTM = state != GizWifiDeviceNetStatus.GizDeviceOffline && YYDeviceController.getShareInstance().isNetworkEnable();
                int pmValue = mGizWifiDevice.getIntValueForKey(null, "pm25", 0);
                boolean isPowerOn = mGizWifiDevice.getBooleanValueForKey(null, "power", this.powerBtnState);
                if (enableIOTM) {
                    // Optimistic toggle: the switch, the centre, the animation and the toggles
                    // change at once, before the command reaches the device. The next device
                    // update overwrites them with the reported state.
                    powerBtnState = !powerBtnState;
                    powerOn(powerBtnState);
                    setCenterBackground(powerBtnState, pmValue);
                    playPowerOnAnimation(powerBtnState);
                    YYDeviceControHelper.powerOn(currDeviceMac, powerBtnState);
                    tbsleep.setCheckEnable(powerBtnState);
                    tgbtnWet.setCheckEnable(powerBtnState);
                    tgbtnLight.setCheckEnable(powerBtnState);
                    tgbtnLock.setCheckEnable(powerBtnState);
                    tgbtnOff.setCheckEnable(powerBtnState);
                } else {
                    // An offline device is shown as off and no command is sent.
                    QLToastUtils.showToast(this, getString(R.string.dev_outlined));
                    powerBtnState = false;
                    powerOn(powerBtnState);
                    setCenterBackground(powerBtnState, pmValue);
                    playPowerOnAnimation(powerBtnState);
                    tbsleep.setChecked(powerBtnState);
                    tgbtnWet.setCheckEnable(powerBtnState);
                    tgbtnLight.setCheckEnable(powerBtnState);
                    tgbtnLock.setCheckEnable(powerBtnState);
                    tgbtnOff.setCheckEnable(powerBtnState);
                }


                break;
            case R.id.layout_guanjia:
                // 管家
                showRightMenu(false);
                showLeftMenu(true);
                break;
            case R.id.layout_smart:
                // 智能
                showLeftMenu(false);
                // Without either notice feature, but with the right menu enabled, the smart button
                // opens the schedule screen directly instead of the menu.
                if (!YYDeviceControHelper.isFunctionEnableWithDid(currDid, "DistanceNotice")
                        && !YYDeviceControHelper.isFunctionEnableWithDid(currDid, "PM25Notice")
                        && YYDeviceControHelper.isFunctionEnableWithDid(currDid, "rightMenu")) {
                    Intent intent = new Intent();
                    intent.setClass(this, AddTimeActivity.class);
                    intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
                    intent.putExtra("kDIDKey", currDid);
                    startActivity(intent);
                } else {
                    showRightMenu(true);
                }
                break;
            case R.id.ivShare:
                // Sharing goes through the handler, which checks storage permission before opening
                // the popup.
                clickHandler.sendEmptyMessage(12);
                break;
            case R.id.layout_wechat:
                rl_function.setVisibility(View.VISIBLE);
                rl_share.setVisibility(View.GONE);
                break;
            case R.id.layout_wechat_moments:
                rl_function.setVisibility(View.VISIBLE);
                rl_share.setVisibility(View.GONE);
                break;
            case R.id.tv_offTime:
                if (!checkPowerOn(true)) {
                    return;
                }
                // A tap on the countdown label opens the time picker even when the toggle is
                // already on, because fromTV bypasses the early return.
                setDelayPowerOff(true, true);
                break;
            case R.id.iv_menu:
                // 更多菜单
                UIHelper.toAirPurifilerMoreActivity(this, currDeviceMac, currDid, scenesInfo);
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tv_remain:
                // The lock stops double taps while the one-second blink runs. Message 11 releases
                // it after opening filter info.
                if (btn_action_lock) {
                    return;
                }
                btn_action_lock = true;
                isUsing3MFilter = YYDeviceControHelper.isUsing3MFiter(currDeviceMac, currDid);
                // A filter that is not the recognised type forces the purchase alert and unlocks
                // at once, with no blink or info screen.
                if (isUsing3MFilter == false) {
                    checkUnknowFilterWarming(true);
                    btn_action_lock = false;
                    return;
                }
                filterLife.setBackgroundResource(R.drawable.btn_action);
                AnimationDrawable blinkAnim = (AnimationDrawable) filterLife.getBackground();
                blinkAnim.start();
                clickHandler.sendEmptyMessageDelayed(11, 1000);
                break;
            case R.id.mail_left_clickable_view:
                //左侧菜单
                showLeftMenu(false);
                break;
            case R.id.mail_right_clickable_view:
                //右侧菜单
                showRightMenu(false);
                break;
            case R.id.mail_right_menu_view:
                showRightMenu(false);
                break;
            case R.id.right_btn:
                // Confirms unbinding: disables the server-side smart PM2.5 settings when the
                // device id is known, unbinds the device, and closes the screen.
                if (unbindDialog != null && unbindDialog.isShowing()) {
                    unbindDialog.dismiss();
                    String did = mGizWifiDevice.getDid();
                    if (did != null) {
                        TaskController.disableSmartPM25Settings(this, did, null);
                    }
                    YYDeviceController.getShareInstance().unBindDevice(mGizWifiDevice);
                    finish();
                }
                break;
            case R.id.rl_auto:
                if (!checkPowerOn(true)) {
                    return;
                }
                // Each speed tap increments the sequence number and records the tap time, sends
                // the command, and marks the row at once with a non-zero sn. The recorded time
                // makes changeRunMode ignore updates with sn 0 for two seconds, so a stale report
                // does not move the mark back.
                ++speed_sn;
                speed_lastctrl_time = QLDateUtils.getCurrMillis();
                // Auto is a mode command with value 1, unlike the level commands the other speed
                // rows send.
                YYDeviceControHelper.windSpeedModel(currDeviceMac, 1, speed_sn);
                changeRunMode(kFenSpeed_Auto, speed_sn);
                break;
            case R.id.rl_fast:
                if (!checkPowerOn(true)) {
                    return;
                }
                ++speed_sn;
                speed_lastctrl_time = QLDateUtils.getCurrMillis();
                YYDeviceControHelper.windSpeedLevel(currDeviceMac, kFenSpeed_Fast, speed_sn);
                changeRunMode(kFenSpeed_Fast, speed_sn);
                break;
            case R.id.rl_high:
                if (!checkPowerOn(true)) {
                    return;
                }
                ++speed_sn;
                speed_lastctrl_time = QLDateUtils.getCurrMillis();
                YYDeviceControHelper.windSpeedLevel(currDeviceMac, kFenSpeed_Hight, speed_sn);
                changeRunMode(kFenSpeed_Hight, speed_sn);
                break;
            case R.id.rl_medium:
                if (!checkPowerOn(true)) {
                    return;
                }
                ++speed_sn;
                speed_lastctrl_time = QLDateUtils.getCurrMillis();
                YYDeviceControHelper.windSpeedLevel(currDeviceMac, kFenSpeed_Mid, speed_sn);
                changeRunMode(kFenSpeed_Mid, speed_sn);
                break;
            case R.id.rl_low:
                if (!checkPowerOn(true)) {
                    return;
                }
                ++speed_sn;
                speed_lastctrl_time = QLDateUtils.getCurrMillis();
                YYDeviceControHelper.windSpeedLevel(currDeviceMac, kFenSpeed_Low, speed_sn);
                changeRunMode(kFenSpeed_Low, speed_sn);
                break;
            case R.id.rl_norm:
                if (!checkPowerOn(true)) {
                    return;
                }
                ++speed_sn;
                speed_lastctrl_time = QLDateUtils.getCurrMillis();
                YYDeviceControHelper.windSpeedLevel(currDeviceMac, kFenSpeed_Nor, speed_sn);
                changeRunMode(kFenSpeed_Nor, speed_sn);
                break;
            case R.id.firt_time_guide_view:
                // Dismisses the first-run guide overlay; onCreate has already cleared its flag.
                guideView.setVisibility(View.GONE);
                break;
            case R.id.chart:
                // Opens the detail screen with the city last used for weather, which is null when
                // doLocationInfo never requested weather.
                Intent intent = new Intent();
                intent.setClass(this, AirPurDetailActivity.class);
                intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
                intent.putExtra("kDIDKey", currDid);
                intent.putExtra("kCityName", currCityName);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean checkEnable(QLToggleButton qlToggleButton) {
        return true;
    }

    @Override
    public void willToggleButtonChecked(QLToggleButton qlToggleButton, boolean toState) {
        if (toState) {
            if (!checkPowerOn(true)) {
                return;
            }
        }
    }

    @Override
    public void didToggleButtonChecked(QLToggleButton qlToggleButton) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tbsleep:
                // The sleep toggle sends mode 3 when checked and 1 when unchecked.
                int runMode = isChecked ? 3 : 1;
                // With power off, no command is sent. isSleep is cleared and the speed rows are
                // redrawn, which resets the sleep toggle to off while its listener is detached.
                if (!checkPowerOn(true)) {
                    isSleep = false;
                    tbsleep.setOnCheckedChangeListener(null);
                    changeRunMode(kFenSpeed_Low, speed_sn);
                    tbsleep.setOnCheckedChangeListener(this);
                    return;
                }
                tbsleep.setOnCheckedChangeListener(null);
                YYDeviceControHelper.windSpeedModel(currDeviceMac, runMode);
                isSleep = isChecked;
                tbsleep.setOnCheckedChangeListener(this);
                break;
            case R.id.tbWet:
                boolean isLessWaterWarming = YYDeviceControHelper.isLessWaterWarming(currDeviceMac, currDid);
                boolean isWaterCoverErrorWarming = YYDeviceControHelper.isWaterCoverErrorWarming(currDeviceMac, currDid);
                // When the humidify toggle is turned on, a water-box cap error takes priority over
                // low water. Either error forces its alert, re-renders, and unchecks the toggle
                // without sending humidification on.
                if (isChecked && isWaterCoverErrorWarming) {
                    checkWaterBoxCoverWarming(true);
                    updateUI(mGizWifiDevice, 0);
                    tgbtnWet.setOnCheckedChangeListener(null);
                    tgbtnWet.setChecked(false);
                    tgbtnWet.setOnCheckedChangeListener(this);
                } else if (isChecked && isLessWaterWarming) {
                    checkLessWaterWarming(true);
                    updateUI(mGizWifiDevice, 0);
                    tgbtnWet.setOnCheckedChangeListener(null);
                    tgbtnWet.setChecked(false);
                    tgbtnWet.setOnCheckedChangeListener(this);
                } else {
                    YYDeviceControHelper.humidificationOn(currDeviceMac, isChecked);
                }
                break;
            case R.id.tbLight:
                if (!checkPowerOn(true)) {
                    return;
                }
                // Reads the toggle's current state rather than isChecked; the two are the same
                // inside this callback.
                boolean isOpenLight = tgbtnLight.isChecked();
                YYDeviceControHelper.nighLightOn(currDeviceMac, isOpenLight);
                break;
            case R.id.tbLock:
                if (!checkPowerOn(true)) {
                    return;
                }
                boolean isLock = tgbtnLock.isChecked();
                YYDeviceControHelper.lockOn(currDeviceMac, isLock);
                break;
            case R.id.tbOff:
                if (!checkPowerOn(true)) {
                    return;
                }
                // The off timer goes through setDelayPowerOff, which opens a picker to turn it on
                // or sends 0 to turn it off.
                setDelayPowerOff(isChecked, false);
                break;
            default:
                break;
        }
    }

    private void setDelayPowerOff(boolean isOn, boolean fromTV) {
        // Reads the device's current delay in hours. It is used to skip work when the toggle
        // already matches the device and to preset the picker.
        int timenow = 0;
        timenow = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid).getIntValueForKey(null, "delaytime", 0);
        offTime.setVisibility(isOn ? View.VISIBLE : View.INVISIBLE);
        // A toggle change that matches the device state (on with delay above 0, or off with 0)
        // does nothing, unless the tap came from the countdown label.
        if (isOn == timenow > 0 && fromTV == false) {
            return;
        }
        if (!isOn) {
            // Turning the toggle off cancels the delay by sending 0 directly.
            YYDeviceController.getShareInstance().sendCommandToDevice("delaytime", 0, currDeviceMac, currDid, 0);
        } else {
            DialogManager.getWheelTimingDialog(this, new DialogManager.OnTimingChosenListener() {
                @Override
                public void timingChosen(int time) {
                    // A negative time means the picker was cancelled. When the label text starts
                    // with "0", the label is hidden and the toggle is unchecked without firing a
                    // command.
                    if (time < 0) {
                        if (offTime.getText().toString().startsWith("0")) {
                            offTime.setVisibility(View.INVISIBLE);
                            tgbtnOff.setOnCheckedChangeListener(null);
                            tgbtnOff.setChecked(false);
                            tgbtnOff.setOnCheckedChangeListener(AirPurActivity.this);
                        }
                        return;
                    }
                    if (Public.getLanguage().equals("en")) {
                        offTime.setText("Shut down after " + time + " hours");
                    } else {
                        offTime.setText(time + getString(R.string.main_control_timing_turn_off));
                    }
                    YYDeviceControHelper.timeDelaySwitch(currDeviceMac, time);
                }
            }, timenow).show();
        }
    }

    /**
     * 滤芯盒
     *
     * @param mWifiDevice
     */
    private void showFilterDialog(WifiDevice mWifiDevice, boolean isFilterCall) {
        // Shows the filter details (life, series, model, serial and days used), throttled by the
        // WarmingInfo row "kEX_FILTER_LOW_LIFE". isFilterCall comes from the first-launch path and
        // skips both the pending-flag check and the time check.
        if (filterDialog != null && filterDialog.isShowing()) {
            return;
        }

        WarmingInfo warmingInfo = dbUtils.queryFrist(WarmingInfo.class, "mac = ? and warmingName = ?", currDeviceMac, "kEX_FILTER_LOW_LIFE");
        // While an earlier filter prompt is pending, an update-driven call does not wait: it
        // resets the next allowed time to 0 and returns.
        if (lowFilterLifeWarmingShowing && !isFilterCall) {
            if (warmingInfo != null) {
                warmingInfo.setNextWarmingTime(0);
                dbUtils.update(warmingInfo);
            }
            return;
        }
        lowFilterLifeWarmingShowing = true;
        boolean needAlert = true;
        // The throttle row is updated before the model checks below. A prompt that aborts there
        // still pushes the next allowed time five minutes out.
        if (warmingInfo != null) {
            needAlert = QLDateUtils.getCurrMillis() > warmingInfo.getNextWarmingTime();
            warmingInfo.setLastWarmingTime(QLDateUtils.getCurrMillis());
            warmingInfo.setNextWarmingTime(QLDateUtils.getCurrMillis() + WarmingIntervalTime);
            dbUtils.update(warmingInfo);
        } else {
            warmingInfo = new WarmingInfo();
            warmingInfo.setMac(currDeviceMac);
            warmingInfo.setWarmingName("kEX_FILTER_LOW_LIFE");
            warmingInfo.setLastWarmingTime(QLDateUtils.getCurrMillis());
            warmingInfo.setNextWarmingTime(QLDateUtils.getCurrMillis() + WarmingIntervalTime);
            dbUtils.insert(warmingInfo);
        }

        if (!needAlert && !isFilterCall) {
            lowFilterLifeWarmingShowing = false;
            return;
        }
        // The dialog and its button handler are created once and reused. Every button dismisses it
        // and clears the pending flag.
        if (filterDialog == null) {
            filterDialog = new FilterDialog(this);
            filterDialog.setOnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.filter_buy_btn:
                            filterDialog.dismiss();
                            lowFilterLifeWarmingShowing = false;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(HttpConfig.getStoreURL()));
                            startActivity(intent);
                            break;
                        case R.id.tv_closed:
                            filterDialog.dismiss();
                            lowFilterLifeWarmingShowing = false;
                            break;
                        case R.id.tv_tips:
                            filterDialog.dismiss();
                            lowFilterLifeWarmingShowing = false;
                            IntentUtils.getInstance().startActivity(AirPurActivity.this, TipsInstalActivity.class);
                            break;
                    }
                }
            });
        }
        int filterLife = mWifiDevice.getIntValueForKey(null, "filterlife");
        // A negative life reading aborts without showing anything.
        if (filterLife < 0) {
            lowFilterLifeWarmingShowing = false;
            return;
        }

        // The device reports the serial starting from 1; it is shown from 0 and zero-padded to
        // four digits. For example, 13 becomes "0012".
        int sn = mWifiDevice.getIntValueForKey(null, "filter_serial_number") - 1;
        // The year arrives as two digits, and Calendar months are zero-based, hence +2000 and -1.
        // The defaults 16 and 1 apply when the values are missing.
        int year = mWifiDevice.getIntValueForKey(null, "year", 16) + 2000;
        int month = mWifiDevice.getIntValueForKey(null, "month", 1) - 1;
        int day = mWifiDevice.getIntValueForKey(null, "day", 1);
        Calendar timeNow = Calendar.getInstance();
        timeNow.set(Calendar.YEAR, year);
        timeNow.set(Calendar.MONTH, month);
        timeNow.set(Calendar.DAY_OF_MONTH, day);

        String createTimeKey = String.format("%sfilterCreateTime", mWifiDevice.getMacAddress());
        String filterUseDay = SharepreferencesUtils.getShareInstance(getApplicationContext()).getString(createTimeKey);
        String filterModel = YYDeviceControHelper.getFilterModelString(currDeviceMac, currDid);
        // An unknown or missing filter model aborts, because there would be nothing meaningful to
        // show.
        if (filterModel == null || TextUtils.equals(getString(R.string.unknown_filter), filterModel)) {
            lowFilterLifeWarmingShowing = false;
            return;
        }
        String filterSeries = "" + YYDeviceControHelper.getFilterSNNumber(currDeviceMac, currDid);
        filterDialog.setFilterValues(filterLife);
        filterDialog.setTvSeries(filterSeries);
        filterDialog.setTvType("" + filterModel);
        filterDialog.setTvSN(String.format("%04d", sn));
        filterDialog.setTvUseDay(filterUseDay);
        // The description part shows only for devices with the filter-detail feature.
        boolean showDes = YYDeviceControHelper.isFunctionEnableWithDid(currDid, "filterDetail");
        filterDialog.showDes(showDes);
        filterDialog.show();
    }

    public void showBuyFilterDialog() {
        buyFilterDialog = DialogManager.getBuyFilterDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_buy_filter:// 购买
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(HttpConfig.getStoreURL()));
                        startActivity(intent);
                        break;
                    case R.id.tv_closed:// 关闭
                        buyFilterDialog.dismiss();
                        break;
                }
            }
        });
        buyFilterDialog.setCancelable(true);
        buyFilterDialog.setCanceledOnTouchOutside(true);
        buyFilterDialog.show();
    }

    /**
     * 分享
     */
    public synchronized void showShareDialog() {
        // Dims the window to 70% while the popup is open. The dismiss listener set in onCreate
        // restores full alpha.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        selectSharePopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * @param type 1:微信好友 2：朋友圈
     */
    private void shareType(int type) {
        // Takes a screenshot of the whole window and shares it. Type 1 sends to a friend (scene 0)
        // and type 2 posts to moments (scene 1).
        showWaitDialog();
        ScreenshotHelper.screenshot(getWindow().getDecorView(), new Listener<Integer, Bitmap>() {
            @Override
            public void onCallBack(Integer integer, Bitmap bitmap) {
                // A null bitmap comes with an error code: 1 storage card, 2 space, 3 file
                // creation, 4 saving. Each code has its own toast, any other code shows none, and
                // the wait dialog is closed in both paths.
                if (bitmap == null) {
                    dismissWaitDialog();
                    if (integer == 1) {
                        QLToastUtils.showToast(AirPurActivity.this, getString(R.string.has_sdcard));
                    } else if (integer == 2) {
                        QLToastUtils.showToast(AirPurActivity.this, getString(R.string.enough_memory));
                    } else if (integer == 3) {
                        QLToastUtils.showToast(AirPurActivity.this, getString(R.string.createfile_false));
                    } else if (integer == 4) {
                        QLToastUtils.showToast(AirPurActivity.this, getString(R.string.saveimg_false));
                    }
                    return;
                }
                if (type == 1) {
                    //微信好友
                    ShareHelper.newInstance().shareWechatFriend(bitmap, 0);
                } else if (type == 2) {
                    //朋友圈
                    ShareHelper.newInstance().shareWechatFriend(bitmap, 1);
                }
                dismissWaitDialog();
            }
        });

    }

    //底部弹出式对话框
    private void showBottomDialog() {
        int[] genresColorValues;
        boolean showBuyFilter = YYDeviceControHelper.isFunctionEnableWithDid(currDid, "filterDetail");
        if (showBuyFilter == true) {
            genresColorValues = new int[]{R.id.btn_install_tips, R.id.btn_buy_filter};
        } else {
            genresColorValues = null;
        }

        bottomDialog = new BottomDialog(this, genresColorValues);
        bottomDialog.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.btn_1:
                        DialogManager.showDialog(AirPurActivity.this, unbindDialog);
                        break;// 解绑
                    case R.id.btn_2:

                        UIHelper.toShareDevice(AirPurActivity.this, mGizWifiDevice.getDid());
                        break;// 分享
                    case R.id.btn_3:
                        // 修改名称
                        if (!NetworkUtils.isNetworkConnected(AirPurActivity.this)) {
                            ToastUtils.showShort(AirPurActivity.this, getString(R.string.no_net_con));
                            return;
                        }
                        modifyNameDialog();
                        break;
                    case R.id.btn_4:
                        // Faq
                        intent = IntentUtils.getInstance().createIntent(AirPurActivity.this, FaqActivity.class).putExtra("kDIDKey", currDid);
                        startActivity(intent);

                        break;

                    case R.id.btn_5:
                        // 售后
                        String language = Public.getLanguage();
                        String htmlName = language.equals("en") ? "shxx_en.txt" : language.equals("hk") ? "shxx_hk.txt" : "shxx.txt";
                        RichTextViewActivity.startRichTextActivity(AirPurActivity.this, getString(R.string.after_sales), htmlName);
                        break;
                    case R.id.btn_6:
                        // 关于
                        IntentUtils.getInstance().startActivity(AirPurActivity.this, AboutActivity.class);
                        break;

                    case R.id.btn_7:
                        // 取消
                        bottomDialog.dismiss();
                        break;
                    case R.id.btn_install_tips:
                        UIHelper.toAirpurifierInstallTips(AirPurActivity.this, currDid);
                        break;
                    case R.id.btn_buy_filter:
                        TaobaoHelper.openTaobao(AirPurActivity.this, HttpConfig.getStoreURL(), null);
                    default:
                        break;
                }

            }
        });
        bottomDialog.show();
    }

    /**
     * 添加水弹窗
     */
    public void showAddWaterDialog() {
        addWaterDialog = DialogManager.getAddWaterDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.left_button:
                        IntentUtils.getInstance().startActivity(AirPurActivity.this, TipsAddWaterActivity.class);
                        break;
                    case R.id.right_button:
                        addWaterDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        addWaterDialog.show();
    }

    /**
     * 控制电源背景
     *
     * @param isShowOpen
     */
    private void powerOn(boolean isShowOpen) {
        // Records the shown power state that checkPowerOn and the power click fall back to, and
        // swaps the switch image.
        this.powerBtnState = isShowOpen;
        imgPower.setBackgroundResource(isShowOpen ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
    }

    /**
     * Time of the last speed tap, in milliseconds; 0 means none yet. changeRunMode compares
     * against it to ignore device updates with sn 0 for two seconds.
     */
    private long speed_lastctrl_time = 0;

    /**
     * 切换模式
     *
     * @param runM
     * @param direction
     */
    public void changeRunMode(int runM, int direction) {
        // The second argument is the sequence number from the caller. When it is 0 and a speed tap
        // happened less than 2000 ms ago, the update is ignored. Example: a tap at 10,000 ms means
        // an sn-0 update at 11,500 is skipped, while one at 12,100 is applied.
        if (direction == 0) {
            long currTime = QLDateUtils.getCurrMillis();
            if (speed_lastctrl_time > 0 && (currTime - speed_lastctrl_time) < 2000) {
                return;
            }

        }
        // The four-row layout (auto, high, mid, low) is used when the device has "fanspeed_full",
        // otherwise the three-row layout (auto, fast, standard). All labels are greyed first, and
        // the sleep toggle is synced; while sleeping, no row is marked.
        if (YYDeviceControHelper.isFunctionEnableWithDid(currDid, "fanspeed_full")) {
            ((TextView) findViewById(R.id.auto_speed_tv)).setTextColor(0xFFc6c6c6);
            ((TextView) findViewById(R.id.hight_speed_tv)).setTextColor(0xFFc6c6c6);
            ((TextView) findViewById(R.id.mid_speed_tv)).setTextColor(0xFFc6c6c6);
            ((TextView) findViewById(R.id.low_speed_tv)).setTextColor(0xFFc6c6c6);
            ((TextView) findViewById(R.id.auto_speed_tv)).setCompoundDrawables(null, null, null, null);
            ((TextView) findViewById(R.id.hight_speed_tv)).setCompoundDrawables(null, null, null, null);
            ((TextView) findViewById(R.id.mid_speed_tv)).setCompoundDrawables(null, null, null, null);
            ((TextView) findViewById(R.id.low_speed_tv)).setCompoundDrawables(null, null, null, null);
            // The listener is detached so syncing the sleep toggle does not send a sleep command.
            tbsleep.setOnCheckedChangeListener(null);
            tbsleep.setChecked(isSleep);
            tbsleep.setOnCheckedChangeListener(this);
            if (isSleep) {
                return;
            }
            if (runM == kFenSpeed_Auto) {
                // 自动
                icAuto.setImageResource(R.drawable.menu_icon_auto_sel);
                icHigh.setImageResource(R.drawable.menu_icon_wind_speed_high_nor);
                icMedium.setImageResource(R.drawable.menu_icon_wind_speed_mid_nor);
                icLow.setImageResource(R.drawable.menu_icon_wind_speed_low_nor);
                ((TextView) findViewById(R.id.auto_speed_tv)).setTextColor(0xFF333333);
                ((TextView) findViewById(R.id.auto_speed_tv)).setCompoundDrawables(null, null, selectedIcon, null);
            } else if (runM == kFenSpeed_Hight) {
                // 强档
                icAuto.setImageResource(R.drawable.menu_icon_auto_nor);
                icHigh.setImageResource(R.drawable.menu_icon_wind_speed_high_sel);
                icMedium.setImageResource(R.drawable.menu_icon_wind_speed_mid_nor);
                icLow.setImageResource(R.drawable.menu_icon_wind_speed_low_nor);
                ((TextView) findViewById(R.id.hight_speed_tv)).setTextColor(0xFF333333);
                ((TextView) findViewById(R.id.hight_speed_tv)).setCompoundDrawables(null, null, selectedIcon, null);
            } else if (runM == kFenSpeed_Mid) {
                // 默认
                icAuto.setImageResource(R.drawable.menu_icon_auto_nor);
                icHigh.setImageResource(R.drawable.menu_icon_wind_speed_high_nor);
                icMedium.setImageResource(R.drawable.menu_icon_wind_speed_mid_sel);
                icLow.setImageResource(R.drawable.menu_icon_wind_speed_low_nor);
                ((TextView) findViewById(R.id.mid_speed_tv)).setTextColor(0xFF333333);
                ((TextView) findViewById(R.id.mid_speed_tv)).setCompoundDrawables(null, null, selectedIcon, null);
            } else if (runM == kFenSpeed_Low || runM == kFenSpeed_Nor) {
                // 低档
                icAuto.setImageResource(R.drawable.menu_icon_auto_nor);
                icHigh.setImageResource(R.drawable.menu_icon_wind_speed_high_nor);
                icMedium.setImageResource(R.drawable.menu_icon_wind_speed_mid_nor);
                icLow.setImageResource(R.drawable.menu_icon_wind_speed_low_sel);
                ((TextView) findViewById(R.id.low_speed_tv)).setTextColor(0xFF333333);
                ((TextView) findViewById(R.id.low_speed_tv)).setCompoundDrawables(null, null, selectedIcon, null);
            }
        } else {
            ((TextView) findViewById(R.id.auto_speed_tv)).setTextColor(0xFFc6c6c6);
            ((TextView) findViewById(R.id.fast_speed_tv)).setTextColor(0xFFc6c6c6);
            ((TextView) findViewById(R.id.norm_speed_tv)).setTextColor(0xFFc6c6c6);
            ((TextView) findViewById(R.id.auto_speed_tv)).setCompoundDrawables(null, null, null, null);
            ((TextView) findViewById(R.id.fast_speed_tv)).setCompoundDrawables(null, null, null, null);
            ((TextView) findViewById(R.id.norm_speed_tv)).setCompoundDrawables(null, null, null, null);
            tbsleep.setOnCheckedChangeListener(null);
            tbsleep.setChecked(isSleep);
            tbsleep.setOnCheckedChangeListener(this);
            if (this.isSleep) {
                return;
            }
            // In the three-row layout, 1 marks fast and 0 marks standard. Values 2 and 3 mark no
            // row.
            if (runM == kFenSpeed_Auto) {
                // 自动
                icAuto.setImageResource(R.drawable.menu_icon_auto_sel);
                ((ImageView) findViewById(R.id.icon_fast)).setImageResource(R.drawable.menu_icon_wind_speed_fast_nor);
                ((ImageView) findViewById(R.id.icon_norm)).setImageResource(R.drawable.menu_icon_wind_speed_standard_nor);
                ((TextView) findViewById(R.id.auto_speed_tv)).setTextColor(0xFF333333);
                ((TextView) findViewById(R.id.auto_speed_tv)).setCompoundDrawables(null, null, selectedIcon, null);
            } else if (runM == kFenSpeed_Fast) {
                // 强档
                icAuto.setImageResource(R.drawable.menu_icon_auto_nor);
                ((ImageView) findViewById(R.id.icon_fast)).setImageResource(R.drawable.menu_icon_wind_speed_fast_sel);
                ((ImageView) findViewById(R.id.icon_norm)).setImageResource(R.drawable.menu_icon_wind_speed_standard_nor);
                ((TextView) findViewById(R.id.fast_speed_tv)).setTextColor(0xFF333333);
                ((TextView) findViewById(R.id.fast_speed_tv)).setCompoundDrawables(null, null, selectedIcon, null);
            } else if (runM == kFenSpeed_Nor) {
                // 标准档
                icAuto.setImageResource(R.drawable.menu_icon_auto_nor);
                ((ImageView) findViewById(R.id.icon_fast)).setImageResource(R.drawable.menu_icon_wind_speed_fast_nor);
                ((ImageView) findViewById(R.id.icon_norm)).setImageResource(R.drawable.menu_icon_wind_speed_standard_sel);
                ((TextView) findViewById(R.id.norm_speed_tv)).setTextColor(0xFF333333);
                ((TextView) findViewById(R.id.norm_speed_tv)).setCompoundDrawables(null, null, selectedIcon, null);
            }
        }
    }

    /**
     * 城市选择
     */
    private void openCityPicker() {
        // On API 23 and above, the picker opens only once location permission is granted.
        // Otherwise it asks with code 11, and the user taps the address again after granting.
        if (PermissionUtil.isOverMarshmallow()) {
            if (!PermissionUtil.isPermissionValid(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionUtil.requestPermissions(this, 11, Arrays.asList(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}));
            } else {
                doOpenCityPicker();
            }
        } else {
            doOpenCityPicker();
        }
    }

    private void doOpenCityPicker() {
        // Handles the picker result through the activity-result hook: request code 222 with
        // RESULT_OK and a non-empty city saves the city to the settings row and refetches the
        // weather and chart.
        setActivityResultListener(new OnActActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 222 && resultCode == RESULT_OK) {
                    String country = data.getStringExtra("kCityName");
                    if (country == null || TextUtils.isEmpty(country)) {
                        return;
                    }
                    localDeviceSettings.setDeviceLocationCity(country);
                    String currUid = YYDeviceController.getShareInstance().getGizUserUID();
                    dbUtils.update(localDeviceSettings, "deviceMac = ? and uid = ?", currDeviceMac, currUid);
                    getWeatherReport(country);
                }
            }
        });
        String city = localDeviceSettings.getDeviceLocationCity();
        Intent intent = new Intent();
        intent.setClass(this, CityPickerHelper.class);
        if (city != null) {
            intent.putExtra("kCityName", city);
        }
        startActivityForResult(intent, 222);
    }

    /**
     * 修改名称的弹窗
     */
    private void modifyNameDialog() {
        // Renames the device. An empty name falls back to the default name for its product key,
        // and the new name plus a formatted timestamp goes to setCustomInfo.
        customDialog = new CustomDialog(this, mGizWifiDevice.getAlias());
        etDeviceName = (EditText) customDialog.getEditText();
        customDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = formatter.format(new Date(System.currentTimeMillis()));
                String alias = etDeviceName.getText().toString();
                if (TextUtils.isEmpty(alias)) {
                    // 不能为空 从api取默认名
                    WifiDevice gDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, currDid);
                    if (gDevice != null) {
                        String productKey = gDevice.getProductKey();
                        alias = YYDeviceController.getShareInstance().getDeviceDefaultName(productKey);
                    }
                }
                mGizWifiDevice.setCustomInfo(time, alias);
                tvTitle.setText(alias);
                customDialog.dismiss();
            }
        });
        customDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();

        // A one-shot timer shows the keyboard 200 ms after the dialog appears, then cancels
        // itself.
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                customDialog.showKeyboard();
                keyboardTimer.cancel();
            }
        }, 200); // 显示延迟0.2s
    }

    /**
     * Blocks filter-button taps. It is set during the one-second blink flow, and also set in
     * onCreate, with no release, for devices without filter detail.
     */
    private boolean btn_action_lock = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the main content closes whichever side menu is open, left first. Returning
        // false lets the touch continue to the view.
        if (v.getId() == R.id.ll_main) {
            if (llLeftMenu.getVisibility() == View.VISIBLE) {
                llLeftMenu.setVisibility(View.GONE);
                llLeftMenu.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
            } else if (llRightMenu.getVisibility() == View.VISIBLE) {
                llRightMenu.setVisibility(View.GONE);
                llRightMenu.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
            }
        }
        return false;
    }

    @Override
    public void onDeviceUpdate(WifiDevice device, int sn) {
        // Device ids are compared ignoring case. A null current id compares against an empty
        // string, so only a device with an empty id would match then.
        if (device != null && device.getDid() != null && device.getDid().toLowerCase().equalsIgnoreCase(currDid != null ? currDid.toLowerCase() : "")) {
            mGizWifiDevice = device;
            // Updates are forwarded to the UI thread, because updateUI touches views. The
            // callback's sn reaches changeRunMode unchanged.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUI(mGizWifiDevice, sn);
                }
            });
        }
    }

    @Override
    public void onDeviceListUpdate(List<WifiDevice> devices) {
        // Picks the current device out of a full list by exact id match and redraws with sn 0,
        // which is subject to the two-second suppression after a speed tap.
        if (devices != null && devices.size() > 0) {
            for (WifiDevice device : devices) {
                if (device.getDid() != null && device.getDid().equals(currDid)) {
                    mGizWifiDevice = device;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUI(mGizWifiDevice, 0);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are routed by section letter, and headers and items share it. Any row under timing
        // opens the schedule screen, and any row under the PM2.5 notice opens the smart mode
        // screen.
        SortModel sortModel = (SortModel) parent.getItemAtPosition(position);
        String sortLetter = sortModel.getSortLetters();
        if (sortLetter == null) {
            return;
        } else if (sortLetter.equals(getString(R.string.timing_mode))) {
            Intent intent = new Intent();
            intent.setClass(this, AddTimeActivity.class);
            intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
            intent.putExtra("kDIDKey", currDid);
            startActivity(intent);
        } else if (sortLetter.equals(getString(R.string.pm_tip))) {
            Intent intent = new Intent();
            intent.setClass(this, SmartModeActivity.class);
            intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
            intent.putExtra("kDIDKey", currDid);
            startActivity(intent);
        } else {
            sortLetter.equals(getString(R.string.distance_reminder));
        }
    }

    /**
     * Caches one cell's subviews. It is stored as the cell view's tag for reuse by the adapter.
     */
    private class ViewHolder {
        TextView tvTitle;
        TextView tvLetter;
        View section_title_view;
        ImageView letterRightIcon;
        View smart_ctrl_cell_line;
    }

    private List<ScheduleSet> getCurrDeviceEnableScheduleList(boolean syncRefresh) {
        // Returns the enabled, unexpired schedules for this MAC from the local database, sorted
        // newest first. When syncRefresh is true, it also fetches the server list, syncs it into
        // the database and rebuilds the menu with false, so the rebuild does not fetch again.
        List<ScheduleSet> queryAll = dbUtils.queryList(ScheduleSet.class, "mac = ? and enabled = 1", currDeviceMac);
        List<ScheduleSet> sets = new ArrayList<>();
        for (ScheduleSet set : queryAll) {
            if (set.isEnable() && !set.isOverTime()) {
                sets.add(set);
            }
        }
        Collections.sort(sets, new Comparator<ScheduleSet>() {
            @Override
            public int compare(ScheduleSet lhs, ScheduleSet rhs) {
                long clhs = lhs.getStartSchedule().getCreateTime();
                long crhs = rhs.getStartSchedule().getCreateTime();
                return crhs < clhs ? -1 : (crhs == clhs ? 0 : 1);
            }
        });
        if (syncRefresh) {
            TaskController.getAllSchedules(this, currDid, new Listener<Void, List<Schedule>>() {
                @Override
                public void onCallBack(Void aVoid, List<Schedule> schedules) {
                    // A null or empty server result is passed on as an empty list, so
                    // asyScheduleDatas always receives a list.
                    List<Schedule> allSchedules = new ArrayList<Schedule>();
                    if (schedules != null && schedules.size() > 0) {
                        allSchedules.addAll(schedules);
                    }
                    TaskController.asyScheduleDatas(AirPurActivity.this, currDid, currDeviceMac, allSchedules);
                    updateRightMenuList(false);
                }
            });


        }
        return sets;
    }

    private List<SmartPowerInfo> getCurrDeviceEnableSmartSettings() {
        // Reads the power-on and power-off rules that SmartModeActivity saves as JSON in
        // preferences. Only enabled rules are returned, on before off, so there are at most two.
        Gson gson = new Gson();
        String onKey = SmartModeActivity.getSmartSettingOnKey(currDeviceMac);
        String offKey = SmartModeActivity.getSmartSettingOffKey(currDeviceMac);
        String onSettingStr = spUtils.getString(onKey);
        String offSettingStr = spUtils.getString(offKey);
        List<SmartPowerInfo> powerInfos = new ArrayList<>();
        if (onSettingStr != null) {
            SmartPowerInfo powerInfo = gson.fromJson(onSettingStr, SmartPowerInfo.class);
            if (powerInfo != null && powerInfo.isEnable()) {
                powerInfos.add(powerInfo);
            }
        }
        if (offSettingStr != null) {
            SmartPowerInfo powerInfo = gson.fromJson(offSettingStr, SmartPowerInfo.class);
            if (powerInfo != null && powerInfo.isEnable()) {
                powerInfos.add(powerInfo);
            }
        }

        return powerInfos;
    }

    private List<DeviceFenceInfo> getCurrDeviceFenceSettings() {
        List<DeviceFenceSet> setList = dbUtils.queryAll(DeviceFenceSet.class);
        List<DeviceFenceInfo> timeSkillSettings = new ArrayList<>();
        DeviceFenceSet fenceSet = dbUtils.queryFrist(DeviceFenceSet.class, "did = ? order by updatetime desc", currDid);
        if (fenceSet != null) {
            if (fenceSet.onInfo.isEnable()) {
                timeSkillSettings.add(fenceSet.onInfo);
            }
            if (fenceSet.offInfo.isEnable()) {
                timeSkillSettings.add(fenceSet.offInfo);
            }
        }
        return timeSkillSettings;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent, so onResume sees the newest extras, including
        // CLOSE_ACTIVITY.
        super.onNewIntent(intent);
        setIntent(intent);

    }

    @Override
    public void onDestroy() {
        // Matches the guarded registration in onCreate.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo ei) {
        if (TextUtils.equals(ei.getMsg(), "com.action.pur.scene")) {
            ScenesInfo scenesInfo = (ScenesInfo) ei.getObj();
            if (scenesInfo != null) {
                this.scenesInfo = scenesInfo;
            }
        }
    }

    public int dp2px(float density, int value) {
        if (value == 0) {
            return 0;
        }
        return (int) (value * density + 0.5f); // 注意这里一定要加0.5f
    }

    /**
     * True while a filter prompt is pending, which makes update-driven calls to showFilterDialog
     * reset the throttle and return. The dialog's buttons and each abort path in showFilterDialog
     * clear it.
     */
    private boolean lowFilterLifeWarmingShowing = false;

}
