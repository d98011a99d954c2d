/*
 * Home screen that lists the user's bound devices in a sectioned, swipeable list under a rotating
 * ad banner, with a popup menu for QR scanning, sharing, messages, update checks and privacy.
 * onCreate binds views, builds four per-category adapters that feed one section adapter, and
 * starts the location, ad, login and update requests. Device-controller callbacks post message 10
 * to deviceListUpdateHandler, which regroups the devices and rebuilds the sections on the main
 * thread, while message 11 only redraws rows. onResume registers this activity as the controller's
 * listener and onPause clears it. QR binding swaps in a temporary add-device listener, which may
 * retry once with the other model before restoring this activity.
 */
package com.gizwits.framework.activity.device;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.config.http.HttpConfig;
import app.logic.adapter.YYBaseListAdapter;
import app.logic.adapter.YYSectionItem;
import app.logic.adapter.YYSectionListAdapter;
import app.logic.controller.AirpurifierController;
import app.logic.controller.UIHelper;
import app.logic.controller.WaterpurifilterController;
import app.logic.controller.YYAddDeviceListener;
import app.logic.controller.YYDeviceController;
import app.logic.controller.YYDeviceUpdateListener;
import app.logic.controller.YYNetworkStatusListener;
import app.logic.controller.YYWaterpurifilerDeviceControlHelper;
import app.logic.pojo.ADInfo;
import app.logic.pojo.AdsInfo;
import app.logic.pojo.DeviceShareQRCode;
import app.logic.pojo.FilterInstallHistoryInfo;
import app.logic.pojo.ProductInfo;
import app.logic.pojo.TYLocationInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;
import app.utils.common.Base64;
import app.utils.common.Listener;
import app.utils.common.PermissionUtil;
import app.utils.common.Public;
import app.utils.file.JYFileManager;
import app.utils.helpers.QRHelper;
import app.utils.helpers.SharepreferencesUtils;
import app.utils.helpers.TaobaoHelper;
import app.utils.helpers.UserGuideHelper;
import app.utils.managers.TYLocationManager;
import app.view.swipemenulistview.SwipeMenu;
import app.view.swipemenulistview.SwipeMenuCreator;
import app.view.swipemenulistview.SwipeMenuItem;
import app.view.swipemenulistview.SwipeMenuListView;
import app.view.viewpager.CycleViewPager;
import app.view.viewpager.ViewFactory;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gizwits.airpurifier.activity.control.AirPurActivity;
import com.gizwits.framework.activity.BaseActivity;
import com.gizwits.framework.utils.DialogManager;
import com.gizwits.gizwifisdk.api.GizWifiSSID;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.google.gson.Gson;
import com.xpg.common.useful.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ql.utils.QLDateUtils;
import org.ql.utils.QLToastUtils;

