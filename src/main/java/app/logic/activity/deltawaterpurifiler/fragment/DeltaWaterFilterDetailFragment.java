/*
 * Shows the usage of one water filter of a device: hours used, accumulated water volume and a
 * percentage shown both as text and as an animated pie. The caller sets the device id and the
 * filter type through the setters before the view is initialised, because initView reads both
 * fields to call showFilterInfo once the layout is bound. All values come from static lookups on
 * the device control helper, keyed by the device id and a numbered key for each filter.
 */
package app.logic.activity.deltawaterpurifiler.fragment;

import android.view.View;
import android.widget.TextView;

import app.logic.controller.YYWaterpurifilerDeviceControlHelper;
import app.logic.fragment.BaseFragment;
import app.mmm.airpur.R;

import butterknife.Bind;

import com.gizwits.waterpurifiler.views.PieChartView;

public class DeltaWaterFilterDetailFragment extends BaseFragment {
    /**
     * Filter type codes 1 to 4 select which numbered keys and which percent getter showFilterInfo
     * reads.
     */
    public static final int kFilterType_Preposition =  1;
    public static final int kFilterType_Postposition = 2;
    public static final int kFilterType_Afterposition = 3;
    public static final int kFilterType_Storagetposition = 4;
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
    int filterType = 1;
    String did;

    public void setDid(String did) {
        this.did = did;
    }

    public DeltaWaterFilterDetailFragment() {
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public void initView(View view) {
        // The pie colours are set before showFilterInfo starts the animation.
        liftPieView.setStrokeBackgroudColor(0x44c6c6c6);
        liftPieView.setStrokeForgroudColor(0xfffcfcfc);
        showFilterInfo(did, filterType);
    }

    @Override
    public void initData() {

    }

    public void showFilterInfo(String did, int filterType) {

        // The defaults stay in place for a type outside 1 to 4, so such a type shows 0, 0 and 100.
        int usedTime = 0;
        int waterVolume = 0;
        int lifePercent = 100;
        if (filterType == kFilterType_Preposition) {
            usedTime = YYWaterpurifilerDeviceControlHelper.getDetalFilterUsedTimeInDay(did,
                    "UsedHour_1");
            waterVolume = YYWaterpurifilerDeviceControlHelper.getFilterAccumulatedVolume(did,
                    "Volume_1");
            lifePercent = YYWaterpurifilerDeviceControlHelper.getUsedPercent1(did);
        }
        else if (filterType == kFilterType_Postposition) {
            usedTime = YYWaterpurifilerDeviceControlHelper.getDetalFilterUsedTimeInDay(did,
                    "UsedHour_2");
            waterVolume = YYWaterpurifilerDeviceControlHelper.getFilterAccumulatedVolume(did,
                    "Volume_2");
            lifePercent = YYWaterpurifilerDeviceControlHelper.getUsedPercent2(did);
        }
        else if (filterType == kFilterType_Afterposition) {
            usedTime = YYWaterpurifilerDeviceControlHelper.getDetalFilterUsedTimeInDay(did,
                    "UsedHour_3");
            waterVolume = YYWaterpurifilerDeviceControlHelper.getFilterAccumulatedVolume(did,
                    "Volume_3");
            lifePercent = YYWaterpurifilerDeviceControlHelper.getUsedPercent3(did);
        }
        else if (filterType == kFilterType_Storagetposition) {
            usedTime = YYWaterpurifilerDeviceControlHelper.getDetalFilterUsedTimeInDay(did,
                    "UsedHour_4");
            lifePercent = YYWaterpurifilerDeviceControlHelper.getUsedPercent4(did);
        }
        // Concatenating with an empty string turns each int into its decimal text, e.g. 42 becomes
        // "42".
        usingTimeTv.setText("" + usedTime);
        productWaterTv.setText("" + waterVolume);
        liftTv.setText("" + lifePercent);
        // The same percent drives both the text and the pie; doAnimation runs after setPercent so
        // it animates to the new value.
        liftPieView.setPercent(lifePercent);
        liftPieView.doAnimation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_water_filter_details;
    }

}
