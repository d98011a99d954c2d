/*
 * Home screen of one water purifier. It shows how far each of four filters is used, plus
 * temperature, pressure, a TDS verdict, the run status and today's treated volume. initView loads
 * icons and turns on every reminder kind, and initData tags the four filter views with this
 * device's id and runs the first updateUI. While resumed, the fragment is the device controller's
 * update listener; updates for its own did post a refresh that reaches onUpateUI. Two rows open
 * history or pressure and temperature screens, passing the device id along.
 */
package app.logic.activity.deltawaterpurifiler.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.activity.deltawaterpurifiler.activity.DeltaPressureAndTempActivity;
import app.logic.activity.deltawaterpurifiler.activity.DeltaWaterFilterHistoryReportActivity;
import app.logic.activity.deltawaterpurifiler.views.DeltaFilterStatusView;
import app.logic.controller.WaterFilterNotificationHelper;
import app.logic.controller.WaterpurifilterController;
import app.logic.controller.YYDeviceController;
import app.logic.controller.YYDeviceUpdateListener;
import app.logic.controller.YYWaterpurifilerDeviceControlHelper;
import app.logic.fragment.BaseFragment;
import app.logic.pojo.FilterVolumeHistory;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

public class DeltaWaterPurifilerMainFragment extends BaseFragment implements YYDeviceUpdateListener{
    @Bind(R.id.prepositon_filter_info_view)
    DeltaFilterStatusView prepositionFilterInfo;

    @Bind(R.id.postposition_filter_info_view)
    DeltaFilterStatusView postpositionFilterInfo;

    @Bind(R.id.after_filter_info_view)
    DeltaFilterStatusView afterFilterInfo;

    @Bind(R.id.storage_filter_info_view)
    DeltaFilterStatusView storageFilterInfo;

    @Bind(R.id.Dealing_water)
    TextView Dealing_water;

    @Bind(R.id.Temp_txt)
    TextView Temp_txt;

    @Bind(R.id.tds_txt)
    TextView tds_txt;

    @Bind(R.id.status_txt)
    TextView status_txt;

    @Bind(R.id.pressure_txt)
    TextView pressure_txt;

    @Bind(R.id.tds_img)
    ImageView tds_img;

    /**
     * Device id, which must be set through setDid before the fragment loads data. Every helper
     * lookup and both launched screens use it, and onDeviceUpdate calls did.equals on it.
     */
    String did;

    /**
     * Stays true until the first onResume, so that resume skips an extra refresh because initData
     * already does a full load.
     */
    boolean firstTimeLoadData = true;

    Drawable onDrawable;
    Drawable offDrawable;

    @Override
    public int getLayoutId() {
        return R.layout.view_deltawater_purifiler_home;
    }

    @Override
    public void initView(View view) {
        // Context.getDrawable exists only from API 21, so older devices use the Resources call
        // instead.
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
            onDrawable = getMContext().getDrawable(R.drawable.home_ic_run);
            offDrawable = getMContext().getDrawable(R.drawable.home_ic_off);
        } else {
            onDrawable = getResources().getDrawable(R.drawable.home_ic_run);
            offDrawable = getResources().getDrawable(R.drawable.home_ic_off);
        }

        // A Drawable draws nothing until it has bounds, so each is sized to its intrinsic width
        // and height.
        onDrawable.setBounds(0, 0,  onDrawable.getIntrinsicWidth(), onDrawable.getIntrinsicHeight());
        offDrawable.setBounds(0, 0,  offDrawable.getIntrinsicWidth(), offDrawable.getIntrinsicHeight());

        // Turns on, in the shared notification helper, the low-life reminders for all four filters
        // and the temperature, turn-off and idle reminders.
        WaterFilterNotificationHelper.getInstance().setFilterDeltaPreLowLifeEnable(true);
        WaterFilterNotificationHelper.getInstance().setFilterDeltaPosLowLifeEnable(true);
        WaterFilterNotificationHelper.getInstance().setFilterDeltaAfterLowLifeEnable(true);
        WaterFilterNotificationHelper.getInstance().setFilterDeltaStorageLowLifeEnable(true);

