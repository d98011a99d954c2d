/*
 * Displays a filter's water-usage history as a scrollable column chart with day, week and month
 * tabs, plus a yearly total above the chart. Each tab click restyles the three tabs and starts an
 * asynchronous fetch through the water purifier controller, using the device's product key. The
 * callback hands the rows to setChartData, which rebuilds the whole chart and moves the viewport
 * to the high end of the x axis. The yearly fetch fills only totalTv, and it runs at view init and
 * on every onUpateUI event.
 */
package app.logic.activity.deltawaterpurifiler.fragment;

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

public class DeltaWaterFilterReportFragment extends BaseFragment  {

    final int countOfPage = 7;
    /**
     * onButtonClick applies the selected colour to the chosen tab and the default colour to the
     * other two.
     */
    int tabSelectedColor = 0xFFFCFCFC;
    int tabDefaultColor = 0xFFFCFCFC;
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
    @Bind(R.id.report_bottom_notice_tv)
   TextView repotBottomNoticeTv;
    /**
     * Device id used for every history fetch and for looking up the product key; it must be set
     * before the fragment's view is initialised.
     */
    String did;

    ArrayList<FilterVolumeHistory>  dataByDay;
    ArrayList<FilterVolumeHistory> dataByWeek;
    ArrayList<FilterVolumeHistory> dataByMonth;
    /**
     * Placeholder rows drawn when a fetch returns null or no rows, so the chart still shows a row
     * of blank columns.
     */
    ArrayList<FilterVolumeHistory> emptyDatas;
    /**
     * Passed on to setChartData on every redraw.
     */
    int filterIndex;

    public DeltaWaterFilterReportFragment() {
    }
    public  void setDid(String did) {
        this.did = did;
    }
    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    @Override
    public void initView(View view) {
        // Touch and selection are on but zoom is off; horizontal container scrolling lets the user
        // pan to columns outside the window that setChartData sets.
        chartView.setValueSelectionEnabled(true);
        chartView.setZoomEnabled(false);
        chartView.setInteractive(true);
        chartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chartView.setValueTouchEnabled(true);
        chartView.setZoomType(ZoomType.HORIZONTAL);
        chartView.setBottomAxesSelecteColor(0xffffffff);
        dateTv.setText("累计年用水量");
        // Passing true leaves the bottom notice visibility as the tab fetch set it.
        getDataByYear(true);
    }

    @Override
    public void initData() {

       // Builds nine placeholder rows once; setChartData reuses this list by reference for every
       // empty result.
       dataByDay = new ArrayList<FilterVolumeHistory>();
       dataByWeek = new ArrayList<FilterVolumeHistory>();
       dataByMonth = new ArrayList<FilterVolumeHistory>();
        emptyDatas = new ArrayList<FilterVolumeHistory>();
        for(int i = 0; i < 9; i++) {
            FilterVolumeHistory item = FilterVolumeHistory.craeteEmptyItem();
            emptyDatas.add(item);
        }

        // Draws the placeholder chart first (or does nothing if chartView is not bound yet), then
        // selects the day tab, which fetches real day data. onButtonClick touches the tab buttons
        // directly, so the views must be bound before this runs.
        setChartData(null, filterIndex);
        onButtonClick(tabDay);

    }


    private void getDataByDay() {
        // Only the day view shows the bottom notice; the week and month fetches hide it.
        repotBottomNoticeTv.setVisibility(View.VISIBLE);
        String productKey = YYDeviceController.getShareInstance().getDeviceProuctKey(did);
        // The four fetches differ only in the two integer arguments passed and in how the callback
        // uses the rows.
        WaterpurifilterController.getFilterVolumeHistory(getContext(), did, productKey, 0, 30, new Listener<Void, List<FilterVolumeHistory>>() {
            @Override
            public void onCallBack(Void unUse, List<FilterVolumeHistory> data) {
                setChartData(data, filterIndex);
            }
        });
    }

    private void getDataByWeek() {
        repotBottomNoticeTv.setVisibility(View.INVISIBLE);
        String productKey = YYDeviceController.getShareInstance().getDeviceProuctKey(did);
        WaterpurifilterController.getFilterVolumeHistory(getContext(), did, productKey, 1, 24, new Listener<Void, List<FilterVolumeHistory>>() {
            @Override
            public void onCallBack(Void unUse, List<FilterVolumeHistory> data) {
                // Week labels are split at every hyphen onto separate lines so they fit under a
                // narrow column, e.g. "a-b" becomes "a", a line break, then "b"; a null label is
                // written back unchanged.
                if(data != null && !data.isEmpty()) {
                    for(FilterVolumeHistory item: data) {
                            String label = item.getRemarks();
                            if(label != null) {
                                label = label.replaceAll("-", "\r\n");
                            }
                            item.setRemarks(label);
                    }
                }
                setChartData(data, filterIndex);
            }
        });
    }

    private void getDataByMonth() {
        repotBottomNoticeTv.setVisibility(View.INVISIBLE);
        String productKey = YYDeviceController.getShareInstance().getDeviceProuctKey(did);
        WaterpurifilterController.getFilterVolumeHistory(getContext(), did, productKey, 2, 24, new Listener<Void, List<FilterVolumeHistory>>() {
            @Override
            public void onCallBack(Void unUse, List<FilterVolumeHistory> data) {
                setChartData(data, filterIndex);
            }
        });
    }

