/*
 * Drives one page of the home screen: a scene's name and address, a weather and AQI card, and a
 * RecyclerView of that scene's devices. Data arrives as EventBus EventInfo messages on the main
 * thread, and only messages whose id equals this page's position, or -1, are handled; the message
 * string then selects weather, device list, scene list, address, permission or returned-address
 * handling. Choosing a scene, from the scene-list event or from the popup, fetches its DevDidInfo
 * list through ScenesApi, hands it to DevAdapter and then asks YYDeviceController to refresh the
 * devices. The position field is shared by event filtering, scene indexing and the address screen,
 * and isPermission gates address and device-list updates. EventBus registration is done in
 * initView and undone in onDestroy.
 */
package app.logic.activity.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.logic.activity.main.adapter.DevAdapter;
import app.logic.api.ScenesApi;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.fragment.BaseFragment;
import app.logic.pojo.DevDidInfo;
import app.logic.pojo.EventInfo;
import app.logic.pojo.ScenesInfo;
import app.logic.pojo.TYLocationInfo;
import app.logic.pojo.WeatherInfo;
import app.logic.pojo.WifiDevice;
import app.logic.view.popupwindow.ScenesPopupWindow;
import app.logic.view.recyclerview.HomeRecyclerView;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.common.Public;
import app.utils.helpers.SharepreferencesUtils;
import app.utils.managers.TYLocationManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.xpg.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ql.utils.QLToastUtils;

public class HomeFragment extends BaseFragment {
    private static final String PARAM = "param";
    /**
     * Argument key read in onAttach for the page index; newInstance stores only PARAM, so a
     * fragment created through newInstance alone gets position 0.
     */
    public static final String PARAMINT = "paramInt";

    @Bind(R.id.recycler)
    HomeRecyclerView recycler;
    @Bind(R.id.nodev_linear)
    LinearLayout nodev_linear;
    @Bind(R.id.address_tv)
    TextView address_tv;
    @Bind(R.id.has_permission)
    LinearLayout has_permission;
    @Bind(R.id.no_permission)
    RelativeLayout no_permission;
    @Bind(R.id.location_fail_linear)
    LinearLayout location_fail_linear;
    @Bind(R.id.scenes_linear)
    LinearLayout scenes_linear;
    @Bind(R.id.scenes_name_tv)
    TextView scenes_name_tv;
    @Bind(R.id.card_image)
    ImageView card_image;
    @Bind(R.id.weather_linear)
    LinearLayout weather_linear;
    @Bind(R.id.temp_tv)
    TextView temp_tv;
    @Bind(R.id.humidity_tv)
    TextView humidity_tv;
    @Bind(R.id.aqi_lv_tv)
    TextView aqi_lv_tv;
    @Bind(R.id.aqi_tv)
    TextView aqi_tv;
    @Bind(R.id.aqi_img)
    ImageView aqi_img;
    /**
     * Set only by the com.action.home.adresspermission event; while it is false, upDataDevList and
     * the address event do nothing, so device lists sent before permission is reported are
     * dropped.
     */
    private boolean isPermission = false;

    /**
     * Latest list from the scene-list event; the popup copies it behind an all-devices entry, so
     * index i here is popup row i + 1.
     */
    private List<ScenesInfo> scenesInfos = new ArrayList<>();
    private List<ScenesInfo> scenesInfos_popup = new ArrayList<>();
    private ScenesPopupWindow scenesPopupWindow = null;
    private DevAdapter devAdapter;
    /**
     * Scene currently shown; null until one is chosen, and passed as-is to the device control
     * screen. The returned-address branch edits this object in place.
     */
    private ScenesInfo scenesInfo;

    /**
     * Page index: events are accepted only when their id equals it or is -1, it indexes
     * scenesInfos in updataScene, and it is passed to the address screen. Choosing a scene in the
     * popup overwrites it, which also changes which events this page accepts.
     */
    private int position = 0;

    public static HomeFragment newInstance(String name) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        position = getArguments().getInt(PARAMINT, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home;
    }

