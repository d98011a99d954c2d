/*
 * Lets the user pick a location on a Baidu map and hands it back through EventBus. initView reads
 * a scene position and an optional JSON location from the intent. It then either asks for
 * fine-location permission or starts a location request, and calls initMap to set up POI search,
 * reverse geocoding and the map. currLocation is the shared state that each path overwrites: a
 * location fix, the first hit of a keyword search, a map drag (coordinates first, then the
 * reverse-geocoded address), or the my-location button. Pressing OK posts currLocation with the
 * scene position, or 1002 if there is none, and closes the screen.
 */
package app.logic.activity.main.scenes;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.pojo.EventInfo;
import app.logic.pojo.TYLocationInfo;
import app.mmm.airpur.R;
import app.utils.common.PermissionUtil;
import app.utils.managers.TYLocationManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.xpg.ui.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 百度地图
 *
 */
public class SceneAddressActivity extends BaseActivity implements OnGetPoiSearchResultListener, OnGetGeoCoderResultListener, TYLocationManager.TYLocationListener {
    @Bind(R.id.map_picker_search_et)
    EditText searchEditText;
    @Bind(R.id.map_picker_map_view)
    MapView baiduMapView;

    @Bind(R.id.ok_tv)
    TextView ok_tv;


    /**
     * 禁用定位按钮缩放大小
     */
    private static final float disableLocationZoom = 3;

    /**
     * 使用定位按钮缩放大小
     */
    private float enableLocationZoom = 15;
    /**
     * Scene index taken from the intent. The value -1 means none was passed, and newAddress then
     * posts event code 1002 instead.
     */
    private int position = -1;

    /**
     * Set in initMap. The zoom buttons null-check it before use.
     */
    private BaiduMap baiduMap;

    /**
     * The location that OK returns. Whichever fix, search result, drag or reverse geocode arrives
     * last decides its value.
     */
    private TYLocationInfo currLocation;

    /**
     * Both are created in initMap with this activity as their listener. Their results arrive in
     * onGetPoiResult and onGetReverseGeoCodeResult.
     */
    private PoiSearch poiSearch;
    private GeoCoder geoCoder;

    /**
     * scene location
     * int position
     */
    public static final String SCENE_POSITION="scene_position";


    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_sceneaddress;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public void initView() {
        // Falls back to -1 when the intent has no scene position.
        position = getIntentInteger(SCENE_POSITION,-1);
        // The listener is registered before any request starts, so onLocationChange receives the
        // fix.
        TYLocationManager.getShareLocationManager().setLocationListener(this);
        // On Android 6 and later without fine-location permission, the request goes out with code
        // 0x0B and onRequestPermissionsResult starts locating. Otherwise a location request starts
        // right away.
        if (PermissionUtil.isOverMarshmallow()&& !PermissionUtil.isPermissionValid(this, permission.ACCESS_FINE_LOCATION)){
            PermissionUtil.requestPermissions(this, 0x0B, Arrays.asList(permission.ACCESS_FINE_LOCATION));
        }else{
            TYLocationManager.getShareLocationManager().enableAutoRequestLoction(false);
            TYLocationManager.getShareLocationManager().requestLocation();
        }
        // A caller-supplied TYLocationInfo, given as JSON under "kLocationInfo", takes precedence
        // over the manager's last known location. That location may itself be null.
        String locationInfo = getIntent().getStringExtra("kLocationInfo");
        if (locationInfo != null) {
            currLocation = new Gson().fromJson(locationInfo, TYLocationInfo.class);
        }else{
            currLocation = TYLocationManager.getShareLocationManager().getCurrLocationInfo();
        }
        // This must run after currLocation is chosen, because initMap uses it to pick the starting
        // zoom and center.
        initMap();
        searchEditText.setOnEditorActionListener(onEditorActionListener);
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The code 0x0B matches the request made in initView.
        if (requestCode == 0x0B) {
            if (PermissionUtil.isPermissionValid(this, permission.ACCESS_FINE_LOCATION)) {
                TYLocationManager.getShareLocationManager().enableAutoRequestLoction(false);
                TYLocationManager.getShareLocationManager().requestLocation();
            } else {
                // If permission was denied, a dialog offers Cancel or a jump to the general system
                // Settings screen, where the user can turn location on.
                final NormalDialog dialog = new NormalDialog(this);
                dialog.style(1)
                        .isTitleShow(false)
                        .btnText(getString(R.string.cancel), getString(R.string.lego_goset))
                        .btnTextColor(0xff7e7dab, 0xff7e7dab)
                        .content(getString(R.string.lego_loc_tip))
                        .contentTextColor(0xff333333)
                        .cornerRadius(10);
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                SceneAddressActivity.this.startActivity(new Intent(Settings.ACTION_SETTINGS));

                            }
                        });

