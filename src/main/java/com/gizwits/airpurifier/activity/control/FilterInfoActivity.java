/*
 * Shows the filter status of one device, picked by the MAC and device id in the launching intent:
 * remaining filter life, accumulated dust, serial number, start date and a column chart of dust
 * readings. onCreate first draws the chart from seven zero-valued placeholder entries and then
 * asks the server for the real report, whose callback redraws it through createReportView and
 * generateDefaultData. Device fields are read once from the cached WifiDevice in updateUI, and
 * both it and the report query do nothing when no cached device matches. Clicks go to back, the
 * store page, the install history screen or the tips screen.
 */
package com.gizwits.airpurifier.activity.control;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.http.HttpConfig;
import app.logic.controller.AirpurifierController;
import app.logic.controller.YYDeviceControHelper;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.FilterDustInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.helpers.SharepreferencesUtils;
import app.utils.helpers.TaobaoHelper;
import app.view.FilterLifeRelativeLayout;

import com.gizwits.framework.activity.BaseActivity;
import com.gizwits.framework.activity.more.TipsInstalActivity;
import com.xpg.common.system.IntentUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.ql.utils.QLDateUtils;

public class FilterInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvInstallHistory;
    private TextView tvTip;
    private TextView tvBuy;
    private ColumnChartView chart;
    private ColumnChartData data;
    private String currDid;
    private String currMacAddr;
    private TextView tv_filter_values;
    private TextView tv_filter_sn;
    private TextView dust_totals_tv;
    private TextView dust_to_smoking_count_tv;
    private TextView use_date_tv;
    private TextView tv_text_title;
    private LinearLayout ll_value, linear_sn, linear_use_date;
    private FilterLifeRelativeLayout lifeView;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_filter_info);

        // These two extras are the lookup key for every later device query; when they match no
        // cached device, updateUI and queryFilterDustDatas return early and the views keep their
        // layout defaults.
        currMacAddr = getIntent().getStringExtra("kCurrDeviceMacKey");
        currDid = getIntent().getStringExtra("kDIDKey");

        // initView must run first, because setListen and updateUI dereference the view fields it
        // assigns.
        initView();
        setListen();
        updateUI();
        // Placeholder entries step back one hour each, so at 10:00 they are 10:00, 09:00 … 04:00;
        // since the x labels use only "MM.dd", those seven columns usually share one date label.
        List<FilterDustInfo> filterDustInfoList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(QLDateUtils.getDateTimeNow());
        for (int i = 0; i < 7; i++) {
            String timeTemp = QLDateUtils.getTimeWithFormat(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
            FilterDustInfo info = new FilterDustInfo();
            info.setDust_accumulation(0);
            info.setTime(timeTemp);
            filterDustInfoList.add(info);
            calendar.add(Calendar.HOUR_OF_DAY, -1);
        }
        createReportView(filterDustInfoList);
        // The server result replaces the placeholder chart when its callback fires; a null result
        // leaves the placeholder in place.
        queryFilterDustDatas();
    }

    private void setListen() {
        ivBack.setOnClickListener(this);
        tvInstallHistory.setOnClickListener(this);
        tvTip.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
    }

    private void initView() {
        ivBack = (ImageView) this.findViewById(R.id.ivBack);
        tvInstallHistory = (TextView) this.findViewById(R.id.tv_history);
        tvTip = (TextView) this.findViewById(R.id.tv_tip);
        tvBuy = (TextView) this.findViewById(R.id.tv_buy);

        chart = (ColumnChartView) this.findViewById(R.id.chart);
        chart.setClickable(false);
        tv_filter_values = (TextView) this.findViewById(R.id.tv_filter_values);
        tv_filter_sn = (TextView) this.findViewById(R.id.tv_sn);
        dust_totals_tv = (TextView) this.findViewById(R.id.tv_dust_values);
        dust_to_smoking_count_tv = (TextView) this.findViewById(R.id.tv_cigarette);
        use_date_tv = (TextView) this.findViewById(R.id.tv_use_date);
        tv_text_title = (TextView) this.findViewById(R.id.tv_text_title);
        ll_value = (LinearLayout) this.findViewById(R.id.ll_value);
        linear_sn = (LinearLayout) this.findViewById(R.id.linear_sn);
        linear_use_date = (LinearLayout) this.findViewById(R.id.linear_use_date);
        lifeView = (FilterLifeRelativeLayout) this.findViewById(R.id.rl_filter_life);
        // Drawables are handed to the life view once here; setLifeBg later passes only the numeric
        // life value.
        lifeView.setResource(R.drawable.low_life_bg, R.drawable.life_dis_fg,
                R.drawable.life_inv_fg, R.drawable.life_bg_green);
    }

    private void updateUI() {
        WifiDevice deviceInfoBean = YYDeviceController.getShareInstance().getDeviceInfoByMac(
                currMacAddr, currDid);

        if (deviceInfoBean == null) {
            return;
        }
        int categoryFlag = YYDeviceController.getShareInstance().getProductKeyOfCategory(
                deviceInfoBean.getProductKey());
        // Category 2 hides the serial-number row and the history link; GONE frees the row's space,
        // while INVISIBLE keeps the link's slot in the layout.
        if (categoryFlag == 2) {
            linear_sn.setVisibility(View.GONE);
            tvInstallHistory.setVisibility(View.INVISIBLE);
        } else {
            linear_sn.setVisibility(View.VISIBLE);
            tvInstallHistory.setVisibility(View.VISIBLE);
        }

        // 滤芯信息
        String filterModelString = YYDeviceControHelper.getFilterModelString(
                deviceInfoBean.getMacAddress(), deviceInfoBean.getDid());
        // The filter counts as unknown when the helper's model text equals the localized
        // unknown_filter string; filterlife then stays 0 and the life title and value are hidden
        // further down.
        boolean unkonwFilter = TextUtils.equals(getString(R.string.unknown_filter),
                filterModelString);
        int filterlife = 0;
        if (!unkonwFilter) {
            // This branch tests the category stored on the device object, not categoryFlag from
            // the product-key lookup, and reads life from "surplus1" instead of "filterlife".
            if (deviceInfoBean.getDeviceategory() == 2) {
                filterlife = deviceInfoBean.getIntValueForKey(null, "surplus1", 0);
            } else {
                filterlife = deviceInfoBean.getIntValueForKey(null, "filterlife", 0);
            }
        }

        // 累计粉尘
        int m = deviceInfoBean.getIntValueForKey(null, "dust_accumulation", 0);

        setLifeBg(filterlife);

        // The raw dust count is scaled by 0.001 and the cigarette count divides that by 60, so m =
        // 12345 shows "12.3" and " 0.2"; String.format uses the default locale, so the decimal
        // separator may be a comma.
        dust_totals_tv.setText(String.format("%.1f", m * 0.001f));
        dust_to_smoking_count_tv.setText(" " + String.format("%.1f", m * 0.001f / 60.00f));

        // 滤芯序列号tv_sn
        String fitlerSN = YYDeviceControHelper.getFilterSNNumber(currMacAddr, currDid);
        tv_filter_sn.setText(getString(R.string.serial_number) + fitlerSN);

        if (unkonwFilter) {
            tv_text_title.setVisibility(View.INVISIBLE);
            ll_value.setVisibility(View.INVISIBLE);
        } else {
            tv_text_title.setVisibility(View.VISIBLE);
            ll_value.setVisibility(View.VISIBLE);
            tv_filter_values.setText(filterlife + "");
        }

        if (categoryFlag == 2) {
            linear_use_date.setVisibility(View.GONE);
        } else {
            linear_use_date.setVisibility(View.VISIBLE);
            // The start time is stored in shared preferences under the MAC address followed by
            // "filterCreateTime"; a missing or empty value leaves the date text unchanged.
            String key = String.format("%sfilterCreateTime", deviceInfoBean.getMacAddress());
            String value = SharepreferencesUtils.getShareInstance(getApplicationContext())
                    .getString(key);
            if (!TextUtils.isEmpty(value)) {
                use_date_tv.setText(getString(R.string.start_time) + value);
            }
        }
    }

    private void setLifeBg(int filterlife) {
        lifeView.setValue(filterlife);
    }

    private void queryFilterDustDatas() {
        WifiDevice deviceInfoBean = YYDeviceController.getShareInstance().getDeviceInfoByMac(
                currMacAddr, currDid);

        if (deviceInfoBean == null) {
            return;
        }
        // The query uses the did from the cached device rather than the raw intent extra.
        AirpurifierController.queryFilterDustReport(this, deviceInfoBean.getDid(),
                new Listener<Void, List<FilterDustInfo>>() {
                    @Override
                    public void onCallBack(Void t, List<FilterDustInfo> result) {
                        createReportView(result);
                    }
                });
    }

    private void createReportView(List<FilterDustInfo> infos) {
        // A null list leaves whatever chart is already drawn; an empty list still reaches
        // generateDefaultData and draws only the padding column.
        if (infos == null)
            return;

        generateDefaultData(infos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tv_buy:
                TaobaoHelper.openTaobao(FilterInfoActivity.this, HttpConfig.getStoreURL(), null);
                break;
            case R.id.tv_history:
                Intent historyActivity = new Intent();
                historyActivity.setClass(FilterInfoActivity.this, HistoryActivity.class);
                // Passes the same extra keys onCreate read, which HistoryActivity reads back.
                historyActivity.putExtra("kCurrDeviceMacKey", currMacAddr);
                historyActivity.putExtra("kDIDKey", currDid);
                startActivity(historyActivity);
                break;
            case R.id.tv_tip:
                IntentUtils.getInstance().startActivity(FilterInfoActivity.this,
                        TipsInstalActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds one empty padding column at x 0 and one column per entry at x i+1, then sizes the y
     * axis from the largest value: top = max + max/4 in integer math, tick step = max(20, top/5),
     * four ticks. For max 100: top 125, step 25, ticks 0/25/50/75, viewport top 150. For max 40:
     * top 50, step 20, ticks 0/20/40/60, top 70.
     */
    private void generateDefaultData(List<FilterDustInfo> datas) {
        int numColumns = datas.size();
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();

        // Empty leading column
        values = new ArrayList<SubcolumnValue>();
        // The leading zero-height column without a label pads the left edge, so the first real
        // column does not sit on the y axis.
        SubcolumnValue subcolumnValue = new SubcolumnValue(0f, Color.parseColor("#6fb828"));
        subcolumnValue.setLabel("");
        values.add(subcolumnValue);
        Column column = new Column(values);
        column.setHasLabels(false);
        column.setHasLabelsOnlyForSelected(false);
        column.setEmptyColumn(true);
        column.labelColor = Color.parseColor("#333333");
        columns.add(column);

        AxisValue axisValue = new AxisValue(0);
        axisValue.setLabel("");
        axisValues.add(axisValue);

        int maxDustAccumulation = 0;
        for (int i = 0; i < numColumns; ++i) {

            FilterDustInfo filterDustInfo = datas.get(i);

            // Each entry's time must parse with "yyyy-MM-dd HH:mm:ss", the pattern the
            // placeholders are written in, before it is reformatted to "MM.dd".
            String timeFormat = QLDateUtils.getTimeWithFormat(
                    QLDateUtils.createDateTimeFromString(filterDustInfo.getTime(), "yyyy-MM-dd HH:mm:ss"),
                    "MM.dd");

            values = new ArrayList<SubcolumnValue>();
            float value = filterDustInfo.getDust_accumulation();
            // The cast truncates, so a value of 19.9 counts as 19 when the axis scale is derived.
            maxDustAccumulation = Math.max((int) value, maxDustAccumulation);
            subcolumnValue = new SubcolumnValue(value);
            subcolumnValue.setLabel(value + "");
            subcolumnValue.setColor(Color.parseColor("#6fb828"));
            subcolumnValue.setDarkenColor(Color.parseColor("#6fb828"));
            values.add(subcolumnValue);

            axisValue = new AxisValue(i + 1);
            axisValue.setLabel(timeFormat);
            axisValues.add(axisValue);

            Column columnTemp = new Column(values);
            columnTemp.setHasLabels(true);
            columnTemp.setHasLabelsOnlyForSelected(false);
            columnTemp.labelColor = Color.parseColor("#6fb828");
            columns.add(columnTemp);
        }

        // With 7 entries the columns occupy x 0–7 and this blank label sits at x 9, the right edge
        // that the current viewport uses below.
        axisValue = new AxisValue(columns.size() + 1);
        axisValue.setLabel("");
        axisValues.add(axisValue);

        // Adding a quarter of the maximum leaves headroom above the tallest bar for its value
        // label.
        int maxTopValue = maxDustAccumulation + maxDustAccumulation / 4;
        int divide = Math.max(20, (maxTopValue) / 5);

        List<AxisValue> yAxisValues = new ArrayList<AxisValue>();
        for (int i = 0; i < 4; i++) {
            yAxisValues.add(new AxisValue(divide * i));
        }

        data = new ColumnChartData(columns);

        Axis axisX = new Axis();
        axisX.setHasLines(true);
        axisX.setHasTiltedLabels(true);
        axisX.setValues(axisValues);
        data.setAxisXBottom(axisX);

        Axis axisY = new Axis();
        axisY.setHasTiltedLabels(false);
        axisY.setHasLines(true);
        axisY.setHasSeparationLine(true);
        axisY.setValues(yAxisValues);
        axisY.setInside(true);
        axisY.setDrawNames(false);
        data.setAxisYLeft(axisY);

        data.setValueLabelsTextColor(Color.parseColor("#6fb828"));
        data.setValueLabelBackgroundAuto(false);
        data.setValueLabelBackgroundEnabled(false);
        chart.setColumnChartData(data);

        // Raising the maximum viewport's top is needed, because the current viewport set below
        // cannot extend past it.
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.top = maxTopValue + divide;
        chart.setMaximumViewport(v);

        Viewport v2 = new Viewport(chart.getCurrentViewport());
        // The window is six units wide and ends at columns.size() + 1, so 7 entries show x 3 to 9,
        // the last five real columns; with fewer than four entries, left goes negative.
        v2.left = columns.size() - 5;
        v2.right = columns.size() + 1;
        v2.top = maxTopValue + divide;
        chart.setCurrentViewport(v2);

        chart.setZoomEnabled(false);
    }

    /**
     * Sets random target values on all subcolumns of the chart data.
     */
    private void prepareDataAnimation() {
        // Targets fall between 0 and 100; data must already have been built by
        // generateDefaultData, or the iteration dereferences null.
        SecureRandom rand = new SecureRandom();

        Iterator<Column> itr = data.getColumns().iterator();
        while (itr.hasNext()) {
            Column column = itr.next();
            Iterator<SubcolumnValue> itrValues = column.getValues().iterator();
            while (itrValues.hasNext()) {
                SubcolumnValue value = itrValues.next();
                value.setTarget(rand.nextFloat() * 100);
            }
        }
    }

    /**
     * Touch listener for the column chart.
     */
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {

        }

        @Override
        public void onValueDeselected() {

        }
    }
}
