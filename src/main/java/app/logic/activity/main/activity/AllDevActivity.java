/*
 * Shows every bound device grouped under its scene, with groups that fold open or shut and actions
 * on each row. On each resume the activity registers as the device-update listener and starts two
 * async fetches: one for the scene list and one for the records linking scenes to device ids. Each
 * successful fetch and each device update posts message 1 to handler, which rebuilds the grouped
 * rows in getData only once both lists are present. getData joins the two lists with the
 * controller's bound-device list into scenesDeviceInfos, the list shared with AllAdapter. Row
 * taps, swipe actions and scene renames arrive through the three adapter listeners.
 */
package app.logic.activity.main.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.main.adapter.AllAdapter;
import app.logic.api.ScenesApi;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.controller.YYDeviceUpdateListener;
import app.logic.pojo.DevDidInfo;
import app.logic.pojo.ScenesDeviceInfo;
import app.logic.pojo.ScenesInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.common.Public;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.xpg.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ql.utils.QLToastUtils;

public class AllDevActivity extends BaseActivity implements YYDeviceUpdateListener{

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_alldev;
    }
    @Bind(R.id.recycler)
    RecyclerView recycler;

    /**
     * Scene list from the last successful fetch. It is null until a fetch returns and is reset to
     * null on every resume, which keeps getData waiting until the data is fresh.
     */
    private List<ScenesInfo> scenesInfos;

    /**
     * Records linking scenes to device ids from the last successful fetch; same null rule as
     * scenesInfos.
     */
    private List<DevDidInfo> devDidInfos;

    /**
     * The single list object given to the adapter in initView; getData clears and refills this
     * same object instead of replacing it.
     */
    private List<ScenesDeviceInfo> scenesDeviceInfos = new ArrayList<>();

    private AllAdapter allAdapter;

    /**
     * Whether the groups are shown expanded; starts true and flips on each fold click.
     */
    private boolean isOpen = true;

    @Bind(R.id.fold_img)
    ImageView fold_img;
    @Bind(R.id.fold_tv)
    TextView fold_tv;

    @Override
    public void initView() {
        initSystemBarTitle(Color.WHITE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);

        // The adapter is built around the still-empty shared list; rows appear only after getData
        // fills it.
        allAdapter = new AllAdapter(this, scenesDeviceInfos);
        recycler.setAdapter(allAdapter);
        allAdapter.setOnItemClickListener(onItemClickListener);
        allAdapter.setOnItemSwipClickListener(onItemSwipClickListener);
        allAdapter.setOnItemChangeScenesClickListener(onItemChangeScenesClickListener);
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and cleared in onPause, so device updates reach this screen only while
        // it is in the foreground.
        YYDeviceController.getShareInstance().setDeviceUpdateListener(this);
        // Both lists are dropped before refetching, so the handler waits for two fresh results and
        // cannot merge a stale list with a new one.
        if (scenesInfos != null){
            scenesInfos = null;
        }
        if (devDidInfos != null){
            devDidInfos = null;
        }
        getSceneInfoList();
        showDeviceRecordInfoList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YYDeviceController.getShareInstance().setDeviceUpdateListener(null);
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @OnClick({R.id.ivBack,R.id.add_dev_img,R.id.fold_linear})
    public void onClickBtn(View view) {
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.fold_linear:
                fold();
                break;
            case R.id.add_dev_img:
                UIHelper.toAddDevActivity(this);
                break;
        }
    }

    /**
     * Expands or collapses every group at once through the adapter. When open, it shows the
     * lego_allclose text and the minus drawable; otherwise it shows lego_allopen and the plus
     * drawable.
     */
    private void fold(){
        isOpen = !isOpen;
        if (allAdapter != null){
            allAdapter.setOpen(isOpen);
        }
        if (isOpen){
            fold_tv.setText(getString(R.string.lego_allclose));
            fold_img.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.bt_ui_minus_window));
        }else {
            fold_tv.setText(getString(R.string.lego_allopen));
            fold_img.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.bt_ui_plus_window));
        }
    }

    /**
     * Shows the offline dialog when the device is offline or the controller reports no network.
     * Otherwise it opens the control view, but only for a bound device whose did is known; an
     * online device that is not bound gets no response.
     */
    AllAdapter.OnItemClickListener onItemClickListener = new AllAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position, WifiDevice wifiDevice) {
            if (wifiDevice == null) return;
            // Subscription is switched on before the status check, so even a tap on an offline
            // device leaves it subscribed.
            if (!wifiDevice.getDevice().isSubscribed()){
                wifiDevice.getDevice().setSubscribe(true);
            }
            boolean apiNet = YYDeviceController.getShareInstance().isNetworkEnable();
            if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline || !apiNet){
                UIHelper.showDeviceOfflineDialog(AllDevActivity.this,wifiDevice);
            }else {
                if (wifiDevice.getDevice().isBind()){
                    if (wifiDevice.getDid() == null){
                        QLToastUtils.showToast(AllDevActivity.this,getString(R.string.not_get_device_info));
                        return;
                    }
                    UIHelper.openDeviceControllView(AllDevActivity.this, wifiDevice);
                }
            }
        }
    };

    /**
     * subAction picks the swipe action: 0 renames, 1 opens sharing with the device did, 2 deletes,
     * and any other value is ignored. After a successful rename or delete, message 1 is posted 400
     * ms later to rebuild the rows.
     */
    AllAdapter.OnItemSwipClickListener onItemSwipClickListener = new AllAdapter.OnItemSwipClickListener() {
        @Override
        public void onItemClick(View v, int action, int subAction, WifiDevice wifiDevice) {
            if (wifiDevice == null) return;
            switch (subAction){
                case 0:
                    UIHelper.showRenameDeviceDialog(AllDevActivity.this, wifiDevice, new Listener<Boolean, Void>() {
                        @Override
                        public void onCallBack(Boolean isRenameSuccess, Void t) {
                            if (isRenameSuccess){
                                handler.sendEmptyMessageDelayed(1,400l);
                            }
                        }
                    });
                    break;
                case 1:
                    UIHelper.toShareDevice(AllDevActivity.this, wifiDevice.getDid());
                    break;
                case 2:
                    UIHelper.showDeleteDeviceDialog(AllDevActivity.this, wifiDevice, new Listener<Boolean, Void>() {
                        @Override
                        public void onCallBack(Boolean isDeleteSuccess, Void t) {
                            if (isDeleteSuccess){
                                handler.sendEmptyMessageDelayed(1,400l);
                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Before the rename dialog opens, the current name is localized if it equals the fixed default
     * scene-name literal. English uses the myhome string and hk uses Public.SimplifiedEN; any
     * other language keeps the literal. A confirmed new name goes to the server through
     * updateSceneName.
     */
    AllAdapter.OnItemChangeScenesClickListener onItemChangeScenesClickListener = new AllAdapter.OnItemChangeScenesClickListener() {
        @Override
        public void onItemClick(View view, final int position, final ScenesDeviceInfo scenesDeviceInfo) {
            if (scenesDeviceInfo == null) return;
            String scene_name = scenesDeviceInfo.getScene_name();
            if (TextUtils.equals(scene_name,"我的家")){
                if (TextUtils.equals(Public.getLanguage(),"en")){
                    scene_name = getString(R.string.myhome);
                }else if (TextUtils.equals(Public.getLanguage(),"hk")){
                    scene_name = Public.SimplifiedEN(AllDevActivity.this,scene_name);
                }
            }
            UIHelper.showRenameDeviceDialog(AllDevActivity.this, scene_name, new Listener<Boolean, String>() {
                @Override
                public void onCallBack(Boolean aBoolean, String changeName) {
                    if (aBoolean){
                        updateSceneName(position,scenesDeviceInfo,changeName);
                    }
                }
            });
        }
    };

    private void updateSceneName(final int position,final ScenesDeviceInfo scenesDeviceInfo,final String changeName){
        // The result codes follow the same rule as the fetches: 301 is success, 300 is a network
        // error, and anything else is a request error. On success the adapter row is renamed and
        // the scene list is fetched again.
        ScenesApi.updateSceneName(scenesDeviceInfo.getScene_info_id(),changeName,"","", new Listener<Integer, String>() {
            @Override
            public void onCallBack(Integer resultCode, String s) {
                if (resultCode == 301){
                    ToastUtils.showShort(AllDevActivity.this,getString(R.string.change_success));
                    allAdapter.setScenesName(position,changeName);
                    getSceneInfoList();
                }else if (resultCode == 300){
                    ToastUtils.showShort(AllDevActivity.this,getString(R.string.lego_network_error));
                }else {
                    ToastUtils.showShort(AllDevActivity.this,getString(R.string.lego_request_error));
                }
            }
        });
    }


    /**
     * On code 301 with a non-null list, stores the scenes and posts message 1. A 301 with a null
     * list is dropped without a message, so scenesInfos stays null and no rebuild happens. Code
     * 300 shows the network-error toast, and any other code shows the request-error toast.
     */
    private void getSceneInfoList() {
        ScenesApi.getSceneInfoList(new Listener<Integer, List<ScenesInfo>>() {
            @Override
            public void onCallBack(Integer resultCode, List<ScenesInfo> scenesInfos) {
                if (resultCode == 301){
                    if (scenesInfos != null){
                        AllDevActivity.this.scenesInfos = scenesInfos;
                        handler.sendEmptyMessage(1);
                    }
                }else if (resultCode == 300){
                    ToastUtils.showShort(AllDevActivity.this,getString(R.string.lego_network_error));
                }else {
                    ToastUtils.showShort(AllDevActivity.this,getString(R.string.lego_request_error));
                }
            }
        });
    }

    /**
     * Same result rules as getSceneInfoList, applied to the scene-to-did records; the rebuild
     * still waits for the scene list as well.
     */
    private void showDeviceRecordInfoList(){
        ScenesApi.showDeviceRecordInfoList(new Listener<Integer, List<DevDidInfo>>() {
            @Override
            public void onCallBack(Integer resultCode, List<DevDidInfo> devDidInfos) {
                if (resultCode == 301){
                    if (devDidInfos != null){
                        AllDevActivity.this.devDidInfos = devDidInfos;
                        handler.sendEmptyMessage(1);
                    }
                }else if (resultCode == 300){
                    ToastUtils.showShort(AllDevActivity.this,getString(R.string.lego_network_error));
                }else {
                    ToastUtils.showShort(AllDevActivity.this,getString(R.string.lego_request_error));
                }
            }
        });
    }

    /**
     * Rebuilds the grouped rows. Example: the saved state has scene A collapsed, the scenes are A
     * and B, the records are (A,d1), (B,d2) and (B,d9), and the bound devices are d1 and d2. The
     * result is A collapsed holding d1 and B expanded holding d2; d9 is left out because no bound
     * device has that did.
     */
    private void getData(){
        // Saves each scene's expanded flag, keyed by scene id, from the previous build, because
        // the list is cleared next.
        Map<String,Boolean> map = new HashMap<>();
        if (scenesDeviceInfos != null && scenesDeviceInfos.size() > 0){
            for (ScenesDeviceInfo scenesDeviceInfo : scenesDeviceInfos){
                map.put(scenesDeviceInfo.getScene_info_id(),scenesDeviceInfo.isOpen());
            }
        }
        scenesDeviceInfos.clear();
        List<WifiDevice> bindDeviceList = YYDeviceController.getShareInstance().getBindDeviceList();
        for (ScenesInfo scenesInfo : scenesInfos){
            ScenesDeviceInfo scenesDeviceInfo = new ScenesDeviceInfo();
            scenesDeviceInfo.setScene_info_id(scenesInfo.getScene_info_id());
            scenesDeviceInfo.setScene_name(scenesInfo.getScene_name());
            scenesDeviceInfo.setWifiDeviceList(new ArrayList<WifiDevice>());
            Boolean b = map.get(scenesInfo.getScene_info_id());
            // Only a saved false keeps a group collapsed; a new scene, or one with no saved flag,
            // starts expanded.
            if (b != null && !b){
                scenesDeviceInfo.setOpen(false);
            }else {
                scenesDeviceInfo.setOpen(true);
            }
            scenesDeviceInfos.add(scenesDeviceInfo);
        }
        // Nested scan over scenes, records and bound devices. A device that matches several
        // records is added once per match, even twice under one scene.
        for (ScenesDeviceInfo scenesDeviceInfo : scenesDeviceInfos){
            for (DevDidInfo devDidInfo : devDidInfos){
                if (TextUtils.equals(scenesDeviceInfo.getScene_info_id(),devDidInfo.getScene_info_id())){
                    for (WifiDevice bindDevice : bindDeviceList){
                        if (TextUtils.equals(devDidInfo.getDid(),bindDevice.getDid())){
                            scenesDeviceInfo.getWifiDeviceList().add(bindDevice);
                        }
                    }
                }
            }
        }
        allAdapter.setScenesDeviceInfos(scenesDeviceInfos);
    }


    /**
     * Message 1 is the only route to getData, so fetch callbacks and device updates all rebuild
     * the rows on this handler's looper. Each rebuild is skipped until both lists are non-null.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1){
                if (scenesInfos != null && devDidInfos != null){
                    getData();
                }
            }else if (msg.what == 2){
                if (allAdapter != null) {
                    allAdapter.notifyDataSetChanged();
                }
            }
            return false;
        }
    });

    /**
     * Any single-device change or list change triggers a full rebuild through message 1, not an
     * update to one row.
     */
    @Override
    public void onDeviceUpdate(WifiDevice device, int currentIndex) {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onDeviceListUpdate(List<WifiDevice> deviceList) {
        handler.sendEmptyMessage(1);
    }
}
