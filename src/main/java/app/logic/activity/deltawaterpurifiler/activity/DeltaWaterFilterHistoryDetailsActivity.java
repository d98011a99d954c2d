/*
 * Shows a water filter's replacement history for one device, with four tab buttons that each pick
 * a filter type. initView reads the starting tab and the device id from the intent, builds the
 * fragment adapter and the list adapter, highlights the chosen tab and requests that type's
 * history. A tab click swaps the fragment shown in the frame layout, restyles the tabs and
 * requests fresh history. A reply replaces the list contents only if its type is still the latest
 * one asked for. The list draws the first row as the filter in use and later rows as used-up
 * history entries.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.deltawaterpurifiler.adapter.DeltaFilterDetailPagerAdapter;
import app.logic.adapter.YYBaseListAdapter;
import app.logic.controller.WaterpurifilterController;
import app.logic.controller.YYDeviceController;
import app.logic.controller.YYWaterpurifilerDeviceControlHelper;
import app.logic.pojo.WaterFilterInstallHistoryInfo;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ql.utils.QLDateUtils;

public class DeltaWaterFilterHistoryDetailsActivity extends BaseActivity {
    /**
     * Intent extra key for the starting tab index, read in initView; expected values are 0 to 3,
     * for the four tab buttons in order.
     */
    public static final String kSelectedTab = "kSelectedTab";
    int selectedTab = 0;
    
    @Bind(R.id.tab_item_filter1)
    Button prepositionBtn;
    @Bind(R.id.tab_item_filter2)
    Button postpositionBtn;
    @Bind(R.id.tab_item_filter3)
    Button afterpositionBtn;
    @Bind(R.id.tab_item_filter4)
    Button storagepositionBtn;
    
    @Bind(R.id.filter_details_fl)
    FrameLayout filter_details_fl;
    
    @Bind(R.id.water_filter_using_history_list_view)
    ListView historyListView;
    YYBaseListAdapter<WaterFilterInstallHistoryInfo> historyListAdapter;
    
    Drawable currFilterTitleDrawable;
    Drawable historyFilterTitleDrawable;
    private DeltaFilterDetailPagerAdapter deltaFilterDetailPagerAdapter;
    
    /**
     * Colors are ARGB ints: the selected tab's text uses the first and every other tab the second.
     * setSelected is kept in step with the colors so state-based drawables match.
     */
    int tabSelectedColor = 0xFF1DB6FD;
    int tabDefaultColor = 0xFFFCFCFC;
    
    @OnClick(R.id.ivBack)
    public void onBackClick(View view){
        finish();
    }
    
    /**
     * Device id taken from the intent extra "kDIDKey"; it is passed to the fragment adapter and to
     * every history request.
     */
    String did;
     
    @Override
    public void initView() {
        // An index outside 0..3 falls back to 3, the last tab; for example -1 and 7 both become 3,
        // which getFilterType then maps to filter type 4.
        selectedTab = getIntentInteger(kSelectedTab, 0);
        if (selectedTab < 0 || selectedTab > 3) selectedTab = 3;
        did = getIntentString("kDIDKey");
        int filterType = getFilterType(selectedTab);
        
        // Created before the performClick calls below, because the click handler asks this adapter
        // for the tab's fragment.
        deltaFilterDetailPagerAdapter = new DeltaFilterDetailPagerAdapter(getSupportFragmentManager(), this, did);
        
        // Each branch sets the tab styling, then performClick runs onButtonClick for the same
        // button. That repeats the styling, shows that tab's fragment and starts a history
        // request.
        if (selectedTab == 0){
            prepositionBtn.setSelected(true);
            postpositionBtn.setSelected(false);
            afterpositionBtn.setSelected(false);
            storagepositionBtn.setSelected(false);
            
            prepositionBtn.setTextColor(tabSelectedColor);
            postpositionBtn.setTextColor(tabDefaultColor);
            afterpositionBtn.setTextColor(tabDefaultColor);
            storagepositionBtn.setTextColor(tabDefaultColor);
            
            prepositionBtn.performClick();
        }
        else if (selectedTab == 1){
            prepositionBtn.setSelected(false);
            postpositionBtn.setSelected(true);
            afterpositionBtn.setSelected(false);
            storagepositionBtn.setSelected(false);
            
            prepositionBtn.setTextColor(tabDefaultColor);
            postpositionBtn.setTextColor(tabSelectedColor);
            afterpositionBtn.setTextColor(tabDefaultColor);
            storagepositionBtn.setTextColor(tabDefaultColor);
            
            postpositionBtn.performClick();
        }
        else if (selectedTab == 2){
            prepositionBtn.setSelected(false);
            postpositionBtn.setSelected(false);
            afterpositionBtn.setSelected(true);
            storagepositionBtn.setSelected(false);
            
            prepositionBtn.setTextColor(tabDefaultColor);
            postpositionBtn.setTextColor(tabDefaultColor);
            afterpositionBtn.setTextColor(tabSelectedColor);
            storagepositionBtn.setTextColor(tabDefaultColor);
            
            afterpositionBtn.performClick();
        }
        else{
            prepositionBtn.setSelected(false);
            postpositionBtn.setSelected(false);
            afterpositionBtn.setSelected(false);
            storagepositionBtn.setSelected(true);
            
            prepositionBtn.setTextColor(tabDefaultColor);
            postpositionBtn.setTextColor(tabDefaultColor);
            afterpositionBtn.setTextColor(tabDefaultColor);
            storagepositionBtn.setTextColor(tabSelectedColor);
            
            storagepositionBtn.performClick();
        }
        
        // Title backgrounds are loaded once here and shared by every row: the first for the in-use
        // filter, the second for history rows.
        currFilterTitleDrawable = ActivityCompat.getDrawable(this, R.drawable.filter_card_tips_bg);
        historyFilterTitleDrawable = ActivityCompat.getDrawable(this, R.drawable.filter_card_history_bg);
        historyListAdapter = new YYBaseListAdapter<WaterFilterInstallHistoryInfo>(this) {
            @Override
            public View createView(int position, View convertView, ViewGroup parent) {
                // Child views are looked up and cached with saveView only when a row is inflated,
                // and a recycled convertView reuses the cached ones. Every field below is
                // therefore reset on each call, or data from an old row would show.
                View baseGroup = convertView;
                if (baseGroup == null){
                    baseGroup = LayoutInflater.from(mContext).inflate(R.layout.view_item_filter_use_time, null);
                    
                    saveView("filter_info_title_bg", R.id.filter_info_title_bg, baseGroup);
                    saveView("filter_info_title_tv", R.id.filter_info_title_tv, baseGroup);
                    saveView("filter_info_title_tv2", R.id.filter_info_title_tv2, baseGroup);
                    saveView("filter_info_icon_iv", R.id.filter_info_icon_iv, baseGroup);
                    saveView("flag_line", R.id.flag_line, baseGroup);
                    saveView("filter_start_date_time_tv", R.id.filter_start_date_time_tv, baseGroup);
                    saveView("filter_end_date_time_tv", R.id.filter_end_date_time_tv, baseGroup);
                    saveView("filter_status_tv", R.id.filter_status_tv, baseGroup);
                    saveView("filter_use_notice_tv", R.id.filter_use_notice_tv, baseGroup);
                }
                
                WaterFilterInstallHistoryInfo filterInfo = getItem(position);
                
                View filter_info_title_bg = getViewForName("filter_info_title_bg", baseGroup);
                TextView filter_info_title_tv = getViewForName("filter_info_title_tv", baseGroup);
                TextView filter_info_title_tv2 = getViewForName("filter_info_title_tv2", baseGroup);
                ImageView filter_info_icon_iv = getViewForName("filter_info_icon_iv", baseGroup);
                View flag_line = getViewForName("flag_line", baseGroup);
                TextView filter_start_date_time_tv = getViewForName("filter_start_date_time_tv", baseGroup);
                TextView filter_end_date_time_tv = getViewForName("filter_end_date_time_tv", baseGroup);
                TextView filter_status_tv = getViewForName("filter_status_tv", baseGroup);
                
                //表示当前使用的滤芯
                boolean currentFilter = position == 0;
                // Only rows 0 and 1 show a title bar: row 0 heads the in-use filter, row 1 heads
                // the history section, and rows from 2 on sit under that heading without one. The
                // flag line is hidden only on row 0.
                boolean filterNeedShowTitle = position < 2;
                
                flag_line.setVisibility(currentFilter ? View.GONE : View.VISIBLE);
                
                StringBuilder startSb = new StringBuilder();
                StringBuilder endSb = new StringBuilder();
                
                View filter_use_notice_tv = getViewForName("filter_use_notice_tv", baseGroup);
                
                filter_info_title_bg.setVisibility(filterNeedShowTitle ? View.VISIBLE : View.GONE);
                
                // The in-use row shows the expected replacement date twice, in the title and in
                // the end label, with blue and orange labels. History rows use grey labels and
                // hide the second title text and the usage notice.
                if (currentFilter){
                    //当前使用的滤芯
                    startSb.append("<font color='#337FE5'>开始使用日期:</font>");
                    endSb.append("<font color='#FF9900'>预计更换日期:</font>");
                    filter_info_title_bg.setBackground(currFilterTitleDrawable);
                    filter_info_icon_iv.setImageDrawable(ActivityCompat.getDrawable(mContext, R.drawable.filter_card_ic_tips));
                    filter_info_title_tv.setText("根据您的历史用水习惯，预计此滤芯的更换时间为:");
                    
                    filter_info_title_tv2.setVisibility(View.VISIBLE);
                    filter_info_title_tv2.setText(filterInfo.getExpiredTimeYYYYMMDD());
                    
                    startSb.append("<font color='#337FE5'>").append(filterInfo.getInstallTimeYYYYMMDD()).append("</font>");
                    endSb.append("<font color='#FF9900'>").append(filterInfo.getExpiredTimeYYYYMMDD()).append("</font>");
                    
                    filter_status_tv.setText("使用中");
                    filter_status_tv.setTextColor(0xFF337FE5);
                    filter_use_notice_tv.setVisibility(View.VISIBLE);
                }
                else{
                    startSb.append("<font color='#CCCCCC'>启用日期:</font>");
                    endSb.append("<font color='#CCCCCC'>替换日期:</font>");
                    
                    filter_info_title_bg.setBackground(historyFilterTitleDrawable);
                    filter_info_icon_iv.setImageDrawable(ActivityCompat.getDrawable(mContext, R.drawable.filter_ic_time2));
                    filter_info_title_tv.setText("滤芯更换历史");
                    filter_info_title_tv2.setVisibility(View.GONE);
                    
                    startSb.append("<font color='#666666'>").append(filterInfo.getInstallTimeYYYYMMDD()).append("</font>");
                    endSb.append("<font color='#666666'>").append(filterInfo.getExpiredTimeYYYYMMDD()).append("</font>");
                    
                    filter_status_tv.setText("已用完");
                    filter_status_tv.setTextColor(0xFF666666);
                    filter_use_notice_tv.setVisibility(View.GONE);
                }
                
                // The builders hold small HTML fragments so that Html.fromHtml can color the label
                // and the date differently within one TextView.
                filter_start_date_time_tv.setText(Html.fromHtml(startSb.toString()));
                filter_end_date_time_tv.setText(Html.fromHtml(endSb.toString()));
                return baseGroup;
            }
        };
        
        historyListView.setAdapter(historyListAdapter);
        
        // Requests the history for the starting type. The performClick above already asked for the
        // same type, so both replies pass the type check and the later one sets the list.
        getFilterInfoList(did, filterType);
    }
    
    /**
     * Filter type of the most recent request; replies for any other type are ignored.
     */
    private int requestedFilterType;
    
    /**
     * A callback for the latest requested filter type replaces the adapter's whole data set with
     * its list. Earlier results are not merged.
     */
    private void getFilterInfoList(String did, final int filterType){
        // Recorded before the request starts so that a reply for an earlier tab is dropped. For
        // example, tap tab 1 then tab 2: if type 1's list arrives last, 1 differs from 2 and that
        // list is discarded.
        requestedFilterType = filterType;
        WaterpurifilterController.getWaterFilterInstallHistory(this, did, filterType, new Listener<Void, List<WaterFilterInstallHistoryInfo>>() {
            @Override
            public void onCallBack(Void param, List<WaterFilterInstallHistoryInfo> dataList) {
                if (filterType != requestedFilterType) return;
                historyListAdapter.setDatas(dataList);
            }
        });
    }
    
    /**
     * Builds a one-entry list describing the current filter of type 1 or 2 from the device's
     * values. The install date comes from the renewal time, and the expiry is today plus the
     * filter's life in days. For types 3 and 4 both dates stay null before formatting.
     */
    private List<WaterFilterInstallHistoryInfo> getEmptyDataList(int filterType){
        YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did);
        List<WaterFilterInstallHistoryInfo> list = new ArrayList<>();
        Date installTime = null;
        Date expiryTime = null;
        
        if (filterType == 1){
            installTime = YYWaterpurifilerDeviceControlHelper.getFilter1RenewalDateTime(did);
            int filterlife = YYWaterpurifilerDeviceControlHelper.getFilter1LifeInDay(did);
            Date nDate = QLDateUtils.getDateTimeNow();
            // Calendar.add rolls over month and year boundaries. A life of 30 days counted from
            // day 20 of a 31-day month lands on day 19 of the following month, and moves into the
            // next year when the start month is December.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nDate);
            calendar.add(Calendar.DAY_OF_YEAR, filterlife);
            expiryTime = calendar.getTime();
        }
        else if (filterType == 2){
            installTime = YYWaterpurifilerDeviceControlHelper.getFilter2RenewalDateTime(did);
            int filterlife = YYWaterpurifilerDeviceControlHelper.getFilter2LifeInDay(did);
            Date nDate = QLDateUtils.getDateTimeNow();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nDate);
            calendar.add(Calendar.DAY_OF_YEAR, filterlife);
            expiryTime = calendar.getTime();
        }
        
        String installTimeStr = QLDateUtils.getTimeWithFormat(installTime, null);
        String expiryTimeStr = QLDateUtils.getTimeWithFormat(expiryTime, null);
        
        WaterFilterInstallHistoryInfo info = new WaterFilterInstallHistoryInfo();
        info.setDid(did);
        info.setFilterType(filterType);
        info.setCreate_time(installTimeStr);
        info.setExpired_date(expiryTimeStr);
        
        list.add(info);
        
        return list;
    }
    
    /**
     * Maps a tab index to the filter type sent with history requests: 0 to 1, 1 to 2, 2 to 3, 3 to
     * 4. Any other index yields 0, but initView clamps the index first, so this always receives
     * 0..3.
     */
    private int getFilterType(int val){
        int filterType = 0;
        switch (val){
            case 0:filterType = 1;break;
            case 1:filterType = 2;break;
            case 2:filterType = 3;break;
            case 3:filterType = 4;break;
        }
        
        return filterType;
    }
    
    @OnClick({R.id.tab_item_filter1, R.id.tab_item_filter2, R.id.tab_item_filter3, R.id.tab_item_filter4})
    public void onButtonClick(View view){
        // The clicked button's resource id, not a 0-3 index, is handed to the adapter as the item
        // position. The calls follow the pager adapter order: instantiate, mark as primary, then
        // finishUpdate to complete the pending changes.
        int viewId = view.getId();
        
        Fragment fragment = (Fragment) deltaFilterDetailPagerAdapter.instantiateItem(filter_details_fl, viewId);
        deltaFilterDetailPagerAdapter.setPrimaryItem(filter_details_fl, viewId, fragment);
        deltaFilterDetailPagerAdapter.finishUpdate(filter_details_fl);
        
        // Each branch repeats initView's styling for the clicked tab and requests history for its
        // type, matching getFilterType: the first button is type 1 and the fourth is type 4.
        if (viewId == R.id.tab_item_filter1){
            prepositionBtn.setSelected(true);
            postpositionBtn.setSelected(false);
            afterpositionBtn.setSelected(false);
            storagepositionBtn.setSelected(false);
            
            prepositionBtn.setTextColor(tabSelectedColor);
            postpositionBtn.setTextColor(tabDefaultColor);
            afterpositionBtn.setTextColor(tabDefaultColor);
            storagepositionBtn.setTextColor(tabDefaultColor);
            
            getFilterInfoList(did, 1);
        }
        else if (viewId == R.id.tab_item_filter2){
            prepositionBtn.setSelected(false);
            postpositionBtn.setSelected(true);
            afterpositionBtn.setSelected(false);
            storagepositionBtn.setSelected(false);
            
            prepositionBtn.setTextColor(tabDefaultColor);
            postpositionBtn.setTextColor(tabSelectedColor);
            afterpositionBtn.setTextColor(tabDefaultColor);
            storagepositionBtn.setTextColor(tabDefaultColor);
            
            getFilterInfoList(did, 2);
        }
        else if (viewId == R.id.tab_item_filter3){            
            prepositionBtn.setSelected(false);
            postpositionBtn.setSelected(false);
            afterpositionBtn.setSelected(true);
            storagepositionBtn.setSelected(false);
            
            prepositionBtn.setTextColor(tabDefaultColor);
            postpositionBtn.setTextColor(tabDefaultColor);
            afterpositionBtn.setTextColor(tabSelectedColor);
            storagepositionBtn.setTextColor(tabDefaultColor);
            
            getFilterInfoList(did, 3);
        }
        else if (viewId == R.id.tab_item_filter4){            
            prepositionBtn.setSelected(false);
            postpositionBtn.setSelected(false);
            afterpositionBtn.setSelected(false);
            storagepositionBtn.setSelected(true);
            
            prepositionBtn.setTextColor(tabDefaultColor);
            postpositionBtn.setTextColor(tabDefaultColor);
            afterpositionBtn.setTextColor(tabDefaultColor);
            storagepositionBtn.setTextColor(tabSelectedColor);
            
            getFilterInfoList(did, 4);
        }
    }
    
    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_water_delta_history_details;
    }

    /**
     * No runtime permissions are needed, which is signalled with an empty array.
     */
    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    /**
     * No title handler is supplied; the screen's back icon is handled by onBackClick.
     */
    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }
}
