/*
 * Lists unbound devices of the category given by the "kDeviceGroupType" extra and binds the one
 * the user taps, or offers a path into Wi‑Fi configuration when none are found. Control runs
 * through one Handler keyed by integer message codes: a delayed Wi‑Fi check in onResume schedules
 * the search result, device‑list and bind callbacks from the shared YYDeviceController post
 * messages to it, and connectivity broadcasts post a network recheck. Listeners and the receiver
 * are attached in onResume and detached in onPause, so results only reach this screen while it is
 * in the foreground. Four mutually exclusive panels show the search, configure, select and
 * device‑list states.
 */
package com.gizwits.framework.activity.onboarding;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.logic.controller.UIHelper;
import app.logic.controller.YYAddDeviceListener;
import app.logic.controller.YYDeviceController;
import app.logic.controller.YYDeviceUpdateListener;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.managers.TYLocationManager;

import com.gizwits.framework.activity.BaseActivity;
import com.gizwits.framework.activity.device.DeviceListActivity;
import com.gizwits.framework.adapter.SearchListAdapter;
import com.gizwits.framework.utils.DialogManager;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSSID;
import com.xpg.common.system.IntentUtils;
import com.xpg.common.useful.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.ql.app.alert.AlertDialog;

/**
 * 发现设备列表界面
 */
public class SearchDeviceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, YYDeviceUpdateListener, YYAddDeviceListener {

    private ImageView ivBack;
    private ListView lvDevices;
    private ProgressDialog loadingDialog;
    private TextView tvTips;
    private boolean isWaitingWifi = false;
    private List<GizWifiDevice> deviceList;
    private List<GizWifiDevice> allDeviceList;
    private SearchListAdapter adapter;

    private boolean isRegister = false;
    private Button btnAddNew, btnAddNew1, btnAddNew2;
    private Dialog loadingDialogNew;
    ConnecteChangeBroadcast mChangeBroadcast;
    private Button btnMain;
    private ImageView auto_search_device_logo_iv, device_icon_iv;

    /**
     * Category passed in by the caller; 0 when the extra is absent. Values 1 and 2 change images
     * and button texts in initViews, and every value selects the product keys used to filter
     * search results.
     */
    private int searchDeviceType = 0;
    private enum UI_STATE {Search,Config,Select,Selected}
    /**
     * Last state passed to showLayout.
     */
    private UI_STATE UiStateNow;
    private View llSearching, llconfiging, llselecting, llDeviceList;

    private enum handler_key {
        FOUND, CONFIG, FOUND_SUCCESS,FOUND_FINISH,CHANGE_SUCCESS, SELECT, SELECTED,UPDATE
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchdevice);

        searchDeviceType = getIntent().getIntExtra("kDeviceGroupType",0);

        initViews();
        initEvents();
        mChangeBroadcast = new ConnecteChangeBroadcast();

