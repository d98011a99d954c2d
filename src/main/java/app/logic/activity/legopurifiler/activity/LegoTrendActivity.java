/*
 * Shows a purifier's current PM2.5, TVOC and HCHO readings over a status background, and plots one
 * air metric over a chosen period as a line chart. initView resolves the device from the intent's
 * MAC and DID extras and finishes if none is found. Checking the day tab then starts the first
 * request. The tab listener and the metric popup both lead to LegoApi requests, which read the
 * shared airtype and pass results to setChartView. Device callbacks replace mGizWifiDevice and
 * repaint the readings and background on the UI thread.
 */
package app.logic.activity.legopurifiler.activity;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.api.LegoApi;
import app.logic.controller.YYDeviceControHelper;
import app.logic.controller.YYDeviceController;
import app.logic.controller.YYDeviceUpdateListener;
import app.logic.pojo.DeltaDataLine;
import app.logic.pojo.LegoAqiInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import butterknife.Bind;
import butterknife.OnClick;

import com.xpg.ui.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.ql.utils.QLToastUtils;

public class LegoTrendActivity extends BaseActivity implements YYDeviceUpdateListener, View.OnTouchListener {
    @Bind(R.id.chart)
    LineChartView chart;
    @Bind(R.id.nav_group)
    RadioGroup nav_group;
    @Bind(R.id.pm25_tv)
    TextView pm25_tv;
    @Bind(R.id.tvoc_tv)
    TextView tvoc_tv;
    @Bind(R.id.hcho_tv)
    TextView hcho_tv;
    @Bind(R.id.top_bar)
    View top_bar;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_hcho)
    LinearLayout ll_hcho;
    @Bind(R.id.pop_tv)
    TextView pop_tv;

    /**
     * Current device state: the readings, the background colour and each chart request's product
     * key are read from it, and the update callbacks replace it.
     */
    private WifiDevice mGizWifiDevice;
    private String currDeviceMac;
    private String currDid;
    private int airtype = 0; // 0 = Aqi; 1 = Pm25; 2 = Hcho; 3 = Voc;
    /**
     * Nine placeholder items, built in initView, that setChartView plots when given a null or
     * empty list, so the x axis still has slots.
     */
    ArrayList<LegoAqiInfo> emptyDatas;

    private PopupWindow mPopWindow;
    final int countOfPage_pressure = 6;
    /**
     * Fallback y-axis ceiling used when every plotted value is zero; setChartView resets it per
     * metric, though the HCHO case uses 0.1 instead.
     */
    private int max_top_pressure = 100;

    @Override
    public String[] requestPermissonList() {
        // No runtime permissions are requested for this screen.
        return new String[0];
    }

    @Override
    public void initView() {
        initSystemBarTitle(0);
        // Passing -1 makes initBarTitle size the top bar to the status bar height.
        initBarTitle(-1);
        currDeviceMac = getIntent().getStringExtra("kCurrDeviceMacKey");
        currDid = getIntent().getStringExtra("kDIDKey");
        // Both the MAC and the DID are passed to the lookup. A null result ends the activity
        // before any later step, each of which dereferences the device.
        mGizWifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);
        if (mGizWifiDevice == null) {
            finish();
            return;
        }

        // The placeholders are built before initGroup because its initial tab check starts the
        // first chart request, whose result may fall back to them.
        emptyDatas = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            LegoAqiInfo info = LegoAqiInfo.craeteEmptyItem();
            emptyDatas.add(info);
        }
        // Hides the HCHO reading when the helper reports no HCHO support for this MAC; the popup
        // applies the same check to its HCHO entry.
        if (!YYDeviceControHelper.isHchoEnable(currDeviceMac)) {
            ll_hcho.setVisibility(View.GONE);
        }
        // Chart behaviour is configured before initGroup, which starts the request whose result
        // draws the first data.
        initChartView(chart);
        initGroup();
        updateUI(mGizWifiDevice, 0);
    }

    @OnClick({R.id.ivBack, R.id.pop_tv})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.pop_tv:
                showPopupWindow();
                break;
        }
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_legotrend;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    /**
     * Both callers assign mGizWifiDevice before passing it, so the field and the parameter refer
     * to the same device here.
     */
    private void updateUI(WifiDevice device, int sn) {
        int pm25 = mGizWifiDevice.getIntValueForKey(null, "pm25", 0);
        double hcho = device.getDoubleValueForKey(null, "hcho", 0.0);
        double tvoc = device.getDoubleValueForKey(null, "VOC", 0.0);

        pm25_tv.setText(String.valueOf(pm25));
        hcho_tv.setText(String.valueOf(hcho));
        tvoc_tv.setText(String.valueOf(tvoc));

        initColor();
    }

    /**
     * Picks the background: the off drawable when power is false, the night drawable when
     * sleepmode is set, otherwise one by AQI band. For example, aqi 120 is above 100 and at most
     * 150, so it gets the moderate background.
     */
    private void initColor() {
        if (checkPowerOn(false)) {
            boolean sleep_mode = mGizWifiDevice.getBooleanValueForKey(null, "sleepmode", false);
            int aqi = mGizWifiDevice.getIntValueForKey(null, "aqi", 0);
            if (sleep_mode) {
                ll_main.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_status_night_mode));
            } else {
                // Each bound is an inclusive upper limit: 0 to 50, 51 to 100, 101 to 150, 151 to
                // 200, then anything higher.
                if (aqi <= 50) {
                    ll_main.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_status_excellent));
                } else if (aqi <= 100) {
                    ll_main.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_status_good));
                } else if (aqi <= 150) {
                    ll_main.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_status_moderate));
                } else if (aqi <= 200) {
                    ll_main.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_status_poor));
                } else {
                    ll_main.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_status_hazardous));
                }
            }
        } else {
            ll_main.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_status_off));
        }
    }

    /**
     * Returns the power flag. isShow only decides whether a not-powered-on toast appears, and
     * initColor passes false so refreshes stay silent.
     */
    private boolean checkPowerOn(boolean isShow) {
        boolean power = mGizWifiDevice.getBooleanValueForKey(null, "power", false);
        if (!power && isShow) {
            QLToastUtils.showToast(this, getString(R.string.dev_no_open));
        }
        return power;
    }

    private void initChartView(LineChartView lineChartView) {
        lineChartView.setValueSelectionEnabled(true);
        lineChartView.setZoomEnabled(false);
        lineChartView.setInteractive(true);
        // Zoom is off and the container scrolls horizontally, so the user pans along x within the
        // viewport that setChartView sets instead of zooming.
        lineChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChartView.setValueTouchEnabled(true);
        lineChartView.setZoomType(ZoomType.HORIZONTAL);
    }

    private void initGroup() {
        // The tab ids map to requests as follows: radchart_day to getDayData, radchart_month to
        // getWeekData, and radchart_year to getMonthData.
        nav_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radchart_day) {
                    getDayData();
                } else if (checkedId == R.id.radchart_month) {
                    getWeekData();
                } else if (checkedId == R.id.radchart_year) {
                    getMonthData();
                }
            }
        });
        // check fires the listener above, so this line both selects the day tab and starts the
        // first request.
        nav_group.check(R.id.radchart_day);
    }

    private void getDayData() {
        // Requests 24 items with period code 0 for the current airtype, which is read when the
        // request is made. In the callback, 301 means data: a null list draws nothing, while an
        // empty one reaches setChartView and shows placeholders. 300 shows a network error toast,
        // and any other code shows a request error toast.
        LegoApi.listIndoorAQIAir(currDid, mGizWifiDevice.getProductKey(), 0, 24, airtype, new Listener<Integer, List<LegoAqiInfo>>() {
            @Override
            public void onCallBack(Integer integer, List<LegoAqiInfo> aqiInfos) {
                if (integer == 301) {
                    if (aqiInfos != null)
                        setChartView(aqiInfos, chart);
                } else {
                    if (integer == 300) {
                        ToastUtils.showShort(LegoTrendActivity.this, getString(R.string.lego_network_error));
                    } else {
                        ToastUtils.showShort(LegoTrendActivity.this, getString(R.string.lego_request_error));
                    }
                }
            }
        });
    }

    private void getWeekData() {
        // Same result handling as getDayData, with period code 1 and 7 items.
        LegoApi.listIndoorAQIAir(currDid, mGizWifiDevice.getProductKey(), 1, 7, airtype, new Listener<Integer, List<LegoAqiInfo>>() {
            @Override
            public void onCallBack(Integer integer, List<LegoAqiInfo> aqiInfos) {
                if (integer == 301) {
                    if (aqiInfos != null) {
                        setChartView(aqiInfos, chart);
                    }
                } else {
                    if (integer == 300) {
                        ToastUtils.showShort(LegoTrendActivity.this, getString(R.string.lego_network_error));
                    } else {
                        ToastUtils.showShort(LegoTrendActivity.this, getString(R.string.lego_request_error));
                    }
                }
            }
        });
    }


    private void getMonthData() {
        // Same result handling as getDayData, with period code 2 and 12 items.
        LegoApi.listIndoorAQIAir(currDid, mGizWifiDevice.getProductKey(), 2, 12, airtype, new Listener<Integer, List<LegoAqiInfo>>() {
            @Override
            public void onCallBack(Integer integer, List<LegoAqiInfo> aqiInfos) {
                if (integer == 301) {
                    if (aqiInfos != null) {
                        setChartView(aqiInfos, chart);
                    }
                } else {
                    if (integer == 300) {
                        ToastUtils.showShort(LegoTrendActivity.this, getString(R.string.lego_network_error));
                    } else {
                        ToastUtils.showShort(LegoTrendActivity.this, getString(R.string.lego_request_error));
                    }
                }
            }
        });
    }

    /**
     * Copies the response or takes the placeholders, then plots one point per item for the current
     * airtype and labels x with each item's remarks. It scales y from the largest value and opens
     * on the last six x positions.
     */
    private void setChartView(List<LegoAqiInfo> legoAqiInfos, LineChartView lineChartView) {
        List<LegoAqiInfo> legoAqiInfos_data = null;
        if (legoAqiInfos == null || legoAqiInfos.isEmpty()) {
            legoAqiInfos_data = emptyDatas;
        } else {
            legoAqiInfos_data = new ArrayList<>();
            legoAqiInfos_data.addAll(legoAqiInfos);
        }

        if (airtype == 0) {
            max_top_pressure = 100;
        } else if (airtype == 1) {
            max_top_pressure = 100;
        } else if (airtype == 2) {
            max_top_pressure = 1;
        } else if (airtype == 3) {
            max_top_pressure = 1;
        }

        List<Line> lines = new ArrayList<>();
        List<PointValue> datas_pressure = new ArrayList<>();
        LegoAqiInfo info_pressure;

        ArrayList<AxisValue> axisValues_x = new ArrayList<>();
        int max_top = 0;
        float tempFloat;
        float maxY = 0;
        int length;
        // Items are read from the front while x positions run from the last index down
        for (int i = legoAqiInfos_data.size() - 1, j = 0; i >= 0; i--, j++) {
            // With three items, j = 0, 1, 2 land at x = 2, 1, 0, so the first item of the response
            // is drawn rightmost.
            info_pressure = legoAqiInfos_data.get(j);
            PointValue value_pressure = new PointValue();
            // Placeholder items skip the set call, so their point keeps PointValue's default
            // coordinates and gets no label.
            if (!info_pressure.isEmptyItem()) {
                if (airtype == 0) {
                    value_pressure.set(i, info_pressure.getAqi());
                    // Whole numbers drop the decimal in the selection label, so 42.0 shows as 42
                    // while 0.35 stays 0.35.
                    if (info_pressure.getAqi() % 1 == 0) {
                        value_pressure.setLabel(getString(R.string.lego_indoor_aqi) + ":" + (int) value_pressure.getY());
                    } else {
                        value_pressure.setLabel(getString(R.string.lego_indoor_aqi) + ":" + value_pressure.getY());
                    }
                } else if (airtype == 1) {
                    value_pressure.set(i, info_pressure.getPm25());
                    if (info_pressure.getPm25() % 1 == 0) {
                        value_pressure.setLabel(getString(R.string.lego_pm25) + ":" + (int) value_pressure.getY());
                    } else {
                        value_pressure.setLabel(getString(R.string.lego_pm25) + ":" + value_pressure.getY());
                    }
                } else if (airtype == 2) {
                    value_pressure.set(i, info_pressure.getHcho());
                    if (info_pressure.getHcho() % 1 == 0) {
                        value_pressure.setLabel(getString(R.string.lego_hcho_title) + ":" + (int) value_pressure.getY());
                    } else {
                        value_pressure.setLabel(getString(R.string.lego_hcho_title) + ":" + value_pressure.getY());
                    }
                } else if (airtype == 3) {
                    value_pressure.set(i, info_pressure.getVoc());
                    if (info_pressure.getVoc() % 1 == 0) {
                        value_pressure.setLabel(getString(R.string.lego_voc) + ":" + (int) value_pressure.getY());
                    } else {
                        value_pressure.setLabel(getString(R.string.lego_voc) + ":" + value_pressure.getY());
                    }
                }
            }
            // maxY only grows from 0, so it stays 0 when every point is zero or a placeholder.
            maxY = Math.max(maxY, value_pressure.getY());
            AxisValue axisValue = new AxisValue(i);
            if (!info_pressure.isEmptyItem()) {
                axisValue.setLabel(info_pressure.getRemarks());
                // The longest remark length decides the label rotation chosen below.
                length = info_pressure.getRemarks().length();
                max_top = Math.max(max_top, length);
            } else {
                axisValue.setLabel("");
            }
            axisValues_x.add(axisValue);


            datas_pressure.add(value_pressure);
        }
        lines.add(initDataLine(datas_pressure, Color.parseColor("#ffffff"), lineChartView));

        LineChartData lineChartData = new LineChartData();
        Axis axisX = new Axis(axisValues_x);
        axisX.setHasTiltedLabels(true);
        axisX.setTextSize(8);
        axisX.setTextColor(Color.WHITE);

        // Rotation follows the longest remark. Over 30 characters rotates -40 with 50 label chars,
        // 21 to 30 rotates -40 with 20, and 11 to 20 rotates -20 with 5. Ten or fewer keeps the
        // axis defaults, so a 15-character remark gets the -20 setting.
        if (max_top != 0) {
            if (max_top > 30) {
                axisX.setRotateLabels(-40);
                axisX.setMaxLabelChars(50);
            } else if (max_top > 20) {
                axisX.setRotateLabels(-40);
                axisX.setMaxLabelChars(20);
            } else if (max_top > 10) {
                axisX.setRotateLabels(-20);
                axisX.setMaxLabelChars(5);
            }
        }

        // When every value is zero, the ceiling is 0.1 for HCHO and max_top_pressure otherwise.
        // Otherwise the peak gets 20 percent headroom and is rounded up to a whole number unless
        // it is under 0.1. So 42 becomes 50.4 and then 51, 0.3 becomes 0.36 and then 1, and 0.05
        // becomes 0.06 and is raised to 0.1.
        if (maxY == 0) {
            if (airtype == 2) {
                maxY = 0.1f;
            } else {
                maxY = Math.max(max_top_pressure, maxY);
            }
        } else {
            double multiply = maxY + 0.2 * maxY;
            tempFloat = (float) multiply;
            maxY = tempFloat;
            if (maxY < 0.1) {
                maxY = 0.1f;
            } else {
                maxY = (float) Math.ceil(maxY);
            }
        }

        // Tick spacing per metric: 20 for AQI, 10 for PM2.5, 0.02 for HCHO and 0.5 for VOC.
        float step = 20;
        if (airtype == 1) {
            step = 10;
        } else if (airtype == 2) {
            step = 0.02f;
        } else if (airtype == 3) {
            step = 0.5f;
        }

        // Ticks stop at maxY, so with maxY 51 and step 20 the labels are 0, 20 and 40.
        Axis axisY = initYChartView(6, maxY, step);

        lineChartData.setLines(lines);
        lineChartData.setAxisXBottom(axisX);
        lineChartData.setAxisYLeft(axisY);
        lineChartData.setValueLabelsTextColor(Color.parseColor("#333333"));

        // The data is set before the viewports are read, so they start from the bounds the chart
        // computed for these points.
        lineChartView.setLineChartData(lineChartData);

        // The full range gets a margin above maxY sized to the metric (5, 0.1 or 0.01) and starts
        // at 0.
        Viewport viewport = new Viewport(lineChartView.getMaximumViewport());
        if (airtype == 2) {
            viewport.top = maxY + 0.01f;
        } else if (airtype == 3) {
            viewport.top = maxY + 0.1f;
        } else {
            viewport.top = maxY + 5;
        }
        viewport.bottom = 0;

        lineChartView.setMaximumViewport(viewport);

        Viewport viewport2 = new Viewport(lineChartView.getCurrentViewport());
        // Opens on the six highest x positions, so 24 items give 18 to 23. Because x runs in
        // reverse, these are the first six items of the list.
        viewport2.left = legoAqiInfos_data.size() - 6;
        viewport2.right = legoAqiInfos_data.size() - 1;
        if (airtype == 2) {
            viewport2.top = maxY + 0.01f;
        } else if (airtype == 3) {
            viewport2.top = maxY + 0.1f;
        } else {
            viewport2.top = maxY + 5;
        }
        viewport2.bottom = 0;
        lineChartView.setCurrentViewport(viewport2);
    }

    /**
     * Builds the single filled cubic line. Labels appear only for the selected point, on a red
     * background, and the area transparency 255 / 2 is 127 by integer division.
     */
    private DeltaDataLine initDataLine(List<PointValue> lineData, int color, LineChartView lineChartView) {
        DeltaDataLine line = new DeltaDataLine(lineData);
        line.setContext(this);
        line.setColor(color);
        line.setFilled(true);
        line.setCubic(true);
        line.setPointRadius(3);
        line.setHasLines(true);
        line.setSelectedLableBackgroudColor(Color.RED);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(true);
        line.setGradual(false);
        line.setGradualFill(true);
        line.setAreaTransparency(255 / 2);
        line.setStrokeWidth(2);
        return line;
    }

    /**
     * Adds a labelled tick from 0 up to and including maxValue, in stepValue increments. Labels
     * come from float string conversion, so 20 shows as 20.0.
     */
    private Axis initYChartView(int maxLabelChars, float maxValue, float stepValue) {
        Axis axisY = new Axis()
                .setHasLines(true);

        axisY.setMaxLabelChars(maxLabelChars);
        List<AxisValue> axisValues = new ArrayList<>();
        float value = 0;
        // For HCHO with maxValue 0.1 and step 0.02, this loop yields 0.0, 0.02, 0.04, 0.06, 0.08
        // and 0.1.
        for (; value <= maxValue; ) {
            AxisValue axisValue = new AxisValue(value);
            axisValue.setLabel(value + "");
            axisValues.add(axisValue);

            // BigDecimal keeps the decimal steps free of float rounding drift
            BigDecimal b1 = new BigDecimal(Float.toString(value));
            BigDecimal b2 = new BigDecimal(Float.toString(stepValue));
            value = b1.add(b2).floatValue();
        }
        axisY.setValues(axisValues);
        axisY.setTextSize(10);
        axisY.setTextColor(Color.WHITE);
        axisY.setName("");
        axisY.setInside(false);
        return axisY;
    }

    private void showPopupWindow() {
        // The popup and its listeners are built once and reused on later taps; only the show call
        // runs every time.
        if (mPopWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_lego_trend_layout, null);
            mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);

            TextView pop_aqi =(TextView) contentView.findViewById(R.id.pop_aqi);
            TextView pop_pm25 = (TextView) contentView.findViewById(R.id.pop_pm25);
            TextView pop_hcho = (TextView) contentView.findViewById(R.id.pop_hcho);
            TextView pop_voc = (TextView) contentView.findViewById(R.id.pop_voc);
            // The HCHO entry is hidden under the same helper check that initView applies to the
            // HCHO reading.
            if(!YYDeviceControHelper.isHchoEnable(currDeviceMac)) {
                pop_hcho.setVisibility(View.GONE);
            }
            pop_aqi.setOnClickListener(onClickListener);
            pop_pm25.setOnClickListener(onClickListener);
            pop_hcho.setOnClickListener(onClickListener);
            pop_voc.setOnClickListener(onClickListener);

            // Touches on the popup content reach onTouch, which dismisses the popup.
            contentView.setOnTouchListener(this);
        }
        // Anchored below the selector text that opened it.
        mPopWindow.showAsDropDown(pop_tv);
    }

    /**
     * Sets the selector text and airtype from the tapped entry. Other ids leave both unchanged but
     * still dismiss the popup and reload the chart.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_aqi:
                    pop_tv.setText("IAQ");
                    airtype = 0;
                    break;
                case R.id.pop_pm25:
                    pop_tv.setText(getString(R.string.lego_pm25));
                    airtype = 1;
                    break;
                case R.id.pop_hcho:
                    pop_tv.setText("HCHO");
                    airtype = 2;
                    break;
                case R.id.pop_voc:
                    pop_tv.setText("TVOC");
                    airtype = 3;
                    break;
                default:
                    break;
            }

            if (mPopWindow != null && mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            }
            // Re-checking the day tab reloads the chart for the new type
            nav_group.clearCheck();
            nav_group.check(R.id.radchart_day);
        }

    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        // Returning false leaves the event unconsumed, so the popup content still receives it.
        return false;
    }

    /**
     * 设备状态更新
     *
     * @param device 设备
     */
    @Override
    public void onDeviceUpdate(WifiDevice device, int sn) {
        // DIDs are compared without regard to case. With a null currDid, only a device whose DID
        // is empty matches.
        if (device != null && device.getDid() != null && device.getDid().toLowerCase().equalsIgnoreCase(currDid != null ? currDid.toLowerCase() : "")) {
            mGizWifiDevice = device;
            // updateUI touches views, so it is posted to the UI thread. The runnable reads
            // mGizWifiDevice when it runs, so it picks up any later replacement.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUI(mGizWifiDevice, sn);
                }
            });
        }
    }

    /**
     * 设备列表的更新
     *
     * @param deviceList
     */
    @Override
    public void onDeviceListUpdate(List<WifiDevice> deviceList) {
        // Unlike onDeviceUpdate, DIDs match here with case-sensitive equals. Each matching entry
        // becomes the current device and queues a refresh.
        if (deviceList != null && deviceList.size() > 0) {
            for (WifiDevice device : deviceList) {
                if (device.getDid() != null && device.getDid().equals(currDid)) {
                    mGizWifiDevice = device;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUI(mGizWifiDevice, 0);
                        }
                    });
                }
            }
        }
    }

    /**
     * -1 means use the status bar height. The translucent status flag lets content draw under the
     * status bar, and top_bar is given that height so the rest of the layout starts below it.
     */
    public void initBarTitle(int barHeight) {
        if (barHeight == -1) {
            barHeight = getStatusBarHeight(this);
        }
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        top_bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
    }
}