                dialog.show();
            }


        }

    }

    /**
     * Every clickable id arrives here through the binder's listeners; the view id selects the
     * action.
     */
    @OnClick({R.id.ok_tv, R.id.to_my_location_btn, R.id.location_btn_add, R.id.location_btn_sub, R.id.back_rel})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.back_rel:
                finish();
                break;
            case R.id.location_btn_add:
                // The map may not exist yet, so zooming is skipped rather than failing.
                if (baiduMap != null) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                }
                break;
            case R.id.location_btn_sub:
                if (baiduMap != null) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                }
                break;
            // Posts the current pick and closes the screen.
            case R.id.ok_tv:
                newAddress();
                break;
            // Replaces currLocation with a fresh entry holding only coordinates, address and city,
            // so any area from an earlier search is dropped. Without a fix yet, nothing changes.
            case R.id.to_my_location_btn: {
                TYLocationInfo info = TYLocationManager.getShareLocationManager().getCurrLocationInfo();
                if (info == null) {
                    break;
                }
                updateCurrLocationInfo(info.latitude, info.longitude, info.getLocationAddr(), info.getCity());
                toLocation(info);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Creates the search clients and configures the map. Dragging the map then drives reverse
     * geocoding through getSelectedMapLocation.
     */
    private void initMap() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        float zoom;

        // The zoom is 15 only when a starting location exists and outOfChina says it is inside
        // China. Otherwise the zoom is 3, which gives a wide view.
        if (currLocation != null && !TYLocationManager.getShareLocationManager().outOfChina(currLocation.latitude, currLocation.longitude)) {
            zoom = enableLocationZoom;
        } else {
            zoom = disableLocationZoom;
        }

        // The layout's own zoom buttons replace the map's built-in zoom controls.
        baiduMapView.showZoomControls(false);
        baiduMap = baiduMapView.getMap();

        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(zoom);
        baiduMap.setMapStatus(update);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // When the finger lifts, the point at the map center becomes the new selection, so
                // panning the map picks a location.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    getSelectedMapLocation();
                }
            }
        });

        // With no starting location, the map keeps its default center until a fix or a search
        // arrives.
        if (currLocation != null) {
            toLocation(currLocation);
        }

    }


    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Only the IME search action is handled. Returning false for other actions lets the
            // default behavior run.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                String address = textView.getText().toString();
                // Empty input shows a toast and still consumes the action, so no search runs.
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showShort(SceneAddressActivity.this, getString(R.string.lego_input_address));
                    return true;
                }

                // The city comes from the current pick first and the manager's fix second.
                TYLocationInfo info = currLocation;
                if (info == null) {
                    info = TYLocationManager.getShareLocationManager().getCurrLocationInfo();
                }

                // The city only biases the search: with the city limit off, results elsewhere may
                // still come back, and with no location yet the search has no city.
                PoiCitySearchOption option = new PoiCitySearchOption();
                option.city(info == null ? "" : info.getCity());
                option.keyword(address);
                option.mIsCityLimit = false;

                // The search is asynchronous, and its result arrives in onGetPoiResult.
                poiSearch.searchInCity(option);
                hidKeyborad(textView);
                return true;
            }

            return false;
        }
    };



    /**
     * Posts currLocation as an EventInfo whose code is the scene position or 1002. On Android 6
     * and later it also requires fine-location permission. Without that permission, or without any
     * location, nothing is posted.
     */
    private void newAddress() {
        if (PermissionUtil.isOverMarshmallow()) {
            if (PermissionUtil.isPermissionValid(this, permission.ACCESS_FINE_LOCATION)) {
                if (currLocation != null) {
                    if (position == -1) {
                        EventBus.getDefault().post(new EventInfo(1002, "return Address", currLocation));
                    } else {
                        EventBus.getDefault().post(new EventInfo(position, "return Address", currLocation));
                    }
                }
            }
        } else {
            if (currLocation != null) {
                if (position == -1) {
                    EventBus.getDefault().post(new EventInfo(1002, "return Address", currLocation));
                } else {
                    EventBus.getDefault().post(new EventInfo(position, "return Address", currLocation));
                }
            }
        }

        // finish runs on every path, including when nothing was posted.
        finish();
    }



    private void toLocation(TYLocationInfo info) {
        if (info == null) return;
        showMap(info.latitude, info.longitude, info.getLocationAddr(), false);
    }

    /**
     * Clears the map's overlays and animates the center to the given coordinates. The address and
     * userMapCenter arguments are not used.
     */
    private void showMap(double latitude, double longitude, String address, boolean userMapCenter) {
        baiduMap.clear();
        LatLng llA = new LatLng(latitude, longitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(llA);
        baiduMap.animateMapStatus(u);

    }

    private void getSelectedMapLocation() {
        // targetScreen is the screen point of the map center. Projecting it gives the coordinates
        // under the center marker.
        Point point = baiduMap.getMapStatus().targetScreen;
        LatLng latlng = baiduMap.getProjection().fromScreenLocation(point);

        if (latlng != null) {
            showMap(latlng.latitude, latlng.longitude, null, true);
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(latlng);
            geoCoder.reverseGeoCode(option);
            // Coordinates are stored at once with a null address and city. Pressing OK before the
            // reverse geocode returns yields a location without an address, and
            // onGetReverseGeoCodeResult replaces it later.
            updateCurrLocationInfo(latlng.latitude, latlng.longitude, null, null);
        }
    }


    /**
     * Builds a new location rather than editing the old one, so the area is always dropped. The
     * city is set only when one is given.
     */
    private void updateCurrLocationInfo(double latitude, double longitude, String address, String city) {
        TYLocationInfo info = new TYLocationInfo();
        info.latitude = latitude;
        info.longitude = longitude;
        info.setLocationAddr(address);
        if (city != null) {
            info.setCity(city);
        }

        currLocation = info;
    }


    /**
     * Only the first POI is used. The map recenters on it, and it becomes currLocation with its
     * address, city and area.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showShort(this, getString(R.string.no_results_found));
            return;
        }

        List<PoiInfo> poiInfos = poiResult.getAllPoi();
        if (poiInfos == null || poiInfos.size() <= 0) {
            ToastUtils.showShort(this, getString(R.string.no_results_found));
            return;
        }

        PoiInfo info = poiInfos.get(0);
        if (info.location != null) {
            TYLocationInfo locationInfo = new TYLocationInfo();
            locationInfo.latitude = info.location.latitude;
            locationInfo.longitude = info.location.longitude;
            locationInfo.setLocationAddr(info.address);
            // Some results have no city, such as when the hit is itself a city; the POI name is
            // then used as the city.
            if (TextUtils.isEmpty(info.city)) {
                locationInfo.setCity(info.name);
            } else {
                locationInfo.setCity(info.city);
            }
            locationInfo.setArea(info.area);
            currLocation = locationInfo;

            toLocation(currLocation);
        } else {
            ToastUtils.showShort(this, getString(R.string.no_results_found));
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {


    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A failed or empty reverse geocode is ignored. currLocation then keeps the
        // coordinates-only entry stored by getSelectedMapLocation.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR || reverseGeoCodeResult.getLocation() == null) {
            return;
        }

        ReverseGeoCodeResult.AddressComponent component = reverseGeoCodeResult.getAddressDetail();

        TYLocationInfo info = new TYLocationInfo();
        info.latitude = reverseGeoCodeResult.getLocation().latitude;
        info.longitude = reverseGeoCodeResult.getLocation().longitude;
        info.setLocationAddr(reverseGeoCodeResult.getAddress());
        if (component != null) {
            // The district becomes the area, so a pick made by dragging carries a city and an
            // area.
            info.setArea(component.district);
            info.setCity(component.city);
        }
        currLocation = info;
    }

    @Override
    public void onLocationChange(TYLocationInfo info) {
        // The argument is replaced by the manager's stored location. Each fix that arrives
        // overwrites currLocation and recenters the map.
        info = TYLocationManager.getShareLocationManager().getCurrLocationInfo();
        if (info != null) {
            currLocation = info;
            toLocation(currLocation);
        }

    }

    @Override
    public void onGPSStatuChange(int i) {

    }

    @Override
    public void onRequestLocationStart() {

    }

    @Override
    public void onRequestLocationFinish() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared location manager when the screen is destroyed.
        TYLocationManager.getShareLocationManager().stop();
    }

    private void hidKeyborad(View view) {

        if (view == null) {
            return;
        }

        // Focus is cleared first so the field does not reopen the keyboard. Hiding with
        // HIDE_NOT_ALWAYS applies only when the keyboard was not forced open.
        view.clearFocus();
        InputMethodManager managerInput = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && managerInput.isActive()) {
            managerInput.hideSoftInputFromWindow(
                    view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

}
