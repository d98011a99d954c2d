/*
 * Home screen for one water purifier: two filter status panels, a running-or-stopped indicator and
 * today's usage. updateUI reads device state through YYWaterpurifilerDeviceControlHelper, fills
 * both panels, sets the status text and icon, checks reminders, then requests today's volume
 * asynchronously. The fragment is the device update listener only while resumed. A matching device
 * update posts a UI request, and onUpateUI redraws with updateUI(false). setDid must run before
 * initData, which passes did to both panels.
 */
package com.gizwits.waterpurifiler.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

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

import com.gizwits.waterpurifiler.activity.WaterFilterHistoryReportActivity;
import com.gizwits.waterpurifiler.views.FilterStatusView;

import java.util.List;

public class WaterPurifilerMainFragment extends BaseFragment implements YYDeviceUpdateListener {

    String did;

    @Bind(R.id.prepositon_filter_info_view)
    FilterStatusView prepositionFilterInfo;

    @Bind(R.id.postposition_filter_info_view)
    FilterStatusView postpositionFilterInfo;

    @Bind(R.id.used_water_tv)
    TextView useWaterTv;
    @Bind(R.id.product_water_tv)
    TextView productWaterTv;

    /**
     * True until the first onResume, which then posts no refresh; later resumes repaint to pick up
     * changes made while paused.
     */
    boolean firstTimeLoadData = true;
    @Override
    public void initView(View view) {
        Drawable drawable;
        Drawable drawable2;
        // Context.getDrawable exists only from Lollipop on; older versions use the Resources call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            drawable = getMContext().getDrawable(R.drawable.home_ic_run);
            drawable2 = getMContext().getDrawable(R.drawable.home_ic_off);

        }else{
            drawable = getResources().getDrawable(R.drawable.home_ic_run);
            drawable2 = getResources().getDrawable(R.drawable.home_ic_off);

        }

        onDrawable = drawable;
        offDrawable = drawable2;



        // setCompoundDrawables in updateUI draws each icon with the bounds it already has, so
        // without these bounds the icon would have zero size.
        onDrawable.setBounds(0, 0, onDrawable.getIntrinsicWidth(), onDrawable.getIntrinsicHeight());
        offDrawable.setBounds(0, 0, offDrawable.getIntrinsicWidth(), offDrawable.getIntrinsicHeight());

