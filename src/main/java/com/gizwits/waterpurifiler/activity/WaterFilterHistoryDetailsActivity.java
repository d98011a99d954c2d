/*
 * Shows the detail card and install history for one of two water filters, with two tabs that
 * switch between filter type 1 and filter type 2. initView reads the starting tab and the device
 * id from the intent, attaches a WaterFilterDetailFragment, builds the list adapter and requests
 * the history. onButtonClick repeats the same steps for the tapped tab. Each history request
 * records its type in historyFilterType, and the callback drops any result whose type no longer
 * matches, so only the latest tab's list reaches the adapter. Row 0 is drawn as the filter in use
 * and later rows as past filters.
 */
package com.gizwits.waterpurifiler.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.adapter.YYBaseListAdapter;
import app.logic.controller.WaterpurifilterController;
import app.logic.controller.YYDeviceController;
import app.logic.controller.YYWaterpurifilerDeviceControlHelper;
import app.logic.pojo.WaterFilterInstallHistoryInfo;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.waterpurifiler.fragments.WaterFilterDetailFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ql.utils.QLDateUtils;

/** 滤网使用履历 */
public class WaterFilterHistoryDetailsActivity extends BaseActivity {

    /**
     * Intent extra that names the starting tab: 0 opens the first tab with filter type 1, and any
     * other value opens the second tab with filter type 2.
     */
    public static final String kSelectedTab = "kSelectedTab";

    @Bind(R.id.tab_item_filter1) Button prepositionBtn;
    @Bind(R.id.tab_item_filter2) Button postpositionBtn;
    @Bind(R.id.water_filter_using_history_list_view) ListView historyListView;

    WaterFilterDetailFragment filterFragment;
    String did;

