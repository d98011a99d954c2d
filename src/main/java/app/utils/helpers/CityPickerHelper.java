/*
 * Runs a city-picker screen. It loads cities from a province asset chosen by the app language,
 * groups them under index letters and shows them in a list with a letter side bar and a search
 * box. The starting city comes from the incoming intent extra or, failing that, the last known
 * location. Picking a city, the back button or the back key all end in setResult, which returns
 * the city under kCityName with RESULT_OK.
 */
package app.utils.helpers;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.logic.pojo.ProviceInfo;
import app.logic.pojo.TYLocationInfo;
import app.mmm.airpur.R;
import app.utils.common.PermissionUtil;
import app.utils.common.Public;
import app.utils.file.JYFileManager;
import app.utils.managers.TYLocationManager;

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

public class CityPickerHelper extends ActActivity implements View.OnClickListener {
    /**
     * One key serves both the incoming intent extra and the outgoing result extra.
     */
    public static final String kCityName = "kCityName";
    private TextView currCityTx;
    private EditText searchCityEt;
    private ListView cityListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter cityAdapter = null;
    /**
     * Holds the full sorted list; search builds new lists from it, and the full list is shown
     * again when the query is emptied.
     */
    private ArrayList<SortModel> allCityNames = new ArrayList<>();