public class DeviceListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        View.OnTouchListener, YYDeviceUpdateListener, YYAddDeviceListener, ViewPager.OnPageChangeListener,
        YYNetworkStatusListener,
        SwipeMenuListView.MenuListener {

    /**
     * Preference key for the millisecond timestamp that loginUser writes after each login it
     * triggers and reads to decide whether six hours have passed.
     */
    private static final String kLastLoginTime = "kLastLoginTime";
    /**
     * Intent extra name read in onCreate into bindDeviceFirstTime; when the sender puts true, the
     * next successful bind uploads the phone's location.
     */
    public static final String kBindDeviceFirstTime = "kBindDeviceFirstTime";

    /**
     * Intent extra holding an AdsInfo as JSON; onCreate parses it and opens its action URL
     * straight away.
     */
    public static final String ADS_INFO = "ADS_INFO";


    /**
     * Cleared by the first successful didBindDevice call, so the location upload happens at most once per
     * activity instance.
     */
    private boolean bindDeviceFirstTime = false;
    /**
     * Allows a failed QR bind exactly one retry with the other model. It is cleared before the
     * retry and set back to true once a final result (success, or the retry's failure) has been
     * shown.
     */
    private boolean retryBindDeviceEnable = true;

    private final static String TAG = DeviceListActivity.class.getSimpleName();

    /**
     * Built lazily by showPopupWindow on its first call and reused afterwards, so the popup's
     * click wiring runs only once.
     */
    private PopupWindow mPopWindow;
    private ImageView ivPopMune;

    @Bind(R.id.ivLogout)
    ImageView ivLogout;

    @Bind(R.id.viewPager)
    CycleViewPager cycleViewPager;

    /**
     * Banner pages passed to cycleViewPager, including one extra copy at each end so that the
     * pager can wrap around.
     */
    private List<ImageView> imageViews;

    /**
     * 装载数据List
     */
    private List<ADInfo> infos;


    private SwipeMenuListView lvDevices;

    /**
     * Combined list shown by lvDevices: a header row for each non-empty category, followed by that
     * category's adapter rows. Every position passed to the click, menu and selection handlers
     * indexes into this adapter.
     */
    private YYSectionListAdapter<WifiDevice> devicesAdapter;

    /**
     * Per-category device lists that updateDeviceListView fills from groupDeviceByType 0, 1, 2 and
     * 3; each one draws its rows through the shared createView.
     */
    private YYBaseListAdapter<WifiDevice> airpurifiltersAdapter;
    private YYBaseListAdapter<WifiDevice> waterpurifiltersAdapter;
    private YYBaseListAdapter<WifiDevice> newfanpurifiltersAdapter;
    private YYBaseListAdapter<WifiDevice> legopurifiltersAdapter;


    /**
     * Created and hidden in initViews; the bind flows show and hide progress through
     * setWaitingDialogText, showWaitDialog and dismissWaitDialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Assigned in onCreate after initViews has run; loginUser, first called from onResume, relies
     * on it being set.
     */
    private SharepreferencesUtils sp = null;
    @Bind(R.id.devlist_title)
    TextView devlist_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run before initViews, because initViews reads devlist_title.
        // setListener comes after initViews, because ivPopMune is looked up there.
        setContentView(R.layout.activity_devicelist);
        ButterKnife.bind(this);
        initViews();
        setListener();

        if (Public.getLanguage().equals("en")) {
            ivLogout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.nav_logo_en));
        }

        // 判断是否是第一次绑定设备。如果是第一次绑定。那么在绑定成功之后将上传设备的经纬度信息
        Intent intent = getIntent();
        // Falls back to false when the extra is absent, so an ordinary launch never uploads
        // location.
        this.bindDeviceFirstTime = intent.getBooleanExtra(kBindDeviceFirstTime, false);

        sp = SharepreferencesUtils.getShareInstance(getApplicationContext());
        // The device guide is shown only when this setting is on, and the setting is switched off
        // right after the dialog is created.
        if (setmanager.getGuideDevice()) {
            // 添加指导图片
            addGuideImage();
            setmanager.setGuideDevice(false);

        }


        // Request code 13 is not handled in onRequestPermissionsResult, which acts only on 12. The
        // outcome of this request therefore only affects later location and file calls.
        PermissionUtil.requestPermissions(this, 13, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE});


        // 开启定位
        TYLocationManager locationManager = TYLocationManager.getShareLocationManager();
        // Automatic location updates are turned off and a single fix is requested. didBindDevice
        // reads that fix later through getCurrLocationInfo.
        locationManager.enableAutoRequestLoction(false);
        locationManager.requestLocation();
        // 请求广告列表
        requestAds();

        // 登录用户
        YYDeviceController.getShareInstance().loginUser();

        // 检查更新
        UIHelper.checkUpdate(this, true);

        // When the launching intent carries ad JSON, its action URL is opened immediately. A parse
        // error is only printed, so the screen still loads.
        String ads = getIntent().getStringExtra(ADS_INFO);
        if (ads != null) {
            try {
                AdsInfo adsInfo = new Gson().fromJson(ads, AdsInfo.class);
                if (adsInfo != null) {
                    TaobaoHelper.openTaobao(this, adsInfo.getActionUrl(), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires a non-empty adsInfos, because the first and last infos are read; requestAds checks
     * this before calling. With ads A, B and C the pages become [C, A, B, C, A], five views for
     * three infos. A single ad gives [A, A, A] with scrolling, auto-wheel and the indicator turned
     * off.
     */
    private void initBanner(List<AdsInfo> adsInfos) {
        infos = new ArrayList<>();
        imageViews = new ArrayList<>();

        for (int i = 0; i < adsInfos.size(); ++i) {
            ADInfo item = new ADInfo();
            item.setUrl(adsInfos.get(i).getPic_path());
            item.setIntentUrl(adsInfos.get(i).getActionUrl());
            infos.add(item);
        }

        // 将最后一个ImageView添加进来
        imageViews.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
        for (int i = 0; i < infos.size(); i++) {
            imageViews.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
        }
        // 将第一个ImageView添加进来
        imageViews.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));

        // Cycling is always on here; for a single ad, setScrollable and setWheel below stop
        // movement instead.
        cycleViewPager.setCycle(true);

        cycleViewPager.setData(imageViews, infos, mAdCycleViewListener);

        // With more than one ad the banner can be swiped, turns automatically and shows the dot
        // indicator.
        if (infos.size() > 1) {
            cycleViewPager.setScrollable(true);
            cycleViewPager.setWheel(true);
            cycleViewPager.setIndicatorVisibility(View.VISIBLE);
        } else {
            cycleViewPager.setScrollable(false);
            cycleViewPager.setWheel(false);
            cycleViewPager.setIndicatorVisibility(View.GONE);
        }


        //设置轮播
        cycleViewPager.setTime(4000);
        //设置圆点指示图标组居中显示，默认靠右
        cycleViewPager.setIndicatorCenter();

        cycleViewPager.setTitleVisibility(View.GONE);
    }

    /**
     * Banner tap handler. When the ad has no usable link, it falls back to the store page from
     * HttpConfig.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            String url = null;
            if (info != null) {
                url = info.getIntentUrl();
            }
            if (url == null || TextUtils.isEmpty(url) || !url.startsWith("http")) {
                url = HttpConfig.getStoreURL();
            }

            TaobaoHelper.openTaobao(DeviceListActivity.this, url, null);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields bound in onCreate, through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * Fetches ads of type 2 for the current language. A null or empty result leaves the banner as
     * it was. This runs again whenever onNetworkStatusChange reports that the network is back.
     */
    private void requestAds() {
        AirpurifierController.getAds(this, 2, Public.getLanguage(), new Listener<Void, List<AdsInfo>>() {
            @Override
            public void onCallBack(Void v, List<AdsInfo> adsInfos) {
                if (adsInfos != null && !adsInfos.isEmpty()) {
                    initBanner(adsInfos);
                }
            }
        });
    }


    /**
     * Logs in again when the controller has no UID or token, when force is true, or when more than
     * 6 hours (21,600,000 ms) have passed since the stored time. Despite its name, hasLoginValid
     * is true when the interval has expired. A missing stored time reads as 0, so the first call
     * always logs in. The time is saved right after the call is issued, without waiting for its
     * result.
     */
    private void loginUser(boolean force) {
        long lastTime = sp.getLong(kLastLoginTime, 0);
        boolean hasLoginValid = (QLDateUtils.getCurrMillis() - lastTime > 6 * 60 * 60 * 1000);
        boolean needRelogin = YYDeviceController.getShareInstance().getGizUserUID() == null
                || YYDeviceController.getShareInstance().getGizUserToken() == null
                ;
        if (needRelogin || force || hasLoginValid) {
            YYDeviceController.getShareInstance().loginUser();
            sp.putLong(kLastLoginTime, QLDateUtils.getCurrMillis());
        }
    }

    /**
     * Time of the last filter-date refresh. It starts at 0, so the first getFilterCreateTime call
     * always runs.
     */
    long lastUpdateFilterCreateTime;

    /**
     * Throttled to once a minute. If the last run was at 100,000 ms, a call at 150,000 ms returns
     * early because 160,000 is greater than 150,000. For each device in group 0 it queries the
     * filter install history asynchronously and caches a date string per MAC address.
     */
    private void getFilterCreateTime() {
        long currentTime = System.currentTimeMillis();
        if (lastUpdateFilterCreateTime + 60 * 1000 > currentTime) {
            return;
        }
        // The timestamp is set before the requests are sent, so a failed query also waits a full
        // minute before it is retried.
        lastUpdateFilterCreateTime = currentTime;

        List<WifiDevice> deviceList = YYDeviceController.getShareInstance().groupDeviceByType(0, true);
        if (deviceList != null && !deviceList.isEmpty()) {
            for (final WifiDevice device : deviceList) {
                AirpurifierController.queryFilterInstallHistory(this, device.getDid(), new Listener<Void, List<FilterInstallHistoryInfo>>() {
                    @Override
                    public void onCallBack(Void aVoid, List<FilterInstallHistoryInfo> filterInstallHistoryInfos) {
                        if (filterInstallHistoryInfos != null && filterInstallHistoryInfos.size() > 0) {
                            // Only the first history entry's create_time is stored.
                            String filterCreateTime = filterInstallHistoryInfos.get(0).getCreate_time();
                            if (filterCreateTime != null) {
                                // Turns the server's "yyyy-MM-dd HH:mm:ss" string into a date-only
                                // "yyyy-MM-dd" string before it is saved.
                                Date date = QLDateUtils.createDateTimeFromString(filterCreateTime, "yyyy-MM-dd HH:mm:ss");
                                filterCreateTime = QLDateUtils.getTimeWithFormat(date, "yyyy-MM-dd");
                                final String kFilterCreateTime = "%sfilterCreateTime";
                                // The key is the MAC address followed by "filterCreateTime".
                                // Readers of this cached value must build the key the same way.
                                String key = String.format(kFilterCreateTime, device.getMacAddress());

                                SharepreferencesUtils sp = SharepreferencesUtils.getShareInstance(getApplicationContext());
                                sp.putString(key, filterCreateTime);
                            }
                        }
                    }
                });
            }

        }
    }


    /**
     * Created while the activity is constructed on the main thread, so messages are handled there
     * even when controller callbacks come from elsewhere. Message 10 regroups the devices and
     * refreshes filter dates; message 11 only redraws the existing rows. Other codes are ignored.
     */
    private Handler deviceListUpdateHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                updateDeviceListView(null);
                updateUI();
            } else if (msg.what == 11) {
                // Redraw only: the section layout and counts stay the same, which is enough after
                // a rename.
                airpurifiltersAdapter.notifyDataSetChanged();
                waterpurifiltersAdapter.notifyDataSetChanged();
                newfanpurifiltersAdapter.notifyDataSetChanged();
                legopurifiltersAdapter.notifyDataSetChanged();
                devicesAdapter.notifyDataSetChanged();
            }
            return false;
        }
    });

    /**
     * Called after each full list rebuild, so filter dates are refreshed at most once a minute
     * because of the throttle in getFilterCreateTime.
     */
    private void updateUI() {
        getFilterCreateTime();
    }

    /**
     * Also wired by the generated ViewBinder with a debounced listener.
     */
    @OnClick(R.id.Layout_add_device)
    public void addDeviceBtnClick(View v) {
        // 添加设备
        UIHelper.showAddDeviceDialog(this);
    }


    /**
     * 更新设备的UI显示
     *
     * @param deviceList 设备列表
     */
    private void updateDeviceListView(List<WifiDevice> deviceList) {

        // While a row's swipe menu is open the rebuild is skipped, so rows do not move under the
        // open menu. The next update message redraws the list.
        if (lvDevices.isMenuOpenning()) {
            // 当菜单显示的时候，不进行列表刷新
            return;
        }

        // Only the nullness of deviceList matters. The rows themselves always come from
        // groupDeviceByType, so a null argument first asks the controller for its bound list.
        if (deviceList == null) {
            // 更新设备显示
            YYDeviceController.getShareInstance().getBindDeviceList();
        }
        // Group 1 goes to the water adapter, group 0 to the air adapter, 2 to the new-fan adapter
        // and 3 to the lego adapter. The section order below follows a different sequence: air,
        // water, new-fan, lego.
        List<WifiDevice> tmpDevices = YYDeviceController.getShareInstance().groupDeviceByType(1, true);
        List<WifiDevice> tmpAirpurifilters = YYDeviceController.getShareInstance().groupDeviceByType(0, true);
        List<WifiDevice> tmpNewfanpurifilters = YYDeviceController.getShareInstance().groupDeviceByType(2, true);
        List<WifiDevice> tmpLegopurifilters = YYDeviceController.getShareInstance().groupDeviceByType(3, true);


        airpurifiltersAdapter.setDatas(tmpAirpurifilters);
        waterpurifiltersAdapter.setDatas(tmpDevices);
        newfanpurifiltersAdapter.setDatas(tmpNewfanpurifilters);
        legopurifiltersAdapter.setDatas(tmpLegopurifilters);


        int airpurifiltersCount = airpurifiltersAdapter.getCount();
        int waterpurifiltersCount = waterpurifiltersAdapter.getCount();
        int newfanpurifiltersCount = newfanpurifiltersAdapter.getCount();
        int legopurifiltersCount = legopurifiltersAdapter.getCount();


        // Header data: a localized name, section id 11 to 14, a logo, an ARGB background colour
        // and the row count shown in parentheses.
        YYSectionItem sectionItem1 = YYSectionItem.createItem(getString(R.string.airpurifiler), 11);
        sectionItem1.setLogoResId(R.drawable.devicelist_add_class1);
        sectionItem1.setBackgroudColor(0xFFE4FEEB);
        sectionItem1.setItemCount(airpurifiltersCount);

        YYSectionItem sectionItem2 = YYSectionItem.createItem(getString(R.string.waterpurifiler), 12);
        sectionItem2.setLogoResId(R.drawable.devicelist_add_class2);
        sectionItem2.setBackgroudColor(0xFFE8F5FF);
        sectionItem2.setItemCount(waterpurifiltersCount);

        YYSectionItem sectionItem3 = YYSectionItem.createItem(getString(R.string.newfanpurifiler), 13);
        sectionItem3.setLogoResId(R.drawable.devicelist_add_class3);
        sectionItem3.setBackgroudColor(0xFFE4FEEB);
        sectionItem3.setItemCount(newfanpurifiltersCount);

        YYSectionItem sectionItem4 = YYSectionItem.createItem(getString(R.string.lego_purifiler), 14);
        // The lego section reuses the class3 logo and the same background colour as the new-fan
        // section.
        sectionItem4.setLogoResId(R.drawable.devicelist_add_class3);
        sectionItem4.setBackgroudColor(0xFFE4FEEB);
        sectionItem4.setItemCount(legopurifiltersCount);


        // Sections are rebuilt from scratch, and only non-empty categories are added. For example,
        // 2 air, 0 water and 1 new-fan device give an air header with 2 rows followed by a new-fan
        // header with 1 row.
        devicesAdapter.cleanData();
        if (airpurifiltersAdapter.getCount() > 0) {
            devicesAdapter.addSection(sectionItem1, airpurifiltersAdapter);
        }
        if (waterpurifiltersAdapter.getCount() > 0) {
            devicesAdapter.addSection(sectionItem2, waterpurifiltersAdapter);
        }
        if (newfanpurifiltersAdapter.getCount() > 0) {
            devicesAdapter.addSection(sectionItem3, newfanpurifiltersAdapter);
        }

        if (legopurifiltersAdapter.getCount() > 0) {
            devicesAdapter.addSection(sectionItem4, legopurifiltersAdapter);
        }
        // updateDatas must run after the sections are added and before notifyDataSetChanged, so
        // the combined positions and counts match the new sections.
        devicesAdapter.updateDatas();
        devicesAdapter.notifyDataSetChanged();

        // The "no device" notice appears only when the combined adapter has no rows at all,
        // headers included.
        boolean listHasDevice = !(devicesAdapter.getCount() == 0);
        findViewById(R.id.empty_device_notice_tv).setVisibility(listHasDevice ? View.GONE : View.VISIBLE);
    }


    /**
     * The device and action arguments are ignored. Each update queues one full rebuild on the
     * handler, so a burst of updates rebuilds the list several times.
     */
    @Override
    public void onDeviceUpdate(WifiDevice device, int action) {
        // 更新设备
        deviceListUpdateHandler.sendEmptyMessage(10);
    }


    /**
     * The passed list is not used; the rebuild reads the groups from the controller again.
     */
    @Override
    public void onDeviceListUpdate(List<WifiDevice> deviceList) {
        // 更新设备列表
        deviceListUpdateHandler.sendEmptyMessage(10);
    }

    /**
     * Listener registration pairs with the clearing in onPause. It also restores this activity as
     * the add-device listener after a QR bind that swapped in its own listener. The adapter is
     * redrawn so that rows reflect any state that changed while the screen was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();

        loginUser(false);
        // 设置监听
        YYDeviceController.getShareInstance().setDeviceUpdateListener(this);
        YYDeviceController.getShareInstance().setAddDeviceListener(this);
        YYDeviceController.getShareInstance().setNetworkStatusListener(this);
        YYDeviceController.getShareInstance().updateDeviceList();

        devicesAdapter.notifyDataSetChanged();
    }


    /**
     * Clears all three controller listeners so that no callback reaches this activity while it is
     * paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 移除监听
        YYDeviceController.getShareInstance().setDeviceUpdateListener(null);

        YYDeviceController.getShareInstance().setAddDeviceListener(null);

        YYDeviceController.getShareInstance().setNetworkStatusListener(null);
    }

    /**
     * Needs ButterKnife to be bound already. The anonymous adapters refer to their own fields,
     * which works because createView is called only after the assignments finish.
     */
    private void initViews() {
        ivPopMune = (ImageView) findViewById(R.id.iv_menu);
        lvDevices = (SwipeMenuListView) findViewById(R.id.lvDevices);

        if (TextUtils.equals(Public.getLanguage(), "en")) {
            devlist_title.setTextSize(14);
        }

        // Each category adapter passes itself to the shared createView, so a row reads the device
        // at its own position in that category.
        airpurifiltersAdapter = new YYBaseListAdapter<WifiDevice>(this) {
            @Override
            public View createView(int animPositin, View convertView, ViewGroup parent) {
                return DeviceListActivity.this.createView(airpurifiltersAdapter, animPositin, convertView, parent);
            }
        };

        waterpurifiltersAdapter = new YYBaseListAdapter<WifiDevice>(this) {
            @Override
            public View createView(int animPositin, View convertView, ViewGroup parent) {
                return DeviceListActivity.this.createView(waterpurifiltersAdapter, animPositin, convertView, parent);
            }
        };

        newfanpurifiltersAdapter = new YYBaseListAdapter<WifiDevice>(this) {
            @Override
            public View createView(int animPositin, View convertView, ViewGroup parent) {
                return DeviceListActivity.this.createView(newfanpurifiltersAdapter, animPositin, convertView, parent);
            }
        };

        legopurifiltersAdapter = new YYBaseListAdapter<WifiDevice>(this) {
            @Override
            public View createView(int animPositin, View convertView, ViewGroup parent) {
                return DeviceListActivity.this.createView(legopurifiltersAdapter, animPositin, convertView, parent);
            }
        };

        // Header rows reuse the device cell layout, showing the header part and hiding the content
        // part. createView does the reverse, so a recycled view of either kind is switched back
        // correctly.
        devicesAdapter = new YYSectionListAdapter<WifiDevice>(this) {
            @Override
            public View getViewForSection(int sessionIndex, YYSectionItem sectionItem, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = DeviceListActivity.this.getLayoutInflater().inflate(R.layout.mmm_device_list_cell, null);
                }
                View vHead = convertView.findViewById(R.id.device_list_cell_header);
                vHead.setVisibility(View.VISIBLE);
                View vContent = convertView.findViewById(R.id.device_list_cell_content);
                vContent.setVisibility(View.GONE);

                ImageView logoView = (ImageView) convertView.findViewById(R.id.iv_logo);
                TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_device_sum);

                logoView.setImageResource(sectionItem.getLogoResId());
                // Header text is the section name followed by the row count. For example, two air
                // purifiers show "<name> (2)".
                tvTitle.setText(sectionItem.getName() + " (" + sectionItem.getItemCount() + ")");

                int bc = sectionItem.getBackgroudColor();
                vHead.setBackgroundColor(bc);

                return convertView;
            }


        };

        lvDevices.setAdapter(devicesAdapter);


        lvDevices.setMenuCreator(creator);
        // Menu index 0 is rename, 1 is delete and 2 is share, in the same order the creator adds
        // the items. Rename posts message 11 to redraw, and delete posts message 10 to rebuild,
        // each 400 ms after the dialog's callback.
        lvDevices.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position is in combined-list terms. A null item ends the handler without any
                // action.
                final WifiDevice deviceInfo = (WifiDevice) devicesAdapter.getItem(position);
                if (deviceInfo == null) {
                    return false;
                }


                switch (index) {
                    case 0:
                        // 重命名
                        UIHelper.showRenameDeviceDialog(DeviceListActivity.this, deviceInfo, new Listener<Boolean, Void>() {
                            @Override
                            public void onCallBack(Boolean aBoolean, Void aVoid) {
                                deviceListUpdateHandler.sendEmptyMessageDelayed(11, 400);
                            }
                        });
                        break;
                    case 1:
                        // 删除设备
                        UIHelper.showDeleteDeviceDialog(DeviceListActivity.this, deviceInfo, new Listener<Boolean, Void>() {
                            @Override
                            public void onCallBack(Boolean aBoolean, Void aVoid) {
                                deviceListUpdateHandler.sendEmptyMessageDelayed(10, 400);
                            }
                        });
                        break;
                    case 2:
                        // 设备分享
                        UIHelper.toShareDevice(DeviceListActivity.this, deviceInfo.getDid());
                        break;
                }


                return false;
            }
        });

        lvDevices.setOnItemClickListener(this);
        lvDevices.setMenuListener(this);

        // The dialog is only created here; dismiss leaves it hidden until a bind flow shows it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait_connection));
        progressDialog.dismiss();


        // Passes the controller's current bound list, so the first draw happens during onCreate
        // without waiting for a callback.
        updateDeviceListView(YYDeviceController.getShareInstance().getBindDeviceList());

    }

    /**
     * No row can open its swipe menu during edit mode, and rows whose view type is 0 never can.
     */
    @Override
    public boolean canOpenMenu(int position) {
        boolean isEditing = devicesAdapter.isEditing();
        if (isEditing) {
            return false;
        }
        int viewType = devicesAdapter.getItemViewType(position);
        return viewType == 0 ? false : true;
    }

    /**
     * Fills a device row from the row's category adapter. Categories 0 and 2 show PM2.5, 1 shows
     * the status text view, and 3 shows neither. Edit mode adds a tick image on the selected
     * device. The status icon and texts come from the device's net status, the phone's network
     * state and device data points.
     */
    private View createView(YYBaseListAdapter<WifiDevice> deviceAdapter, int position, View convertView, ViewGroup parent) {
        View view = null;
        final WifiDevice deviceInfo = deviceAdapter.getItem(position);
        int category = deviceInfo.getDeviceategory();
        if (convertView == null) {
            view = LayoutInflater.from(deviceAdapter.getContext()).inflate(R.layout.mmm_device_list_cell, null);
        } else {
            view = convertView;
        }

        View vHead = view.findViewById(R.id.device_list_cell_header);
        vHead.setVisibility(View.GONE);
        View vContent = view.findViewById(R.id.device_list_cell_content);
        vContent.setVisibility(View.VISIBLE);


        ImageView imgSelect = (ImageView) view.findViewById(R.id.img_selected);
        ImageView imgDevice = (ImageView) view.findViewById(R.id.img_listview_device);
        TextView tvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
        TextView tvDeviseStatus = (TextView) view.findViewById(R.id.iv_device_status);
        ImageView tvStatus = (ImageView) view.findViewById(R.id.iv_status);

        View layoutPM25 = view.findViewById(R.id.home_list_pm25_info_ll);
        TextView tvPM25 = (TextView) view.findViewById(R.id.home_list_pm25_info);

        TextView tvDistance = (TextView) view.findViewById(R.id.tv_cell_device_status);


        // A category outside 0 to 3 leaves these two views as the recycled cell had them.
        if (category == 0) {
            layoutPM25.setVisibility(View.VISIBLE);
            tvDistance.setVisibility(View.INVISIBLE);
        } else if (category == 1) {
            layoutPM25.setVisibility(View.INVISIBLE);
            tvDistance.setVisibility(View.VISIBLE);
        } else if (category == 2) {
            layoutPM25.setVisibility(View.VISIBLE);
            tvDistance.setVisibility(View.INVISIBLE);
        } else if (category == 3) {
            layoutPM25.setVisibility(View.INVISIBLE);
            tvDistance.setVisibility(View.INVISIBLE);
        }


        // Edit mode is read from the combined adapter. A row is ticked when its did equals the did
        // of the selected item.
        boolean isEditing = devicesAdapter.isEditing();
        imgSelect.setVisibility(isEditing ? View.VISIBLE : View.GONE);

        boolean isSelected = false;
        if (isEditing) {
            // 当前是否选择
            Object selectItem = devicesAdapter.getSelectedItem();
            if (selectItem != null && selectItem instanceof WifiDevice) {
                WifiDevice selectDeviceInfo = (WifiDevice) selectItem;
                isSelected = selectDeviceInfo.getDid().equals(deviceInfo.getDid());
            }
        }
        if (isSelected) {
            imgSelect.setImageResource(R.drawable.ic_selected);
        } else {
            imgSelect.setImageResource(R.drawable.ic_disselected);
        }

        // Uses the user's alias when set, otherwise the default name for the device's product key.
        String deviceName = (deviceInfo.getAlias() != null && !TextUtils.isEmpty(deviceInfo.getAlias())) ? deviceInfo.getAlias()
                : YYDeviceController.getShareInstance().getDeviceDefaultName(deviceInfo.getProductKey());
        tvDeviceName.setText(deviceName);

        // Categories 2 and 3 take their icon name from ProductInfo, with index 0 and 1
        // respectively, and other categories use the device's icon id. A resolved id of 0 or less
        // leaves the current image as it is.
        if (category == 2) {
            ProductInfo productInfo = YYDeviceController.getShareInstance().getProductInfo(deviceInfo.getDevice().getProductKey(), 0);
            int iconResId = JYFileManager.getDrawableResourceIdByName(AndroidFactory.getApplicationContext(), productInfo.getIconName());
            if (iconResId > 0) {
                imgDevice.setImageResource(iconResId);
            }
        } else if (category == 3) {
            ProductInfo productInfo = YYDeviceController.getShareInstance().getProductInfo(deviceInfo.getDevice().getProductKey(), 1);
            int iconResId = JYFileManager.getDrawableResourceIdByName(AndroidFactory.getApplicationContext(), productInfo.getIconName());
            if (iconResId > 0) {
                imgDevice.setImageResource(iconResId);
            }
        } else {
            int iconId = deviceInfo.getDeviceIconId();
            if (iconId > 0) {
                imgDevice.setImageResource(iconId);
            }
        }


        tvDeviceName.setTextColor(deviceAdapter.getContext().getResources().getColor(R.color.text_black));

        // Air-type rows. Offline, or the phone network down, shows the outline text; unavailable
        // shows invalid. Controlled with power on shows running, and everything else shows
        // standby. PM2.5 is hidden in both offline cases. A pm25 of 0 or less is shown as "--".
        if (deviceInfo.getDevice() != null && (category == 0 || category == 2)) {
            int pm25 = deviceInfo.getIntValueForKey(null, "pm25", 0);
            boolean power = deviceInfo.getBooleanValueForKey(null, "power", false);


            // The colour comes from AirPurActivity's PM2.5 scale and is applied even when the text
            // is "--".
            tvPM25.setTextColor(AirPurActivity.getPM25Color(pm25));
            if (pm25 <= 0) {
                tvPM25.setText("--");
            } else {
                tvPM25.setText(pm25 + "");
            }

            boolean networkConnected = YYDeviceController.getShareInstance().isNetworkEnable();
            if (deviceInfo.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline || !networkConnected) {
                tvDeviseStatus.setText(getString(R.string.outline));
                tvStatus.setImageResource(R.drawable.ic_unconnected);
                tvPM25.setVisibility(View.INVISIBLE);
            } else if (deviceInfo.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceUnavailable) {
                tvDeviseStatus.setText(getString(R.string.invalid));
                tvStatus.setImageResource(R.drawable.ic_unconnected);
                tvPM25.setVisibility(View.INVISIBLE);
            } else if (deviceInfo.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled && power) {
                tvDeviseStatus.setText(getString(R.string.running));
                tvStatus.setImageResource(R.drawable.ic_connected);
                tvPM25.setVisibility(View.VISIBLE);
            } else {
                tvDeviseStatus.setText(getString(R.string.standby));
                tvStatus.setImageResource(R.drawable.ic_connected);
                tvPM25.setVisibility(View.VISIBLE);
            }

        } else if (category != 3) {
            boolean networkConnected = YYDeviceController.getShareInstance().isNetworkEnable();

            // For these two product keys the state text comes from the filter status integer:
            // positive shows water_produc, otherwise standby. Offline or unavailable shows
            // unknown.
            if (TextUtils.equals(deviceInfo.getProductKey(), "7ca5b609c298481b99ec287ca996d49b") || TextUtils.equals(deviceInfo.getProductKey(), "aba723cd55f24d76994015c832a82b12")) {
                int onOffStatus = YYWaterpurifilerDeviceControlHelper.getDeltaFilterStatusInt(deviceInfo.getDid());
                if (deviceInfo.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline || !networkConnected) {
                    tvDistance.setText(getString(R.string.unknown));
                    tvDeviseStatus.setText(getString(R.string.wifi_not_con));
                    tvStatus.setImageResource(R.drawable.ic_unconnected);
                    tvDistance.setVisibility(View.VISIBLE);
                } else if (deviceInfo.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceUnavailable) {
                    tvDistance.setText(getString(R.string.unknown));
                    tvDeviseStatus.setText(getString(R.string.invalid));
                    tvStatus.setImageResource(R.drawable.ic_unconnected);
                    tvDistance.setVisibility(View.VISIBLE);
                } else if (deviceInfo.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                    tvDistance.setText(onOffStatus > 0 ? getString(R.string.water_produc) : getString(R.string.standby));
                    tvDeviseStatus.setText(getString(R.string.wifi_con));
                    tvStatus.setImageResource(R.drawable.ic_connected);
                    tvDistance.setVisibility(View.VISIBLE);
                } else {
                    tvDistance.setText(onOffStatus > 0 ? getString(R.string.water_produc) : getString(R.string.standby));
                    tvDeviseStatus.setText(getString(R.string.wifi_con));
                    tvStatus.setImageResource(R.drawable.ic_connected);
                    tvDistance.setVisibility(View.VISIBLE);
                }
            } else {

                // All other water products show water_produc while isWorking is true and closeing
                // otherwise. The offline and unavailable cases always show closeing.
                boolean isWorking = YYWaterpurifilerDeviceControlHelper.isWorking(deviceInfo.getDid());

                if (deviceInfo.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline || !networkConnected) {
                    tvDistance.setText(getString(R.string.closeing));
                    tvDeviseStatus.setText(getString(R.string.wifi_not_con));
                    tvStatus.setImageResource(R.drawable.ic_unconnected);
                    tvDistance.setVisibility(View.VISIBLE);
                } else if (deviceInfo.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceUnavailable) {
                    tvDistance.setText(getString(R.string.closeing));
                    tvDeviseStatus.setText(getString(R.string.invalid));
                    tvStatus.setImageResource(R.drawable.ic_unconnected);
                    tvDistance.setVisibility(View.VISIBLE);
                } else if (deviceInfo.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                    tvDistance.setText(isWorking ? getString(R.string.water_produc) : getString(R.string.closeing));
                    tvDeviseStatus.setText(getString(R.string.wifi_con));
                    tvStatus.setImageResource(R.drawable.ic_connected);
                    tvDistance.setVisibility(View.VISIBLE);
                } else {
                    tvDistance.setText(isWorking ? getString(R.string.water_produc) : getString(R.string.closeing));
                    tvDeviseStatus.setText(getString(R.string.wifi_con));
                    tvStatus.setImageResource(R.drawable.ic_connected);
                    tvDistance.setVisibility(View.VISIBLE);
                }
            }
        }


        return view;
    }

    private void setListener() {
        ivPopMune.setOnClickListener(this);
    }

    /**
     * Every tap subscribes the device if it is not subscribed yet. In edit mode a tap only changes
     * the selection and redraws after 400 ms. Otherwise an offline device, or a phone without
     * network, gets the offline dialog. An online device opens its control screen only when it is
     * bound and has a did.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item is treated as a non-device row and ignored.
        WifiDevice device = (WifiDevice) devicesAdapter.getItem(position);
        if (device == null) {
            return;
        }
        if (!device.getDevice().isSubscribed()) {
            device.getDevice().setSubscribe(true);
        }

        boolean networkConnected = YYDeviceController.getShareInstance().isNetworkEnable();
        if (devicesAdapter.isEditing()) {
            devicesAdapter.setSelectedIndex(position);
            deviceListUpdateHandler.sendEmptyMessageDelayed(11, 400);
        } else {
            if (device.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline || !networkConnected) {
                // 显示不在线对话框
                UIHelper.showDeviceOfflineDialog(this, device);
            } else {
                // 只有已绑定的设备才打开控制界面
                if (device.getDevice().isBind()) {
                    // 如果对应的WiFiDevice没有得到DID。则不允许跳转
                    if (device.getDid() == null) {
                        QLToastUtils.showToast(this, getString(R.string.not_get_device_info));
                    } else {
                        // 点击打开控制界面
                        UIHelper.openDeviceControllView(this, device);
                    }
                }
            }

        }
    }

    /**
     * 添加指导图片
     */
    public void addGuideImage() {

        // The guide image depends on the language: "en", "hk", or a default for every other value.
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_guide, null);
        ImageView ivTips = (ImageView) view.findViewById(R.id.tips_iv);
        if (Public.getLanguage().equals("en")) {
            ivTips.setBackgroundResource(R.drawable.img_guide_device_en);
        } else if (Public.getLanguage().equals("hk")) {
            ivTips.setBackgroundResource(R.drawable.img_guide_device_hk);
        } else {
            ivTips.setBackgroundResource(R.drawable.img_guide_device);
        }

        final Dialog mAlertDialog = DialogManager.getGuideImageDialog(this, view, true, true, 1);

        // 点击引导图任意位置关闭
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.show();
    }

    /**
     * The first back press in edit mode leaves edit mode and clears the selection; only a back
     * press outside edit mode calls exit.
     */
    @Override
    public void onBackPressed() {
        boolean isEditing = devicesAdapter.isEditing();
        if (isEditing) {
            devicesAdapter.setEditing(false);
            devicesAdapter.setSelectedIndex(-1);
            devicesAdapter.notifyDataSetChanged();
        } else {
            // 退出程序
            exit();
        }
    }

    /**
     * The first call inflates the menu and wires every item to this activity's onClick. The window
     * is focusable and closes on outside touches. Touching its content view also closes it,
     * through onTouch. Each call shows it as a drop-down below ivPopMune.
     */
    private void showPopupWindow() {

        if (mPopWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_main_layout, null);
            mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);

            TextView tvQRCode = (TextView) contentView.findViewById(R.id.pop_qrcode);
            TextView tvUserCenter = (TextView) contentView.findViewById(R.id.pop_user_center);
            TextView tvShareDevice = (TextView) contentView.findViewById(R.id.pop_share_device);
            TextView tvMsg = (TextView) contentView.findViewById(R.id.pop_msg);
            TextView tvPrivacy = (TextView) contentView.findViewById(R.id.pop_privacy);


            contentView.setOnTouchListener(this);

            tvQRCode.setOnClickListener(this);
            tvUserCenter.setOnClickListener(this);
            tvShareDevice.setOnClickListener(this);
            tvMsg.setOnClickListener(this);
            tvPrivacy.setOnClickListener(this);

            contentView.findViewById(R.id.pop_checkupdate).setOnClickListener(this);
        }


        mPopWindow.showAsDropDown(ivPopMune);
    }

    /**
     * Only request code 12, the camera request from doScanQRCode, is handled. The permission is
     * checked again rather than read from grantResults; if it is held, the scan starts over.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12) {
            boolean granted = PermissionUtil.isPermissionValid(this, Manifest.permission.CAMERA);
            if (granted) {
                doScanQRCode();
            }
        }
    }

    /**
     * Sharer's UID taken from a scanned QR code. After a successful bind, whichever didBindDevice
     * handles the result reports it and sets it back to null, so each share is reported once.
     */
    private String share_user_uid;

    /**
     * On Marshmallow and later, a missing camera permission is requested and the method returns;
     * onRequestPermissionsResult calls it again once the permission is granted. The scan needs a
     * network connection. The QR text must be Base64 of DeviceShareQRCode JSON, and it is rejected
     * as expired 30 minutes after its createtime.
     */
    private void doScanQRCode() {
        if (PermissionUtil.isOverMarshmallow()) {
            boolean valid = PermissionUtil.isPermissionValid(this, Manifest.permission.CAMERA);
            if (!valid) {
                PermissionUtil.requestPermissions(this, 12, Arrays.asList(new String[]{Manifest.permission.CAMERA}));
                return;
            }
        }


        if (NetworkUtils.isNetworkConnected(this)) {
            QRHelper qrHelper = new QRHelper();
            qrHelper.setOnScanResultListener(new Listener<Void, String>() {
                @Override
                public void onCallBack(Void aVoid, String qr) {
                    if (qr == null) {
                        QLToastUtils.showToast(DeviceListActivity.this, getString(R.string.invalid_qr));
                    } else {
                        DeviceShareQRCode deviceCreated = null;

                        try {
                            // A decode or JSON error is only printed and leaves deviceCreated
                            // null, which shows the invalid-QR toast below.
                            String base64QR = new String(Base64.decode(qr.getBytes()));
                            Gson gson = new Gson();
                            deviceCreated = gson.fromJson(base64QR, DeviceShareQRCode.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (deviceCreated != null) {
                            final String macAddress = deviceCreated.mac;
                            // The expiry test is skipped when createtime does not parse, so such a
                            // code is accepted.
                            Date date = QLDateUtils.createDateTimeFromString(deviceCreated.createtime, "yyyyMMddHHmmss");
                            boolean valid = true;
                            if (date != null) {
                                // 二维码有效期为30分钟
                                Calendar now = Calendar.getInstance();
                                now.setTime(date);
                                // Expiry example: a code created at time T is accepted at T+29
                                // minutes, since T+30 is still later, and rejected at T+31
                                // minutes.
                                now.add(Calendar.MINUTE, 30);
                                long currMillis = QLDateUtils.getCurrMillis();
                                long targetMillis = now.getTimeInMillis();
                                valid = targetMillis > currMillis;
                            }
                            if (!valid) {
                                QLToastUtils.showToast(DeviceListActivity.this, getString(R.string.qr_expired));
                                return;
                            }

                            share_user_uid = deviceCreated.uid;

                            final int deviceModel = deviceCreated.getModel();
                            setWaitingDialogText(getString(R.string.device_binding));
                            showWaitDialog();

                            YYDeviceController.getShareInstance().setAddDeviceListener(new YYAddDeviceListener() {
                                @Override
                                public void didUnbindDevice(boolean success, String errorMessage) {
                                    dismissWaitDialog();
                                }

                                @Override
                                public void didBindDevice(boolean success, String errorMessage) {
                                    if (success && share_user_uid != null) {
                                        AirpurifierController.addDeviceFromShareQR(DeviceListActivity.this, share_user_uid, null, null);
                                        share_user_uid = null;
                                    }
                                    // A first failure retries once. Model 1 becomes 2 and any
                                    // other model becomes 1, and the retry passes null as the
                                    // product key. If the retry fails too, the flag is already
                                    // false, so the failure is shown and the flag is reset.
                                    if (!success && retryBindDeviceEnable) {
                                        // 绑定失败时换另一种型号重试一次
                                        int model = deviceModel == 1 ? 2 : 1;
                                        retryBindDeviceEnable = false;
                                        YYDeviceController.getShareInstance().bindRemoteDevice(macAddress, model, null);
                                    } else {
                                        retryBindDeviceEnable = true;
                                        String hint = getString(R.string.bind) + (success ? getString(R.string.success) : getString(R.string.fail));
                                        setWaitingDialogText(hint);
                                        dismissWaitDialog();
                                        List<WifiDevice> deviceList = YYDeviceController.getShareInstance().getBindDeviceList();
                                        // The user guide appears only when this bind leaves
                                        // exactly one bound device.
                                        if (deviceList != null && deviceList.size() == 1) {
                                            // 显示引导
                                            UserGuideHelper.shareInstance().showGuide(DeviceListActivity.this);
                                        }

                                        YYDeviceController.getShareInstance().setAddDeviceListener(DeviceListActivity.this);
                                        YYDeviceController.getShareInstance().updateDeviceList();
                                    }
                                }

                                @Override
                                public void didSetDeviceOnboarding(boolean success, String errorMessage, String mac, String did) {
                                }

                                @Override
                                public void didGetSSIDList(int result, List<GizWifiSSID> ssidList) {
                                }
                            });
                            // The first attempt uses the model and product key from the QR code;
                            // the listener above handles the result.
                            YYDeviceController.getShareInstance().bindRemoteDevice(
                                    macAddress, deviceCreated.getModel(), deviceCreated.getProductkey());
                        } else {
                            QLToastUtils.showToast(DeviceListActivity.this, getString(R.string.invalid_qr));
                        }
                    }
                }
            });
            qrHelper.scanQRCode(this);
        } else {
            Toast.makeText(this, R.string.please_connect_network, Toast.LENGTH_SHORT).show();
        }

        // Reached after the scan starts or after the no-network toast; the permission-request path
        // returns before this line.
        mPopWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // One dispatcher handles the menu button, all popup items and the edit-mode buttons. Popup
        // items close the popup after acting, except the QR item, which leaves that to
        // doScanQRCode.
        switch (v.getId()) {
            case R.id.iv_menu:
                showPopupWindow();
                break;
            case R.id.pop_qrcode:
                // 跳转到二维码界面
                doScanQRCode();
                break;
            case R.id.pop_share_device:
                UIHelper.toShareDeviceList(this);
                mPopWindow.dismiss();
                break;
            case R.id.pop_user_center:
                UIHelper.toUserCenter(this, null);
                mPopWindow.dismiss();
                break;
            // Confirm leaves edit mode, which also clears the selection.
            case R.id.btn_comfirm:
                editListView(false);
                break;
            case R.id.layout_share:
                // 设备分享
                WifiDevice deviceInfo = (WifiDevice) devicesAdapter.getSelectedItem();
                // The selected device is read before this call, because leaving edit mode resets
                // the selection to -1.
                editListView(false);
                if (deviceInfo != null) {
                    UIHelper.toShareDevice(this, deviceInfo.getDid());
                }
                break;
            case R.id.pop_msg:
                // 跳转到消息界面
                UIHelper.toMessageList(this);
                mPopWindow.dismiss();
                break;
            case R.id.pop_checkupdate:
                // 检查更新
                UIHelper.checkUpdate(this, false);
                mPopWindow.dismiss();
                break;
            case R.id.pop_privacy:
                // 隐私政策
                UIHelper.toPrivacy(this);
                mPopWindow.dismiss();
                break;


            // The literal id 4 behaves exactly like the default branch and only closes the popup.
            case 4:
                mPopWindow.dismiss();

                break;
            default:
                mPopWindow.dismiss();
                break;
        }
    }

    /**
     * 列表编辑状态切换
     *
     * @param isEdit true为进入编辑状态
     */
    private void editListView(boolean isEdit) {

        // Leaving edit mode also sets the selection to -1, so the next edit session starts with
        // nothing ticked.
        if (isEdit) {
            devicesAdapter.setEditing(true);
            devicesAdapter.notifyDataSetChanged();
        } else {
            devicesAdapter.setEditing(false);
            devicesAdapter.setSelectedIndex(-1);
            devicesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置滑动菜单
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        // Adds three 90 dp items in a fixed order: rename, delete, share. The menu click switch
        // depends on indices 0, 1 and 2 in that order, so any reordering here must be matched
        // there.
        @Override
        public void create(SwipeMenu menu) {

            // create "rename" item
            SwipeMenuItem openItem = new SwipeMenuItem(
                    DeviceListActivity.this);
            // set item background
            openItem.setBackground(new ColorDrawable(Color.rgb(0x3D, 0x9F,
                    0xFB)));
            // set item width
            openItem.setWidth(dip2px(DeviceListActivity.this, 90));
            // set item title
            openItem.setTitle(R.string.device_rename);
            // set item title fontsize
            openItem.setTitleSize(18);
            // set item title font color
            openItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(openItem);

            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(DeviceListActivity.this);
            // set item title
            deleteItem.setTitle(R.string.title_dele);
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xB7, 0xB7,
                    0xB7)));
            // set item width
            deleteItem.setWidth(dip2px(DeviceListActivity.this, 90));
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);

            // create "share" item
            SwipeMenuItem shareItem = new SwipeMenuItem(DeviceListActivity.this);
            // set item title
            shareItem.setTitle(R.string.title_share_menu);
            // set item background
            shareItem.setBackground(new ColorDrawable(Color.rgb(0x59, 0x48,
                    0xDF)));
            // set item width
            shareItem.setWidth(dip2px(DeviceListActivity.this, 90));
            // set item title fontsize
            shareItem.setTitleSize(18);
            // set item title font color
            shareItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(shareItem);
        }
    };

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 90 dp at density
        // 2.75 gives 247.5 + 0.5 = 248.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Registered only on the popup's content view. Any touch there closes the popup, and returning
     * false lets the touch go on to the item's click handler.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        mPopWindow.dismiss();
        return false;
    }

    @Override
    public void didBindDevice(boolean success, String errorMessage) {
        // The location upload happens at most once, on the first successful bind. The flag is
        // cleared even when no location fix is available, so the upload is never retried. The call
        // passes the callback's errorMessage together with the current location fields.
        if (bindDeviceFirstTime && success) {
            bindDeviceFirstTime = false;
            // 上传设备经纬度
            TYLocationManager locmgr = TYLocationManager.getShareLocationManager();
            TYLocationInfo locationInfo = locmgr.getCurrLocationInfo();
            if (locationInfo != null) {
                WaterpurifilterController.registDeviceLocation(this, errorMessage,
                        locationInfo.getLatitude(),
                        locationInfo.getLongitude(),
                        locationInfo.getLocationAddr(),
                        locationInfo.getCity()
                );
            }
        }

        // Same share reporting as the QR flow's temporary listener, for binds that finish while
        // this activity is the listener.
        if (success && share_user_uid != null) {
            AirpurifierController.addDeviceFromShareQR(DeviceListActivity.this, share_user_uid, null, null);
            share_user_uid = null;
        }
        // Builds the result text from the bind string plus the success or fail string, shows it in
        // the waiting dialog and then closes the dialog.
        String hint = getString(R.string.bind) + (success ? getString(R.string.success) : getString(R.string.fail));
        setWaitingDialogText(hint);
        dismissWaitDialog();
        List<WifiDevice> deviceList = YYDeviceController.getShareInstance().getBindDeviceList();
        if (deviceList != null && deviceList.size() == 1) {
            // 显示引导
            UserGuideHelper.shareInstance().showGuide(this);
        }
    }

    @Override
    public void didUnbindDevice(boolean success, String errorMessage) {
        // Any unbind result, success or failure, asks the controller for a fresh device list.
        YYDeviceController.getShareInstance().updateDeviceList();
    }

    @Override
    public void didSetDeviceOnboarding(boolean success, String errorMessage, String mac, String did) {

    }

    @Override
    public void didGetSSIDList(int result, List<GizWifiSSID> ssidList) {

    }

    /**
     * When the network returns, the device list and ads are requested again. When it drops, only a
     * redraw is done, because createView marks every row offline once isNetworkEnable is false.
     */
    @Override
    public void onNetworkStatusChange(boolean networkAvailable) {
        if (networkAvailable) {
            // 当网络变换的时候。刷新数据

            YYDeviceController.getShareInstance().updateDeviceList();
            requestAds();
        } else {
            // 直接刷新界面
            devicesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The three ViewPager page callbacks have no behaviour; the banner's paging is handled inside
     * CycleViewPager.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
    }


}