    /**
     * The colours are ARGB ints with full alpha, passed straight to setTextColor: the selected tab
     * gets the blue value and the other tab the near-white one.
     */
    int selectedTab = 0, tabSelectedColor = 0xFF1DB6FD, tabDefaultColor = 0xFFFCFCFC;
    YYBaseListAdapter<WaterFilterInstallHistoryInfo> historyListAdapter;
    /**
     * Loaded once in initView and reused by every row, so the title backgrounds are not reloaded
     * on each bind.
     */
    Drawable currFilterTitleDrawable, historyFilterTitleDrawable;
    /** Filter type of the most recent history request. */
    int historyFilterType;



    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_water_filter_history_details;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public void initView() {
        selectedTab = getIntentInteger(kSelectedTab, 0);
        did = getIntentString("kDIDKey");
        // Maps the tab index to a filter type: index 0 gives 1, and index 1 gives 2. The fragment,
        // the tab highlight and the first history request all use this value.
        int filterType = selectedTab == 0 ? 1 : 2;

        filterFragment = new WaterFilterDetailFragment();
        filterFragment.setDid(did);
        filterFragment.setContext(this);
        filterFragment.setFilterType(filterType);
        // The fragment receives its id, context and type before it is added, so its first display
        // already targets the chosen filter.
        addFragment(R.id.filter_details_fl, filterFragment, "WaterFilterDetailFragment");

        // Same selected-state and colour pattern as onButtonClick, applied once for the starting
        // tab.
        if (selectedTab == 0) {
            prepositionBtn.setSelected(true);
            postpositionBtn.setSelected(false);
            prepositionBtn.setTextColor(tabSelectedColor);
            postpositionBtn.setTextColor(tabDefaultColor);
        } else {
            prepositionBtn.setSelected(false);
            postpositionBtn.setSelected(true);
            prepositionBtn.setTextColor(tabDefaultColor);
            postpositionBtn.setTextColor(tabSelectedColor);
        }

        currFilterTitleDrawable = ActivityCompat.getDrawable(this, R.drawable.filter_card_tips_bg);
        historyFilterTitleDrawable = ActivityCompat.getDrawable(this, R.drawable.filter_card_history_bg);
        // Rows are inflated from view_item_filter_use_time. Their child views are registered by
        // name only when a row is first inflated, and a recycled convertView has them looked up
        // again through getViewForName.
        historyListAdapter = new YYBaseListAdapter<WaterFilterInstallHistoryInfo>(this) {

            @Override
            public View createView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(this.mContext).inflate(R.layout.view_item_filter_use_time, null);

                    saveView("filter_info_title_bg",    R.id.filter_info_title_bg,  convertView);
                    saveView("filter_info_title_tv",    R.id.filter_info_title_tv,  convertView);
                    saveView("filter_info_title_tv2",   R.id.filter_info_title_tv2, convertView);
                    saveView("filter_info_icon_iv",     R.id.filter_info_icon_iv,   convertView);
                    saveView("flag_line",               R.id.flag_line,             convertView);
                    saveView("filter_start_date_time_tv",   R.id.filter_start_date_time_tv, convertView);
                    saveView("filter_end_date_time_tv",     R.id.filter_end_date_time_tv,   convertView);
                    saveView("filter_status_tv",            R.id.filter_status_tv,          convertView);
                    saveView("filter_use_notice_tv",        R.id.filter_use_notice_tv,      convertView);
                }

                WaterFilterInstallHistoryInfo filterInfo = getItem(position);
                View filterInfoTitleBg  = (View)getViewForName("filter_info_title_bg", convertView);
                TextView filterInfoTitle = (TextView)getViewForName("filter_info_title_tv", convertView);
                TextView filterInfoTitle2 = (TextView)getViewForName("filter_info_title_tv2", convertView);
                ImageView filterInfoIcon = (ImageView)getViewForName("filter_info_icon_iv", convertView);
                View flagLine = (View)getViewForName("flag_line", convertView);
                TextView startDateTime = (TextView)getViewForName("filter_start_date_time_tv", convertView);
                TextView endDateTime   = (TextView)getViewForName("filter_end_date_time_tv", convertView);
                TextView status = (TextView)getViewForName("filter_status_tv", convertView);

                // Position 0 is the filter in use and hides the divider line, and the title band
                // shows only for positions 0 and 1. For example, position 1 shows the history
                // title and the line, while position 3 shows the line but no title band.
                boolean flag = position == 0;
                boolean isShowFilterInfoTitle = position < 2;
                flagLine.setVisibility(flag ? View.GONE : View.VISIBLE);

                StringBuilder sbStartDateTime = new StringBuilder();
                StringBuilder sbEndDateTime = new StringBuilder();

                View noticeTv = (View)getViewForName("filter_use_notice_tv", convertView);
                filterInfoTitleBg.setVisibility(isShowFilterInfoTitle ? View.VISIBLE : View.GONE);
                // Both branches set every view they touch, including the visibility of the second
                // title and the notice, so a recycled row keeps no state from its previous
                // position.
                if (flag) {
                    sbStartDateTime.append("<font color='#337FE5'>").append("开始使用日期:").append("</font>");
                    sbEndDateTime.append("<font color='#FF9900'>").append("预计更换日期:").append("</font>");
                    filterInfoTitleBg.setBackground(currFilterTitleDrawable);

                    Drawable iconDrawable = ActivityCompat.getDrawable(mContext, R.drawable.filter_card_ic_tips);
                    iconDrawable.setBounds(0, 0, 40, 40);
                    filterInfoIcon.setImageDrawable(iconDrawable);
                    filterInfoTitle.setText("根据您的历史用水习惯，预计此滤芯的更换时间为:");
                    filterInfoTitle2.setVisibility(View.VISIBLE);
                    filterInfoTitle2.setText(filterInfo.getExpiredTimeYYYYMMDD());
                    // For the current filter, the same expired date fills both the second title
                    // line and the end-date text.
                    sbStartDateTime.append("<font color='#337FE5'>").append(filterInfo.getInstallTimeYYYYMMDD()).append("</font>");
                    sbEndDateTime.append("<font color='#FF9900'>").append(filterInfo.getExpiredTimeYYYYMMDD()).append("</font>");
                    status.setText("使用中");
                    status.setTextColor(0xFF337FE5);
                    noticeTv.setVisibility(View.VISIBLE);
                } else {
                    sbStartDateTime.append("<font color='#CCCCCC'>").append("启用日期:").append("</font>");
                    sbEndDateTime.append("<font color='#CCCCCC'>").append("替换日期:").append("</font>");
                    filterInfoTitleBg.setBackground(historyFilterTitleDrawable);

                    Drawable iconDrawable = ActivityCompat.getDrawable(mContext, R.drawable.filter_ic_time2);
                    iconDrawable.setBounds(0, 0, 40, 40);
                    filterInfoIcon.setImageDrawable(iconDrawable);
                    filterInfoTitle.setText("滤芯更换历史");
                    filterInfoTitle2.setVisibility(View.GONE);
                    sbStartDateTime.append("<font color='#666666'>").append(filterInfo.getInstallTimeYYYYMMDD()).append("</font>");
                    sbEndDateTime.append("<font color='#666666'>").append(filterInfo.getExpiredTimeYYYYMMDD()).append("</font>");
                    status.setText("已用完");
                    status.setTextColor(0xFF666666);
                    noticeTv.setVisibility(View.GONE);
                }

                // The builders hold font tags with hex colours, and Html.fromHtml turns each into
                // one styled string. In row 0, for example, the start label is followed by the
                // install date, both in blue.
                startDateTime.setText(Html.fromHtml(sbStartDateTime.toString()));
                endDateTime.setText(Html.fromHtml(sbEndDateTime.toString()));

                return convertView;
            }
        };

        historyListView.setAdapter(historyListAdapter);
        // The first request uses the type derived from the starting tab.
        getFilterInfoList(did, filterType);
    }

    /**
     * Stores the requested type before starting the asynchronous call; the callback compares its
     * captured filterType against this field.
     */
    private void getFilterInfoList(String did, final int filterType) {
        historyFilterType = filterType;
        WaterpurifilterController.getWaterFilterInstallHistory(this, did, filterType, new Listener<Void, List<WaterFilterInstallHistoryInfo>>() {

            @Override
            public void onCallBack(Void aVoid, List<WaterFilterInstallHistoryInfo> waterFilterInstallHistoryInfos) {
               // A newer request overwrites historyFilterType, so a reply for an older type is
               // discarded. For example, the user requests type 1, taps tab 2, and then the reply
               // for type 1 arrives and is ignored.
               if (filterType != historyFilterType) {
                   return;
               }
               historyListAdapter.setDatas(waterFilterInstallHistoryInfos);
            }
        });
    }

    /**
     * Builds a one-item list for a filter from locally stored device data. The start is the
     * filter's renewal date, and the end is now plus the helper's life in days. For any type other
     * than 1 or 2, both dates stay null.
     */
    private List<WaterFilterInstallHistoryInfo> getEmptyDataList(int filterType) {
        YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did);
        List<WaterFilterInstallHistoryInfo> dataList = new ArrayList<>();
        Date startTime = null, endTime = null;
        if (filterType == 1) {
            startTime = YYWaterpurifilerDeviceControlHelper.getFilter1RenewalDateTime(did);
            int days = YYWaterpurifilerDeviceControlHelper.getFilter1LifeInDay(did);
            Date todayDate = QLDateUtils.getDateTimeNow();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(todayDate);
            // Calendar.add carries across month and year ends, so a long life in days can land in
            // a later year.
            calendar.add(Calendar.DAY_OF_YEAR, days);
            endTime = calendar.getTime();

        } else if (filterType == 2) {
            startTime = YYWaterpurifilerDeviceControlHelper.getFilter2RenewalDateTime(did);
            int days = YYWaterpurifilerDeviceControlHelper.getFilter2LifeInDay(did);
            Date todayDate = QLDateUtils.getDateTimeNow();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(todayDate);
            calendar.add(Calendar.DAY_OF_YEAR, days);
            endTime = calendar.getTime();
        }

        String startTimeDesc = QLDateUtils.getTimeWithFormat(startTime, null);
        String endTimeDesc = QLDateUtils.getTimeWithFormat(endTime, null);

        // Only the did, the type and the two formatted dates are filled in on the record.
        WaterFilterInstallHistoryInfo data = new WaterFilterInstallHistoryInfo();
        data.setDid(did);
        data.setFilterType(filterType);
        data.setCreate_time(startTimeDesc);
        data.setExpired_date(endTimeDesc);

        dataList.add(data);

        return dataList;
    }

    /**
     * Repeats the tab setup from initView for the tapped tab: it updates the highlight, points the
     * fragment at the new type, then requests that type's history. The adapter keeps showing the
     * previous list until the new reply arrives.
     */
    @OnClick({R.id.tab_item_filter1, R.id.tab_item_filter2})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.tab_item_filter1:
            {
                prepositionBtn.setSelected(true);
                postpositionBtn.setSelected(false);
                prepositionBtn.setTextColor(tabSelectedColor);
                postpositionBtn.setTextColor(tabDefaultColor);

                // Both setFilterType and showFilterInfo are called, so the fragment's stored type
                // and what it displays stay in step.
                filterFragment.setFilterType(1);
                filterFragment.showFilterInfo(did, 1);

                getFilterInfoList(did, 1);
                break;
            }
            case R.id.tab_item_filter2:
            {
                prepositionBtn.setSelected(false);
                postpositionBtn.setSelected(true);
                prepositionBtn.setTextColor(tabDefaultColor);
                postpositionBtn.setTextColor(tabSelectedColor);

                filterFragment.setFilterType(2);
                filterFragment.showFilterInfo(did, 2);

                getFilterInfoList(did, 2);
                break;
            }
        }
    }

    // 返回
    @OnClick(R.id.ivBack)
    public void onBackClick(View view) {
        // Closes only this screen.
        finish();
    }
}
