/*
 * Lets the user pick a location on a map and returns it to the caller as a JSON string under
 * kLocationInfo. The starting point is the launching intent's JSON extra or, without one, the
 * shared location manager; onCreate wires the views, search and geocoding listeners and then
 * centres the map there. Three paths replace currLocation: a map drag ending in ACTION_UP followed
 * by a reverse geocode, a keyword search in a city that takes the first POI found, and the
 * my-location button. Two overlays, the city list and the search history, are toggled through the
 * showCityList and showHistory flags, which onBackPressed also reads, and the OK button hands
 * currLocation back and finishes.
 */
package com.gizwits.airpurifier.activity.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.logic.adapter.YYBaseListAdapter;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.ProviceInfo;
import app.logic.pojo.SearchHistory;
import app.logic.pojo.TYLocationInfo;
import app.mmm.airpur.R;
import app.utils.common.Public;
import app.utils.db.sqlite.DbUtils;
import app.utils.file.JYFileManager;
import app.utils.managers.TYLocationManager;

import com.baidu.mapapi.SDKInitializer;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sortlistview.CharacterParser;
import com.sortlistview.PinyinComparator;
import com.sortlistview.SideBar;
import com.sortlistview.SortAdapter;
import com.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ql.activity.customtitle.ActActivity;
import org.ql.utils.QLDateUtils;
import org.ql.utils.QLToastUtils;

/**
 * Acts as its own listener for POI search results, reverse-geocoding results and view clicks, so
 * the callbacks below run for the PoiSearch, GeoCoder and views set up in onCreate.
 */
