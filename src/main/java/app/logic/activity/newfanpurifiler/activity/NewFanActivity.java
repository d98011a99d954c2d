/*
 * Runs the control screen for one fan-type air purifier. It finds the device by the MAC and DID in
 * the launching intent and loads or creates that device's per-user settings row. It then draws
 * indoor readings, filter life, power, fan speed, fresh-air mode and schedule summaries. Device
 * state arrives through onDeviceUpdate and onDeviceListUpdate, which pass the newest WifiDevice to
 * updateUI on the UI thread, while taps go out as commands through YYDeviceController and
 * YYDeviceControHelper. Listeners are attached in onResume and cleared in onPause, and filter
 * warnings are spaced five minutes apart.
 */
package app.logic.activity.newfanpurifiler.activity;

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
import android.graphics.Color;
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
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import app.utils.common.Listener;
import app.utils.common.PermissionUtil;
import app.utils.common.Public;
import app.utils.db.sqlite.DbUtils;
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

import com.gizwits.airpurifier.activity.control.AddTimeActivity;
import com.gizwits.airpurifier.activity.control.AirPurDetailActivity;
import com.gizwits.airpurifier.activity.control.SmartModeActivity;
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
 * This one object serves every listener interface it implements, so the register and clear calls
 * in onResume and onPause pass this. The HandlerLeak suppression covers clickHandler, an inner
 * Handler that holds a reference to the activity.
 */
@SuppressLint("HandlerLeak")
public class NewFanActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, YYDeviceUpdateListener, AdapterView.OnItemClickListener, TYLocationManager.TYLocationListener, YYNetworkStatusListener, QLToggleButton.QLToggleButtonListener {