        WaterFilterNotificationHelper.getInstance().setForgetTurnOffNotificEnable(true);

        WaterFilterNotificationHelper.getInstance().setLowTempNotificEnable(true);
        WaterFilterNotificationHelper.getInstance().setHighTempNotificEnable(true);

        WaterFilterNotificationHelper.getInstance().setLongTimeNoUseNotificEnable(true);
    }

    @Override
    public void initData() {
        // Each status view gets an index from 0 to 3, a filter id from "1" to "4", the device id
        // and a display name. Index 0 with id "1" is the pre-filter, and index 3 with id "4" is
        // the storage filter.
        prepositionFilterInfo.setFilterIndex(0);
        prepositionFilterInfo.setDid(did);
        prepositionFilterInfo.setFilterId("1");
        prepositionFilterInfo.setFilterName(getActivity().getString(R.string.pre_filter));

        postpositionFilterInfo.setFilterIndex(1);
        postpositionFilterInfo.setDid(did);
        postpositionFilterInfo.setFilterId("2");
        postpositionFilterInfo.setFilterName(getActivity().getString(R.string.post_filter));

        afterFilterInfo.setFilterIndex(2);
        afterFilterInfo.setDid(did);
        afterFilterInfo.setFilterId("3");
        afterFilterInfo.setFilterName(getActivity().getString(R.string.after_filter));

        storageFilterInfo.setFilterIndex(3);
        storageFilterInfo.setDid(did);
        storageFilterInfo.setFilterId("4");
        storageFilterInfo.setFilterName(getActivity().getString(R.string.stro_filter));

        // The true flag marks this as the initial fill of the filter views. Later refreshes pass
        // false.
        updateUI(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the listener so no device updates reach this fragment while it is off screen.
        YYDeviceController.getShareInstance().setDeviceUpdateListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        YYDeviceController.getShareInstance().setDeviceUpdateListener(this);
        // Each resume after the first posts a refresh with a null parameter, because device data
        // may have changed while the fragment was paused.
        if(!firstTimeLoadData){
            this.postUpdateUIRequest(null);
        }
        firstTimeLoadData = false;
    }

    @OnClick({R.id.filter_history_btn, R.id.pressure_linear})
    public void clickHistoryBtn(View view) {
        // Both targets take the device id under the "kDIDKey" extra. Ids other than the two bound
        // ones fall through and do nothing.
        switch (view.getId()) {
            case R.id.filter_history_btn:
                Intent intent = new Intent();
                intent.setClass(getContext(), DeltaWaterFilterHistoryReportActivity.class);
                intent.putExtra("kDIDKey", did);
                startActivity(intent);
                break;
            case R.id.pressure_linear:
                Intent intent_pressure = new Intent();
                intent_pressure.setClass(getContext(),DeltaPressureAndTempActivity.class);
                intent_pressure.putExtra("kDIDKey", did);
                startActivity(intent_pressure);
                break;
        }
    }
    public void setDid(String did) {
        this.did = did;
    }

    @Override
    public void onUpateUI(Object param){
        super.onUpateUI(param);
        updateUI(false);
    }

    /**
     * Pulls every value for did from YYWaterpurifilerDeviceControlHelper and writes it into the
     * views. It then runs the reminder check and starts the asynchronous volume fetch, so this
     * method must run where views can be touched.
     */
    private void updateUI(boolean isInit) {
        int filterLeft1 = YYWaterpurifilerDeviceControlHelper.getUsedPercent1(did);
        prepositionFilterInfo.setFilterPercent(filterLeft1, isInit);

        int filterLeft2 = YYWaterpurifilerDeviceControlHelper.getUsedPercent2(did);
        postpositionFilterInfo.setFilterPercent(filterLeft2, isInit);

        int filterLeft3 = YYWaterpurifilerDeviceControlHelper.getUsedPercent3(did);
        afterFilterInfo.setFilterPercent(filterLeft3, isInit);

        int filterLeft4 = YYWaterpurifilerDeviceControlHelper.getUsedPercent4(did);
        storageFilterInfo.setFilterPercent(filterLeft4, isInit);

        int temp = YYWaterpurifilerDeviceControlHelper.getDeviceIntValueForKey(this.did, "Temperature_2");
        Temp_txt.setText(""+temp);

        int pressure = YYWaterpurifilerDeviceControlHelper.getDeviceIntValueForKey(this.did, "Pressure_1");
        pressure_txt.setText(""+pressure);
        int tdsin = YYWaterpurifilerDeviceControlHelper.getDeviceIntValueForKey(this.did, "TDS_2");
        int delta_status = YYWaterpurifilerDeviceControlHelper.getDeltaFilterStatusInt(this.did);
        // Any status value above 0 shows the producing text, and 0 or a negative value shows the
        // closing text.
        String status_txts = getString(delta_status>0?R.string.water_produc:R.string.closeing);
        status_txt.setText(status_txts);

        int  tdsout = YYWaterpurifilerDeviceControlHelper.getDeviceIntValueForKey(this.did, "TDS_3");
        // Good when the outgoing reading TDS_3 exceeds the incoming TDS_2 by more than half of
        // TDS_3. For example, 40 in and 100 out gives (100-40)/100 = 0.6, which is green, while 60
        // in and 100 out gives 0.4, which is red.
        if(tdsout > 0){
            boolean is_tds_good = (tdsout - tdsin)/(double)tdsout >0.5;
            if(is_tds_good){
                tds_img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_tds_good));
                tds_txt.setTextColor(Color.GREEN);
                tds_txt.setText("正常");
            }else {
                tds_img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_tds_bad));
                tds_txt.setTextColor(Color.RED);
                tds_txt.setText("异常");
            }
        } else {
            // A TDS_3 of 0 or less skips the ratio and shows the red bad state.
            tds_img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_tds_bad));
            tds_txt.setTextColor(Color.RED);
            tds_txt.setText("异常");
        }
        // Runs after the views are updated, letting the helper decide from the current device
        // values whether to raise filter reminders.
        WaterFilterNotificationHelper.getInstance().checkWaterDeltaFilterRemindStatus(this.getMContext(), did);
        getTodayVolume();
    }

    /**
     * Maps a TDS value to a level text and colour: 0–99 green, 100–199 yellow, 200 and up red. A
     * negative value leaves tds_txt unchanged.
     */
    private void setTDSLev(int tds_s) {
        if (tds_s>=0&&tds_s<=99){
            tds_txt.setText("优");
            tds_txt.setTextColor(Color.GREEN);
        }else if (tds_s>=100&&tds_s<=199){
            tds_txt.setText("中");
            tds_txt.setTextColor(Color.YELLOW);
        }else if (tds_s>=200){
            tds_txt.setText("差");
            tds_txt.setTextColor(Color.RED);
        }

    }

    /**
     * Requests filter volume history for this device and its product key. The callback shows the
     * filter2 volume of the first entry returned as today's treated water.
     */
    private void getTodayVolume(){

        String productKey = YYDeviceController.getShareInstance().getDeviceProuctKey(did);
        WaterpurifilterController.getFilterVolumeHistory(this.getContext(),did, productKey, 0, 1, new Listener<Void, List<FilterVolumeHistory>>() {
            @Override
            public void onCallBack(Void unused, List<FilterVolumeHistory> histories) {
                // A null or empty result leaves the previous volume text in place.
                if(null !=  histories && !histories.isEmpty()){
                    int todayvolume = histories.get(0).getFilter2_volume();
                    Dealing_water.setText(""+todayvolume);
                }
            }
        });
    }

    @Override
    public void onDeviceUpdate(WifiDevice device, int state) {
        // Ignores updates for other devices and null devices, and hands the matching device to the
        // posted refresh.
        if(null != device && did.equals(device.getDid())){
            this.postUpdateUIRequest(device);
        }
    }

    @Override
    public void onDeviceListUpdate(List<WifiDevice> list) {

    }
}