public class MapPickerActivity extends ActActivity implements
        OnGetGeoCoderResultListener, OnGetPoiSearchResultListener,
        View.OnClickListener {

    /**
     * Wide zoom used when there is no start location or outOfChina reports it outside China;
     * enableLocationZoom is used otherwise.
     */
    private static final float disableLocationZoom = 3;
    /**
     * Intent extra key used both for the incoming start location and for the returned result, each
     * a Gson JSON string of TYLocationInfo.
     */
    public static final String kLocationInfo = "kLocationInfo";
    private SortAdapter cityAdapter = null; // 城市列表的adapter
    /**
     * True while the search history list is visible; set by tapping the search box, cleared by a
     * search, a history pick or Back.
     */
    private boolean showHistory = false;

    private BaiduMap baiduMap;
    private MapView baiduMapView;
    private Button okBtn;
    private ListView cityListView;
    private ListView searchHistoryListView;
    private SideBar sideBar;
    private TextView dialog;
    private TextView cityNameTv, addrTv;
    /**
     * Replaced with a new object by every geocode, POI, drag or my-location update, never edited
     * in place; setResult returns it and does nothing while it is null.
     */
    private TYLocationInfo currLocation;// 表示地图上定位的位置
    private float enableLocationZoom = 15;// 可定位时，地图的缩放级别

    /**
     * Tracks the visibility of cityView; only showCityList() flips it, so each call to that method
     * toggles the list.
     */
    private boolean showCityList;

    private Button myLocationBtn;
    private View cityView;
    private TextView currCityNameTv;
    private View currLocationHeadView;

    // 搜索
    private EditText searchEditText;
    private PoiSearch poiSearch;
    /**
     * Local database of SearchHistory rows; created before any history is read or written below.
     */
    private DbUtils dbUtils;

    private YYBaseListAdapter<SearchHistory> searchHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before setContentView because the layout inflates a MapView,
        // which needs the SDK ready.
        SDKInitializer.initialize(getApplicationContext());

        setAbsHandler(absHandler);

        setContentView(R.layout.activity_map_picker);

        dbUtils = DbUtils.create(this);

        findViewById(R.id.ivBack).setOnClickListener(this);

        showCityList = false;

        // A JSON extra from the caller takes priority; without it the picker starts at the device
        // location, which may itself be null, in which case toLocation at the end leaves the map
        // and labels untouched.
        String locationStr = getIntent().getStringExtra(kLocationInfo);
        if (locationStr != null) {
            currLocation = new Gson().fromJson(locationStr,
                    TYLocationInfo.class);

        } else {
            currLocation = TYLocationManager.getShareLocationManager()
                    .getCurrLocationInfo();
        }

        // Kept apart from currLocation: the device location fills the current-city header row even
        // when the caller passed a different start point.
        TYLocationInfo mineLocation = TYLocationManager.getShareLocationManager()
                .getCurrLocationInfo();
        okBtn = (Button) findViewById(R.id.iv_ok_btn);
        okBtn.setOnClickListener(this);

        cityNameTv = (TextView) findViewById(R.id.city_textview);
        addrTv = (TextView) findViewById(R.id.map_addr_tv);

        myLocationBtn = (Button) findViewById(R.id.to_my_location_btn);
        myLocationBtn.setOnClickListener(this);

        cityView = findViewById(R.id.map_city_llview);

        cityListView = (ListView) findViewById(R.id.map_city_listview);
        cityAdapter = new SortAdapter(this);
        // Fills the adapter from an assets file before the header view and adapter are attached to
        // the list.
        loadCityList();
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Position 0 is the current-city header added below, so it takes the device city;
                // other positions go through the list's own adapter, which accounts for the header
                // when mapping the position to a city.
                if (position == 0) {
                    TYLocationInfo mineLocation = TYLocationManager
                            .getShareLocationManager().getCurrLocationInfo();
                    if (mineLocation != null) {
                        cityNameTv.setText(""
                                + Public.SimplifiedEN(
                                        MapPickerActivity.this,
                                        mineLocation.getCity()));
                    }
                } else {
                    SortModel m = (SortModel) parent.getAdapter()
                            .getItem(position);
                    cityNameTv.setText(Public.SimplifiedEN(
                            MapPickerActivity.this, m.getName()));
                }
                // The list is only tappable while open, so this toggle closes it after a choice.
                showCityList();

            }
        });
        currLocationHeadView = LayoutInflater.from(this).inflate(
                R.layout.view_curr_location_view, null);
        currCityNameTv = (TextView) currLocationHeadView
                .findViewById(R.id.view_curr_location_tv);
        currCityNameTv.setOnClickListener(this);
        cityListView.addHeaderView(currLocationHeadView);

        cityListView.setAdapter(cityAdapter);
        if (mineLocation != null) {
            currCityNameTv.setText(Public.SimplifiedEN(this,
                    mineLocation.getCity()));
        }

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                // getPositionForSection returns -1 when no city has that letter; the header count
                // is added because adapter positions do not include the current-city header row.
                if (position != -1) {
                    cityListView.setSelection(position
                            + cityListView.getHeaderViewsCount());
                }

            }
        });

        // Refreshes the list after loadCityList has filled the adapter and the adapter has been
        // attached.
        cityAdapter.notifyDataSetChanged();

        searchHistoryListView = (ListView) findViewById(R.id.map_search_history_list);
        // Footer row for clearing the history; its clicks arrive in onClick.
        View footView = LayoutInflater.from(this).inflate(
                R.layout.view_clear_history, null);
        footView.setOnClickListener(this);
        searchHistoryListView.addFooterView(footView);

        // Rows are recycled: each row's TextView is stored once under a name with saveView and
        // fetched again with getViewForName on reuse.
        searchHistoryAdapter = new YYBaseListAdapter<SearchHistory>(this) {
            @Override
            public View createView(int position, View convertView,
                    ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.view_search_history, null);
                    saveView("search_history_item_tv",
                            R.id.search_history_item_tv, convertView);
                }

                SearchHistory info = getItem(position);
                TextView historyTv = (TextView) getViewForName(
                        "search_history_item_tv", convertView);
                if (info != null) {
                    historyTv.setText(info.keyword);
                }

                return convertView;
            }

        };
        searchHistoryListView.setAdapter(searchHistoryAdapter);
        searchHistoryListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

                        // City order for a history pick: the row's own city, else the city label,
                        // else the city of currLocation or the device location; this path does not
                        // add the keyword to history again.
                        SearchHistory info = searchHistoryAdapter
                                .getItem(position);
                        if (info != null) {

                            searchEditText.setText(info.keyword);
                            TYLocationInfo mineLocation = currLocation == null ? TYLocationManager
                                    .getShareLocationManager()
                                    .getCurrLocationInfo()
                                    : currLocation;

                            String city = info.getCity();
                            if (city == null) {
                                city = cityNameTv.getText().toString();
                                if (TextUtils.isEmpty(city)
                                        && mineLocation != null
                                        && !TextUtils.isEmpty(mineLocation
                                                .getCity())) {
                                    city = mineLocation.getCity();
                                }
                            }
                            // Without a city the search cannot run, so the history closes and the
                            // city list toggles so the user can choose one.
                            if (TextUtils.isEmpty(city)) {
                                QLToastUtils
                                        .showToast(
                                                MapPickerActivity.this,
                                                getString(R.string.search_city_first));
                                showHistory = false;
                                showSearchHistoryList(showHistory);
                                showCityList();
                                return;
                            }

                            PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
                            citySearchOption.city(city);
                            citySearchOption.keyword(info.keyword);
                            // The search runs asynchronously; its outcome arrives in
                            // onGetPoiResult.
                            poiSearch.searchInCity(citySearchOption);

                            hidKeyborad(searchEditText);
                            showHistory = false;
                            showSearchHistoryList(showHistory);

                        }
                    }
                });

        cityNameTv.setOnClickListener(this);
        addrTv.setOnClickListener(this);

        // Both search objects are created here and released in onDestroy; their results come back
        // to this activity's callbacks.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        searchEditText = (EditText) findViewById(R.id.map_picker_search_et);
        searchEditText.setOnClickListener(this);

        searchEditText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView,
                            int actionId, KeyEvent keyEvent) {
                        // Only the keyboard's search action is handled; returning false for other
                        // actions leaves them to the default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                            String keyWord = textView.getText().toString();
                            // An empty keyword just closes the history and keyboard without
                            // searching.
                            if (TextUtils.isEmpty(keyWord)) {
                                showHistory = false;
                                showSearchHistoryList(showHistory);
                                hidKeyborad(textView);
                                return true;
                            }
                            // City order for a typed search: the city of currLocation (or the
                            // device location), else the label; an empty value also falls back to
                            // the label. Example: currLocation set with a null city gives null, so
                            // the label text is used.
                            TYLocationInfo mineLocation = currLocation == null ? TYLocationManager
                                    .getShareLocationManager()
                                    .getCurrLocationInfo()
                                    : currLocation;

                            String city = null;
                            if (mineLocation != null) {
                                city = mineLocation.getCity();
                            } else {
                                city = cityNameTv.getText().toString();
                            }

                            if (TextUtils.isEmpty(city)) {
                                city = cityNameTv.getText().toString();
                            }

                            if (TextUtils.isEmpty(city)) {
                                QLToastUtils
                                        .showToast(
                                                MapPickerActivity.this,
                                                getString(R.string.select_city_search));
                                showHistory = false;
                                showSearchHistoryList(showHistory);
                                showCityList();
                                return true;
                            }

                            // Saved before the search runs, so the entry is kept even if the
                            // search finds nothing.
                            addHistory(city, keyWord);

                            showHistory = false;
                            // showSearchHistoryList reloads rows from the database before hiding,
                            // so the new entry is present when the list is next opened.
                            showSearchHistoryList(showHistory);

                            PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
                            citySearchOption.city(city);
                            citySearchOption.keyword(keyWord);
                            poiSearch.searchInCity(citySearchOption);

                            hidKeyborad(textView);

                            return true;
                        }
                        return false;
                    }
                });// 搜索键

        // Loads stored history once at start so the list has data the first time the search box is
        // tapped.
        List<SearchHistory> historyList = getSearchHistory();
        searchHistoryAdapter.setDatas(historyList);

        baiduMapView = (MapView) findViewById(R.id.map_picker_map_view);
        // Example: currLocation null gives zoom 3; a start point inside China gives 15.
        float zoom = (currLocation == null || TYLocationManager
                .getShareLocationManager().outOfChina(currLocation.latitude,
                        currLocation.longitude)) ? disableLocationZoom
                : enableLocationZoom;

        baiduMap = baiduMapView.getMap();
        MapStatusUpdate mapZoom = MapStatusUpdateFactory.zoomTo(zoom);
        baiduMap.setMapStatus(mapZoom);
        // Turns on the map's my-location layer.
        baiduMap.setMyLocationEnabled(true);

        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Only the end of a touch re-reads the map centre, so a drag starts one reverse
                // geocode per gesture rather than one per move event.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    getSelectedMapLocation();
                }
            }
        });

        // Centres the map and fills both labels when a start location exists.
        toLocation(currLocation);

    }

    /**
     * The row is built before the duplicate check and inserted only when queryFrist finds no row
     * with the same keyword, so each keyword is stored once with the city and time of its first
     * search.
     */
    private void addHistory(String city, String keyWord) {

        SearchHistory info = new SearchHistory();
        info.city = city;
        info.keyword = keyWord;
        info.searchDateTime = QLDateUtils.getCurrMillis();
        info.uid = YYDeviceController.getShareInstance().getGizUserUID();
        SearchHistory searchHistory = dbUtils.queryFrist(SearchHistory.class,
                "keyword = ?", keyWord);
        if (searchHistory == null) {
            dbUtils.insert(info);
        }
    }

    /**
     * Always reloads from the database, even when hiding, so the adapter stays in step with
     * inserts and deletes.
     */
    private void showSearchHistoryList(boolean show) {
        List<SearchHistory> historyList = getSearchHistory();
        searchHistoryAdapter.setDatas(historyList);
        searchHistoryListView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private List<SearchHistory> getSearchHistory() {
        // Returns the rows matching id > 0 in the order the query yields them; no sorting is
        // applied here.
        return dbUtils.queryList(SearchHistory.class, "id > 0");
    }

    /**
     * Deletes every stored row, then reloads the now empty list and hides it.
     */
    private void clearHistory() {
        dbUtils.deleteAll(SearchHistory.class);
        showSearchHistoryList(false);
    }

    private void getSelectedMapLocation() {
        // targetScreen is the screen point the map centres on; projecting it gives the coordinates
        // under the centre after the drag.
        Point p = baiduMap.getMapStatus().targetScreen;
        LatLng locationLatLng = baiduMap.getProjection().fromScreenLocation(p);
        if (locationLatLng != null) {
            showMap(locationLatLng.latitude, locationLatLng.longitude, null,
                    true);

            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(locationLatLng);
            geoCoder.reverseGeoCode(option);

            // currLocation gets bare coordinates right away, so setResult has a value even while
            // the reverse geocode is pending or if it fails; a successful result later replaces it
            // with address and city.
            updateCurrLocationInfo(locationLatLng.latitude,
                    locationLatLng.longitude, null, null);
        }
    }

    /**
     * Clears focus first, then hides the soft keyboard only when the input method manager reports
     * it active.
     */
    private void hidKeyborad(View eidtText) {
        if (eidtText == null) {
            return;
        }
        eidtText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 获取软键盘的显示状态
        boolean isOpen = imm.isActive();
        if (eidtText != null && isOpen) {
            imm.hideSoftInputFromWindow(eidtText.getApplicationWindowToken(), 2);
        }
    }

    /**
     * Does nothing for null; fills the labels and moves the map but does not change currLocation
     * itself.
     */
    private void toLocation(TYLocationInfo loc) {
        if (loc == null) {
            return;
        }
        cityNameTv.setText(Public.SimplifiedEN(this, loc.getCity()));
        addrTv.setText(loc.getLocationAddr());

        showMap(loc.latitude, loc.longitude, loc.getLocationAddr(), false);
    }

    /**
     * Clears any overlays and animates the map centre to the coordinates, keeping the current zoom
     * level.
     */
    private void showMap(double latitude, double longitude,
            String locationName, boolean needLocationName) {
        baiduMap.clear();
        MapStatusUpdate mapZoom = MapStatusUpdateFactory
                .newLatLng(new LatLng(latitude, longitude));
        baiduMap.animateMapStatus(mapZoom);
    }

    /**
     * The MapView must receive the activity's lifecycle calls to pause and resume its rendering.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (baiduMapView != null) {
            baiduMapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (baiduMapView != null) {
            baiduMapView.onResume();
        }

    }

    /**
     * Back closes the top overlay first, the history and then the city list, and leaves the
     * activity only when neither is open.
     */
    @Override
    public void onBackPressed() {

        if (showHistory) {
            showHistory = !showHistory;
            showSearchHistoryList(showHistory);
            return;
        }
        if (showCityList) {
            showCityList();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Releases the map view and the two search objects, which hold SDK resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (baiduMapView != null) {
            baiduMapView.onDestroy();
        }

        baiduMapView = null;

        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    /**
     * Builds the alphabetic city list from a provinces JSON asset chosen by app language. Each
     * city's sort letter is the upper-cased first character of its pinyin spelling, or # when that
     * is not A-Z; for example a spelling starting with b files under B. Any failure, such as a
     * missing asset or bad JSON, is printed and leaves the adapter unchanged.
     */
    private void loadCityList() {
        try {
            StringBuffer locale;
            if (Public.getLanguage().equals("en")) {
                locale = JYFileManager.readTextFileFromAssets(this, "province_en.json");
            } else {
                locale = JYFileManager.readTextFileFromAssets(this, "province.json");
            }
            List<ProviceInfo> provides = new Gson().fromJson(
                    locale.toString(),
                    new TypeToken<List<ProviceInfo>>() {
                    }.getType());
            List<SortModel> dataList = new ArrayList<SortModel>();
            for (ProviceInfo p : provides) {
                for (String city : p.getCities()) {
                    SortModel sm = new SortModel();
                    sm.setName(city);

                    String pinyin = CharacterParser.getInstance().getSelling(city);
                    String sortString = pinyin.substring(0, 1).toUpperCase();

                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        sm.setSortLetters(sortString);
                    } else {
                        sm.setSortLetters("#");
                    }
                    dataList.add(sm);
                }
            }
            // Sorting by PinyinComparator keeps same-letter cities together, which
            // getPositionForSection relies on when the side bar jumps to a letter.
            Collections.sort(dataList, new PinyinComparator());
            cityAdapter.updateListView(dataList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the flag and shows or hides cityView to match; callers use it both to open and to
     * close the list.
     */
    private void showCityList() {
        showCityList = !showCityList;
        cityView.setVisibility((showCityList ? View.VISIBLE : View.GONE));
    }


    /**
     * Takes only the first POI; an error, an empty list or a first POI without coordinates shows a
     * no-results toast. On success currLocation is replaced and the map and labels move to it.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult != null
                && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> data = poiResult.getAllPoi();
            if (data != null && data.size() > 0) {
                PoiInfo p = data.get(0);
                if (p.location != null) {
                    TYLocationInfo tmpLoc = new TYLocationInfo();
                    tmpLoc.latitude = p.location.latitude;
                    tmpLoc.longitude = p.location.longitude;
                    tmpLoc.setLocationAddr(p.address);
                    tmpLoc.setCity(p.city);
                    currLocation = tmpLoc;
                    toLocation(currLocation);
                    return;
                }
            }
        }
        QLToastUtils.showToast(MapPickerActivity.this,
                getString(R.string.no_results_found));
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    private GeoCoder geoCoder;

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * Failed lookups are ignored, leaving the coordinate-only currLocation set by
     * getSelectedMapLocation in place; success replaces it with address and city and updates both
     * labels without moving the map.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR
                || result.getLocation() == null) {
            return;
        }
        ReverseGeoCodeResult.AddressComponent addressDetail = result
                .getAddressDetail();
        TYLocationInfo tmpLoc = new TYLocationInfo();
        tmpLoc.latitude = result.getLocation().latitude;
        tmpLoc.longitude = result.getLocation().longitude;
        tmpLoc.setLocationAddr(result.getAddress());
        if (addressDetail != null) {
            tmpLoc.setCity(addressDetail.city);
        }
        currLocation = tmpLoc;
        cityNameTv.setText(Public.SimplifiedEN(MapPickerActivity.this,
                tmpLoc.getCity()));
        addrTv.setText(tmpLoc.getLocationAddr());
    }

    /**
     * Always builds a new object; a null city leaves the city unset rather than copying one from
     * the previous location.
     */
    private void updateCurrLocationInfo(double latitude, double longitude,
            String addr, String city) {
        TYLocationInfo info = new TYLocationInfo();
        info.latitude = latitude;
        info.longitude = longitude;
        info.setLocationAddr(addr);
        if (city != null) {
            info.setCity(city);
        }
        currLocation = info;
    }

    /**
     * Does nothing while currLocation is null, so the picker stays open; otherwise returns it as
     * JSON under kLocationInfo with RESULT_OK and finishes.
     */
    private void setResult(){
        if (currLocation == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(kLocationInfo, new Gson().toJson(currLocation));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.map_picker_search_et:
                // Tapping the search box opens the history with freshly loaded rows.
                showHistory = true;
                showSearchHistoryList(showHistory);
                break;

            case R.id.city_textview:
                showCityList();
                break;
            // Same effect as picking the header row through the list: the label takes the device
            // city and the list toggles closed.
            case R.id.view_curr_location_tv:
                TYLocationInfo mineLocation = TYLocationManager
                        .getShareLocationManager().getCurrLocationInfo();
                if (mineLocation != null) {
                    cityNameTv
                            .setText(""
                                    + Public.SimplifiedEN(
                                            MapPickerActivity.this,
                                            mineLocation.getCity()));
                }
                showCityList();
                break;

            case R.id.search_history_footview:
                clearHistory();
                break;

            case R.id.to_my_location_btn:
                TYLocationInfo loc = TYLocationManager
                        .getShareLocationManager().getCurrLocationInfo();
                // Does nothing when the device location is unknown.
                if (loc == null) {
                    break;
                }
                // currLocation is set with the device address and city before toLocation, which
                // fills labels and moves the map but does not store the location.
                updateCurrLocationInfo(loc.latitude, loc.longitude,
                        loc.getLocationAddr(), loc.getCity());
                toLocation(loc);
                break;

            case R.id.ivBack:
                // Leaves without setting a result.
                finish();
                break;
            case R.id.iv_ok_btn:
                setResult();
                break;
        }
    }

}