    @Override
    public void initData() {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View view) {
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The adapter starts empty; rows arrive later through setWifiDeviceList and
        // setDevDidInfos.
        ArrayList<WifiDevice> datas = new ArrayList<>();

        devAdapter = new DevAdapter(getActivity(),datas);

        LinearLayoutManager train = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(train);
        recycler.setAdapter(devAdapter);

        devAdapter.setOnItemClickListener(onItemClickListener);
        devAdapter.setOnItemSwipClickListener(onItemSwipClickListener);
        devAdapter.setNotifyDataSetChangedListener(notifyDataSetChangedListener);

        // FirstLaunch defaults to true, so with no stored value the no-permission panel is shown;
        // notifyDataSetChangedListener and upDataDevList switch to has_permission once the adapter
        // has items.
        if (SharepreferencesUtils.getShareInstance(getActivity()).getBoolean("FirstLaunch", true)) {
            has_permission.setVisibility(View.GONE);
            no_permission.setVisibility(View.VISIBLE);
        } else {
            no_permission.setVisibility(View.GONE);
            has_permission.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    DevAdapter.OnItemClickListener onItemClickListener = new DevAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, WifiDevice wifiDevice) {
            if (wifiDevice == null)
                return;
            // The device is marked subscribed before the network checks, so even an offline device
            // ends up subscribed.
            if (!wifiDevice.getDevice().isSubscribed()) {
                wifiDevice.getDevice().setSubscribe(true);
            }
            boolean network = YYDeviceController.getShareInstance().isNetworkEnable();
            // An offline status or no network both lead to the offline dialog; otherwise only
            // bound devices open, and an unbound online device does nothing.
            if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline || !network) {
                UIHelper.showDeviceOfflineDialog(getActivity(), wifiDevice);
            } else {
                if (wifiDevice.getDevice().isBind()) {
                    if (wifiDevice.getDid() == null) {
                        QLToastUtils.showToast(getActivity(), getString(R.string.not_get_device_info));
                        return;
                    }
                    // scenesInfo may still be null here if no scene has been chosen yet.
                    UIHelper.openDeviceControllView(getActivity(), wifiDevice, scenesInfo);
                }
            }
        }
    };

    DevAdapter.OnItemSwipClickListener onItemSwipClickListener = new DevAdapter.OnItemSwipClickListener() {
        @Override
        public void onItemClick(View view, int position, int swip_pos, WifiDevice wifiDevice) {
            if (wifiDevice == null)
                return;
            // swip_pos picks the swipe action: 0 rename, 1 share by did, 2 delete; any other value
            // is ignored.
            switch (swip_pos) {
                case 0:
                    UIHelper.showRenameDeviceDialog(getActivity(), wifiDevice, new Listener<Boolean, Void>() {
                        @Override
                        public void onCallBack(Boolean event, Void data) {
                            if (event) {
                                // On success, message 1 is posted with a 400 ms delay; the handler
                                // then calls notifyDataSetChanged to redraw the rows.
                                handler.sendEmptyMessageDelayed(1, 400L);
                            }
                        }
                    });
                    break;
                case 1:
                    UIHelper.toShareDevice(getActivity(), wifiDevice.getDid());
                    break;
                case 2:
                    UIHelper.showDeleteDeviceDialog(getActivity(), wifiDevice, new Listener<Boolean, Void>() {
                        @Override
                        public void onCallBack(Boolean event, Void data) {
                            if (event) {
                                handler.sendEmptyMessageDelayed(1, 400L);
                            }
                        }
                    });
                    break;
            }
        }
    };

    DevAdapter.NotifyDataSetChangedListener notifyDataSetChangedListener = new DevAdapter.NotifyDataSetChangedListener() {
        @Override
        public void DataChanged() {
            // Same visibility rule as upDataDevList but without the isPermission check: any item
            // shows has_permission and the list, while zero items show nodev_linear and leave the
            // permission panels as they are.
            if (devAdapter.getItemCount() > 0) {
                no_permission.setVisibility(View.GONE);
                has_permission.setVisibility(View.VISIBLE);

                nodev_linear.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            } else {
                recycler.setVisibility(View.GONE);
                nodev_linear.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Created with the fragment, so it runs on the Looper of the thread that constructs it; only
     * what == 1 is acted on, and returning false lets Handler.handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                devAdapter.notifyDataSetChanged();
            }
            return false;
        }
    });

    @OnClick({R.id.add_dev_img, R.id.add_dev_btn, R.id.address_tv, R.id.location_fail_linear, R.id.scenes_linear, R.id.nodev_linear})
    public void onClickBtn(View v) {
        // add_dev_btn and nodev_linear both open the add-device screen, while add_dev_img opens a
        // different add screen; address_tv passes the current position to the scene address
        // screen.
        switch (v.getId()) {
            case R.id.add_dev_btn:
            case R.id.nodev_linear:
                UIHelper.toAddDevActivity(getActivity());
                break;
            case R.id.add_dev_img:
                UIHelper.toAddActivity(getActivity());
                break;
            case R.id.address_tv:
                UIHelper.toSceneAddressActivity(getActivity(), position);
                break;
            case R.id.location_fail_linear:
                // location_fail_linear is visible only after the permission event reports false;
                // tapping it opens the system Settings screen.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case R.id.scenes_linear:
                showPopupWindow();
                break;
        }
    }

    private void showPopupWindow() {
        // The popup is built once and reused; its item clicks go to popupItemClick.
        if (scenesPopupWindow == null) {
            scenesPopupWindow = new ScenesPopupWindow(getActivity(), scenes_linear);
            scenesPopupWindow.setOnItemClickListener(new ScenesPopupWindow.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ScenesInfo orderInfo) {
                    popupItemClick(view, position, orderInfo);
                }
            });
        }

        // The list is rebuilt on every opening: a sentinel entry with id -1 for all devices, then
        // every scene. With 3 scenes the popup shows 4 rows, and row 2 is scenesInfos.get(1).
        if (scenesInfos_popup.size() > 0) {
            scenesInfos_popup.clear();
        }
        ScenesInfo scenesInfo = new ScenesInfo();
        scenesInfo.setScene_info_id("-1");
        scenesInfo.setScene_name(getString(R.string.lego_alldev_txt));
        scenesInfos_popup.add(scenesInfo);
        if (scenesInfos.size() > 0) {
            scenesInfos_popup.addAll(scenesInfos);
        }
        scenesPopupWindow.setData(scenesInfos_popup);

        // Shown under scenes_linear with offsets 0 and 10, and only if it is not already showing.
        if (!scenesPopupWindow.isShowing()) {
            scenesPopupWindow.showAsDropDownPopupWindow(scenes_linear, 0, 10);
        }
    }

    private void popupItemClick(View view, int position, ScenesInfo orderInfo) {
        if (orderInfo == null)
            return;

        // The sentinel row leaves the current scene and position untouched and opens the
        // all-devices screen instead.
        if (TextUtils.equals("-1", orderInfo.getScene_info_id())) {
            UIHelper.toAllDevActivity(getActivity());
            scenesPopupWindow.dismiss();
        } else {
            // The chosen object itself becomes scenesInfo, so later in-place edits by the
            // returned-address branch also change the matching entry in scenesInfos.
            scenesInfo = orderInfo;
            // Subtracts the sentinel row: picking popup row 3 sets position to 2, the same index
            // updataScene uses. Later events are then filtered by this new position.
            this.position = position - 1;
            String mNmae = orderInfo.getScene_name();
            // Only this literal Chinese scene name is localized: for en it becomes
            // R.string.myhome, for hk it goes through Public.SimplifiedEN, and for any other
            // language it is shown unchanged.
            if (TextUtils.equals(mNmae, "我的家")) {
                if (TextUtils.equals(Public.getLanguage(), "en")) {
                    mNmae = getString(R.string.myhome);
                } else if (TextUtils.equals(Public.getLanguage(), "hk")) {
                    mNmae = Public.SimplifiedEN(getActivity(), mNmae);
                }

            }
            scenes_name_tv.setText(mNmae);

            // With an area, shows area and city joined by a full-width comma; with only a city,
            // shows the city; with neither, address_tv keeps its previous text.
            if (TextUtils.isEmpty(orderInfo.getArea())) {
                if (!TextUtils.isEmpty(orderInfo.getCity())) {
                    address_tv.setText(orderInfo.getCity());
                }
            } else {
                address_tv.setText(orderInfo.getArea() + "，" + orderInfo.getCity());
            }
            // The device request is asynchronous; the popup is dismissed before its reply arrives.
            getDevDidList(orderInfo.getScene_info_id());

            scenesPopupWindow.dismiss();
        }

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Posts a request tagged with this page's position each time the page becomes
        // menu-visible, but skips it until the fragment has a view.
        if (this.getView() != null && menuVisible) {
            EventBus.getDefault().post(new EventInfo(position, "request"));
        }
    }

    public void upDataDevList(List<WifiDevice> deviceList) {
        // Without location permission the list is dropped, not kept for later.
        if (isPermission) {
            if (devAdapter != null) {
                devAdapter.setWifiDeviceList(deviceList);
                // With items, both the permission panel and the empty panel are swapped out; with
                // none, only the empty state is shown and the permission panels keep their current
                // visibility.
                if (devAdapter.getItemCount() > 0) {
                    no_permission.setVisibility(View.GONE);
                    has_permission.setVisibility(View.VISIBLE);

                    nodev_linear.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                } else {
                    recycler.setVisibility(View.GONE);
                    nodev_linear.setVisibility(View.VISIBLE);
                }
            } else {
                // When no adapter exists yet the views may still be unbound, so they are
                // null-checked before showing the empty state.
                if (recycler != null && nodev_linear != null) {
                    recycler.setVisibility(View.GONE);
                    nodev_linear.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void getDevDidList(String sceneId) {
        ScenesApi.getBySidDeviceList(sceneId, new Listener<Integer, List<DevDidInfo>>() {
            @Override
            public void onCallBack(Integer status, List<DevDidInfo> data) {
                // A reply that arrives after the user has left finds the fragment detached.
                if (getActivity() == null) {
                    return;
                }
                // 301 with non-null data stores the list in the adapter and then triggers
                // updateDeviceList; 301 with null data does nothing, 300 shows the network error
                // and every other status the request error.
                if (status == 301) {
                    if (data != null && devAdapter != null) {
                        devAdapter.setDevDidInfos(data);
                        YYDeviceController.getShareInstance().updateDeviceList();
                    }
                } else if (status == 300) {
                    ToastUtils.showShort(getActivity(), getString(R.string.lego_network_error));
                } else {
                    ToastUtils.showShort(getActivity(), getString(R.string.lego_request_error));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (devAdapter != null) {
            // Detaching the listener stops later adapter changes from reaching DataChanged, which
            // writes into the views of the destroyed layout.
            devAdapter.setNotifyDataSetChangedListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ButterKnife.unbind sets every bound view field to null; EventBus is unregistered here to
        // match the registration in initView.
        ButterKnife.unbind(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo info) {

        // id -1 reaches every page; any other id must equal this page's position. A message string
        // matching no branch is ignored.
        if (info.getId() == position || info.getId() == -1) {
            if (TextUtils.equals(info.getMsg(), "com.action.home.weather")) {
                // The casts rely on the sender: each message string implies the type carried in
                // info.getObj().
                showWeatherInfo((WeatherInfo) info.getObj());
            } else if (TextUtils.equals(info.getMsg(), "com.action.home.uplist")) {
                upDataDevList((List<WifiDevice>) info.getObj());
            } else if (TextUtils.equals(info.getMsg(), "com.action.home.scenelist")) {
                updataScene((List<ScenesInfo>) info.getObj());
            } else if (TextUtils.equals(info.getMsg(), "com.action.home.adress")) {
                // Prefers the current scene's own city, with its area when present, and falls back
                // to the current location only if there is no scene or it has no city. Nothing
                // happens without permission, a bound address_tv or a current location.
                TYLocationInfo tyLocationInfo = TYLocationManager.getShareLocationManager().getCurrLocationInfo();
                if (isPermission && address_tv != null && tyLocationInfo != null) {
                    if (scenesInfo != null && !TextUtils.isEmpty(scenesInfo.getCity())) {
                        if (TextUtils.isEmpty(scenesInfo.getArea())) {
                            address_tv.setText(scenesInfo.getCity());
                        } else {
                            address_tv.setText(scenesInfo.getArea() + "，" + scenesInfo.getCity());
                        }
                    } else {
                        if (TextUtils.isEmpty(tyLocationInfo.getArea())) {
                            address_tv.setText(tyLocationInfo.getCity());
                        } else {
                            address_tv.setText(tyLocationInfo.getArea() + "，" + tyLocationInfo.getCity());
                        }
                    }
                }
            } else if (TextUtils.equals("com.action.home.adresspermission", info.getMsg())) {
                // Unboxing expects a non-null Boolean payload; the address text and the
                // location-failure row then swap visibility.
                isPermission = (Boolean) info.getObj();
                if (isPermission) {
                    location_fail_linear.setVisibility(View.GONE);
                    address_tv.setVisibility(View.VISIBLE);
                } else {
                    address_tv.setVisibility(View.GONE);
                    location_fail_linear.setVisibility(View.VISIBLE);
                }

            } else if (TextUtils.equals("return Address", info.getMsg()) && scenesInfo != null) {
                // Ignored until a scene is shown, because the scene's area and city are overwritten
                // in place before being sent. When only one of area or city is present, the other
                // is stored as R.string.unknown. When both are empty, nothing changes, but the
                // scene is still sent.
                TYLocationInfo tyLocationInfo = (TYLocationInfo) info.getObj();
                // Example: area A and city C give the text A,C with an ASCII comma; only city C
                // gives the text C and stores R.string.unknown as the area.
                if (!TextUtils.isEmpty(tyLocationInfo.getArea()) && !TextUtils.isEmpty(tyLocationInfo.getCity())) {
                    scenesInfo.setArea(tyLocationInfo.getArea());
                    scenesInfo.setCity(tyLocationInfo.getCity());
                    address_tv.setText(tyLocationInfo.getArea() + "," + tyLocationInfo.getCity());
                } else {
                    if (!TextUtils.isEmpty(tyLocationInfo.getArea())) {
                        scenesInfo.setArea(tyLocationInfo.getArea());
                        scenesInfo.setCity(getString(R.string.unknown));
                        address_tv.setText(tyLocationInfo.getArea());
                    } else if (!TextUtils.isEmpty(tyLocationInfo.getCity())) {
                        scenesInfo.setCity(tyLocationInfo.getCity());
                        scenesInfo.setArea(getString(R.string.unknown));
                        address_tv.setText(tyLocationInfo.getCity());
                    }
                }
                // Saves the edited scene with its unchanged name through ScenesApi; the reply only
                // produces a toast, and the scene list is not reloaded.
                updateSceneAddrss();
            }
        }
    }

    private void updateSceneAddrss() {
        ScenesApi.updateSceneName(scenesInfo.getScene_info_id(), scenesInfo.getScene_name(), scenesInfo.getCity(), scenesInfo.getArea(), new Listener<Integer, String>() {
            @Override
            public void onCallBack(Integer status, String data) {
                if (getActivity() == null) {
                    return;
                }
                // Same status handling as getDevDidList, except that 301 shows the change-success
                // toast.
                if (status == 301) {
                    ToastUtils.showShort(getActivity(), getString(R.string.change_success));
                } else if (status == 300) {
                    ToastUtils.showShort(getActivity(), getString(R.string.lego_network_error));
                } else {
                    ToastUtils.showShort(getActivity(), getString(R.string.lego_request_error));
                }
            }
        });
    }

    private void showWeatherInfo(WeatherInfo info) {
        // A null weather payload is ignored and leaves the card as it was.
        if (info == null)
            return;
        // The card is shown and temperature and humidity are set before AQI parsing, so a
        // non-numeric AQI still leaves them on screen while the label and images keep their old
        // values.
        weather_linear.setVisibility(View.VISIBLE);
        temp_tv.setText(info.getTemperature());
        humidity_tv.setText(info.getHum());
        try {
            int aqi = 0;
            // An empty AQI string counts as 0.
            if (!TextUtils.isEmpty(info.getAqi())) {
                aqi = Integer.parseInt(info.getAqi());
            }
            aqi_lv_tv.setText(getAqiStringForChart(aqi));
            aqi_tv.setText(aqi + "  AQI");
            // Bands: up to 50 excellent, 51 to 100 good, 101 to 150 moderately polluted, 151 to
            // 200 lightly polluted, above 200 heavily polluted; negative values fall in the first
            // band. Example: AQI 120 sets the moderately polluted pair of images and the text 120
            // AQI.
            if (aqi <= 50) {
                aqi_img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.weather_aqi_excellent));
                card_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.weather_excellent));
            } else if (aqi <= 100) {
                aqi_img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.weather_aqi_good));
                card_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.weather_good));
            } else if (aqi <= 150) {
                aqi_img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.weather_aqi_moderately_polluted));
                card_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.weather_moderately_polluted));
            } else if (aqi <= 200) {
                aqi_img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.weather_aqi_lightly_polluted));
                card_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.weather_lightly_polluted));
            } else {
                aqi_img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.weather_aqi_heavily_polluted));
                card_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.weather_heavily_polluted));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same band limits as showWeatherInfo, except that values below 1 give an empty
     * label, so AQI 0 shows no label beside the excellent images.
     */
    private String getAqiStringForChart(int age) {
        if (age < 1) {
            return "";
        }
        if (age <= 50) {
            return getActivity().getString(R.string.excellent);
        } else if (age <= 100) {
            return getActivity().getString(R.string.good);
        } else if (age <= 150) {
            return getActivity().getString(R.string.in);
        } else if (age <= 200) {
            return getActivity().getString(R.string.difference);
        } else {
            return getActivity().getString(R.string.serious_pollution);
        }
    }

    private void updataScene(List<ScenesInfo> scenesInfos) {
        if (scenesInfos != null) {
            // Keeps the caller's list by reference; showPopupWindow copies from it on each
            // opening.
            this.scenesInfos = scenesInfos;
            // A page whose scene is no longer in the list (it was deleted) is cleared like an
            // empty list.
            if (this.scenesInfos.size() > position) {
                // Example: on page 1 with three scenes, scene 1 is shown and its devices are
                // requested; the name and address follow the same rules as popupItemClick.
                scenesInfo = this.scenesInfos.get(position);
                String mNmae = scenesInfo.getScene_name();
                if (TextUtils.equals(mNmae, "我的家")) {
                    if (TextUtils.equals(Public.getLanguage(), "en")) {
                        mNmae = getString(R.string.myhome);
                    } else if (TextUtils.equals(Public.getLanguage(), "hk")) {
                        mNmae = Public.SimplifiedEN(getActivity(), mNmae);
                    }
                }
                scenes_name_tv.setText(mNmae);

                if (TextUtils.isEmpty(scenesInfo.getArea())) {
                    if (!TextUtils.isEmpty(scenesInfo.getCity())) {
                        address_tv.setText(scenesInfo.getCity());
                    }
                } else {
                    address_tv.setText(scenesInfo.getArea() + "，" + scenesInfo.getCity());
                }

                getDevDidList(scenesInfo.getScene_info_id());

            } else {
                scenes_name_tv.setText("");
                // The empty list goes through upDataDevList, so the empty state appears only while
                // isPermission is true.
                upDataDevList(new ArrayList<WifiDevice>());
            }
        }

    }
}