    /**
     * 需要选中
     */
    private String currCity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        // An explicit extra takes precedence over location.
        currCity = getIntent().getStringExtra(kCityName);
        // Before Android 6.0 permissions are granted at install, so the check only runs from
        // Marshmallow on.
        boolean hasLocationPermission = true;
        if (PermissionUtil.isOverMarshmallow()) {
            // 如果是6.0以上的手机
            hasLocationPermission = PermissionUtil.isPermissionValid(this, Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // Location is consulted only when no extra was passed and the fine-location permission is
        // held.
        if (currCity == null && hasLocationPermission) {
            TYLocationInfo tyLocationInfo = TYLocationManager.getShareLocationManager().getCurrLocationInfo();
            if (tyLocationInfo != null){
                currCity = tyLocationInfo.getCity();
            }
        }

        // From here on the starting value is non-null, so the label below never shows "null".
        if (currCity == null){
            currCity = "";
        }

        findViewById(R.id.ivBack).setOnClickListener(this);
        currCityTx = (TextView) findViewById(R.id.city_picker_curr_city_name_tv);
        searchCityEt = (EditText) findViewById(R.id.city_picker_search_box);
        cityListView = (ListView) findViewById(R.id.map_city_listview);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no city starts with that letter, and the current scroll
                // position is kept.
                if (position != -1) {
                    cityListView.setSelection(position);
                }
            }
        });
        currCityTx.setText(getString(R.string.mylocationx) + Public.SimplifiedEN(CityPickerHelper.this, currCity));

        // The adapter must exist before loadCityList, because that method pushes the loaded list
        // into it.
        cityAdapter = new SortAdapter(this);
        loadCityList();
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SortModel sortModel = (SortModel) adapterView.getAdapter().getItem(i);
                currCityTx.setText(getString(R.string.nowlocation) + sortModel.getName());
                // The stored value goes through Public.TraditionalENCN instead of keeping the raw
                // displayed name, and that converted value is what gets returned.
                currCity = Public.TraditionalENCN(CityPickerHelper.this,sortModel.getName());
                // A tap ends the screen at once; there is no separate confirm step.
                setResult();
            }
        });
        cityListView.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();

        searchCityEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH, so filtering runs only when the keyboard's
                // search key is pressed, not while typing.
                if(3 == actionId){
                    String value = v.getText().toString();
                    hidKeyborad(v);
                    if (TextUtils.isEmpty(value)){
                        cityAdapter.updateListView(allCityNames);
                    } else {
                        onSearch(value);
                    }
                }
                // Returning false lets the default editor-action handling continue.
                return false;
            }
        });

        searchCityEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box restores the full list and hides the keyboard without needing
                // the search key; non-empty text does not filter here.
                if (TextUtils.isEmpty(s.toString())){
                    hidKeyborad(searchCityEt);
                    cityAdapter.updateListView(allCityNames);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Matches by substring after removing spaces and lowercasing both sides; for example, the
     * query "newy" matches "New York" because "newyork" contains "newy". No match shows an empty
     * list.
     */
    private void onSearch(String value){
        ArrayList<SortModel> result = new ArrayList<>();
        for (SortModel sortModel : allCityNames) {
            String name = sortModel.getName();
            name = name.replace(" ", "").toLowerCase();
            String value2 = value.replace(" ", "").toLowerCase();
            if (name.contains(value2)){
                result.add(sortModel);
            }
        }
        cityAdapter.updateListView(result);
    }

    private void loadCityList() {
        try {

            StringBuffer fs;
            // If the asset read returns null, fs.toString() throws, and the catch below leaves
            // allCityNames unchanged, which means an empty list on the first load.
            if (Public.getLanguage().equals("en")) {
                fs = JYFileManager.readTextFileFromAssets(this, "province_en.json");
            } else if (Public.getLanguage().equals("hk")) {
                fs = JYFileManager.readTextFileFromAssets(this, "province_hk.json");
            } else {
                fs = JYFileManager.readTextFileFromAssets(this, "province.json");
            }

            // The anonymous TypeToken subclass keeps the generic List<ProviceInfo> type so that
            // Gson can build typed elements.
            List<ProviceInfo> proviceInfoList = new Gson().fromJson(fs.toString(), new TypeToken<List<ProviceInfo>>() {
            }.getType());

            allCityNames.clear();
            for (ProviceInfo proviceInfo : proviceInfoList) {
                for (String cityName : proviceInfo.getCities()) {
                    SortModel sortModel = new SortModel();
                    sortModel.setName(cityName);
                    // Traditional-Chinese names use handleHK for region prefixes; the others use
                    // the first letter of the pinyin.
                    if (TextUtils.equals(Public.getLanguage(), "hk")) {
                        sortModel.setSortLetters(handleHK(cityName));
                    } else {
                        String pinyin = CharacterParser.getInstance().getSelling(cityName);
                        // Only a single uppercase A–Z letter is kept as a section; anything else
                        // goes under "#".
                        String sortString = pinyin.substring(0, 1).toUpperCase();
                        if (sortString.matches("[A-Z]")) {
                            sortModel.setSortLetters(sortString);
                        } else {
                            sortModel.setSortLetters("#");
                        }
                    }
                    allCityNames.add(sortModel);
                }
            }

            // The list is sorted with PinyinComparator before it reaches the adapter, so the side
            // bar jumps into the sorted order.
            Collections.sort(allCityNames, new PinyinComparator());
            cityAdapter.updateListView(allCityNames);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //隐藏键盘
    private void hidKeyborad(View view) {
        // Returns early for null. Otherwise the view loses focus and, while the input method is
        // active, the keyboard is hidden.
        if (view == null)
            return;
        view.clearFocus();
        //点击空白位置 隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (view != null) {
            if (inputMethodManager.isActive()) {
                // HIDE_NOT_ALWAYS leaves a keyboard that was opened explicitly by the user on
                // screen.
                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Overrides the default cancel, so leaving with back also returns RESULT_OK with the
        // current city.
        setResult();
    }

    /**
     * Every exit path goes through here: it puts currCity under kCityName, sets RESULT_OK and
     * finishes.
     */
    private void setResult(){
        Intent intent = new Intent();
        if (currCity != null)
            intent.putExtra(kCityName, currCity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Registered only on the back icon in onCreate.
        setResult();
    }

    /**
     * Assigns index letters for Traditional-Chinese names. Fixed prefixes map directly; for
     * example, a name beginning with 香港 gets "H", and 九龍 counts only when a hyphen follows it.
     * Other names fall back to the pinyin rule, and an empty name gets "#".
     */
    private String handleHK(String cityName){
        if (TextUtils.isEmpty(cityName)){
            return "#";
        }
        if (cityName.startsWith("香港")){
            return "H";
        }
        if (cityName.startsWith("澳門")){
            return "M";
        }
        if (cityName.startsWith("新界")){
            return "N";
        }
        if (cityName.startsWith("九龍-")){
            return "K";
        }
        if (cityName.startsWith("聖")){
            return "S";
        }
        if (cityName.startsWith("廣")){
            return "G";
        }
        String pinyin = CharacterParser.getInstance().getSelling(cityName);
        String sortString = pinyin.substring(0, 1).toUpperCase();
        if (sortString.matches("[A-Z]")) {
            return sortString;
        } else {
            return "#";
        }
    }
}
