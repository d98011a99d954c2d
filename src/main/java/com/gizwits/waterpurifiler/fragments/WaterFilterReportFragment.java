/*
 * Shows a water-usage column chart for one device with day, week and month tabs, plus a yearly
 * total. Each tab click restyles the tab buttons and starts an asynchronous history request
 * through WaterpurifilterController. Its callback hands the list to setChartData, which rebuilds
 * columns, x-axis labels and viewports from scratch. The yearly request only fills totalTv. did
 * and filterIndex must be set through their setters before the view is initialised, because
 * initView already issues the yearly request with did.
 */
package com.gizwits.waterpurifiler.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.logic.controller.WaterpurifilterController;
import app.logic.controller.YYDeviceController;
import app.logic.fragment.BaseFragment;
import app.logic.pojo.FilterVolumeHistory;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

public class WaterFilterReportFragment extends BaseFragment  {

    @Bind(R.id.water_filter_report_date_tv)
    TextView dateTv;
    @Bind(R.id.water_filter_report_total_tv)
    TextView totalTv;

    @Bind(R.id.water_filter_history_report_chartview)
    ColumnChartView chartView;

    @Bind(R.id.tab_item_day)
    Button tabDay;

    @Bind(R.id.tab_item_week)
    Button tabWeek;

    @Bind(R.id.tab_item_month)
    Button tabMonth;

    int tabSelectedColor = 0xFFFCFCFC;
    int tabDefaultColor = 0xFFFCFCFC;

    String did;
    int filterIndex;

    ArrayList<FilterVolumeHistory> dataByDay;
    ArrayList<FilterVolumeHistory> dataByWeek;
    ArrayList<FilterVolumeHistory> dataByMonth;

    /**
     * Nine placeholder items, drawn whenever a request returns null or an empty list, so the chart
     * keeps a fixed row of blank columns rather than none.
     */
    ArrayList<FilterVolumeHistory> emptyDatas;
    @Bind(R.id.report_bottom_notice_tv)
    TextView repotBottomNoticeTv;
    /**
     * Number of columns the current viewport is sized to show; setChartData puts the viewport's
     * left edge this many positions before the end of the list.
     */
    final int countOfPage = 7;

    @Override
    public void initView(View view) {

        chartView.setValueSelectionEnabled(true);
        chartView.setZoomEnabled(false);
        chartView.setInteractive(true);
        // Horizontal container scrolling with zoom turned off lets the user swipe through a
        // history longer than countOfPage columns, while value touch and selection stay active.
        chartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chartView.setValueTouchEnabled(true);
        chartView.setZoomType(ZoomType.HORIZONTAL);
        chartView.setBottomAxesSelecteColor(-1);
        dateTv.setText("累计年用水量");

        // Passing true leaves the bottom notice's visibility as it is while the total is fetched.
        getDataByYear(true);

    }

    @Override
    public void initData() {
        dataByDay = new ArrayList<>();
        dataByWeek = new ArrayList<>();
        dataByMonth = new ArrayList<>();

        emptyDatas = new ArrayList<>();
        for(int i = 0;i<9;i++){
            FilterVolumeHistory filterVolumeHistory = FilterVolumeHistory.craeteEmptyItem();
            emptyDatas.add(filterVolumeHistory);
        }

        // Draws the placeholder chart at once, so something is on screen before the first request
        // answers.
        setChartData(null,filterIndex);

        // Selecting the day tab programmatically runs the same path as a user click: restyle the
        // tabs, then fetch daily data.
        onButtonClick(tabDay);
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }



    private void getDataByDay(){
        repotBottomNoticeTv.setVisibility(View.VISIBLE);
        String productKey = YYDeviceController.getShareInstance().getDeviceProuctKey(did);
        // Only the day view shows the bottom notice; the week and month fetches hide it. The
        // selector pair here is 0 and 30, against 1 and 24 for weeks, 2 and 24 for months and 3
        // and 1 for the year.
        WaterpurifilterController.getFilterVolumeHistory(getContext(), did, productKey, 0, 30 , new Listener<Void, List<FilterVolumeHistory>>() {
            @Override
            public void onCallBack(Void param, List<FilterVolumeHistory> data) {
                setChartData(data,filterIndex);
            }
        });
    }

