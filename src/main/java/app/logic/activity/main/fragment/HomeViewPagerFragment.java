/*
 * Shows the home screen as a horizontally snapping list with one page per scene, plus a row of
 * dots that marks the current page. The scene list comes from ScenesApi once a user UID exists,
 * and weather comes from PublicApi for the located city. Permission checks start the location
 * request, and the resulting location drives the weather lookup. Scenes, weather, permission
 * state, address and device list go out on EventBus as EventInfo messages, and a "request" event
 * makes the fragment send its cached copies again. initView must run before any scene reply
 * arrives, because replies write into the adapter's list and the dot views.
 */
package app.logic.activity.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.logic.activity.main.activity.HomeActivity;
import app.logic.api.PublicApi;
import app.logic.api.ScenesApi;
import app.logic.controller.YYDeviceController;
import app.logic.fragment.BaseFragment;
import app.logic.pojo.EventInfo;
import app.logic.pojo.ScenesInfo;
import app.logic.pojo.TYLocationInfo;
import app.logic.pojo.WeatherInfo;
import app.logic.pojo.WifiDevice;
import app.logic.view.multitypeview.ItemBinderFactory;
import app.logic.view.multitypeview.MultiTypeAdapter;
import app.logic.view.multitypeview.MultiTypeView;
import app.logic.view.multitypeview.provider.FragmentData;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.common.PermissionUtil;
import app.utils.managers.TYLocationManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.xpg.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeViewPagerFragment extends BaseFragment implements TYLocationManager.TYLocationListener {

    /**
     * Bundle key under which newInstance stores its argument.
     */
    private static final String PARAM = "param";


    /**
     * Location permission outcome. It is sent with every "adresspermission" event, including
     * replays for a "request".
     */
    private boolean isPermission = false;
    /**
     * Set just before the system dialog opens, and cleared by the next onResume.
     */
    private boolean permissionDialogShown = false;
    /**
     * Last scene list that was accepted. getSceneInfoList compares new replies against it to
     * choose between rebuilding the pages and only scrolling.
     */
    private List<ScenesInfo> scenesInfos;
    private WeatherInfo weatherInfo;
    private List<WifiDevice> wifiDevices;//设备列表

    /**
     * Page entries backing the adapter. getData clears and refills this same list, so the adapter
     * keeps its reference.
     */
    private List<Object> fragmentList;
    private MultiTypeAdapter<Object> multiTypeAdapter;
    /**
     * One dot per scene, in page order. It is null until initDotView first runs.
     */
    private List<ImageView> yuandian;


    @Bind(R.id.recyclerView)
    MultiTypeView recyclerView;
    @Bind(R.id.llt)
    LinearLayout llt;
    @Bind(R.id.btn_refresh)
    Button btn_refresh;

    /**
     * Checked one by one in requestPermission, and only the missing ones are asked for. The grant
     * result is judged on fine location alone.
     */
    private String[] permissionNames = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    public HomeViewPagerFragment() {
        // Required empty public constructor
    }

    /**
     * Puts param into the arguments bundle under PARAM so it survives the fragment being
     * recreated.
     */
    public static HomeViewPagerFragment newInstance(String param) {
        HomeViewPagerFragment frag = new HomeViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM, param);
        frag.setArguments(bundle);
        return frag;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View self) {
        // The isRegistered check prevents a second registration if initView runs again on the same
        // instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        scenesInfos = new ArrayList<>();
        fragmentList = new ArrayList<>();
        wifiDevices = new ArrayList<>();

        // The adapter reads and writes fragmentList in place, and the binder factory uses the
        // activity's fragment manager to host the page fragments.
        ItemBinderFactory binderFactory = new ItemBinderFactory(getActivity().getSupportFragmentManager());
        multiTypeAdapter = new MultiTypeAdapter<Object>(fragmentList, binderFactory);
        recyclerView.setAdapter(multiTypeAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()  {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dots are updated only once scrolling settles, when the snap helper has chosen
                // the centred page. For example, settling on page 2 of 4 selects dot 2 and clears
                // dots 0, 1 and 3.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    //处理图片翻页-选择器样式改变的
                    View v = HomeViewPagerFragment.this.recyclerView.getSnapHelper().findSnapView(HomeViewPagerFragment.this.recyclerView.getLinearLayoutManager());
                    if (v != null) {
                        //计算中间view的position
                        int pos = HomeViewPagerFragment.this.recyclerView.getLinearLayoutManager().getPosition(v);
                        for (int i = 0; i < yuandian.size(); i++) {
                            if (i == pos) {
                                yuandian.get(i).setSelected(true);
                            } else {
                                yuandian.get(i).setSelected(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }



    @Override
    public void initData() {

        // Uses a location already cached by the shared manager. A fresh fix reaches
        // getWeatherReport later through onLocationChange.
        TYLocationInfo info =TYLocationManager.getShareLocationManager().getCurrLocationInfo();
        if (info!=null&& !TextUtils.isEmpty( info.getCity())) {
            getWeatherReport(info.getCity());
        }
    }


    @OnClick({R.id.btn_refresh})
    public void onClickBtn(View v){
        switch (v.getId()) {
            case R.id.btn_refresh:
                // The refresh button re-runs the whole startup: the permission check, then weather
                // for the cached city, then the scene list.
                requestPermission();
                TYLocationInfo info =TYLocationManager.getShareLocationManager().getCurrLocationInfo();
                if (info!=null&& !TextUtils.isEmpty( info.getCity())) {
                    getWeatherReport(info.getCity());
                }

                getSceneInfoList();

                break;

        }
    }

    /**
     * Polls for the user UID. Message 100 retries every 1000 ms while the UID is empty, then loads
     * the scene list once and stops rescheduling.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==100) {

                if (TextUtils.isEmpty( YYDeviceController.getShareInstance().getGizUserUID())) {
                    handler.sendEmptyMessageDelayed(100,1000);
                } else {
                    getSceneInfoList();
                }
            }
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();


        // Each resume restarts the UID poll and the permission and location check, except the
        // resume that closes this fragment's permission dialog: its answer was already handled in
        // onRequestPermissionsResult, and asking again would bring back a denied dialog for good.
        if (permissionDialogShown) {
            permissionDialogShown = false;
        } else {
            requestPermission();
        }
        // Starts a new UID poll. A UID that is already set loads the scenes on this first message.
        handler.sendEmptyMessage(100);


    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates stop while the fragment is paused. Each resume starts them again
        // through requestPermission.
        TYLocationManager.getShareLocationManager().stop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homeviewpager;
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

    /**
     * Either opens the system dialog for the missing permissions and returns, leaving the rest to
     * onRequestPermissionsResult with code 11, or, when nothing is missing, reports permission and
     * starts a location request.
     */
    private void requestPermission() {
        final int permissionResult = 11;
        // Before Marshmallow no runtime check applies, so execution goes straight to the granted
        // path.
        if (PermissionUtil.isOverMarshmallow()) {
            List<String> failPermissionNames = new ArrayList<>();
            for (int i = 0; i < permissionNames.length; i++) {
                if (!PermissionUtil.isPermissionValid(getActivity(), permissionNames[i])) {
                    failPermissionNames.add(permissionNames[i]);
                }
            }
            // Example: if only the phone-state permission is missing, the dialog asks for just
            // that one and the location request waits for the reply.
            if (failPermissionNames.size() > 0) {
                String[] permissionName = new String[failPermissionNames.size()];
                for (int i = 0; i < failPermissionNames.size(); i++) {
                    permissionName[i] = failPermissionNames.get(i);
                }
                permissionDialogShown = true;
                requestPermissions(permissionName, permissionResult);
                return;
            }
        }
        isPermission = true;
        EventBus.getDefault().post(new EventInfo(-1, "com.action.home.adresspermission", Boolean.valueOf(isPermission)));
        TYLocationManager.getShareLocationManager().setLocationListener(this);
        // Auto-repeat is turned off, so each call to requestLocation asks for one location update.
        TYLocationManager.getShareLocationManager().enableAutoRequestLoction(false);
        TYLocationManager.getShareLocationManager().requestLocation();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){
            case 11:
                // Only fine location decides the outcome. Storage or phone-state denials still
                // count as granted here.
                if (PermissionUtil.isPermissionValid(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    isPermission = true;
                    EventBus.getDefault().post(new EventInfo(-1, "com.action.home.adresspermission", Boolean.valueOf(isPermission)));
                    TYLocationManager.getShareLocationManager().setLocationListener(this);
                    TYLocationManager.getShareLocationManager().enableAutoRequestLoction(false);
                    TYLocationManager.getShareLocationManager().requestLocation();
                } else {
                    isPermission = false;
                    EventBus.getDefault().post(new EventInfo(-1, "com.action.home.adresspermission", Boolean.valueOf(isPermission)));
                }
                break;

        }

    }

    public void upDataDevList(List<WifiDevice> wifiDevices) {
        // A null or empty list is ignored, so the last non-empty device list stays and replays on
        // "request".
        if (wifiDevices != null && wifiDevices.size() > 0) {
            this.wifiDevices = wifiDevices;
            EventBus.getDefault().post(new EventInfo(-1, "com.action.home.uplist", this.wifiDevices));
        }

    }


    private void getWeatherReport(String city) {
        String uid = YYDeviceController.getShareInstance().getGizUserUID();
        // Both the UID and the city are required. When either is empty the method returns without
        // a request and without any toast.
        if (TextUtils.isEmpty( uid)) {
            return;
        }
        if (TextUtils.isEmpty(city)) {
            return;
        }
        PublicApi.getWeatherReport(getActivity(), uid, city, new Listener<Integer, WeatherInfo>() {
            @Override
            public void onCallBack(Integer code, WeatherInfo obj) {
                // A reply that arrives after the user has left finds the fragment detached.
                if (getActivity() == null) {
                    return;
                }

                // Code 301 stores and broadcasts the weather only when obj is non-null. Code 300
                // shows the network-error toast, and any other code shows the request-error toast.
                if (code.intValue()==301) {
                    if (obj != null) {
                        weatherInfo = obj;
                        EventBus.getDefault().post(new EventInfo(-1, "com.action.home.weather", weatherInfo));
                    }
                } else if (code.intValue()==300) {
                    ToastUtils.showShort(getActivity(), getString(R.string.lego_network_error));
                } else {
                    ToastUtils.showShort(getActivity(), getString(R.string.lego_request_error));
                }
            }
        });

    }

    public void getSceneInfoList() {
        // The blocking dialog shows only while no scenes are held. Later refreshes of a non-empty
        // list run silently.
        if (scenesInfos == null || scenesInfos.size() <= 0) {
            showFragmentWaitingDialog();
        }
        ScenesApi.getSceneInfoList(new Listener<Integer, List<ScenesInfo>>() {
            @Override
            public void onCallBack(Integer code, List<ScenesInfo> obj) {
                if (getActivity() == null) {
                    return;
                }
                dismissFragmentWaitingDialog();
                // Every branch of this reply dismisses the dialog first. The refresh button
                // appears only when no scenes are held yet, so a failed reload keeps the pages
                // already shown.
                if (code.intValue()==301) {
                    if (obj != null && obj.size() > 0) {
                        btn_refresh.setVisibility(View.GONE);
                        boolean isRefresh = false;
                        // Pages are rebuilt when the count changes or when any pair at the same
                        // index differs in id, name, city or area, checked in that order. Example:
                        // three old and three new scenes where only the second name differs set
                        // isRefresh at i = 1. scenesInfos starts as an empty list, so the first
                        // non-empty reply counts as a change.
                        if (scenesInfos == null || scenesInfos.size() != obj.size()) {
                            isRefresh = true;
                        } else {
                            for (int i = 0; i < obj.size(); i++) {
                                if (!TextUtils.equals(obj.get(i).getScene_info_id(), scenesInfos.get(i).getScene_info_id())) {
                                    isRefresh = true;
                                    break;
                                } else if (!TextUtils.equals(obj.get(i).getScene_name(), scenesInfos.get(i).getScene_name())) {
                                    isRefresh = true;
                                    break;
                                } else if (!TextUtils.equals(obj.get(i).getCity(), scenesInfos.get(i).getCity())) {
                                    isRefresh = true;
                                    break;
                                } else if (!TextUtils.equals(obj.get(i).getArea(), scenesInfos.get(i).getArea())) {
                                    isRefresh = true;
                                    break;
                                }
                            }
                        }

                        // Dots are rebuilt before getData, because getData marks the selected dot
                        // from yuandian.
                        if (isRefresh) {
                            scenesInfos = obj;
                            EventBus.getDefault().post(new EventInfo(-1, "com.action.home.scenelist", scenesInfos));
                            initDotView();
                            getData(obj);
                        } else {
                            // An unchanged list keeps the current pages and only scrolls to a
                            // scene the activity has asked for. The list is still broadcast so
                            // listeners get a fresh copy.
                            scrollToPosition();
                            EventBus.getDefault().post(new EventInfo(-1, "com.action.home.scenelist", scenesInfos));
                        }

                    } else {
                        if(scenesInfos==null||scenesInfos.size()<=0){
                            btn_refresh.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (code.intValue()==300) {
                    if(scenesInfos==null||scenesInfos.size()<=0){
                        btn_refresh.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showShort(getActivity(), getString(R.string.lego_network_error));

                } else {

                    if(scenesInfos==null||scenesInfos.size()<=0){
                        btn_refresh.setVisibility(View.VISIBLE);
                    }

                    ToastUtils.showShort(getActivity(), getString(R.string.lego_request_error));
                }
            }
        });
    }

    private void initDotView() {
        // The old dots are removed first, so the row always has one dot per scene in the current
        // list.
        llt.removeAllViews();
        yuandian = new ArrayList<>();
        if(scenesInfos!=null&&scenesInfos.size()>0){
            for(int i = 0;i < scenesInfos.size();i++){
                ImageView iv=new ImageView(getActivity());
                iv.setBackgroundResource(R.drawable.dot_drawable);
                yuandian.add(iv);
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so the gap between dots does not scale with screen
                // density.
                lp.setMargins(5,0,5,0);
                llt.addView(iv,lp);
            }
            // The first dot starts selected. getData then moves the selection to the page it
            // scrolls to.
            yuandian.get(0).setSelected(true);
        }
    }

    private void getData(List<ScenesInfo> scenesInfoList) {
        // Each scene becomes a page entry tagged "HomeFragment" plus the scene's hashCode and
        // carrying its index.
        fragmentList.clear();
        ScenesInfo scenesInfo=null;
        if(getActivity() instanceof HomeActivity){
            scenesInfo=((HomeActivity)getActivity()).getScenesInfo();
        }
        int changePosition=0;
        for (int i = 0; i < scenesInfoList.size(); i++) {

            // The activity's pending scene picks the start page. With no break, the last match
            // wins. Example: a pending id that matches index 2 scrolls to page 2, and no match
            // leaves page 0.
            if(scenesInfo!=null&&TextUtils.equals(scenesInfo.getScene_info_id(),scenesInfoList.get(i).getScene_info_id())){
                changePosition=i;
            }
            fragmentList.add(new FragmentData(HomeFragment.class, "HomeFragment"+scenesInfoList.get(i).hashCode(),i));
        }
        // The pending scene is consumed here, so a later reply does not jump back to it.
        if(getActivity() instanceof HomeActivity){
            ((HomeActivity)getActivity()).setScenesInfo(null);
        }
        // The adapter is told about the change only when there are entries. scrollToPosition runs
        // either way.
        if(scenesInfoList.size()>0){
            multiTypeAdapter.notifyDataChanged(fragmentList,true);
        }
        recyclerView.scrollToPosition(changePosition);
        if(yuandian!=null&&yuandian.size()>0){
            for(int i = 0;i < yuandian.size();i++){
                if(i==changePosition){
                    yuandian.get(i).setSelected(true);
                }else{
                    yuandian.get(i).setSelected(false);
                }
            }
        }
    }

    private void scrollToPosition() {
        if(scenesInfos!=null&&scenesInfos.size()>0){
            ScenesInfo scenesInfo=null;
            if(getActivity() instanceof HomeActivity){
                scenesInfo=((HomeActivity)getActivity()).getScenesInfo();
            }
            // With no pending scene from the activity, the current page stays as it is.
            if(scenesInfo==null){
                return;
            }
            int changePosition=0;
            // Unlike getData, this stops at the first matching id. If nothing matches, position 0
            // is used.
            for (int i = 0; i < scenesInfos.size(); i++) {
                if(scenesInfo!=null&&TextUtils.equals(scenesInfo.getScene_info_id(),scenesInfos.get(i).getScene_info_id())){
                    changePosition=i;
                    break;
                }
            }
            // Clears the pending scene so it is applied only once.
            if(getActivity() instanceof HomeActivity){
                ((HomeActivity)getActivity()).setScenesInfo(null);
            }

            recyclerView.scrollToPosition(changePosition);
            if(yuandian!=null&&yuandian.size()>0){
                for(int i = 0;i < yuandian.size();i++){
                    if(i==changePosition){
                        yuandian.get(i).setSelected(true);
                    }else{
                        yuandian.get(i).setSelected(false);
                    }
                }
            }
        }

    }

    @Override
    public void onLocationChange(TYLocationInfo locationInfo) {

        // The locationInfo argument is not used. The city is read from the shared manager's
        // current info.
        TYLocationInfo info =TYLocationManager.getShareLocationManager().getCurrLocationInfo();
        if (info!=null&& !TextUtils.isEmpty( info.getCity())) {
            getWeatherReport(info.getCity());
        }
        // The address event carries no payload, and listeners read the address themselves.
        EventBus.getDefault().post(new EventInfo(-1, "com.action.home.adress"));
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo info) {
        // Another component posts "request" with its id, and the cached state is sent back under
        // that same id so the sender can pick out its replies.
        if (TextUtils.equals(info.getMsg(), "request")) {
            int id = info.getId();
            // Scenes and weather are sent only when present. Permission, address and device list
            // are sent every time, and the device list may be the empty list set up in initView.
            if(scenesInfos!=null&&scenesInfos.size()>0){
                EventBus.getDefault().post(new EventInfo(id, "com.action.home.scenelist", scenesInfos));
            }
            if(weatherInfo!=null){
                EventBus.getDefault().post(new EventInfo(id, "com.action.home.weather", weatherInfo));
            }
            EventBus.getDefault().post(new EventInfo(id, "com.action.home.adresspermission", Boolean.valueOf(isPermission)));
            EventBus.getDefault().post(new EventInfo(id, "com.action.home.adress"));
            EventBus.getDefault().post(new EventInfo(id, "com.action.home.uplist" , wifiDevices));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so no events reach a destroyed fragment. The isRegistered guard covers the
        // case where initView never ran.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Removes any pending UID poll so getSceneInfoList does not fire after destruction.
        if(handler!=null){
            handler.removeMessages(100);
        }
    }
}