        // Automatic location requests are switched off, then a single request is made.
        TYLocationManager.getShareLocationManager().enableAutoRequestLoction(false);
        TYLocationManager.getShareLocationManager().requestLocation();
    }

    private AlertDialog noNetworkDialog;
    /**
     * Last Wi‑Fi state recorded by an add button click or by the delayed 240 check;
     * wifiNetworkChange compares against it but does not update it.
     */
    private boolean wifiNetworkConnection = true;

    /**
     * Reacts to a connectivity broadcast. If Wi‑Fi now differs from the recorded state, the dialog
     * is shown when Wi‑Fi is down and dismissed when it is up; if it matches, any showing dialog
     * is dismissed. Example: recorded true, now false gives showWIFINetworkDisConnection(true),
     * which opens the dialog; a second broadcast with Wi‑Fi still down calls it again, but it is
     * already showing, so nothing changes.
     */
    private void wifiNetworkChange() {
        boolean wifiNetwork = NetworkUtils.isWifiConnected(SearchDeviceActivity.this);
        int wifiState = NetworkUtils.getWifiAPState(this);
        // A Wi‑Fi AP state of 13 also counts as connected here, the same rule used in onClick and
        // the 240 check.
        if (wifiState == 13){
            wifiNetwork = true;
        }
        if (wifiNetwork != wifiNetworkConnection){
            showWIFINetworkDisConnection(!wifiNetwork);
        }else if (noNetworkDialog != null && noNetworkDialog.isShowing()){
            noNetworkDialog.dismiss();
        }
    }

    /**
     * A true argument shows the no‑network dialog and false dismisses it; callers pass the
     * negation of their Wi‑Fi check. The dialog is built lazily on first call and then reused.
     */
    private void showWIFINetworkDisConnection(boolean isConnect){
        if (noNetworkDialog == null){
            // Tapping the dialog's button closes it and opens the system Wi‑Fi settings.
            noNetworkDialog  = DialogManager.getNoNetworkDialog(this, new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noNetworkDialog.dismiss();
                    UIHelper.toWifiSettings(SearchDeviceActivity.this);
                }
            });
            noNetworkDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    isWaitingWifi = false;
                }
            });
        }
        if (isConnect && !noNetworkDialog.isShowing()){
            noNetworkDialog.show();
        }else if (!isConnect && noNetworkDialog.isShowing()){
            noNetworkDialog.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver only accepts broadcasts from senders holding ACCESS_NETWORK_STATE.
        registerReceiver(mChangeBroadcast, myIntentFilter, android.Manifest.permission.ACCESS_NETWORK_STATE, null);
        YYDeviceController.getShareInstance().setDeviceUpdateListener(this);
        YYDeviceController.getShareInstance().setAddDeviceListener(this);
        // Triggers a device list refresh; its result arrives through onDeviceListUpdate as message
        // 248.
        YYDeviceController.getShareInstance().updateDeviceList();

        // Resets all three add buttons to the plain background, replacing the bg_btn1 set on
        // btnAddNew in initViews.
        btnAddNew.setBackgroundResource(R.drawable.bg_btn);
        btnAddNew1.setBackgroundResource(R.drawable.bg_btn);
        btnAddNew2.setBackgroundResource(R.drawable.bg_btn);

        index = 0;
        // 延时检查 wifi 连接
        wifiHandle.sendEmptyMessageDelayed(240, 1500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the listeners stops controller callbacks from posting to this paused screen.
        // Only the 240 check is cancelled; a 243 or 248 already queued is still delivered.
        YYDeviceController.getShareInstance().setDeviceUpdateListener(null);
        YYDeviceController.getShareInstance().setAddDeviceListener(null);
        unregisterReceiver(mChangeBroadcast);
        wifiHandle.removeMessages(240);
    }

    /**
     * 初始化view控件以及全局变量的赋值
     */
    private void initViews() {
        auto_search_device_logo_iv = (ImageView) findViewById(R.id.auto_search_device_logo_iv);
        device_icon_iv = (ImageView) findViewById(R.id.device_icon_iv);
        llSearching = findViewById(R.id.llSearching);
        llconfiging = findViewById(R.id.llconfiging);
        llselecting = findViewById(R.id.llselecting);
        llDeviceList = findViewById(R.id.llDeviceList);
        btnAddNew = (Button) findViewById(R.id.btnAddNew);
        btnAddNew1 = (Button) findViewById(R.id.btnAddNew1);
        btnAddNew2 = (Button) findViewById(R.id.btnAddNew2);
        btnMain = (Button) findViewById(R.id.btnMain);

        btnAddNew.setBackgroundResource(R.drawable.bg_btn1);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        lvDevices = (ListView) findViewById(R.id.lvDevices);
        tvTips = (TextView) findViewById(R.id.tvTips);

        loadingDialog = new ProgressDialog(SearchDeviceActivity.this);
        loadingDialog.setIcon(R.drawable.ic_dialog_loading);
        loadingDialog.setMessage(this.getString(R.string.loading));
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);

        deviceList = new ArrayList<GizWifiDevice>();
        // 设置适配器
        adapter = new SearchListAdapter(this);
        lvDevices.setAdapter(adapter);
        loadingDialogNew = DialogManager.getLoadingDialog(this);
        allDeviceList = new ArrayList<GizWifiDevice>();

        // Categories other than 1 and 2 keep the images and texts from the layout.
        if (searchDeviceType == 1) {

            auto_search_device_logo_iv.setImageResource(R.drawable.search_ic_water);
            device_icon_iv.setImageResource(R.drawable.search_ic_none);
            ((TextView)findViewById(R.id.tvConfiging)).setText(getString(R.string.config_con));

            btnAddNew.setText(getString(R.string.iadd_waterpurifiler));
            btnAddNew1.setText(getString(R.string.iadd_waterpurifiler));
            btnAddNew2.setText(getString(R.string.iadd_waterpurifiler));

        } else if (searchDeviceType == 2) {

            auto_search_device_logo_iv.setImageResource(R.drawable.search_ic_newfan);
            device_icon_iv.setImageResource(R.drawable.search_ic_newfan);
            ((TextView)findViewById(R.id.tvConfiging)).setText(getString(R.string.config_con_newfan));
            btnAddNew.setText(getString(R.string.search_device_configure));
            btnAddNew1.setText(getString(R.string.search_device_configure));
            btnAddNew2.setText(getString(R.string.search_device_configure));
        }

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // When true, leaving this screen opens the device list instead of only finishing.
            isRegister = bundle.getBoolean("isRegister");
        }
        // Starts on the searching panel until the first search result arrives.
        showLayout(UI_STATE.Search);
    }

    /**
     * 为控件设置事件
     */
    private void initEvents() {
        lvDevices.setOnItemClickListener(this);
        ivBack.setOnClickListener(this);
        btnAddNew.setOnClickListener(this);
        btnAddNew1.setOnClickListener(this);
        btnAddNew2.setOnClickListener(this);
        btnMain.setOnClickListener(this);
    }

    /**
     * 显示设备列表
     */
    private void showDeviceList() {
        showLayout(UI_STATE.Select);
    }

    /**
     * 没有设备
     */
    private void showNoDeviceView() {
        showLayout(UI_STATE.Config);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnMain:
                IntentUtils.getInstance().startActivity(this, DeviceListActivity.class);
                break;
            case R.id.btnAddNew:
            case R.id.btnAddNew1:
            case R.id.btnAddNew2:
                // Each add button rechecks Wi‑Fi and stores the result, so later broadcasts
                // compare against this fresh value. Configuration only starts when Wi‑Fi counts as
                // connected; otherwise the no‑network dialog stays up and the click does nothing
                // else.
                wifiNetworkConnection = NetworkUtils.isWifiConnected(SearchDeviceActivity.this);
                int wifiState = NetworkUtils.getWifiAPState(this);
                if (wifiState == 13){
                    wifiNetworkConnection = true;
                }
                showWIFINetworkDisConnection(!wifiNetworkConnection);
                if (!wifiNetworkConnection) {
                    break;
                }
                Intent addNew = new Intent();
                addNew.setClass(this, AutoConfigActivity.class);
                // The category is forwarded so the configuration screen shows the same device
                // type.
                addNew.putExtra("kDeviceGroupType", searchDeviceType);
                this.startActivity(addNew);
                break;
            default:
                break;

        }
    }

    /**
     * Exactly one of the four panels is visible after each call.
     */
    private void showLayout(UI_STATE state){
        UiStateNow = state;
        switch (state){
            case Config:
                llSearching.setVisibility(View.GONE);
                llconfiging.setVisibility(View.VISIBLE);
                llselecting.setVisibility(View.GONE);
                llDeviceList.setVisibility(View.GONE);
                break;
            case Select:
                llSearching.setVisibility(View.GONE);
                llconfiging.setVisibility(View.GONE);
                llselecting.setVisibility(View.VISIBLE);
                llDeviceList.setVisibility(View.GONE);
                break;
            case Selected:
                llSearching.setVisibility(View.GONE);
                llconfiging.setVisibility(View.GONE);
                llselecting.setVisibility(View.GONE);
                llDeviceList.setVisibility(View.VISIBLE);
                break;
            case Search:
                llSearching.setVisibility(View.VISIBLE);
                llconfiging.setVisibility(View.GONE);
                llselecting.setVisibility(View.GONE);
                llDeviceList.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The loading dialog stays up until the bind result arrives as message 247 and
        // didBindDeviceFinish dismisses it.
        loadingDialogNew.show();
        bindDevice((WifiDevice) adapter.getItem(position));
    }

    // 绑定设备
    private void bindDevice(WifiDevice device) {
        // A null item does nothing, leaving the loading dialog showing.
        if (device != null) {
            String pk = device.getDevice().getProductKey();
            // A true return only means the request started; the outcome comes later through
            // didBindDevice. A false return goes straight to the failure screen.
            boolean isBind = YYDeviceController.getShareInstance().bindRemoteDevice(device.getMacAddress(), -1, pk);
            if (!isBind){
                gotoAddDeviceFaile();
            }
        }
    }

    /**
     * Opens the binding screen with the same category and removes this screen from the back stack.
     */
    private void gotoAddDeviceFaile() {
        Intent intent = new Intent(SearchDeviceActivity.this, BindingDeviceActivity.class);
        intent.putExtra("kDeviceGroupType", searchDeviceType);
        SearchDeviceActivity.this.startActivity(intent);
        SearchDeviceActivity.this.finish();
    }

    @Override
    public void onBackPressed() {

        if (isRegister) {
            IntentUtils.getInstance().startActivity(this, DeviceListActivity.class);
            this.finish();
        }
        else {
            finish();
        }
    }

    // region wifi handle

    private Handler wifiHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 255) {
                // 网络连接变化
                wifiNetworkChange();
            } else if(msg.what == 240){
                // 检查 wifi 连接，连接正常时延时显示搜索结果
                wifiNetworkConnection = NetworkUtils.isWifiConnected(SearchDeviceActivity.this);
                int wifiState = NetworkUtils.getWifiAPState(SearchDeviceActivity.this);
                if (wifiState == 13){
                    wifiNetworkConnection = true;
                }
                if (wifiNetworkConnection){
                    wifiHandle.sendEmptyMessageDelayed(243, 4500);
                }
                showWIFINetworkDisConnection(!wifiNetworkConnection);
            }else if (msg.what == 243 || msg.what == 248){
                // 搜索结束或设备列表更新
                wifiHandle.removeMessages(msg.what);
                showSearchResult();
            }else if (msg.what == 247) {
                // 绑定结果
                wifiHandle.removeMessages(msg.what);
                // The Boolean boxed by didBindDevice is unboxed when passed to
                // didBindDeviceFinish.
                Boolean success = (Boolean) msg.obj;
                didBindDeviceFinish(success);
            }

            return false;
        }
    });

    /**
     * Filters the controller's unbound devices by the product keys of this screen's category. The
     * adapter receives the list even when it is null or empty; such a list shows the configure
     * panel, otherwise the select panel.
     */
    private void showSearchResult(){
        List<String> categoryKeys = YYDeviceController.getShareInstance().getProductKeysForCategory(searchDeviceType);
        List<WifiDevice> devices = YYDeviceController.getShareInstance().getUnBindDeviceList(categoryKeys);
        adapter.setDatas(devices);

        if (devices == null || devices.isEmpty()) {
            showNoDeviceView();
        } else {
            showDeviceList();
        }
    }

    /**
     * Success closes this screen; failure opens the binding screen and also finishes this one, so
     * either way the user leaves here.
     */
    private void didBindDeviceFinish(boolean isSuccess) {
        loadingDialogNew.dismiss();
        if (isSuccess == true) {
            finish();
            return;
        } else {
            gotoAddDeviceFaile();
        }

    }
    // endregion






    ///////////////////////////////////////////YYDeviceUpdateListener////////////////////////////////////////////////

    @Override
    public void onDeviceListUpdate(List<WifiDevice> devices) {
        // The passed list is ignored; showSearchResult queries the controller again on the handler
        // thread.
        wifiHandle.sendEmptyMessage(248);
    }

    @Override
    public void onDeviceUpdate(WifiDevice device, int reason) {

    }

    @Override
    public void didUnbindDevice(boolean result, String errorMessage){

    }

    @Override
    public void didGetSSIDList(int result, List<GizWifiSSID> ssidList) {

    }

    @Override
    public void didSetDeviceOnboarding(boolean result, String mac, String did, String productKey) {

    }

    @Override
    public void didBindDevice(boolean result, String errorMessage) {
        // Posts the result as message 247 so it is handled on the handler's thread rather than the
        // caller's.
        Message msg = new Message();
        msg.what = 247;
        msg.obj = result;
        wifiHandle.sendMessage(msg);
    }

    /**
     * Registered in onResume and unregistered in onPause; every connectivity change posts message
     * 255, which runs wifiNetworkChange.
     */
    public class ConnecteChangeBroadcast extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
            {
                NetworkUtils.isWifiConnected(context);
                wifiHandle.sendEmptyMessage(255);
            }
        }
    }

    int [] btn = new int[]{R.drawable.bg_btn1, R.drawable.bg_btn2, R.drawable.bg_btn3, R.drawable.bg_btn4, R.drawable.bg_btn5};
    /**
     * Set back to 0 on every onResume.
     */
    int index = 0;

}