    private void getDataByWeek(){
        repotBottomNoticeTv.setVisibility(View.INVISIBLE);
        String productKey = YYDeviceController.getShareInstance().getDeviceProuctKey(did);
        WaterpurifilterController.getFilterVolumeHistory(getContext(), did, productKey, 1, 24 , new Listener<Void, List<FilterVolumeHistory>>() {
            @Override
            public void onCallBack(Void param, List<FilterVolumeHistory> data) {


                // Every hyphen in a remark becomes a CR LF pair, so week labels print on two lines
                // on the x axis: "a-b" turns into "a", a line break, then "b". A null remark stays
                // null.
                if(data != null && !data.isEmpty()){
                    for(FilterVolumeHistory f : data){
                        String old = f.getRemarks();
                        String news = null;
                        if(old != null){
                            news = old.replaceAll("-","\r\n");
                        }
                        f.setRemarks(news);
                    }
                }
                setChartData(data, filterIndex);

            }
        });
    }

    private void getDataByMonth(){
        repotBottomNoticeTv.setVisibility(View.INVISIBLE);
        String productKey = YYDeviceController.getShareInstance().getDeviceProuctKey(did);
        WaterpurifilterController.getFilterVolumeHistory(getContext(), did, productKey, 2, 24 , new Listener<Void, List<FilterVolumeHistory>>() {
            @Override
            public void onCallBack(Void param, List<FilterVolumeHistory> data) {
                setChartData(data,filterIndex);
            }
        });
    }

    /**
     * With isFirstTimeLoad false the bottom notice is hidden; both callers shown pass true.
     */
    private void getDataByYear(final boolean isFirstTimeLoad){
        if(!isFirstTimeLoad){
            repotBottomNoticeTv.setVisibility(View.INVISIBLE);
        }

        String productKey = YYDeviceController.getShareInstance().getDeviceProuctKey(did);
        WaterpurifilterController.getFilterVolumeHistory(getContext(), did, productKey, 3, 1 , new Listener<Void, List<FilterVolumeHistory>>() {
            @Override
            public void onCallBack(Void param, List<FilterVolumeHistory> data) {
                // The callback can arrive after unbind has nulled totalTv, hence the field check.
                // Only the first item's filter-2 volume is shown, and a null or empty result
                // leaves the old text.
                if(totalTv != null && data != null && data.size() > 0){
                    FilterVolumeHistory f = data.get(0);
                    totalTv.setText(""+f.getFilter2_volume());
                }
            }
        });
    }

