/*
 * Shows one filter of a device: used time, accumulated volume and a percentage, as text and as an
 * animated pie chart. The device id and filter type come in through setters that also write them
 * into the arguments bundle. initView reads them back and renders once. Rendering takes each value
 * from YYWaterpurifilerDeviceControlHelper with keys chosen by filter type, then picks the pie
 * colors and stroke width from the percentage. The page is drawn again whenever the pager makes it
 * current.
 */
package app.logic.activity.deltawaterpurifiler.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.logic.controller.YYWaterpurifilerDeviceControlHelper;
import app.logic.fragment.BaseFragment;
import app.mmm.airpur.R;

import butterknife.Bind;

import com.gizwits.waterpurifiler.views.PieChartView;

public class DeltaFilterDetailFragment3 extends BaseFragment {
    private static final String PARAM = "param";
    private static final String ARG_DID = "did";
    private static final String ARG_FILTER_TYPE = "filterType";

    /**
     * Foreground color last chosen by showFilterInfo, which is the only place it is written.
     */
    int currColor;
    String did;
    @Bind(R.id.water_filter_used_time_tv)
    TextView usingTimeTv;
    @Bind(R.id.water_filter_prouct_tv)
    TextView productWaterTv;
    @Bind(R.id.water_filter_lift_tv)
    TextView liftTv;
    @Bind(R.id.water_filter_lift_pie_view)
    PieChartView liftPieView;

    /**
     * Pie foreground colors: the default above 10 percent, the low color for 1 to 10, and the end
     * color at 0 or below, where it is also the background color.
     */
    final int lifeDefaultColor = 0xFFFFFFFF;
    final int lifeLowColor = 0xFFFF9F19;
    final int lifeEndColor = 0xFFF04900;

    /**
     * Type used when the arguments carry none; this fragment defaults to 3.
     */
    int filterType =3;
    public static final int kFilterType_Preposition = 1;
    public static final int kFilterType_Postposition = 2;
    public static final int kFilterType_Afterposition = 3;
    public static final int kFilterType_Storagetposition = 4;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_water_filter_details;
    }

    /**
     * Only the tag string goes into the arguments here. The device id and filter type must be set
     * through the setters, which also store them in the arguments.
     */
    public static DeltaFilterDetailFragment3 newInstance(String param1) {
        DeltaFilterDetailFragment3 fragment = new DeltaFilterDetailFragment3();
        Bundle args = new Bundle();
        args.putString(PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initView reads this arguments copy. With no arguments bundle, only the field is set, and
     * initView falls back to it.
     */
    public void setDid(String did) {
        this.did = did;
        if (getArguments() != null) getArguments().putString(ARG_DID, did);
    }

    public void setFilterType(int type) {
        filterType = type;
        if (getArguments() != null) getArguments().putInt(ARG_FILTER_TYPE, type);
    }

    @Override
    public void initView(View view) {
        liftPieView.setStrokeBackgroudColor(0x44C6C6C6);
        liftPieView.setStrokeForgroudColor(0xFFFCFCFC);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key keeps the current field value as the fallback.
            did = args.getString(ARG_DID, did);
            filterType = args.getInt(ARG_FILTER_TYPE, filterType);
        }
        showFilterInfo(did,filterType);
    }

    /**
     * Uses the filterType parameter, not the field. The values start at zero, zero and 100, so a
     * type outside 1 to 4 shows zeros with the default color. The views must already be bound,
     * because they are used without null checks.
     */
    public void showFilterInfo(String did_,int filterType){
        int usedTimeInDay=0;
        int usedProductWater=0;
        int usedPercent =100;
        if (filterType == DeltaFilterDetailFragment3.kFilterType_Preposition) {
            usedTimeInDay = YYWaterpurifilerDeviceControlHelper.getDetalFilterUsedTimeInDay(did_, "UsedHour_1");
            usedProductWater = YYWaterpurifilerDeviceControlHelper.getFilterAccumulatedVolume(did_, "Volume_1");
            usedPercent = YYWaterpurifilerDeviceControlHelper.getUsedPercent1(did_);
        } else if (filterType == DeltaFilterDetailFragment3.kFilterType_Postposition) {
            usedTimeInDay = YYWaterpurifilerDeviceControlHelper.getDetalFilterUsedTimeInDay(did_, "UsedHour_2");
            usedProductWater = YYWaterpurifilerDeviceControlHelper.getFilterAccumulatedVolume(did_, "Volume_2");
            usedPercent = YYWaterpurifilerDeviceControlHelper.getUsedPercent2(did_);
        }else if (filterType == DeltaFilterDetailFragment3.kFilterType_Afterposition) {
            usedTimeInDay = YYWaterpurifilerDeviceControlHelper.getDetalFilterUsedTimeInDay(did_, "UsedHour_3");
            usedProductWater = YYWaterpurifilerDeviceControlHelper.getFilterAccumulatedVolume(did_, "Volume_3");
            usedPercent = YYWaterpurifilerDeviceControlHelper.getUsedPercent3(did_);
        }else if (filterType == DeltaFilterDetailFragment3.kFilterType_Storagetposition) {
            // the storage filter reports no accumulated volume
            usedTimeInDay = YYWaterpurifilerDeviceControlHelper.getDetalFilterUsedTimeInDay(did_, "UsedHour_4");
            usedPercent = YYWaterpurifilerDeviceControlHelper.getUsedPercent4(did_);
        }
        usingTimeTv.setText(""+usedTimeInDay);
        productWaterTv.setText(""+usedProductWater);
        liftTv.setText(""+usedPercent);
        int backGroundColor;
        int width;
        // For example, 11 gives white on light grey at width 5, 10 gives the low color, and 0 or
        // any negative value gives the end color on both strokes at width 10.
        if(usedPercent>10){
            currColor=lifeDefaultColor;
            backGroundColor =0xFFD6D6D6;
            width=5;
        } else if (usedPercent>0) {//0<usedPercent<=10
            currColor=lifeLowColor;
            backGroundColor =0xFFD6D6D6;
            width=5;
        }else {
            currColor=lifeEndColor;
            backGroundColor =lifeEndColor;
            width=10;
        }
        liftPieView.setBackgroudStrokeWidth(width);
        liftPieView.setPercent(usedPercent);
        liftPieView.setStrokeForgroudColor(currColor);
        liftPieView.setStrokeBackgroudColor(backGroundColor);
        liftPieView.doAnimation();
    }

    @Override
    public void initData() {
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The pager calls this with false for pages that are not current, which sets their root
        // view to GONE. getView is null until the view is created.
        if (getView() != null)
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser){
            // Reloads the values each time the page becomes visible, but only once a device id is
            // set and the views are bound. usingTimeTv is null before binding and after unbind.
            if(!TextUtils.isEmpty(did)){
                if(usingTimeTv!=null){
                    showFilterInfo(did,filterType);
                }

            }
        }
    }
}