    /**
     * Boolean extra key. onNewIntent stores each new intent, and onResume finishes the screen when
     * the stored intent carries true under this key.
     */
    public static final String CLOSE_ACTIVITY = "close_activity";
    /**
     * Minimum gap between repeated filter warnings: 5 * 60 * 1000 = 300000 ms. It sets the
     * next-warning time in WarmingInfo rows and the unknown-filter reminder timestamp kept in
     * preferences.
     */
    private static final long WarmingIntervalTime = 5 * 60 * 1000;
    float mL = 0;
    float mR = 0;
    float mW = 0;
    float mW100 = 0;
    private LinearLayout mBgCenter;
    private SortAdapter smartListAdapter;
    private Button imgPower;
    private View llMain;
    private View llRightMenu;
    private Dialog unbindDialog, buyFilterDialog, addWaterDialog;
    private TextView homeQualityResult_tv, tvPm25,
            tvTemperature, tvHumidity, tvTitle, tip_close_txt, co2_txt;
    private ImageView ivMenu, ivBack, ivSmart, img_speed;
    private ImageView ivShare, auto_img_sp;
    private EditText etDeviceName;
    private ListView smartContrlListView;
    private LineChartView chart;
    private LineChartData lineData;
    private Button filterLife;
    /**
     * Static backgrounds for the filter-life button. onResume resets the button to the first
     * entry, which replaces the frame animation started when the button is tapped.
     */
    private int[] filter = {R.drawable.bg_filter1, R.drawable.bg_filter2, R.drawable.bg_filter3, R.drawable.bg_filter4, R.drawable.bg_filter5, R.drawable.bg_filter6};
    Drawable selectedIcon = null;
    private SharepreferencesUtils spUtils = null;
    private DbUtils dbUtils;
    /**
     * isUsing3MFilter starts true. It is read again from YYDeviceControHelper when the device
     * reports power on and on each filter-life tap, and it chooses which filter warning
     * checkWarmings runs.
     */
    private boolean isUsing3MFilter = true, needRequestPermission = true;
    /**
     * fanpurifiler风扇
     */
    private RelativeLayout layout_wechat, layout_smart, rl_share;
    private RelativeLayout layout_wechat_moments, rel_center, layout_timing, layout_fan_speed, layout_fan_model;
    private RelativeLayout rl_function;
    private View guideView;
    private LinearLayout one_speed, two_speed, three_speed, four_speed, fives_speed, auto_speed;
    private ImageView one_img_sp, img_timing, two_img_sp, three_img_sp, four_img_sp, fives_img_sp;
    private TextView one_txt_sp, tv_fanmodel;
    private TextView two_txt_sp, three_txt_sp, four_txt_sp, fives_txt_sp, auto_txt_sp, tv_timing, tv_speed;
    private View speed_Menu;
    private ImageView img_fanmodel;
    /**
     * currDeviceMac and currDid come from the launching intent and key every device lookup,
     * preference and database row here. pm25_str_for_chart holds three localized grade words,
     * indexed 0 to 2 by the grade helpers.
     */
    private String currDeviceMac, voc_str[], pm25_str_for_chart[], currDid;
    private WifiDevice mGizWifiDevice;
    private LocalDeviceSettings localDeviceSettings;
    private ScenesInfo scenesInfo;
    private int timingOff, timingOn;
    private BottomDialog bottomDialog;
    private int wSpeed, fanSpeed;
    private FilterDialog filterDialog;
    /**
     * ARGB colors for the outdoor PM2.5 text, indexed by the level that getPM25Color computes.
     */
    private static final int[] pm25_color = new int[]{0xff00ff00, 0xffd2c12a, 0xffff0000};
    private AnimatorSet animatorSet, weatherTipsAnimatorSet;
    /**
     * powerBtnState is the power state last drawn by powerOn, and it is the fallback value passed
     * when reading the device's power key. autoSpeed and fanSpeed mirror the device's auto and
     * speed keys.
     */
    private boolean powerBtnState, autoSpeed;
    private SelectSharePopupWindow selectSharePopupWindow;
    private String currCityName;
    /**
     * Fresh-air mode, either read from the device key fresh or flipped locally by
     * setFanfreshModel. updateUI passes the current value as the default when it reads that key.
     */
    boolean fanFreshOn = false;
    /**
     * True while a low-filter-life dialog is up or being prepared, so repeated updateUI calls
     * don't start a second one. The dialog buttons and each early return in showFilterDialog clear
     * it.
     */
    private boolean lowFilterLifeWarmingShowing = false;
    private CustomDialog customDialog;
    /**
     * Two message codes. Code 11 opens the filter info screen and is sent 1000 ms after the filter
     * button animation starts. Code 12 starts the storage permission check before sharing.
     * removeMessages drops any copy of the same code still queued, so quick repeated taps lead to
     * a single action.
     */
    private Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    clickHandler.removeMessages(11);
                    UIHelper.airpurifierFilterInfo(NewFanActivity.this, currDeviceMac, currDid);
                    break;
                case 12:
                    clickHandler.removeMessages(12);
                    showSharePremiss();
                    break;
            }
        }
    };
    /**
     * Time of the last speed tap that setSpeedGrade accepted or blocked. Taps less than 2000 ms
     * after it are dropped.
     */
    private long speed_lastctrl_time = 0;
    private int speed_sn = 1000;
    /**
     * Guards the filter-cover dialog the same way lowFilterLifeWarmingShowing guards the
     * filter-life dialog.
     */
    private boolean filterCapWarmingShowing = false;

    /**
     * 定位：当前位置城市
     */
    @Override
    public void onLocationChange(final TYLocationInfo currLocationInfo) {
        // Only a location with a non-empty city triggers a refresh. doLocationInfo runs as a
        // posted message instead of inside the location callback itself.
        if (currLocationInfo != null && !TextUtils.isEmpty(currLocationInfo.getCity())) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    doLocationInfo();
                }
            });
        }
    }

    @Override
    public void onRequestLocationStart() {
    }

    @Override
    public void onGPSStatuChange(int status) {
    }

    @Override
    public void onRequestLocationFinish() {
    }

    @Override
    public void onNetworkStatusChange(boolean isNetworkEnable) {
        // When the network returns, weather and the PM2.5 chart are reloaded for the stored city.
        // getWeatherReport turns a null city into an empty string.
        if (isNetworkEnable) {
            getWeatherReport(localDeviceSettings.getDeviceLocationCity());
        }
    }

    @Override
    public void willToggleButtonChecked(QLToggleButton toggleButton, boolean isChecked) {

        // Switching a toggle on while checkPowerOn reports the device off shows the not-powered
        // toast and returns.
        if (isChecked && !checkPowerOn(true)) {
            return;
        }

    }

    @Override
    public boolean checkEnable(QLToggleButton toggleButton) {
        return true;
    }

    @Override
    public void didToggleButtonChecked(QLToggleButton toggleButton) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newfan_controler);

        // The guard avoids registering twice, which EventBus rejects with an exception. onDestroy
        // unregisters behind the same kind of guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        voc_str = new String[]{getString(R.string.nothing), getString(R.string.slight), getString(R.string.difference), getString(R.string.serious)};
        // Grade words for levels 0, 1 and 2, read by both getPM25StringForChart overloads.
        pm25_str_for_chart = new String[]{getString(R.string.excellent), getString(R.string.good), getString(R.string.difference)};
        dbUtils = DbUtils.create(this);
        spUtils = new SharepreferencesUtils(this);
        // Activity.getDrawable(int) exists from API 21. Older versions load the drawable through
        // Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            selectedIcon = getDrawable(R.drawable.ic_repeat_selected);
        } else {
            selectedIcon = getResources().getDrawable(R.drawable.ic_repeat_selected);
        }
        // Compound drawables need explicit bounds to be drawn. These are 25 x 25 raw pixels and
        // are not scaled by screen density.
        selectedIcon.setBounds(0, 0, 25, 25);

        Intent intent = getIntent();
        currDeviceMac = intent.getStringExtra("kCurrDeviceMacKey");
        currDid = intent.getStringExtra("kDIDKey");
        scenesInfo = (ScenesInfo) intent.getSerializableExtra("scenesInfo");
        // The user id is combined with the MAC to find this user's settings row for the device.
        String uid = YYDeviceController.getShareInstance().getGizUserUID();
        mGizWifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);
        // Without a known device the screen can't draw or send commands, so it finishes before any
        // views are looked up.
        if (mGizWifiDevice == null) {
            finish();
            return;
        }
        if (currDeviceMac != null) {
            localDeviceSettings = dbUtils.queryFrist(LocalDeviceSettings.class, "deviceMac = ? and uid = ?", currDeviceMac, uid);
        }
        // First visit for this MAC and user: a new row is seeded with the current location's city
        // and inserted. The returned id is stored so later updates reach that same row.
        if (localDeviceSettings == null) {
            localDeviceSettings = new LocalDeviceSettings();
            localDeviceSettings.setUid(uid);
            localDeviceSettings.setDeviceMac(currDeviceMac);
            TYLocationInfo info = TYLocationManager.getShareLocationManager().getCurrLocationInfo();
            localDeviceSettings.setDeviceLocationCity(info.getCity());
            long id = dbUtils.insert(localDeviceSettings);
            localDeviceSettings.set_id(id);
        }
        LinearLayout location_linear = (LinearLayout) findViewById(R.id.location_linear);
        // For English, the location row stacks its children vertically.
        if (Public.getLanguage().equals("en")) {
            location_linear.setOrientation(LinearLayout.VERTICAL);
        }

        // initViews must run before setListener, which attaches handlers to the views it looks up.
        // initPowerAnimator must run before updateUI, because playPowerOnAnimation reads
        // animatorSet.
        initViews();
        setListener();
        initPowerAnimator();
        // Both flags come from setmanager and are cleared right after use, so the forced filter
        // dialog and the guide overlay each appear once until the flags are set again.
        boolean showUpdateWarming = setmanager.getfilter();
        boolean showGuide = setmanager.showDeviceCtrlGuide();
        // The filter type is refreshed only when the device reports power on. Otherwise
        // isUsing3MFilter keeps its current value, which is true on a fresh screen.
        if (mGizWifiDevice.getBooleanValueForKey(null, "power")) {
            isUsing3MFilter = YYDeviceControHelper.isUsing3MFiter(currDeviceMac, currDid);
        }
        // showForce true skips the showing flag and the five-minute wait in showFilterDialog.
        if (showUpdateWarming && isUsing3MFilter) {
            showFilterDialog(mGizWifiDevice, true);
            setmanager.setFilter(false);
        }
        if (showGuide) {
            guideView.setVisibility(View.VISIBLE);
            setmanager.setShowDeviceCtrlGuide(false);
        }
        // Parts for features the device lacks are hidden. The humidity rows are removed from the
        // layout, while the temperature block is made INVISIBLE and still takes up space.
        if (!YYDeviceControHelper.isHumidificationEnable(currDeviceMac)) {
            findViewById(R.id.view_wet_line).setVisibility(View.GONE);
            findViewById(R.id.rlWet).setVisibility(View.GONE);
        }
        if (!YYDeviceControHelper.isFunctionEnableWithDid(currDid, "temperature")) {
            findViewById(R.id.airfilter_templeture_ll).setVisibility(View.INVISIBLE);
        }
        boolean DistanceNotice = YYDeviceControHelper.isFunctionEnableWithDid(currDid, "DistanceNotice");
        boolean PM25Notice = YYDeviceControHelper.isFunctionEnableWithDid(currDid, "PM25Notice");
        boolean rightMenu = YYDeviceControHelper.isFunctionEnableWithDid(currDid, "rightMenu");
        // When the device has neither notice feature but has a right menu, the smart button goes
        // straight to timing, so its label is changed to match. onClick for layout_smart uses the
        // same test.
        if (!DistanceNotice && !PM25Notice && rightMenu) {
            TextView tv_smart = findViewById(R.id.tv_smart);
            tv_smart.setText(getString(R.string.timing_mode));
        }
        // Request code 11 is the location request that onRequestPermissionsResult handles.
        if (PermissionUtil.isOverMarshmallow() && !PermissionUtil.isPermissionValid(this, "android.permission.ACCESS_FINE_LOCATION")) {
            PermissionUtil.requestPermissions(this, 11, Arrays.asList("android.permission.ACCESS_FINE_LOCATION"));
        }
        // showShareDialog dims the window while this popup is open. The dismiss listener below
        // sets the alpha back to 1.
        selectSharePopupWindow = new SelectSharePopupWindow(this);
        selectSharePopupWindow.setOnShareClickListener(new SelectSharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int type) {
                shareType(type);
            }
        });
        selectSharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // The first draw uses the device snapshot fetched above. Later draws come from
        // onDeviceUpdate and onDeviceListUpdate.
        updateUI(mGizWifiDevice, 0);

    }

    @Override
    public void onResume() {
        super.onResume();
        Intent i = getIntent();
        // Because onNewIntent replaces the stored intent, a later launch carrying CLOSE_ACTIVITY
        // true closes this screen on its next resume.
        boolean isFinishNow = i.getBooleanExtra(CLOSE_ACTIVITY, false);
        if (isFinishNow) {
            finish();
        } else {
            if (mGizWifiDevice == null) {
                mGizWifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);
            }
            // Listeners are attached here and cleared in onPause, so device, network and location
            // callbacks reach this screen only while it is in the foreground.
            TYLocationManager.getShareLocationManager().setLocationListener(this);
            YYDeviceController.getShareInstance().setDeviceUpdateListener(this);
            YYDeviceController.getShareInstance().setNetworkStatusListener(this);
            // Weather and chart data are fetched again on each resume while the phone has network.
            if (YYDeviceController.getShareInstance().isNetworkEnable()) {
                doLocationInfo();
            }
            filterLife.setBackgroundResource(filter[0]);
            // Passing true rebuilds the menu from local rows and also asks the server for the
            // current schedules.
            updateRightMenuList(true);
        }
    }

    /**
     * Chooses the city for weather and the chart. With location permission it uses the stored city
     * and falls back to the current location's city. If that is empty too, it starts a location
     * request, and the result returns through onLocationChange, which calls this method again.
     * Without permission it fetches only the PM2.5 report, with a null city, and skips the weather
     * request.
     */
    private void doLocationInfo() {
        String city = localDeviceSettings.getDeviceLocationCity();
        boolean hasPermission = true;
        if (PermissionUtil.isOverMarshmallow()) {
            List<String> permissions = PermissionUtil.findDeniedPermissions(this, Arrays.asList("android.permission.ACCESS_FINE_LOCATION"));
            hasPermission = permissions == null || permissions.isEmpty();
            // The permission prompt appears at most once per settings row, because the flag is
            // turned off and saved right after asking.
            if (!hasPermission && localDeviceSettings.isRequestPermissionEnable()) {
                PermissionUtil.requestPermissions(this, 11, Arrays.asList("android.permission.ACCESS_FINE_LOCATION"));
                localDeviceSettings.setRequestPermissionEnable(false);
                dbUtils.update(localDeviceSettings);
            }
        }
        if (TextUtils.isEmpty(city) && hasPermission) {
            TYLocationInfo info = TYLocationManager.getShareLocationManager().getCurrLocationInfo();
            city = info.getCity();
            if (TextUtils.isEmpty(city)) {
                TYLocationManager.getShareLocationManager().enableAutoRequestLoction(false);
                TYLocationManager.getShareLocationManager().requestLocation();
            }
        }
        if (!hasPermission) {
            AirpurifierController.getPM25Report(NewFanActivity.this, null, currDid, 0, new Listener<Void, List<PM25DataInfo>>() {
                @Override
                public void onCallBack(Void aVoid, List<PM25DataInfo> pm25DataInfos) {
                    initChartView(pm25DataInfos);
                }
            });
            return;
        }
        // currCityName is passed to the detail screen when the chart is tapped.
        currCityName = city;
        getWeatherReport(city);
    }

    /**
     * 请求权限的结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 11 is the location request made from onCreate, doLocationInfo and openCityPicker.
        // When it is granted, automatic requests are turned off and one location request is made,
        // whose result refreshes the data through onLocationChange.
        if (requestCode == 11) {
            if (PermissionUtil.isPermissionValid(this, "android.permission.ACCESS_FINE_LOCATION")) {
                TYLocationManager.getShareLocationManager().enableAutoRequestLoction(false);
                TYLocationManager.getShareLocationManager().requestLocation();
            }
        } else if (requestCode == 8) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Code 8 comes from showSharePremiss. The share popup opens only when storage
                // write access was granted.
                showShareDialog();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // These are cleared so callbacks don't reach the screen while it is in the background.
        // onResume sets them again.
        YYDeviceController.getShareInstance().setDeviceUpdateListener(null);
        TYLocationManager.getShareLocationManager().setLocationListener(null);
        YYDeviceController.getShareInstance().setNetworkStatusListener(null);
        // An open speed menu is closed, so it is not still showing when the screen returns.
        if (isShowSpeedMenu()) {
            showSpeedMenu(false);
        }
    }

    /**
     * Draws one device snapshot. The device counts as offline unless its status is
     * GizDeviceControlled and the phone has network, and power shows as on only while the device
     * is online. Missing keys fall back to 100 for filter life and to 0 for the readings.
     */
    private void updateUI(WifiDevice device, int sn) {
        if (device == null) {
            return;
        }
        boolean offline = device.getDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled || !YYDeviceController.getShareInstance().isNetworkEnable();
        // surplus1 is filter life in percent. Below 6 it is drawn in red and counts toward the
        // low-filter warning.
        int filterLeftPercent = device.getIntValueForKey(null, "surplus1", 100);
        boolean powerOn = device.getBooleanValueForKey(null, "power") && !offline;
        int pm25 = device.getIntValueForKey(null, "pm25", 0);
        int tempIn = device.getIntValueForKey(null, "tempin", 0);
        int hum = device.getIntValueForKey(null, "humidity", 0);

        if (powerOn) {
            isUsing3MFilter = YYDeviceControHelper.isUsing3MFiter(currDeviceMac, currDid);
        }
        // This reads mGizWifiDevice instead of device. Every caller in this file passes that same
        // field, so the two are the same object.
        fanFreshOn = mGizWifiDevice.getBooleanValueForKey(null, "fresh", fanFreshOn);
        fanFreshModel(powerOn);
        // A PM2.5 value of zero or below shows as --.
        if (pm25 <= 0) {
            homeQualityResult_tv.setText("--");
        } else {
            homeQualityResult_tv.setText(pm25 + "");
        }
        int CO2 = device.getIntValueForKey(null, "CO2", 0);
        // CO2 is shown only between 400 and 9999 ppm. The same range controls whether
        // getPM25StringForChart returns any grade text.
        if (CO2 >= 400 && CO2 <= 9999) {
            co2_txt.setText(CO2 + " ppm");
        } else {
            co2_txt.setText("-- ppm");
        }
        // The grade text and the center background both use the worse of the PM2.5 and CO2 levels.
        // For example, pm25 40 and CO2 1500 give levels 0 and 1, so the grade index is 1 and the
        // background is bg_b.
        tvPm25.setText(getPM25StringForChart(pm25, CO2));
        setCenterBackground(powerOn, pm25, CO2);
        tvTemperature.setText(tempIn + "℃");
        tvHumidity.setText(hum + "%");
        if (filterLeftPercent < 6) {
            filterLife.setText(Html.fromHtml(getString(R.string.remaining_filter) + " <font color=\"#bb0000\">" + filterLeftPercent + " %</font>"));
        } else {
            filterLife.setText(Html.fromHtml(getString(R.string.remaining_filter) + " <font color=\"#00bb00\">" + filterLeftPercent + " %</font>"));
        }

        // powerOn stores powerBtnState, and init_speed reads it, so these calls keep this order.
        powerOn(powerOn);
        playPowerOnAnimation(powerOn);
        init_speed(mGizWifiDevice);
        // isUpdateFilter stores the serial it sees. A changed serial therefore returns true on the
        // first update that sees it, and later updates compare against the newly stored value.
        boolean filterSNChangeWarming = isUpdateFilter();
        // Low life or a new filter serial opens the filter dialog only while isUsing3MFilter is
        // true. showFilterDialog applies its own wait between warnings.
        if ((filterLeftPercent < 6 || filterSNChangeWarming) && isUsing3MFilter) {
            showFilterDialog(device, false);
        }
        checkWarmings();
    }

    /**
     * Runs the cover check for recognized filters and the unknown-filter reminder for other
     * filters. It then records the device's current filter serial, or an empty string when there
     * is none, under a key built from MAC and DID.
     */
    private void checkWarmings() {
        if (isUsing3MFilter) {
            checkFilterCoverWarming();
        } else {
            checkUnknowFilterWarming(false);
        }
        String filterSN = YYDeviceControHelper.getFilterSNNumber(currDeviceMac, currDid);
        if (filterSN != null) {
            spUtils.putString(String.format("%s%s#filterSN", currDeviceMac, currDid), filterSN);
        } else {
            spUtils.putString(String.format("%s%s#filterSN", currDeviceMac, currDid), "");
        }
    }

    /**
     * Compares the device's filter serial with one kept in preferences under MAC plus filter_sn, a
     * different key from the one checkWarmings writes. A missing stored value, or a non-null
     * serial that differs, counts as a change, and the new serial is saved at once. Example:
     * stored A and device B returns true and stores B, and the next call returns false.
     */
    private boolean isUpdateFilter() {
        SharepreferencesUtils sharepreferencesUtils = new SharepreferencesUtils(this);
        String filterSNKey = currDeviceMac + "filter_sn";
        String localFilterSN = sharepreferencesUtils.getString(filterSNKey);
        String filterSNFromDevice = YYDeviceControHelper.getFilterSNNumber(currDeviceMac, currDid);
        boolean isUpdateFilter = false;
        if (localFilterSN == null || (filterSNFromDevice != null && !localFilterSN.equals(filterSNFromDevice))) {
            sharepreferencesUtils.putString(filterSNKey, filterSNFromDevice);
            isUpdateFilter = true;
        }
        return isUpdateFilter;
    }

    /**
     * Reminder for an unrecognized filter, shown at most once per WarmingIntervalTime unless show
     * is true. The last-shown time is a long in preferences that defaults to 0, so the first check
     * for a device warns. Example: after a reminder at time T, a call at T + 200000 ms returns
     * early and a call after T + 300000 ms shows it again.
     */
    private void checkUnknowFilterWarming(boolean show) {
        if (isUsing3MFilter) {
            return;
        }
        String filterSNTimeKey = String.format("%s%s#filterSNTime", currDeviceMac, currDid);
        long oldWarmingStartTime = spUtils.getLong(filterSNTimeKey, 0);
        boolean isWorming = oldWarmingStartTime + WarmingIntervalTime < QLDateUtils.getCurrMillis();
        if (!isWorming && !show) {
            return;
        }
        // The time is saved before the dialog is built, so a forced reminder also restarts the
        // five-minute wait.
        spUtils.putLong(filterSNTimeKey, QLDateUtils.getCurrMillis());
        final AlertDialog.Builder builder = new AlertDialog.Builder(NewFanActivity.this);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.view_green_dialog_bg, null);
        TextView message = (TextView) dialogView.findViewById(R.id.dialog_message_tv);
        TextView okButton = (TextView) dialogView.findViewById(R.id.dialog_action_tv);
        message.setText(getString(R.string.error_filter));
        okButton.setText(getString(R.string.buy_filter));
        builder.setIcon(0);
        builder.setCancelable(true);
        builder.setView(dialogView);
        final AlertDialog mAlertDialog = builder.create();
        dialogView.findViewById(R.id.close_dialog_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        // The buy button closes the dialog and opens the store URL from HttpConfig through the
        // store helper.
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                TaobaoHelper.openTaobao(NewFanActivity.this, HttpConfig.getStoreURL(), null);
            }
        });
        mAlertDialog.show();
    }


    /**
     * Filter-cover warning, spaced out through a WarmingInfo row named filter_cap_error for this
     * MAC. While the device reports the error and no dialog is flagged, the row's next time moves
     * five minutes ahead, and the dialog appears if there was no row or the old next time had
     * passed. When the error clears, the next time resets to 0, so a new error warns at once.
     */
    private void checkFilterCoverWarming() {
        WarmingInfo info = dbUtils.queryFrist(WarmingInfo.class, "mac = ? and warmingName = ?", currDeviceMac, "filter_cap_error");
        if (YYDeviceControHelper.isFilterCapErrorWarming(currDeviceMac, currDid) && !filterCapWarmingShowing) {
            filterCapWarmingShowing = true;
            boolean isWarming = false;
            if (info != null) {
                isWarming = QLDateUtils.getCurrMillis() > info.getNextWarmingTime();
                info.setLastWarmingTime(QLDateUtils.getCurrMillis());
                info.setNextWarmingTime(QLDateUtils.getCurrMillis() + WarmingIntervalTime);
                dbUtils.update(info);
            } else {
                info = new WarmingInfo();
                info.setMac(currDeviceMac);
                info.setWarmingName("filter_cap_error");
                info.setLastWarmingTime(QLDateUtils.getCurrMillis());
                info.setNextWarmingTime(QLDateUtils.getCurrMillis() + WarmingIntervalTime);
                dbUtils.insert(info);
                isWarming = true;
            }
            // Not due yet, so the flag is dropped and the next update checks again.
            if (!isWarming) {
                filterCapWarmingShowing = false;
                return;
            }
            final AlertDialog mAlertDialog = new AlertDialog.Builder(NewFanActivity.this).create();
            mAlertDialog.setIcon(0);
            mAlertDialog.setMessage(getString(R.string.filter_cover_abnormal));
            mAlertDialog.setCancelable(true);
            // Both buttons just close the dialog. Each one clears the flag so later updates can
            // warn again.
            mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel_btn_string), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    filterCapWarmingShowing = false;
                }
            });
            mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_btn_string), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    filterCapWarmingShowing = false;
                }
            });
            mAlertDialog.show();
        } else if (!YYDeviceControHelper.isFilterCapErrorWarming(currDeviceMac, currDid) && info != null) {
            info.setNextWarmingTime(0);
            dbUtils.update(info);
        }
    }

    /**
     * Form used by the power button. The background depends on PM2.5 alone, with cut points 35, 75
     * and 115, so 80 selects bg_c. The particle view receives the PM2.5 value whether power is on
     * or off.
     */
    public void setCenterBackground(boolean powerOn, int pm25) {
        if (!powerOn) {
            mBgCenter.setBackgroundResource(R.drawable.ic_center);
        } else if (pm25 <= 35) {
            mBgCenter.setBackgroundResource(R.drawable.bg_a);
        } else if (pm25 <= 75) {
            mBgCenter.setBackgroundResource(R.drawable.bg_b);
        } else if (pm25 <= 115) {
            mBgCenter.setBackgroundResource(R.drawable.bg_c);
        } else {
            mBgCenter.setBackgroundResource(R.drawable.bg_d);
        }
        MMMPowerOnAnimView mMMMPowerOnAnim = findViewById(R.id.mail_view_anim);
        mMMMPowerOnAnim.updateParticleSize(pm25);
    }

    /**
     * Form used by updateUI. PM2.5 levels split at 50 and 100, CO2 levels at 1000 and 2000 ppm,
     * and the higher of the two picks the background, with level 2 using bg_d. Example: pm25 120
     * and CO2 800 give levels 2 and 0, so bg_d.
     */
    public void setCenterBackground(boolean powerOn, int pm25, int co2) {
        if (!powerOn) {
            mBgCenter.setBackgroundResource(R.drawable.ic_center);
        } else {
            int pm25_level = 0, co2_level = 0;
            if (pm25 < 50) {
                pm25_level = 0;
            } else if (pm25 < 100) {
                pm25_level = 1;
            } else {
                pm25_level = 2;
            }

            if (co2 < 1000) {
                co2_level = 0;
            } else if (co2 < 2000) {
                co2_level = 1;
            } else {
                co2_level = 2;
            }
            int realLevel = Math.max(pm25_level, co2_level);

            if (realLevel == 0) {
                mBgCenter.setBackgroundResource(R.drawable.bg_a);
            } else if (realLevel == 1) {
                mBgCenter.setBackgroundResource(R.drawable.bg_b);
            } else {
                mBgCenter.setBackgroundResource(R.drawable.bg_d);
            }
        }
        MMMPowerOnAnimView mMMMPowerOnAnim = findViewById(R.id.mail_view_anim);
        mMMMPowerOnAnim.updateParticleSize(pm25);
    }

    /**
     * Outdoor PM2.5 text color. For example, 30 gives level 0 and the first color, 60 gives level
     * 1 and the middle color, and 100 gives level 2 and the last color.
     */
    public static int getPM25Color(int pm25) {
        int level = 0;
        if (pm25 <= 35) {
            level = 0;
        } else if (pm25 <= 75) {
            level = 1;
        } else if (pm25 <= 115) {
            level = 2;
        } else {
            level = 3;
        }
        // the highest levels share the last color
        return pm25_color[Math.min(level, pm25_color.length - 1)];
    }

    /**
     * Builds the power-on glow without starting it. The image fades 0 to 1 to 0 and turns 1440
     * degrees, which is four full turns, with both animations repeating 999 times and playing
     * together. playPowerOnAnimation sets the 5000 ms duration and starts the set.
     */
    private void initPowerAnimator() {
        View imgView = findViewById(R.id.power_on_anim_imgview);
        MMMPowerOnAnimView mMMMPowerOnAnim = findViewById(R.id.mail_view_anim);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imgView, "alpha", 0, 1, 0);
        alpha.setRepeatCount(999);
        alpha.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator select = ObjectAnimator.ofFloat(imgView, "rotation", 0, 360 * 4);
        select.setRepeatCount(999);
        animatorSet = new AnimatorSet();
        animatorSet.play(select).with(alpha);
    }

    /**
     * play true starts the glow and particles only if the set isn't already running, so repeated
     * updates don't restart them. The particles start from the device's current PM2.5, or from 50
     * when the device can't be found. play false ends the set and stops the particles.
     */
    private void playPowerOnAnimation(boolean play) {
        if (play && !animatorSet.isStarted()) {
            animatorSet.setDuration(5000);
            animatorSet.setStartDelay(100);
            animatorSet.start();
            WifiDevice info = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);
            int pm25 = 50;
            if (info != null) {
                pm25 = info.getIntValueForKey(null, "pm25");
            }
            MMMPowerOnAnimView mMMMPowerOnAnim = findViewById(R.id.mail_view_anim);
            mMMMPowerOnAnim.startUpdateUI(pm25);
        } else if (!play) {
            animatorSet.end();
            MMMPowerOnAnimView mMMMPowerOnAnim = findViewById(R.id.mail_view_anim);
            mMMMPowerOnAnim.setPlayAnim(false);
        }
    }

    /**
     * Shows the city underlined, then starts two requests. The first asks for member location data
     * and passes the parsed WeatherInfo to showWeatherInfo. The second fetches the PM2.5 report
     * that feeds initChartView. The city is sent after conversion by Public.TraditionalENCN and
     * displayed after conversion by Public.SimplifiedEN, and product_key is added only when the
     * device has one.
     */
    private void getWeatherReport(String city) {
        if (city == null) {
            city = "";
        }
        String uid = YYDeviceController.getShareInstance().getGizUserUID();
        TextView tv_address = findViewById(R.id.tv_address);
        TextPaint tp = tv_address.getPaint();
        tp.setFlags(tp.getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_address.setText(Public.SimplifiedEN(this, city));

        QLHttpGet ih = new QLHttpGet(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("cityName", Public.TraditionalENCN(this, city));
        params.put("lang", Public.getLanguage());
        String product_key = mGizWifiDevice.getProductKey();
        if (!TextUtils.isEmpty(product_key)) {
            params.put("product_key", product_key);
        }
        ih.setUrl(HttpConfig.getUrl("/adapi/MemberController/getMemberLocation.hn"));
        ih.setEntity(params);
        ih.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply ir) {
                // A missing or unparsable reply leaves info null. showWeatherInfo then draws --
                // placeholders, so old weather text is replaced rather than kept.
                YYResponseData rsd = YYResponseData.parseJsonString(ir.getReplyMsgAsString());
                WeatherInfo info = null;
                if (rsd != null) {
                    try {
                        Gson gson = new Gson();
                        info = gson.fromJson(rsd.getSouceJsonString(), WeatherInfo.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                }
                showWeatherInfo(info);
            }
        });
        AirpurifierController.getPM25Report(this, city, currDid, 0, new Listener<Void, List<PM25DataInfo>>() {
            @Override
            public void onCallBack(Void param, List<PM25DataInfo> result) {
                initChartView(result);
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void showWeatherInfo(WeatherInfo info) {
        if (info == null) {
            info = new WeatherInfo();
        }
        TextView tv_out_door_pm25 = (TextView) findViewById(R.id.tv_out_door_pm25);
        TextView tv_grade = (TextView) findViewById(R.id.tv_grade);
        String pmStr = info.getPm25();
        String str = info.getQuality();
        int pm25 = 0;
        try {
            pm25 = Integer.parseInt(info.getPm25());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_out_door_pm25.setTextColor(getPM25Color(pm25));
        if (pmStr == null) {
            pmStr = "--";
        }
        tv_out_door_pm25.setText(pmStr);
        tv_grade.setText(str == null ? "--" : Public.SimplifiedCN(str));
        String tem = info.getTemperature();
        String hum = info.getHum();
        String win = info.getWeather();
        String sport = info.getSport();
        if (tem == null) {
            tem = "--";
        }
        if (hum == null) {
            hum = "--";
        }
        if (win == null) {
            win = "--";
        }
        if (sport == null) {
            sport = "--";
        }
        // With every field present, the tip reads: temperature label, value and ℃, humidity label,
        // value and %, a newline, then the weather text, the sport text and the outdoor-sports
        // label.
        str = getString(R.string.temperature) + tem;
        str += "℃ ";
        str += getString(R.string.humidity) + hum;
        str += "%";
        str += "\n" + win + sport + " " + getString(R.string.outdoor_sports);

        final VerticalScrollTextView tv_tips = (VerticalScrollTextView) findViewById(R.id.tv_tips1);
        tv_tips.setText(Public.SimplifiedCN(str));
        // The scrolling animation is built only once per activity, and later calls change only the
        // text. It moves the tip up by half its measured height plus 10 dp and back, over 5000 ms,
        // repeating 9999 times.
        if (weatherTipsAnimatorSet == null) {
            ObjectAnimator weatherTipAnima = ObjectAnimator.ofFloat(tv_tips, "translationY", 0, (int) -(tv_tips.getMeasuredHeight() / 2 + getResources().getDisplayMetrics().density * 10), 0);
            weatherTipAnima.setRepeatCount(9999);
            weatherTipAnima.setRepeatMode(-1);
            weatherTipAnima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    tv_tips.postInvalidate();
                }
            });
            weatherTipsAnimatorSet = new AnimatorSet();
            weatherTipsAnimatorSet.setDuration(5000);
            weatherTipsAnimatorSet.setStartDelay(200);
            weatherTipsAnimatorSet.play(weatherTipAnima);
            weatherTipsAnimatorSet.start();
        }
    }

    /**
     * Looks up every view and connects the guide and right-menu close targets. It also sets up the
     * right-menu adapter and the title, and draws a placeholder chart before any data arrives. It
     * is called only from onCreate, and fields used later, such as filterLife and chart, are
     * assigned only here.
     */
    private void initViews() {
        guideView = findViewById(R.id.firt_time_guide_view);
        guideView.setOnClickListener(this);
        findViewById(R.id.mail_right_clickable_view).setOnClickListener(this);
        unbindDialog = DialogManager.getUnbindDialog(this, this);
        ivMenu = (ImageView) findViewById(R.id.iv_menu);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        speed_Menu = findViewById(R.id.speed_Menu);
        layout_smart = (RelativeLayout) findViewById(R.id.layout_smart);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_function = (RelativeLayout) findViewById(R.id.rl_function);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        layout_wechat = (RelativeLayout) findViewById(R.id.layout_wechat);
        layout_wechat_moments = (RelativeLayout) findViewById(R.id.layout_wechat_moments);
        chart = (LineChartView) findViewById(R.id.chart);

        layout_fan_model = (RelativeLayout) findViewById(R.id.layout_fan_model);
        img_fanmodel = (ImageView) findViewById(R.id.img_fanmodel);
        tv_fanmodel = (TextView) findViewById(R.id.tv_fanmodel);

        layout_fan_speed = (RelativeLayout) findViewById(R.id.layout_fan_speed);
        img_speed = (ImageView) findViewById(R.id.img_speed);
        tv_speed = (TextView) findViewById(R.id.tv_speed);

        layout_timing = (RelativeLayout) findViewById(R.id.layout_timing);
        img_timing = (ImageView) findViewById(R.id.img_timing);
        tv_timing = (TextView) findViewById(R.id.tv_timing);

        one_speed = (LinearLayout) findViewById(R.id.one_speed);
        two_speed = (LinearLayout) findViewById(R.id.two_speed);
        three_speed = (LinearLayout) findViewById(R.id.three_speed);
        four_speed = (LinearLayout) findViewById(R.id.four_speed);
        fives_speed = (LinearLayout) findViewById(R.id.fives_speed);
        auto_speed = (LinearLayout) findViewById(R.id.auto_speed);
        one_img_sp = (ImageView) findViewById(R.id.one_img_sp);
        two_img_sp = (ImageView) findViewById(R.id.two_img_sp);
        three_img_sp = (ImageView) findViewById(R.id.three_img_sp);
        four_img_sp = (ImageView) findViewById(R.id.four_img_sp);
        fives_img_sp = (ImageView) findViewById(R.id.fives_img_sp);
        auto_img_sp = (ImageView) findViewById(R.id.auto_img_sp);
        one_txt_sp = (TextView) findViewById(R.id.one_txt_sp);
        two_txt_sp = (TextView) findViewById(R.id.two_txt_sp);
        three_txt_sp = (TextView) findViewById(R.id.three_txt_sp);
        four_txt_sp = (TextView) findViewById(R.id.four_txt_sp);
        fives_txt_sp = (TextView) findViewById(R.id.fives_txt_sp);
        auto_txt_sp = (TextView) findViewById(R.id.auto_txt_sp);

        rel_center = (RelativeLayout) findViewById(R.id.rel_center);

        tip_close_txt = (TextView) findViewById(R.id.tip_close_txt);
        co2_txt = (TextView) findViewById(R.id.co2_txt);
        llRightMenu = findViewById(R.id.ll_rightMenu);
        findViewById(R.id.mail_right_menu_view).setOnClickListener(this);
        imgPower = (Button) findViewById(R.id.img_switch);
        llMain = findViewById(R.id.ll_main);
        ivSmart = (ImageView) findViewById(R.id.img_smart);
        smartContrlListView = (ListView) findViewById(R.id.smart_ctrl_listview);
        smartListAdapter = new SortAdapter(NewFanActivity.this);
        smartListAdapter.setCellViewLayout(R.layout.smart_ctrl_listview_cell);
        // Builds each right-menu row. The first row of a section shows the header with icon and
        // name, plus an arrow turned 90 degrees when the section is open. Other rows hide the
        // header and the divider, and a row's text shows only when its section is open and its
        // name is non-empty.
        smartListAdapter.setOnCreateViewListener(new SortAdapter.OnCreateViewListener() {
            @Override
            public View createView(final SortAdapter adapter, int position, View convertView, ViewGroup parent) {
                SortModel itemModel = (SortModel) adapter.getItem(position);
                ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(adapter.getContext()).inflate(R.layout.smart_ctrl_listview_cell, null);
                    viewHolder.section_title_view = convertView.findViewById(R.id.section_title_view);
                    viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
                    viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
                    viewHolder.letterRightIcon = (ImageView) convertView.findViewById(R.id.right_img_btn);
                    viewHolder.smart_ctrl_cell_line = convertView.findViewById(R.id.smart_ctrl_cell_line);

                    // The arrow toggles the whole section. Every model sharing the tapped model's
                    // sort letters gets the new open state, and the list redraws.
                    viewHolder.letterRightIcon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SortModel model = (SortModel) v.getTag();
                            if (model == null) {
                                return;
                            }
                            boolean isOpen = !model.isSectionOpen();
                            String sectionKey = model.getSortLetters();
                            adapter.updateSectionOpenStatuByLetter(sectionKey, isOpen, -1);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                int section = adapter.getSectionForPosition(position);
                List<SortModel> modelList = adapter.getItemsBySortLetter(itemModel.getSortLetters());
                int listSize = 0;
                if (modelList != null) {
                    listSize = modelList.size();
                }
                // The model is stored on the arrow on every bind, because a recycled convertView
                // can belong to another position.
                viewHolder.letterRightIcon.setTag(itemModel);
                if (position == adapter.getPositionForSection(section)) {
                    // An icon id above 1 is loaded and drawn at 40 x 40 pixels to the left of the
                    // header text.
                    if (itemModel.getSectionLeftIcon() > 1) {
                        Drawable drawable;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            drawable = getDrawable(itemModel.getSectionLeftIcon());
                        } else {
                            drawable = getResources().getDrawable(itemModel.getSectionLeftIcon());
                        }
                        drawable.setBounds(0, 0, 40, 40);
                        viewHolder.tvLetter.setCompoundDrawables(drawable, null, null, null);
                    }
                    viewHolder.section_title_view.setVisibility(View.VISIBLE);
                    viewHolder.tvLetter.setText(itemModel.getSortLetters());
                    viewHolder.smart_ctrl_cell_line.setVisibility(View.VISIBLE);
                    if (itemModel.isSectionOpen()) {
                        viewHolder.letterRightIcon.setRotation(90f);
                    } else {
                        viewHolder.letterRightIcon.setRotation(0f);
                    }
                } else {
                    viewHolder.smart_ctrl_cell_line.setVisibility(View.GONE);
                    viewHolder.section_title_view.setVisibility(View.GONE);
                }

                if (itemModel.getName() != null && !TextUtils.isEmpty(itemModel.getName()) && itemModel.isSectionOpen()) {
                    viewHolder.tvTitle.setVisibility(View.VISIBLE);
                    viewHolder.tvTitle.setText(itemModel.getName());
                } else {
                    viewHolder.tvTitle.setVisibility(View.GONE);
                }
                return convertView;
            }
        });
        // The menu data is built before the adapter is attached to the list.
        updateRightMenuList(true);
        smartContrlListView.setAdapter(smartListAdapter);
        smartContrlListView.setOnItemClickListener(this);
        homeQualityResult_tv = (TextView) findViewById(R.id.homeQualityResult_tv);
        homeQualityResult_tv.setText("0");
        tvPm25 = (TextView) findViewById(R.id.tv_pm);
        tvTemperature = (TextView) findViewById(R.id.tv_indoor_temp);
        tvHumidity = (TextView) findViewById(R.id.tv_humidity);
        filterLife = (Button) findViewById(R.id.tv_remain);
        filterLife.setOnClickListener(this);
        mBgCenter = (LinearLayout) findViewById(R.id.ll_center);
        tvTitle = (TextView) findViewById(R.id.title);
        String alias = null;
        if (mGizWifiDevice != null) {
            alias = mGizWifiDevice.getAlias();
        }
        // An empty alias falls back to the product's default name.
        if (TextUtils.isEmpty(alias)) {
            alias = YYDeviceController.getShareInstance().getDeviceDefaultName(mGizWifiDevice.getProductKey());
        }

        tvTitle.setText(alias);
        // Placeholder chart of seven zero points, one per hour. The calendar starts 7 hours back
        // and adds an hour before each point, so the times run from 6 hours ago up to now.
        List<PM25DataInfo> infos = new ArrayList<PM25DataInfo>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(QLDateUtils.getDateTimeNow());
        calendar.add(Calendar.HOUR_OF_DAY, -7);
        for (int i = 0; i < 7; i++) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            String time = QLDateUtils.getTimeWithFormat(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
            PM25DataInfo info = new PM25DataInfo();
            info.setInPm25(0);
            info.setOutPm25(0);
            info.setTime(time);
            infos.add(info);
        }
        initChartView(infos);
    }

    /**
     * Draws indoor PM2.5 as a green gradient line and outdoor PM2.5 as a dashed gray line, using
     * the last seven entries of infos on a fixed viewport. A null list is treated as empty, which
     * draws seven blank x labels and no points.
     */
    private void initChartView(List<PM25DataInfo> infos) {
        if (infos == null) {
            infos = new ArrayList<PM25DataInfo>();
        }
        chart.setZoomEnabled(false); // 放大开关
        chart.setContainerScrollEnabled(false, ContainerScrollType.HORIZONTAL); // 容器滚动开关
        chart.setContainerScrollEnabled(false, ContainerScrollType.VERTICAL); // 容器滚动开关
        chart.getChartComputator().setOffsetRawX(false);
        ((LineChartRenderer) chart.getChartRenderer()).offsetLabelY = true;
        ((LineChartRenderer) chart.getChartRenderer()).setShowSelectedLine(true);
        // y 坐标的集合
        List<AxisValue> yAxisValues = new ArrayList<AxisValue>();
        AxisValue axisValue;

        // x 坐标的集合
        List<AxisValue> axisXValues = new ArrayList<AxisValue>();

        // 图表中点的集合
        List<PointValue> points = new ArrayList<PointValue>();

        // 图表中点的集合
        List<PointValue> points_gray = new ArrayList<PointValue>();

        PointValue point, point_gray;
        // maxY starts at 50, so the y axis shows at least 0 and 50. epmty_size is the number of x
        // slots, seven.
        int maxY = 50, pm25 = 0, i = 0, epmty_size = 7;

        // Only the last seven entries are drawn, at x positions 0 to 6. For 24 entries the loop
        // starts at index 17.
        int startIndex = Math.max(infos.size() - epmty_size, 0);
        for (int j = startIndex; j < infos.size(); j++) {
            PM25DataInfo info = infos.get(j);
            point = new PointValue();
            point_gray = new PointValue();
            String time = "";

            if (info.getTime() != null) {
                // Times arrive as yyyy-MM-dd HH:mm and seconds, and are shown as HH:mm.
                time = QLDateUtils.getTimeWithFormat(QLDateUtils.createDateTimeFromString(info.getTime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm");
            }
            // Readings are capped at 200 for plotting, and the tag gets a + when the raw value was
            // higher. So a reading of 250 is tagged 200+ followed by the grade word for 200.
            pm25 = info.getInPm25() > 200 ? 200 : info.getInPm25();
            int outPm25 = info.getOutPm25() > 200 ? 200 : info.getOutPm25();
            maxY = Math.max(outPm25, Math.max(pm25, maxY));
            point_gray.set(i, outPm25);
            point_gray.setLabel(time);
            point_gray.setTxtTag(outPm25 + (info.getOutPm25() > 200 ? "+" : "") + getPM25StringForChart(outPm25));
            point.set(i, pm25);
            point.setLabel(time);
            point.setTxtTag(pm25 + (info.getInPm25() > 200 ? "+" : "") + getPM25StringForChart(pm25));
            points.add(point);
            points_gray.add(point_gray);

            axisValue = new AxisValue(i);
            axisValue.setLabel(time);
            axisXValues.add(axisValue);
            i++;
        }
        // With no data at all, seven x labels with empty text still give the axis its seven slots.
        if (axisXValues.size() == 0) {
            i = 0;
            for (int j = 0; j < epmty_size; j++) {
                axisValue = new AxisValue(i);
                axisValue.setLabel("");
                axisXValues.add(axisValue);
                i++;
            }
        }
        // maxY is rounded up to a multiple of 50, then raised by 1. Example: a highest reading of
        // 130 gives (130 + 49) / 50 * 50 = 150, then 151, which means gradient level 4 and four y
        // labels: 0, 50, 100 and 150.
        maxY = Math.max(maxY, (maxY + 49) / 50 * 50);
        maxY += 1;
        // The indoor line's gradient level follows the raised top: above 115 gives 4, above 75
        // gives 3, above 35 gives 2, otherwise 1. The all-zero placeholder reaches 51 and gets
        // level 2.
        int level = 1;
        if (maxY > 115) {
            level = 4;
        } else if (maxY > 75) {
            level = 3;
        } else if (maxY > 35) {
            level = 2;
        }
        // kd is the number of y labels, spaced 50 apart from 0. For maxY 51 it is (51 + 49) / 50 =
        // 2 labels, 0 and 50. Labels above maxY lie outside the fixed viewport set at the end of
        // this method.
        int kd = (maxY + 49) / 50;
        for (int j = 0; j < kd; j++) {
            int maxYLabel = j * 50;
            float maxYLabel_float = maxYLabel;
            // The top label sits at its value minus 2, while its text keeps the round number. For
            // example, label 50 is placed at 48.
            if (j == kd - 1) {
                maxYLabel_float -= 2;
            }
            axisValue = new AxisValue(maxYLabel_float);
            axisValue.setLabel(maxYLabel + "");
            yAxisValues.add(axisValue);
        }


        // Dash pattern for the outdoor line: 5 dp drawn, then a 2 dp gap, converted to pixels by
        // screen density.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int profit = (int) (dm.density * 2);
        int profit1 = (int) (dm.density * 5);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{profit1, profit}, 1);

        // Indoor line: smooth and filled, with no point dots, area alpha 178 of 255, and a color
        // gradient driven by level.
        InDoorDataLine line = new InDoorDataLine(points);
        line.setContext(this);
        line.setColor(ChartUtils.COLOR_GREEN).setCubic(true);
        line.setHasLabels(false);
        line.setFilled(true);
        line.setPointRadius(0);
        line.setHasLines(true);
        line.setGradual(true);
        line.setGradualFill(true);
        line.setUsingDefaultColor(false);
        line.setAreaTransparency(178);
        line.setSelectedLabelDirection(0);
        line.setStrokeWidth(2);
        line.setGradualColorLevel(level);

        OutDoorDataLine line_gray = new OutDoorDataLine(points_gray);
        line_gray.setContext(this);
        line_gray.setColor(ChartUtils.COLOR_GRAY).setCubic(true);
        line_gray.setFilled(true);
        line_gray.setPathEffect(dashPathEffect);
        line_gray.setPointRadius(0);
        line_gray.setHasLines(true);
        line_gray.setGradual(false);
        line_gray.setGradualFill(true);
        line_gray.setUsingDefaultColor(true);
        line_gray.setAreaTransparency(127);
        line_gray.setStrokeWidth(1);
        line_gray.setSelectedLabelDirection(1);
        line_gray.setSelectedLableBackgroud(BitmapFactory.decodeResource(getResources(), R.drawable.tab_gray));

        List<Line> lines = new ArrayList<Line>();
        // The outdoor line is added first, so the indoor line is listed after it.
        lines.add(line_gray);
        lines.add(line);

        // 创建x轴
        Axis xAxis = new Axis(axisXValues);
        xAxis.setHasLines(true);
        xAxis.setTextSize(14);
        xAxis.setInside(false);
        // validTop is kd * 50, for example 100 for 2 labels. The viewport below gets the same
        // value.
        float validTop = kd * 50;
        xAxis.validTop = validTop;

        // 创建y轴
        Axis yAxis = new Axis(yAxisValues);
        yAxis.setHasLines(true);
        yAxis.setTextSize(14);
        yAxis.setInside(false);
        yAxis.setHasSeparationLine(true);

        // 不要自动生成
        yAxis.setAutoGenerated(false);

        //图表中线条的数据
        lineData = new LineChartData(lines);
        // 设置x轴和y轴
        lineData.setAxisXBottom(xAxis);
        lineData.setAxisYLeft(yAxis);
        // 设置lineData
        chart.setLineChartData(lineData);
        // The x value handed to the renderer as selected is the last slot, 6, where the newest
        // reading sits.
        AxisValue axisValue1 = new AxisValue(epmty_size - 1);
        ((LineChartRenderer) chart.getChartRenderer()).setShowSelectedLine(false);
        ((LineChartRenderer) chart.getChartRenderer()).setSelectXAxesValue(axisValue1);

        // With automatic viewport calculation off, the chart shows exactly left 0, top maxY, right
        // 7 and bottom 0, with the same validTop as the x axis.
        chart.setViewportCalculationEnabled(false);
        Viewport v = new Viewport(0, maxY, epmty_size, 0);
        v.validTop = validTop;

        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
        chart.setZoomEnabled(false);
    }

    /**
     * Grade word for one chart value: below 50 is index 0, below 100 is index 1, otherwise 2.
     * Values below 1 return an empty string, so zero placeholders carry no grade.
     */
    private String getPM25StringForChart(int pm25) {
        int level = 0;
        if (pm25 < 50) {
            level = 0;
        } else if (pm25 < 100) {
            level = 1;
        } else {
            level = 2;
        }

        if (pm25 < 1) {
            return "";
        }
        return pm25_str_for_chart[level];
    }

    /**
     * Grade text for the indoor reading, using the worse of the PM2.5 and CO2 levels. It is empty
     * when PM2.5 is below 1 or CO2 is outside 400 to 9999 ppm. Example: pm25 30 with CO2 2100
     * gives levels 0 and 2, so index 2.
     */
    private String getPM25StringForChart(int pm25, int co2) {
        int pm25_level = 0, co2_level = 0;
        if (pm25 < 50) {
            pm25_level = 0;
        } else if (pm25 < 100) {
            pm25_level = 1;
        } else {
            pm25_level = 2;
        }
        if (co2 < 1000) {
            co2_level = 0;
        } else if (co2 < 2000) {
            co2_level = 1;
        } else {
            co2_level = 2;
        }
        int realLevel = pm25_level < co2_level ? co2_level : pm25_level;

        if (pm25 < 1) {
            return "";
        }
        if (co2 < 400 || co2 > 9999) {
            return "";
        }
        return pm25_str_for_chart[realLevel];
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, so 10 dp at density 2.5 gives
     * 25 px. Zero returns 0 at once.
     */
    public int dp2px(float density, int dp) {
        if (dp == 0) {
            return 0;
        }

        int px = (int) (dp * density + 0.5f);
        return px;
    }

    /**
     * Rounds up: 25 px at density 2 is 12.5, which becomes 13.
     */
    private int px2dp(float density, int px) {
        int dp = (int) Math.ceil(px / density);
        return dp;
    }

    /**
     * Rebuilds the right menu from local data. It adds a timing header, then one row per enabled
     * schedule with the newest created first. If the device supports PM25Notice, it also adds a
     * PM2.5 header and one combined row for the enabled smart rules. A section starts open when it
     * has entries, and the timing tab and smart button turn green when their sections have any.
     */
    private void updateRightMenuList(boolean refresh) {
        ArrayList<SortModel> selectedItemsList = new ArrayList<SortModel>();

        SortModel model = new SortModel(); // 定时
        model.setSortLetters(getString(R.string.timing_mode));
        model.setSectionLeftIcon(R.drawable.rightbar_2);
        model.setSectionOpen(false);
        selectedItemsList.add(model);
        // refresh true also starts a server fetch whose callback calls this method with false, so
        // the rebuild after the fetch doesn't fetch again.
        List<ScheduleSet> scheduleSets = getCurrDeviceEnableScheduleList(refresh);
        boolean hasTiming = false;
        boolean hasSmart = false;
        if (scheduleSets != null && scheduleSets.size() > 0) {
            hasTiming = true;
            // Schedules count as smart settings too, so the smart button lights up even when there
            // are no PM2.5 rules.
            hasSmart = true;
            ArrayList<ScheduleSet> scheduleSetsTemp = new ArrayList<ScheduleSet>();
            scheduleSetsTemp.addAll(scheduleSets);
            Collections.sort(scheduleSetsTemp, new Comparator<ScheduleSet>() {
                @Override
                public int compare(ScheduleSet lhs, ScheduleSet rhs) {
                    long a = lhs.getStartSchedule().getCreateTime();
                    long b = rhs.getStartSchedule().getCreateTime();
                    return b > a ? 1 : (b < a ? -1 : 0);
                }
            });
            model.setSectionOpen(true);
            for (ScheduleSet scheduleSet : scheduleSetsTemp) {
                SortModel timeModel = new SortModel();
                timeModel.setSortLetters(getString(R.string.timing_mode));
                timeModel.setSectionOpen(true);
                // Row text: the opening-period label, the start and stop local times joined by -,
                // then on a second line the repeat text from AddTimeActivity.
                String scheduleDes = getString(R.string.opening_period)
                        + scheduleSet.getStartSchedule().toLocalTime() + "-"
                        + scheduleSet.getStopSchedule().toLocalTime() + "\n"
                        + AddTimeActivity.getReapetString(scheduleSet
                        .getStartSchedule().getRepeat());
                timeModel.setName(scheduleDes);
                selectedItemsList.add(timeModel);
            }
        }

        if (YYDeviceControHelper.isFunctionEnableWithDid(currDid, "PM25Notice")) {
            model = new SortModel();
            model.setSortLetters(getString(R.string.pm_tip));
            model.setSectionLeftIcon(R.drawable.rightbar_3);
            model.setSectionOpen(false);
            selectedItemsList.add(model);

            StringBuilder builder = new StringBuilder();
            List<SmartPowerInfo> smartInfo = getCurrDeviceEnableSmartSettings();
            if (smartInfo != null && smartInfo.size() > 0) {
                hasSmart = true;
                model.setSectionOpen(true);
                // Each enabled rule adds one line. A power-on rule gives the open label, the PM
                // label, > and its threshold, and a power-off rule uses the close label and <
                // instead.
                for (SmartPowerInfo powerInfo : smartInfo) {
                    builder.append(getString(powerInfo.isPowerOn() ? R.string.open : R.string.close));
                    builder.append(getString(R.string.pm));
                    builder.append(powerInfo.isPowerOn() ? " > " : " < ");
                    builder.append(powerInfo.getActionValue());
                    builder.append("\n");
                }
                SortModel smartInfoModel = new SortModel();
                smartInfoModel.setSortLetters(getString(R.string.pm_tip));
                smartInfoModel.setName(builder.toString());
                selectedItemsList.add(smartInfoModel);
            }
        }
        smartListAdapter.updateListView(selectedItemsList);
        if (hasTiming) {
            img_timing.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_timing_sel));
            tv_timing.setTextColor(Color.parseColor("#00ca46"));
        } else {
            img_timing.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.timing_img_bg));
            tv_timing.setTextColor(Color.parseColor("#c6c6c6"));
        }
        if (hasSmart) {
            ivSmart.setImageResource(R.drawable.ic_smart_on);
            TextView tv_smart = findViewById(R.id.tv_smart);
            tv_smart.setTextColor(0xFF02CA4D);
        } else {
            ivSmart.setImageResource(R.drawable.ic_smart);
            TextView tv_smart = findViewById(R.id.tv_smart);
            tv_smart.setTextColor(0xFFc6c6c6);
        }
    }

    /**
     * This activity handles every tap. The two main panels also get touch listeners, so that
     * onTouch can close an open menu.
     */
    public void setListener() {
        findViewById(R.id.tv_address).setOnClickListener(this);
        imgPower.setOnClickListener(this);
        layout_fan_model.setOnClickListener(this);
        layout_fan_speed.setOnClickListener(this);
        layout_timing.setOnClickListener(this);
        layout_smart.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        layout_wechat.setOnClickListener(this);
        layout_wechat_moments.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        llRightMenu.setOnTouchListener(this);
        llMain.setOnTouchListener(this);
        chart.setOnClickListener(this);
        one_speed.setOnClickListener(this);
        two_speed.setOnClickListener(this);
        three_speed.setOnClickListener(this);
        four_speed.setOnClickListener(this);
        fives_speed.setOnClickListener(this);
        auto_speed.setOnClickListener(this);

    }

    private boolean isShowingRightMenu() {
        return llRightMenu.getVisibility() == View.VISIBLE;
    }

    private boolean isShowSpeedMenu() {
        return speed_Menu.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing when the menu is already in the requested state, so the animation doesn't
     * replay. Opening rebuilds the list first and also shows the dimmed background view.
     */
    private void showRightMenu(boolean res) {
        if (isShowingRightMenu() == res) {
            return;
        }

        if (res) {
            updateRightMenuList(true);
            llRightMenu.setVisibility(View.VISIBLE);
            findViewById(R.id.mail_right_menu_bg_view).setVisibility(View.VISIBLE);
            Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
            findViewById(R.id.mail_right_menu_view).setAnimation(alphaAnimation);
        } else {
            findViewById(R.id.mail_right_menu_bg_view).setVisibility(View.GONE);
            llRightMenu.setVisibility(View.GONE);
            Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
            llRightMenu.setAnimation(alphaAnimation);
        }
    }

    /**
     * Uses the same guard as showRightMenu. The bottom speed tab is recolored before the menu
     * slides in or out.
     */
    private void showSpeedMenu(boolean show) {

        if (isShowSpeedMenu() == show) {
            return;
        }

        changeBottomSpeed(show);
        if (show) {
            speed_Menu.setVisibility(View.VISIBLE);
            Animation alphaAnimation1 = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
            speed_Menu.setAnimation(alphaAnimation1);
        } else {
            speed_Menu.setVisibility(View.GONE);
            Animation alphaAnimation1 = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
            speed_Menu.setAnimation(alphaAnimation1);
        }
    }

    /**
     * Sets the bottom speed tab's icon and label, using green selected icons when on is true and
     * gray ones otherwise. Auto mode takes priority over fanSpeed; speeds 1 to 5 show their level,
     * 0 shows the generic wind-speed label, and any other value leaves the tab unchanged. Turning
     * on also highlights the matching entry in the speed menu.
     */
    private void changeBottomSpeed(boolean on) {
        if (on) {
            if (autoSpeed) {
                setSpeed_imgtxt(R.drawable.tab_icon_auto_sel, getString(R.string.auto), "#00ca46");
            } else {
                switch (fanSpeed) {
                    case 0:
                        setSpeed_imgtxt(R.drawable.tab_icon_wind_speed_sel, getString(R.string.main_control_wind_speed), "#00ca46");
                        break;
                    case 1:
                        setSpeed_imgtxt(R.drawable.tab_icon_wind1_sel, getString(R.string.speed1), "#00ca46");
                        break;
                    case 2:
                        setSpeed_imgtxt(R.drawable.tab_icon_wind2_sel, getString(R.string.speed2), "#00ca46");
                        break;
                    case 3:
                        setSpeed_imgtxt(R.drawable.tab_icon_wind3_sel, getString(R.string.speed3), "#00ca46");
                        break;
                    case 4:
                        setSpeed_imgtxt(R.drawable.tab_icon_wind4_sel, getString(R.string.speed4), "#00ca46");
                        break;

                    case 5:
                        setSpeed_imgtxt(R.drawable.tab_icon_wind5_sel, getString(R.string.speed5), "#00ca46");
                        break;
                }
            }
            select_speed_layout();
        } else {
            if (autoSpeed) {
                setSpeed_imgtxt(R.drawable.tab_icon_auto_nor, getString(R.string.auto), "#c6c6c6");
            } else {
                switch (fanSpeed) {
                    case 0:
                        setSpeed_imgtxt(R.drawable.tab_icon_wind_speed_nor, getString(R.string.main_control_wind_speed), "#c6c6c6");
                        break;
                    case 1:
                        setSpeed_imgtxt(R.drawable.tab_icon_wind1_nor, getString(R.string.speed1), "#c6c6c6");
                        break;
                    case 2:
                        setSpeed_imgtxt(R.drawable.tab_icon_wind2_nor, getString(R.string.speed2), "#c6c6c6");
                        break;
                    case 3:
                        setSpeed_imgtxt(R.drawable.tab_icon_wind3_nor, getString(R.string.speed3), "#c6c6c6");
                        break;
                    case 4:
                        setSpeed_imgtxt(R.drawable.tab_icon_wind4_nor, getString(R.string.speed4), "#c6c6c6");
                        break;

                    case 5:
                        setSpeed_imgtxt(R.drawable.tab_icon_wind5_nor, getString(R.string.speed5), "#c6c6c6");
                        break;
                }
            }
        }
    }

    /**
     * Highlights one of the six entries in the speed menu: auto when autoSpeed is set, otherwise
     * the entry for fanSpeed 1 to 5. Speed 0 leaves every entry gray, and values outside 0 to 5
     * change nothing.
     */
    private void select_speed_layout() {

        if (autoSpeed) {
            one_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind1_nor));
            two_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind2_nor));
            three_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind3_nor));
            four_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind4_nor));
            fives_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind5_nor));
            auto_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_auto_sel));
            one_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
            two_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
            three_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
            four_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
            fives_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
            auto_txt_sp.setTextColor(Color.parseColor("#00ca46"));
            return;
        }
        switch (fanSpeed) {
            case 0:
                one_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind1_nor));
                two_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind2_nor));
                three_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind3_nor));
                four_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind4_nor));
                fives_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind5_nor));
                auto_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_auto_nor));
                one_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                two_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                three_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                four_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                fives_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                auto_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                break;
            case 1:
                one_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind1_sel));
                two_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind2_nor));
                three_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind3_nor));
                four_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind4_nor));
                fives_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind5_nor));
                auto_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_auto_nor));
                one_txt_sp.setTextColor(Color.parseColor("#00ca46"));
                two_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                three_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                four_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                fives_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                auto_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                break;
            case 2:
                one_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind1_nor));
                two_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind2_sel));
                three_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind3_nor));
                four_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind4_nor));
                fives_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind5_nor));
                auto_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_auto_nor));
                one_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                two_txt_sp.setTextColor(Color.parseColor("#00ca46"));
                three_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                four_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                fives_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                auto_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                break;
            case 3:
                one_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind1_nor));
                two_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind2_nor));
                three_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind3_sel));
                four_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind4_nor));
                fives_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind5_nor));
                auto_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_auto_nor));
                one_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                two_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                three_txt_sp.setTextColor(Color.parseColor("#00ca46"));
                four_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                fives_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                auto_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                break;
            case 4:
                one_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind1_nor));
                two_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind2_nor));
                three_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind3_nor));
                four_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind4_sel));
                fives_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind5_nor));
                auto_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_auto_nor));
                one_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                two_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                three_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                four_txt_sp.setTextColor(Color.parseColor("#00ca46"));
                fives_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                auto_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                break;

            case 5:
                one_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind1_nor));
                two_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind2_nor));
                three_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind3_nor));
                four_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind4_nor));
                fives_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_wind5_sel));
                auto_img_sp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_auto_nor));
                one_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                two_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                three_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                four_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                fives_txt_sp.setTextColor(Color.parseColor("#00ca46"));
                auto_txt_sp.setTextColor(Color.parseColor("#c6c6c6"));
                break;
        }

    }

    @Override
    public void onBackPressed() {

        // Back closes the right menu first, then the speed menu, and leaves the screen only when
        // neither is open.
        if (isShowingRightMenu()) {
            showRightMenu(false);
        } else if (isShowSpeedMenu()) {
            showSpeedMenu(false);
        } else {
            super.onBackPressed();
        }
    }

    private void showSharePremiss() {
        // On Android 6 and later, sharing needs storage write permission first. Request code 8
        // returns through onRequestPermissionsResult, which opens the share popup when access is
        // granted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int writePermisson = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermisson != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8);
            } else {
                showShareDialog();
            }
        } else {
            showShareDialog();
        }
    }

    /**
     * 检查电源状态，返回当前状态
     */
    private boolean checkPowerOn(boolean show) {
        // The device's power key is read, with powerBtnState passed as the fallback value.
        boolean power_on = mGizWifiDevice.getBooleanValueForKey(null, "power", powerBtnState);

        if (!power_on && show) {
            QLToastUtils.showToast(this, getString(R.string.dev_no_open));
        }
        return power_on;
    }

    @Override
    public synchronized void onClick(View v) {
        // Dispatches by view id every tap registered in initViews and setListener, plus those from
        // the unbind dialog, which was given this activity as its listener.
        switch (v.getId()) {
            case R.id.auto_speed:
                // The auto entry flips auto mode and sends speed 0 along with it.
                setSpeedGrade(0, !autoSpeed);
                break;
            case R.id.chart:
                Intent toAirPurDetailIntent = new Intent();
                toAirPurDetailIntent.setClass(this, AirPurDetailActivity.class);
                toAirPurDetailIntent.putExtra("kCurrDeviceMacKey", currDeviceMac);
                toAirPurDetailIntent.putExtra("kDIDKey", currDid);
                toAirPurDetailIntent.putExtra("kCityName", currCityName);
                startActivity(toAirPurDetailIntent);
                break;
            case R.id.firt_time_guide_view:
                guideView.setVisibility(View.GONE);
                break;
            case R.id.fives_speed:
                setSpeedGrade(5, false);
                break;
            case R.id.four_speed:
                setSpeedGrade(4, false);
                break;
            case R.id.img_switch:
                WifiDevice wifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);
                // Here only a missing device, an explicit offline status, or no phone network
                // blocks the toggle. updateUI counts any status other than controlled as offline.
                boolean offline = wifiDevice == null || wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline || !YYDeviceController.getShareInstance().isNetworkEnable();
                // pm25 comes from the cached device and is used for the immediate background
                // change.
                int pm25 = mGizWifiDevice.getIntValueForKey(null, "pm25", 0);
                boolean powerOnBak = mGizWifiDevice.getBooleanValueForKey(null, "power", powerBtnState);
                if (isShowSpeedMenu()) {
                    showSpeedMenu(false);
                }

                // When offline, the button is forced off locally and no command is sent.
                if (offline) {
                    QLToastUtils.showToast(this, getString(R.string.dev_outlined));
                    powerBtnState = false;
                    powerOn(powerBtnState);
                    setCenterBackground(powerBtnState, pm25);
                    playPowerOnAnimation(powerBtnState);
                    return;
                }

                // The screen flips its own state first and then sends the command. A later device
                // update redraws with whatever the device actually reports.
                powerBtnState = !powerBtnState;
                powerOn(powerBtnState);
                setCenterBackground(powerBtnState, pm25);
                fanFreshModel(powerBtnState);

                playPowerOnAnimation(powerBtnState);
                YYDeviceControHelper.powerOn(currDeviceMac, powerBtnState);
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivShare:
                // Sharing goes through clickHandler code 12, which checks storage permission
                // first.
                clickHandler.sendEmptyMessage(12);
                break;
            case R.id.iv_menu:
                // scenesInfo may have been replaced by an EventBus scene event since the screen
                // was launched.
                UIHelper.toNewFanPurifilerMoreActivity(this, currDeviceMac, currDid, scenesInfo);
                break;
            case R.id.layout_fan_model:
                if (!checkPowerOn(true)) {
                    return;
                }
                setFanfreshModel();
                break;
            case R.id.layout_fan_speed:
                if (!checkPowerOn(true)) {
                    return;
                }
                if (isShowSpeedMenu()) {
                    showSpeedMenu(false);
                } else {
                    showSpeedMenu(true);
                }
                break;
            case R.id.layout_smart:
                boolean DistanceNotice = YYDeviceControHelper.isFunctionEnableWithDid(currDid, "DistanceNotice");
                boolean PM25Notice = YYDeviceControHelper.isFunctionEnableWithDid(currDid, "PM25Notice");
                boolean rightMenu = YYDeviceControHelper.isFunctionEnableWithDid(currDid, "rightMenu");
                // Same test as in onCreate: with no notice features but a right menu, the timing
                // screen opens directly instead of the menu.
                if (!DistanceNotice && !PM25Notice && rightMenu) {
                    Intent timerIntent = new Intent();
                    timerIntent.setClass(this, AddTimeActivity.class);
                    timerIntent.putExtra("kCurrDeviceMacKey", currDeviceMac);
                    timerIntent.putExtra("kDIDKey", currDid);
                    startActivity(timerIntent);
                } else {
                    showRightMenu(true);
                }
                if (isShowSpeedMenu()) {
                    showSpeedMenu(false);
                }
                break;
            case R.id.layout_timing:
                if (!checkPowerOn(true)) {
                    return;
                }
                Intent timingIntent = new Intent();
                timingIntent.setClass(this, AddTimeActivity.class);
                timingIntent.putExtra("kCurrDeviceMacKey", currDeviceMac);
                timingIntent.putExtra("kDIDKey", currDid);
                startActivity(timingIntent);
                break;
            case R.id.layout_wechat:
                rl_function.setVisibility(View.VISIBLE);
                rl_share.setVisibility(View.GONE);
                break;
            case R.id.layout_wechat_moments:
                rl_function.setVisibility(View.VISIBLE);
                rl_share.setVisibility(View.GONE);
                break;
            case R.id.mail_right_clickable_view:
                showRightMenu(false);
                break;
            case R.id.mail_right_menu_view:
                showRightMenu(false);
                break;
            case R.id.one_speed:
                setSpeedGrade(1, false);
                break;
            case R.id.right_btn:
                // right_btn belongs to the unbind dialog built in initViews. The PM2.5 smart
                // settings are turned off through TaskController before the device is unbound and
                // the screen closes.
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
            case R.id.three_speed:
                setSpeedGrade(3, false);
                break;
            case R.id.tv_address:
                openCityPicker();
                break;
            case R.id.tv_remain:
                // The filter type is read again on each tap. An unrecognized filter shows its
                // reminder at once. A recognized one plays the button's frame animation and opens
                // the filter info screen 1000 ms later through clickHandler code 11.
                isUsing3MFilter = YYDeviceControHelper.isUsing3MFiter(currDeviceMac, currDid);
                if (!isUsing3MFilter) {
                    checkUnknowFilterWarming(true);
                } else {
                    filterLife.setBackgroundResource(R.drawable.btn_action);
                    AnimationDrawable filterAnimation = (AnimationDrawable) filterLife.getBackground();
                    filterAnimation.start();
                    clickHandler.sendEmptyMessageDelayed(11, 1000);
                }
                break;
            case R.id.two_speed:
                setSpeedGrade(2, false);
                break;
        }
    }

    /**
     * Sends a fan speed or auto mode, but drops taps less than 2000 ms apart. A blocked tap also
     * resets speed_lastctrl_time, so taps that keep coming less than 2 s apart are all dropped
     * until a 2 s pause. Example: taps at 0, 1500 and 3000 ms send only the first.
     */
    private void setSpeedGrade(int speed, boolean autoStatu) {
        long nowTime = QLDateUtils.getCurrMillis();
        if (nowTime - speed_lastctrl_time < 2000) {
            speed_lastctrl_time = nowTime;
            return;
        }
        if (!checkPowerOn(true)) {
            return;
        }
        speed_lastctrl_time = nowTime;
        // fanSpeed and autoSpeed are stored before sending, so the tab redraw at the end uses the
        // new values. In auto mode the speed value is sent as is.
        fanSpeed = speed;
        autoSpeed = autoStatu;
        if (autoSpeed) {
            YYDeviceControHelper.sendNewFanWindSpeed(fanSpeed, autoSpeed, currDeviceMac, currDid);
        } else {
            // Speeds 0 to 5 each send the same call. Any other value sends nothing, but is still
            // stored and drawn.
            switch (fanSpeed) {
                case 0:
                    YYDeviceControHelper.sendNewFanWindSpeed(fanSpeed, autoSpeed, currDeviceMac, currDid);
                    break;
                case 1:
                    YYDeviceControHelper.sendNewFanWindSpeed(fanSpeed, autoSpeed, currDeviceMac, currDid);
                    break;
                case 2:
                    YYDeviceControHelper.sendNewFanWindSpeed(fanSpeed, autoSpeed, currDeviceMac, currDid);
                    break;
                case 3:
                    YYDeviceControHelper.sendNewFanWindSpeed(fanSpeed, autoSpeed, currDeviceMac, currDid);
                    break;
                case 4:
                    YYDeviceControHelper.sendNewFanWindSpeed(fanSpeed, autoSpeed, currDeviceMac, currDid);
                    break;
                case 5:
                    YYDeviceControHelper.sendNewFanWindSpeed(fanSpeed, autoSpeed, currDeviceMac, currDid);
                    break;
            }
        }
        changeBottomSpeed(true);
    }

    /**
     * Copies auto and speed from the device, defaulting to off and 0. The tab is drawn highlighted
     * only while the speed menu is open and power is on.
     */
    private void init_speed(WifiDevice gizWifiDevice) {
        autoSpeed = gizWifiDevice.getBooleanValueForKey(null, "auto", false);
        fanSpeed = gizWifiDevice.getIntValueForKey(null, "speed", 0);

        changeBottomSpeed(isShowSpeedMenu() && powerBtnState);
    }

    /**
     * coror is a #rrggbb string passed to Color.parseColor.
     */
    private void setSpeed_imgtxt(int drawId, String str, String coror) {
        img_speed.setImageDrawable(ContextCompat.getDrawable(this, drawId));
        tv_speed.setText(str);
        tv_speed.setTextColor(Color.parseColor(coror));
    }

    /**
     * Flips fresh-air mode locally, sends the new value under the key fresh, and redraws the
     * button as powered on. The only caller is onClick, after checkPowerOn passes.
     */
    private void setFanfreshModel() {
        fanFreshOn = !fanFreshOn;
        YYDeviceController.getShareInstance().sendCommandToDevice("fresh", fanFreshOn, currDeviceMac, currDid, 0);
        fanFreshModel(true);
    }

    private void setDelayPowerOff() {
        // Opens a wheel dialog preset to the device's delaytime. A negative choice sends delaytime
        // 0 and grays the timing tab; any other choice goes through timeDelaySwitch and turns the
        // tab green.
        WifiDevice wifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);
        int powerOffDelay = wifiDevice.getIntValueForKey(null, "delaytime", 0);
        DialogManager.getNewFanWheelTimingDialog(this, new DialogManager.OnTimingChosenListener() {
            @Override
            public void timingChosen(int i) {
                if (i < 0) {//取消
                    timingOff = 0;
                    img_timing.setImageDrawable(ContextCompat.getDrawable(NewFanActivity.this, R.drawable.timing_img_bg));
                    tv_timing.setTextColor(Color.parseColor("#c6c6c6"));
                    YYDeviceController.getShareInstance().sendCommandToDevice("delaytime", 0, currDeviceMac, currDid, 0);
                } else {
                    timingOff = i;
                    img_timing.setImageDrawable(ContextCompat.getDrawable(NewFanActivity.this, R.drawable.tab_icon_timing_sel));
                    tv_timing.setTextColor(Color.parseColor("#00ca46"));
                    YYDeviceControHelper.timeDelaySwitch(currDeviceMac, i);
                }
            }
        }, powerOffDelay).show();
    }

    /**
     * Low-filter-life dialog, spaced out through a WarmingInfo row named kEX_FILTER_LOW_LIFE for
     * this MAC, five minutes apart like the cover warning. showForce skips both the showing flag
     * and the due-time test. The method stops and clears the flag when surplus1 is negative or the
     * model string is null or the unknown-filter text. By then the row has already been moved
     * forward.
     */
    private void showFilterDialog(WifiDevice device, boolean showForce) {
        // A dialog that is already open is neither stacked nor refreshed.
        if (filterDialog != null && filterDialog.isShowing()) {
            return;
        }
        WarmingInfo info = dbUtils.queryFrist(WarmingInfo.class, "mac = ? and warmingName = ?", currDeviceMac, "kEX_FILTER_LOW_LIFE");

        if (!lowFilterLifeWarmingShowing || showForce) {
            lowFilterLifeWarmingShowing = true;
            boolean isWarming = false;
            if (info != null) {
                isWarming = QLDateUtils.getCurrMillis() > info.getNextWarmingTime();
                info.setLastWarmingTime(QLDateUtils.getCurrMillis());
                info.setNextWarmingTime(QLDateUtils.getCurrMillis() + WarmingIntervalTime);
                dbUtils.update(info);
            } else {
                info = new WarmingInfo();
                info.setMac(currDeviceMac);
                info.setWarmingName("kEX_FILTER_LOW_LIFE");
                info.setLastWarmingTime(QLDateUtils.getCurrMillis());
                info.setNextWarmingTime(QLDateUtils.getCurrMillis() + WarmingIntervalTime);
                dbUtils.insert(info);
                isWarming = true;
            }
            if (!isWarming && !showForce) {
                lowFilterLifeWarmingShowing = false;
                return;
            }
            // The dialog and its listener are built once and reused. Each button closes the dialog
            // and clears the flag before any navigation.
            if (filterDialog == null) {
                filterDialog = new FilterDialog(this);
                filterDialog.setOnListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_closed:
                                filterDialog.dismiss();
                                lowFilterLifeWarmingShowing = false;
                                break;
                            case R.id.tv_tips:
                                filterDialog.dismiss();
                                lowFilterLifeWarmingShowing = false;
                                IntentUtils.getInstance().startActivity(NewFanActivity.this, TipsInstalActivity.class);
                                break;
                            case R.id.filter_buy_btn:
                                filterDialog.dismiss();
                                lowFilterLifeWarmingShowing = false;
                                Intent intentUrl = new Intent("android.intent.action.VIEW");
                                intentUrl.setData(Uri.parse(HttpConfig.getStoreURL()));
                                startActivity(intentUrl);
                                break;
                        }
                    }

                });

            }
            int surplus = device.getIntValueForKey(null, "surplus1");
            if (surplus < 0) {
                lowFilterLifeWarmingShowing = false;
                return;
            }
            int year = device.getIntValueForKey(null, "year", 16) + 2000;
            int month = device.getIntValueForKey(null, "month", 1) - 1;
            int day = device.getIntValueForKey(null, "day", 1);

            Calendar date = Calendar.getInstance();
            date.set(Calendar.YEAR, year);
            date.set(Calendar.MONTH, month);
            date.set(Calendar.DATE, day);

            String deviceFilterStr = YYDeviceControHelper.getFilterModelString(currDeviceMac, currDid);
            if (deviceFilterStr == null || getString(R.string.unknown_filter).equals(deviceFilterStr)) {
                lowFilterLifeWarmingShowing = false;
                return;
            }
            // The dialog shows the life value and model string, hides the series and days-used
            // parts, and shows the description part according to the filterDetail feature.
            filterDialog.setFilterValues(surplus);
            filterDialog.setTvType("" + deviceFilterStr);
            filterDialog.setSeriesVisibility(View.GONE);
            filterDialog.setUseDay(View.GONE);
            boolean showFilterDetail = YYDeviceControHelper.isFunctionEnableWithDid(currDid, "filterDetail");
            filterDialog.showDes(showFilterDetail);
            filterDialog.show();
        } else {
            if (info != null) {
                info.setNextWarmingTime(0);
                dbUtils.update(info);
            }
        }
    }

    public void showBuyFilterDialog() {
        // Store dialog: tv_buy_filter opens the store URL with a VIEW intent and leaves the dialog
        // open, while tv_closed closes it. Back or a touch outside also closes it.
        buyFilterDialog = DialogManager.getBuyFilterDialog(this, new OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_closed:
                        buyFilterDialog.dismiss();
                        break;
                    case R.id.tv_buy_filter:
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(HttpConfig.getStoreURL()));
                        startActivity(intent);
                        break;
                }
            }
        });
        buyFilterDialog.setCancelable(true);
        buyFilterDialog.setCanceledOnTouchOutside(true);
        buyFilterDialog.show();
    }

    /**
     * 微信分享
     */
    public synchronized void showShareDialog() {

        // The window is dimmed to alpha 0.7 while the popup shows. The dismiss listener set in
        // onCreate restores 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        selectSharePopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 分享类型
     */
    private void shareType(final int type) {
        // A wait dialog covers the screenshot of the whole decor view, and the callback closes it.
        showWaitDialog();

        ScreenshotHelper.screenshot(getWindow().getDecorView(), new Listener<Integer, Bitmap>() {
            @Override
            public void onCallBack(Integer param, Bitmap res) {
                dismissWaitDialog();
                // A null bitmap comes with a reason code from 1 to 4, each mapped to its own
                // toast. Any other code closes without a message.
                if (res == null) {
                    if (param == 1) {
                        QLToastUtils.showToast(NewFanActivity.this, getString(R.string.has_sdcard));
                    } else if (param == 2) {
                        QLToastUtils.showToast(NewFanActivity.this, getString(R.string.enough_memory));
                    } else if (param == 3) {
                        QLToastUtils.showToast(NewFanActivity.this, getString(R.string.createfile_false));
                    } else if (param == 4) {
                        QLToastUtils.showToast(NewFanActivity.this, getString(R.string.saveimg_false));
                    }
                    return;
                }

                // Type 1 shares with scene argument 0 and type 2 with 1. Other types only close
                // the wait dialog.
                if (type == 1) {
                    ShareHelper.newInstance().shareWechatFriend(res, 0);
                } else if (type == 2) {
                    ShareHelper.newInstance().shareWechatFriend(res, 1);
                }
                dismissWaitDialog();
            }
        });

    }

    /**
     * 显示下方手机弹窗
     */
    private void showBottomDialog() {
        // The install-tips and buy buttons are passed to the dialog only when the device has
        // filterDetail. The reset-filter button is passed in every case.
        int[] filterIds = null;
        if (YYDeviceControHelper.isFunctionEnableWithDid(currDid, "filterDetail")) {
            filterIds = new int[]{R.id.btn_install_tips, R.id.btn_buy_filter};
        }
        int[] manualAddIds = {R.id.btn_resetfilter};
        bottomDialog = new BottomDialog(this, filterIds, manualAddIds);
        bottomDialog.setOnListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_1:
                        DialogManager.showDialog(NewFanActivity.this, unbindDialog);
                        break;
                    case R.id.btn_2:
                        UIHelper.toShareDevice(NewFanActivity.this, mGizWifiDevice.getDid());

                        break;
                    case R.id.btn_3:
                        // Renaming needs network. Without it a toast appears and the bottom dialog
                        // stays open.
                        if (!NetworkUtils.isNetworkConnected(NewFanActivity.this)) {
                            ToastUtils.showShort(NewFanActivity.this, getString(R.string.no_net_con));
                            return;
                        }
                        modifyNameDialog();

                        break;
                    case R.id.btn_4:

                        Intent intent = IntentUtils.getInstance().createIntent(NewFanActivity.this, FaqActivity.class).putExtra("kDIDKey", currDid);
                        startActivity(intent);
                        break;
                    case R.id.btn_5: {
                        // The rich-text file depends on language: en and hk have their own files,
                        // and any other language uses the default.
                        String URL = "shxx.txt";
                        if (TextUtils.equals(Public.getLanguage(), "en")) {
                            URL = "shxx_en.txt";
                        } else if (TextUtils.equals(Public.getLanguage(), "hk")) {
                            URL = "shxx_hk.txt";
                        }
                        RichTextViewActivity.startRichTextActivity(NewFanActivity.this, getString(R.string.after_sales), URL);
                    }
                    break;
                    case R.id.btn_6:

                        IntentUtils.getInstance().startActivity(NewFanActivity.this, AboutActivity.class);
                        break;
                    case R.id.btn_7:
                        bottomDialog.dismiss();
                        break;
                    case R.id.btn_install_tips:
                        UIHelper.toAirpurifierInstallTips(NewFanActivity.this, currDid);
                        break;
                    case R.id.btn_buy_filter:
                        TaobaoHelper.openTaobao(NewFanActivity.this, HttpConfig.getStoreURL(), null);
                        break;
                    case R.id.btn_resetfilter:
                        // Reset sends resetfilter true and shows the success toast at once,
                        // without waiting for a device reply.
                        YYDeviceController.getShareInstance().sendCommandToDevice("resetfilter", true, currDeviceMac, currDid, 0);
                        ToastUtils.showShort(NewFanActivity.this, R.string.resetfilter_success);
                        bottomDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }

        });
        bottomDialog.show();
    }

    public void showAddWaterDialog() {
        // right_button closes the dialog. left_button opens the add-water tips screen without
        // closing it.
        addWaterDialog = DialogManager.getAddWaterDialog(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.right_button:
                        addWaterDialog.dismiss();
                        break;
                    case R.id.left_button:
                        IntentUtils.getInstance().startActivity(NewFanActivity.this, TipsAddWaterActivity.class);
                        break;
                }
            }
        });
        addWaterDialog.show();
    }

    private void powerOn(boolean powerOn) {
        // Stores the state and swaps the center readings for the powered-off tip. Nothing is sent
        // to the device here.
        powerBtnState = powerOn;
        imgPower.setBackgroundResource(powerBtnState ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);

        if (powerOn) {
            tip_close_txt.setVisibility(View.GONE);
            rel_center.setVisibility(View.VISIBLE);
        } else {
            rel_center.setVisibility(View.GONE);
            tip_close_txt.setVisibility(View.VISIBLE);
        }
    }

    private void openCityPicker() {
        // Without location permission on Android 6 and later, the tap only asks for it with code
        // 11, and the picker opens on a later tap once access is granted.
        if (PermissionUtil.isOverMarshmallow() && !PermissionUtil.isPermissionValid(this, "android.permission.ACCESS_FINE_LOCATION")) {
            PermissionUtil.requestPermissions(this, 11, Arrays.asList("android.permission.ACCESS_FINE_LOCATION"));
        } else {
            doOpenCityPicker();
        }
    }

    private void doOpenCityPicker() {
        // Opens the city picker with request code 222, pre-filled with the stored city. The result
        // listener is installed before the launch. A non-empty city is saved to this device's row
        // for the current user and reloads weather and chart.
        this.setActivityResultListener(new OnActActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 222 && resultCode == RESULT_OK) {
                    String newCity = data.getStringExtra("kCityName");
                    if (newCity == null || TextUtils.isEmpty(newCity)) {
                        return;
                    }
                    localDeviceSettings.setDeviceLocationCity(newCity);
                    String uid = YYDeviceController.getShareInstance().getGizUserUID();
                    dbUtils.update(localDeviceSettings, "deviceMac = ? and uid = ?", currDeviceMac, uid);

                    getWeatherReport(newCity);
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
     * An empty name is replaced by the default name for the product key. The keyboard is requested
     * 200 ms after the dialog is shown, on the UI thread.
     */
    private void modifyNameDialog() {
        customDialog = new CustomDialog(this, mGizWifiDevice.getAlias());
        etDeviceName = (EditText) customDialog.getEditText();
        customDialog.setOnPositiveListener(new OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                // The current time, formatted as yyyy-MM-dd HH:mm:ss, goes to setCustomInfo
                // together with the name. The title changes at once instead of waiting for a
                // device update.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String now = sdf.format(new Date(System.currentTimeMillis()));
                String name = etDeviceName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    WifiDevice info = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, currDid);
                    if (info != null) {
                        name = YYDeviceController.getShareInstance().getDeviceDefaultName(info.getProductKey());
                    }
                }
                mGizWifiDevice.setCustomInfo(now, name);
                tvTitle.setText(name);
                customDialog.dismiss();
            }
        });
        customDialog.setOnNegativeListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();

        clickHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                customDialog.showKeyboard();
            }
        }, 200);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch that reaches the main panel itself closes whichever menu is open, the right menu
        // first. It skips the guards in showRightMenu and showSpeedMenu. Returning false leaves
        // the event unconsumed.
        switch (v.getId()) {
            case R.id.ll_main:
                if (llRightMenu.getVisibility() == View.VISIBLE) {
                    llRightMenu.setVisibility(View.GONE);
                    llRightMenu.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
                } else if (speed_Menu.getVisibility() == View.VISIBLE) {
                    speed_Menu.setVisibility(View.GONE);
                    speed_Menu.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_out));
                    changeBottomSpeed(false);
                }
                break;
        }
        return false;
    }

    @Override
    public void onDeviceUpdate(final WifiDevice wifiDevice, final int sn) {
        // Updates for other devices are ignored. DIDs are compared without regard to case, and a
        // null currDid matches only an empty DID.
        if (wifiDevice == null || wifiDevice.getDid() == null || !wifiDevice.getDid().toLowerCase().equalsIgnoreCase(currDid != null ? currDid.toLowerCase() : "")) {
            return;
        }
        // The field is set before posting, and the posted task reads the field when it runs, so it
        // draws the newest device even when several updates are queued.
        this.mGizWifiDevice = wifiDevice;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUI(mGizWifiDevice, sn);
            }
        });


    }

    @Override
    public void onDeviceListUpdate(List<WifiDevice> wifiDevices) {
        if (wifiDevices == null || wifiDevices.size() <= 0) {
            return;
        }
        // Each entry whose DID equals currDid exactly, including case, replaces mGizWifiDevice and
        // queues a redraw.
        for (WifiDevice device : wifiDevices) {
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are routed by their sort letters, which are the localized section titles. The
        // timing section opens AddTimeActivity and the PM2.5 section opens SmartModeActivity, for
        // header rows and entry rows alike.
        SortModel model = (SortModel) parent.getItemAtPosition(position);
        String key = model.getSortLetters();
        if (key == null) {
            return;
        }
        if (key.equals(getString(R.string.timing_mode))) {
            // 定时
            Intent intent = new Intent();
            intent.setClass(this, AddTimeActivity.class);
            intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
            intent.putExtra("kDIDKey", currDid);
            startActivity(intent);
        } else if (key.equals(getString(R.string.pm_tip))) {
            // 污染信息
            Intent intent = new Intent();
            intent.setClass(this, SmartModeActivity.class);
            intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
            intent.putExtra("kDIDKey", currDid);
            startActivity(intent);
        } else {
            if (key.equals(getString(R.string.distance_reminder))) {
            }
        }

    }

    private List<ScheduleSet> getCurrDeviceEnableScheduleList(boolean refresh) {
        // Returns local schedules for this MAC that are enabled in the database, pass isEnable and
        // are not over time, sorted newest created first. With refresh true, it also fetches all
        // schedules for the DID, syncs them through asyScheduleDatas and rebuilds the menu without
        // another fetch. The list returned right away is the one from before that fetch.
        List<ScheduleSet> scheduleSets = dbUtils.queryList(ScheduleSet.class, "mac = ? and enabled = 1", currDeviceMac);
        List<ScheduleSet> enableScheduleSets = new ArrayList<ScheduleSet>();
        for (ScheduleSet set : scheduleSets) {
            if (set.isEnable() && !set.isOverTime()) {
                enableScheduleSets.add(set);
            }
        }

        Collections.sort(enableScheduleSets, new Comparator<ScheduleSet>() {
            @Override
            public int compare(ScheduleSet lhs, ScheduleSet rhs) {
                long a = lhs.getStartSchedule().getCreateTime();
                long b = rhs.getStartSchedule().getCreateTime();
                return b > a ? 1 : (b < a ? -1 : 0);
            }
        });

        if (refresh) {
            TaskController.getAllSchedules(NewFanActivity.this, currDid, new Listener<Void, List<Schedule>>() {
                @Override
                public void onCallBack(Void param, List<Schedule> result) {
                    ArrayList<Schedule> list = new ArrayList<Schedule>();
                    // A null or empty result still syncs an empty list.
                    if (result != null && result.size() > 0) {
                        list.addAll(result);
                    }
                    TaskController.asyScheduleDatas(NewFanActivity.this, currDid, currDeviceMac, list);
                    updateRightMenuList(false);
                }
            });
        }
        return enableScheduleSets;
    }

    private List<SmartPowerInfo> getCurrDeviceEnableSmartSettings() {
        // Reads the power-on and power-off smart rules that SmartModeActivity's keys point to,
        // stored as JSON strings. It returns the enabled ones, at most two, with the on rule
        // first.
        Gson gson = new Gson();
        String ontimeKey = SmartModeActivity.getSmartSettingOnKey(currDeviceMac);
        String offtimeKey = SmartModeActivity.getSmartSettingOffKey(currDeviceMac);
        String ontime = spUtils.getString(ontimeKey); // 开
        String offtime = spUtils.getString(offtimeKey); // 关
        List<SmartPowerInfo> infos = new ArrayList<SmartPowerInfo>();
        if (ontime != null) {
            SmartPowerInfo info = gson.fromJson(ontime, SmartPowerInfo.class);
            if (info != null && info.isEnable()) {
                infos.add(info);
            }
        }
        if (offtime != null) {
            SmartPowerInfo info = gson.fromJson(offtime, SmartPowerInfo.class);
            if (info != null && info.isEnable()) {
                infos.add(info);
            }
        }
        return infos;
    }

    private List<DeviceFenceInfo> getCurrDeviceFenceSettings() {
        List<DeviceFenceSet> sets = dbUtils.queryAll(DeviceFenceSet.class);
        List<DeviceFenceInfo> infos = new ArrayList<DeviceFenceInfo>();
        // Latest fence settings for this DID, ordered by updatetime. Its on and off entries are
        // returned when they are enabled.
        DeviceFenceSet set = dbUtils.queryFrist(DeviceFenceSet.class, "did = ? order by updatetime desc", currDid);
        if (set != null) {
            if (set.onInfo.isEnable()) {
                infos.add(set.onInfo);
            }
            if (set.offInfo.isEnable()) {
                infos.add(set.offInfo);
            }
        }
        return infos;
    }

    /**
     * Draws the fresh-air button. rmtModeFlag true gives the green selected icons and false the
     * gray ones, with the fresh or other mode label chosen by fanFreshOn. Both branches also
     * redraw the speed tab without its highlight.
     */
    private void fanFreshModel(boolean rmtModeFlag) {
        if (rmtModeFlag) {
            if (fanFreshOn) {
                img_fanmodel.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_fresh_air_sel));
                tv_fanmodel.setTextColor(Color.parseColor("#00ca46"));
                tv_fanmodel.setText(getString(R.string.fanmodel_new));
            } else {
                img_fanmodel.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_heat_transfer_sel));
                tv_fanmodel.setTextColor(Color.parseColor("#00ca46"));
                tv_fanmodel.setText(getString(R.string.fanmodel_ren));
            }
            changeBottomSpeed(false);

        } else {
            if (fanFreshOn) {
                img_fanmodel.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_fresh_air_nor));
                tv_fanmodel.setTextColor(Color.parseColor("#ffc6c6c6"));
                tv_fanmodel.setText(getString(R.string.fanmodel_new));
            } else {
                img_fanmodel.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_icon_heat_transfer_nor));
                tv_fanmodel.setTextColor(Color.parseColor("#ffc6c6c6"));
                tv_fanmodel.setText(getString(R.string.fanmodel_ren));
            }
            changeBottomSpeed(false);
        }

    }

    /**
     * Cached row views for the right-menu adapter, kept as the convertView tag.
     */
    private class ViewHolder {
        TextView tvLetter, tvTitle;
        View section_title_view;
        ImageView letterRightIcon;
        View smart_ctrl_cell_line;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent replaces the stored one, so onResume sees its CLOSE_ACTIVITY flag.
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo eventInfo) {
        // Runs on the main thread. Only events with the message com.action.pur.scene and a
        // non-null ScenesInfo replace scenesInfo, which the iv_menu tap passes on.
        if (TextUtils.equals(eventInfo.getMsg(), "com.action.pur.scene")) {
            ScenesInfo info = (ScenesInfo) eventInfo.getObj();
            if (info != null) {
                scenesInfo = info;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the guarded registration in onCreate.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