    private void getDataByYear(boolean shouldShowNotice) {
        if(!shouldShowNotice) {
            repotBottomNoticeTv.setVisibility(View.INVISIBLE);
        }
        String productKey = YYDeviceController.getShareInstance().getDeviceProuctKey(did);
        WaterpurifilterController.getFilterVolumeHistory(getContext(), did, productKey, 3, 1, new Listener<Void, List<FilterVolumeHistory>>() {
            @Override
            public void onCallBack(Void unUse, List<FilterVolumeHistory> data) {
                // Skips the update when the view was unbound before the answer arrived or when no
                // rows came back; only the first row's filter 2 volume is shown.
                if(totalTv != null && data != null && data.size() > 0) {
                    FilterVolumeHistory first = data.get(0);
                    totalTv.setText(""+first.getFilter2_volume());

                }
            }
        });
    }

    private void setChartData(List<FilterVolumeHistory> data, int filterIndex) {
        // Returns early while the view is unbound, which also covers callbacks that arrive after
        // teardown.
        if (chartView == null) {
            return;
        }
        List<FilterVolumeHistory> chartDatas;
        if(data == null || data.isEmpty() ) {
             chartDatas = emptyDatas;
        }
        else {
            // Copies the rows so the chart is built from its own list rather than the caller's.
            chartDatas = new ArrayList<FilterVolumeHistory>();
            chartDatas.addAll(data);
        }

        float maxValue = 0;
        List<Column> columns = new ArrayList<Column>();
        ArrayList<AxisValue> axisValues = new ArrayList<AxisValue>();
        // Walks the rows backwards while j counts up, so the last row becomes column 0 and the
        // first row ends at the highest x; with 30 rows, row 0 sits at x 29.
        for(int i =  chartDatas.size()-1, j = 0; i >= 0; i--,j++){
            FilterVolumeHistory volume = chartDatas.get(i);
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            SubcolumnValue item = new SubcolumnValue();
            item.setValue(volume.getFilter2_volume());
            item.setColor(0xffffffff);
            item.setDarkenColor(0xffffffff);
            // Placeholder rows get no value label and a blank axis label, so they draw without
            // text.
            if(!volume.isEmptyItem()) {
                item.setLabel((int)item.getValue() +"L");
            }
            // maxValue tracks the tallest column and sizes the vertical range below.
            maxValue = Math.max(maxValue, item.getValue());

           AxisValue axis = new AxisValue(j);
            if(!volume.isEmptyItem()) {
                axis.setLabel(volume.getRemarks());
            }
            else {
                axis.setLabel("");
            }
            axisValues.add(axis);
            values.add(item);
            Column column = new Column();
            column.setValues(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }


        ColumnChartData data1 = new ColumnChartData(columns);
        Axis bottomAxis = new Axis();
        bottomAxis.setTextSize(8);
        bottomAxis.setTextColor(0xffffffff);
        bottomAxis.setHasLines(false);
        bottomAxis.setInside(false);
        bottomAxis.setValues(axisValues);
        data1.setAxisXBottom(bottomAxis);
        data1.setValueLabelBackgroundAuto(false);
        data1.setValueLabelBackgroundEnabled(false);
        // Each column takes a quarter of its slot width.
        data1.setFillRatio(0.25f);


        chartView.setColumnChartData(data1);
        // The headroom above the tallest column is a fifth of its height, but at least 20. A
        // maximum of 150 gives a step of 30 and a top of 180, while a maximum of 60 gives a step
        // of 20 and a top of 80.
        int stepValue = (int)Math.max(20, maxValue/5);

        // Only the top of the maximum viewport is raised, so the headroom can be reached; the
        // other edges are kept from the maximum viewport the chart reports after the data is set.
        final Viewport v = new Viewport(chartView.getMaximumViewport());
        v.top = maxValue + stepValue;
        // 设置chart最大视窗
        chartView.setMaximumViewport(v);

        // 设置当前chart显示的视窗范围
        Viewport v2 = new Viewport(chartView.getCurrentViewport());
        // The visible window spans x from size minus 7 to size plus 1, about eight column slots at
        // the high end. With 30 rows it shows 23 to 31, which holds rows 6 down to 0, and the rest
        // is reached by scrolling; with the nine placeholders it shows 2 to 10.
        v2.left = chartDatas.size() - 7;
        v2.right = chartDatas.size() + 1;
        v2.top = maxValue + stepValue;
        chartView.setCurrentViewport(v2);
    }





    @Override
    public int getLayoutId() {
        return R.layout.fragment_water_filter_report_chart;
    }

    @OnClick({R.id.tab_item_day, R.id.tab_item_week, R.id.tab_item_month})
    public void onButtonClick(View v) {
        // Dispatches on view id; an id other than the three tabs does nothing.
        if(v.getId() == R.id.tab_item_day) {
            tabDay.setSelected(true);
            tabWeek.setSelected(false);
            tabMonth.setSelected(false);
            tabDay.setTextColor(tabSelectedColor);
            tabWeek.setTextColor(tabDefaultColor);
            tabMonth.setTextColor(tabDefaultColor);
            getDataByDay();
        }

        else if(v.getId() == R.id.tab_item_week) {
            tabDay.setSelected(false);
            tabWeek.setSelected(true);
            tabMonth.setSelected(false);
            tabDay.setTextColor(tabDefaultColor);
            tabWeek.setTextColor(tabSelectedColor);
            tabMonth.setTextColor(tabDefaultColor);
            getDataByWeek();
        }

        else if(v.getId() == R.id.tab_item_month) {
            tabDay.setSelected(false);
            tabWeek.setSelected(false);
            tabMonth.setSelected(true);
            tabDay.setTextColor(tabDefaultColor);
            tabWeek.setTextColor(tabDefaultColor);
            tabMonth.setTextColor(tabSelectedColor);
            getDataByMonth();
        }
    }
    @Override
    public void onUpateUI(Object event) {
        super.onUpateUI(event);
        getDataByYear(true);
    }

}