        //通知默认开启
        WaterFilterNotificationHelper.getInstance().setFilter1LowLifeEnable(true);
        WaterFilterNotificationHelper.getInstance().setFilter2LowLifeEnable(true);
        WaterFilterNotificationHelper.getInstance().setForgetTurnOffNotificEnable(true);
        WaterFilterNotificationHelper.getInstance().setLongTimeNoUseNotificEnable(true);
    }

    @Override
    public void initData() {
        // Index 0 with id "1" configures the first filter panel, and index 1 with id "2" the
        // second; both get the same did.
        prepositionFilterInfo.setFilterIndex(0);

        prepositionFilterInfo.setDid(did);
        prepositionFilterInfo.setFilterId("1");
        prepositionFilterInfo.setFilterName("滤芯1");


        postpositionFilterInfo.setFilterIndex(1);
        postpositionFilterInfo.setDid(did);
        postpositionFilterInfo.setFilterId("2");
        postpositionFilterInfo.setFilterName("滤芯2");


        updateUI(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listener keeps device updates from reaching the fragment while it is
        // paused; onResume registers it again.
        YYDeviceController.getShareInstance().setDeviceUpdateListener(null);


    }

    @Override
    public void onResume() {
        super.onResume();
        YYDeviceController.getShareInstance().setDeviceUpdateListener(this);

        if(!firstTimeLoadData){
            postUpdateUIRequest(null);
        }

        firstTimeLoadData = false;

    }

    @OnClick(R.id.filter_history_btn)
    public void clickHistoryBtn(View v){
        Intent intent = new Intent();
        intent.setClass(getContext(), WaterFilterHistoryReportActivity.class);
        intent.putExtra("kDIDKey",did);
        startActivity(intent);
    }



    public void setDid(String did) {
        this.did = did;
    }

    @Override
    public void onUpateUI(Object param) {
        super.onUpateUI(param);


        updateUI(false);
    }





    Drawable offDrawable;
    Drawable onDrawable;


    /**
     * The parameter shadows the field of the same name and is only forwarded to setFilterHealth
     * for both panels.
     */
    private void updateUI(boolean firstTimeLoadData){
        int l1 = YYWaterpurifilerDeviceControlHelper.getFilter1Life(did);

        int day1 = YYWaterpurifilerDeviceControlHelper.getFilter1LifeInDay(did);
        int day2 = YYWaterpurifilerDeviceControlHelper.getFilter1UsedTimeInDay(did);

        int water1 = YYWaterpurifilerDeviceControlHelper.getFilter1AccumulatedVolume(did);

        prepositionFilterInfo.setFilterHealth(l1,day1,firstTimeLoadData);
        prepositionFilterInfo.setFilterUsedTime(day2);
        prepositionFilterInfo.setFiltWater(water1);


        int l2 = YYWaterpurifilerDeviceControlHelper.getFilter2Life(did);

        int day3 = YYWaterpurifilerDeviceControlHelper.getFilter2LifeInDay(did);
        int day4 = YYWaterpurifilerDeviceControlHelper.getFilter2UsedTimeInDay(did);


        int water2 = YYWaterpurifilerDeviceControlHelper.getFilter2AccumulatedVolume(did);

        postpositionFilterInfo.setFilterHealth(l2,day3,firstTimeLoadData);
        postpositionFilterInfo.setFilterUsedTime(day4);
        postpositionFilterInfo.setFiltWater(water2);



        boolean netWorkEnable = YYDeviceController.getShareInstance().isNetworkEnable();
        boolean isOnline = YYWaterpurifilerDeviceControlHelper.isOnLine(did);

        boolean isWorking = YYWaterpurifilerDeviceControlHelper.isWorking(did);

        StringBuilder stringBuilder = new StringBuilder();

        Drawable drawable = null;
        // Any one of the three conditions gives the off state. A device that reports working but
        // is offline, or a phone without network, still shows the off text and icon.
        if(!isWorking || !isOnline || !netWorkEnable){

            stringBuilder.append("关闭中");
            drawable = offDrawable;

        }else{

            stringBuilder.append("制水中");
            drawable = onDrawable;
        }

        productWaterTv.setText(Html.fromHtml(stringBuilder.toString()));
        productWaterTv.setCompoundDrawables(null,drawable,null,null);


        WaterFilterNotificationHelper.getInstance().checkWaterFilterRemindStatus(getMContext(),did);

        //用水量

        getTodayVolume();

    }

    private void getTodayVolume(){
        String productKey = YYDeviceController.getShareInstance().getDeviceProuctKey(did);
        // Uses selectors 0 and 1 and shows the first item's filter-2 volume with an L suffix; a
        // null or empty result keeps the previous text.
        WaterpurifilterController.getFilterVolumeHistory(getContext(), did, productKey, 0,1, new Listener<Void, List<FilterVolumeHistory>>() {
            @Override
            public void onCallBack(Void param, List<FilterVolumeHistory> data) {

                if(data != null && !data.isEmpty()){
                    FilterVolumeHistory f = data.get(0);
                    int vol = f.getFilter2_volume();
                    useWaterTv.setText(vol+"L");

                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_water_purifiler_home;
    }

    @Override
    public void onDeviceUpdate(WifiDevice device, int updateType) {
        if(device != null){
            // did must already be set here; updates for other devices are ignored.
            if(did.equals(device.getDid())) {
                postUpdateUIRequest(device);
            }
        }

    }

    @Override
    public void onDeviceListUpdate(List<WifiDevice> devices) {

    }
}