    private void setChartData(List<FilterVolumeHistory> data,int index){
        // chartView is null once unbind has run, so a request that answers late draws nothing.
        if(chartView==null){
            return;
        }


        List<FilterVolumeHistory> historys = null;
        // Non-empty input is copied into a new list; absent or empty input falls back to
        // emptyDatas.
        if(data != null && !data.isEmpty()){
            historys = new ArrayList<>();
            historys.addAll(data);

        }else{
            historys = emptyDatas;
        }

        List<Column> columns = new ArrayList<Column>();
        ArrayList<AxisValue> xValues = new ArrayList<>();
        float max = 0;
        int indexForAxisX = 0;
        // Walks the list from last to first, so the last item sits at x position 0 and the first
        // item ends up in the rightmost column, which is where the viewport opens.
        for (int i = historys.size() - 1; i >= 0; i--){
            FilterVolumeHistory f = historys.get(i);
            List<SubcolumnValue> values = new ArrayList<>();
            SubcolumnValue tempSubcolumnValue = new SubcolumnValue();

            tempSubcolumnValue.setValue(f.getFilter2_volume());

            tempSubcolumnValue.setColor(0xFFFFFFFF);
            tempSubcolumnValue.setDarkenColor(0xFFFFFFFF);
            // Placeholders get no value label and an empty axis label, so blank columns stay
            // unlabelled. A real item with volume 35 shows "35L" above its column.
            if(!f.isEmptyItem()){
                tempSubcolumnValue.setLabel(((int)tempSubcolumnValue.getValue()) + "L");
            }

            max = Math.max(max,tempSubcolumnValue.getValue());



            AxisValue axisValue = new AxisValue(indexForAxisX);
            if(!f.isEmptyItem()){
                axisValue.setLabel(f.getRemarks());

            }else{
                axisValue.setLabel("");
            }

            xValues.add(axisValue);

            values.add(tempSubcolumnValue);

            Column column = new Column();
            column.setValues(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);

            indexForAxisX++;
        }


        ColumnChartData data1 = new ColumnChartData(columns);
        //设置X轴
        Axis axisX = new Axis();

        axisX.setTextSize(8);
        axisX.setTextColor(-1);
        axisX.setHasLines(false);
        axisX.setInside(false);
        axisX.setValues(xValues);

        //将X轴添加到data
        data1.setAxisXBottom(axisX);

        data1.setValueLabelBackgroundAuto(false);
        data1.setValueLabelBackgroundEnabled(false);
        data1.setFillRatio(0.25f);

        chartView.setColumnChartData(data1);


        // Headroom above the tallest column is a fifth of it, but never under 20. With max 300 the
        // step is 60 and top is 360; with max 50 the step is 20 and top is 70.
        int step = (int)Math.max(20,max/5);
        float top = max+step;

        // The maximum viewport is raised before the current one is set, since the library keeps
        // the current viewport within the maximum.
        Viewport maximumViewport = new Viewport(chartView.getMaximumViewport());
        maximumViewport.top = top ;

        chartView.setMaximumViewport(maximumViewport);


        Viewport v = new Viewport(chartView.getCurrentViewport());

        // Opens on the tail of the list. With 30 items, left is 23 and right is 31, so positions
        // 23 to 29 are in view plus a margin, and earlier columns are reached by scrolling.
        v.left = historys.size() - countOfPage;
        v.right = historys.size() + 1;

        v.top = top;
        chartView.setCurrentViewport(v);
    }

    /**
     * Switches on the clicked view's id, and any other id does nothing. Each branch flags only the
     * clicked tab as selected, applies the colours and ends by fetching that period.
     */
    @OnClick({R.id.tab_item_day, R.id.tab_item_week, R.id.tab_item_month})
    public void onButtonClick(View v){
        switch (v.getId()){
            case R.id.tab_item_day:

                tabDay.setSelected(true);
                tabWeek.setSelected(false);
                tabMonth.setSelected(false);

                tabDay.setTextColor(tabSelectedColor);
                tabWeek.setTextColor(tabDefaultColor);
                tabMonth.setTextColor(tabDefaultColor);

                getDataByDay();
                break;
            case R.id.tab_item_week:

                tabDay.setSelected(false);
                tabWeek.setSelected(true);
                tabMonth.setSelected(false);

                tabDay.setTextColor(tabDefaultColor);
                tabWeek.setTextColor(tabSelectedColor);
                tabMonth.setTextColor(tabDefaultColor);

                getDataByWeek();
                break;
            case R.id.tab_item_month:
                tabDay.setSelected(false);
                tabWeek.setSelected(false);
                tabMonth.setSelected(true);

                tabDay.setTextColor(tabDefaultColor);
                tabWeek.setTextColor(tabDefaultColor);
                tabMonth.setTextColor(tabSelectedColor);
                getDataByMonth();
                break;
        }
    }

    /**
     * An update refreshes only the yearly total, not the chart currently shown.
     */
    @Override
    public void onUpateUI(Object param) {
        super.onUpateUI(param);

        getDataByYear(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_water_filter_report_chart;
    }
}
