/*
 * Shows the used days, accumulated volume and remaining life of one filter on a device, chosen by
 * filterType. setDid and setFilterType must be called before the view is created, because initView
 * reads both fields and fills the views through showFilterInfo. The pie chart is then set to the
 * life value and animated.
 */
package com.gizwits.waterpurifiler.fragments;

import android.view.View;
import android.widget.TextView;

import app.logic.controller.YYWaterpurifilerDeviceControlHelper;
import app.logic.fragment.BaseFragment;
import app.mmm.airpur.R;

import butterknife.Bind;

import com.gizwits.waterpurifiler.views.PieChartView;

public class WaterFilterDetailFragment extends BaseFragment {

    /**
     * Selects the first filter's readings.
     */
    public static final int kFilterType_Preposition=1;
    /**
     * Selects the second filter's readings.
     */
    public static final int kFilterType_Postposition=2;








    @Bind(R.id.water_filter_used_time_tv)
    TextView usingTimeTv;

    @Bind(R.id.water_filter_prouct_tv)
    TextView productWaterTv;

    @Bind(R.id.water_filter_lift_tv)
    TextView liftTv;


    @Bind(R.id.water_filter_lift_pie_view)
    PieChartView liftPieView;
    /**
     * Defaults to the first filter when setFilterType is never called.
     */
    int filterType=kFilterType_Preposition;


    String did;


    public void setDid(String did) {
        this.did = did;
    }
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public void initView(View view) {

        // ARGB colours: a translucent grey track behind an opaque near-white arc.
        liftPieView.setStrokeBackgroudColor(0x44C6C6C6);
        liftPieView.setStrokeForgroudColor(0xfffcfcfc);

        showFilterInfo(did, filterType);
    }

    /**
     * For example, filterType 2 reads the filter 2 getters, and a life of 80 shows "80" and fills
     * the pie to 80. Any other type leaves the defaults 0, 0 and 100.
     */
    public void showFilterInfo(String did, int filterType) {
        int usedTime = 0;
        int produceVolume = 0;
        int lift = 100;
        if (filterType == kFilterType_Preposition) {
            usedTime = YYWaterpurifilerDeviceControlHelper.getFilter1UsedTimeInDay(did);
            produceVolume = YYWaterpurifilerDeviceControlHelper.getFilter1AccumulatedVolume(did);
            lift = YYWaterpurifilerDeviceControlHelper.getFilter1Life(did);
        } else if (filterType == kFilterType_Postposition) {
            usedTime= YYWaterpurifilerDeviceControlHelper.getFilter2UsedTimeInDay(did);
            produceVolume = YYWaterpurifilerDeviceControlHelper.getFilter2AccumulatedVolume(did);
            lift = YYWaterpurifilerDeviceControlHelper.getFilter2Life(did);
        }
        usingTimeTv.setText(usedTime+"");
        productWaterTv.setText(produceVolume+"");
        liftTv.setText(lift+"");

        // The life value doubles as the pie percentage, so it is expected to fall within 0–100.
        liftPieView.setPercent(lift);
        liftPieView.doAnimation();

    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_water_filter_details;
    }

    @Override
    public void initData() {
    }



}
