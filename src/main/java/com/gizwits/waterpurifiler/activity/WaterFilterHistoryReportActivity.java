/*
 * Shows the accumulated water volume for two filters together with a WaterFilterReportFragment.
 * Tapping either total opens the history details screen on the matching tab. While resumed, the
 * screen registers with the shared YYDeviceController as its device update listener, and updates
 * for this screen's device id are handed to postUpdateUIRequest. onUpateUI forwards request data
 * to the fragment and re-reads both totals.
 */
package com.gizwits.waterpurifiler.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.YYDeviceController;
import app.logic.controller.YYDeviceUpdateListener;
import app.logic.controller.YYWaterpurifilerDeviceControlHelper;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.waterpurifiler.fragments.WaterFilterReportFragment;

import java.util.List;

/** 滤网使用报告 */
public class WaterFilterHistoryReportActivity extends BaseActivity implements YYDeviceUpdateListener {

    // UI
    @Bind(R.id.preposition_filter_total_tv) TextView prepositionFilterValueTv;
    @Bind(R.id.postposition_filter_total_tv) TextView postpositionFilterValueTv;

    /**
     * The device id comes from the kDIDKey extra. It is passed to the fragment and to the details
     * screen, and it is used to filter device updates.
     */
    String did;
    WaterFilterReportFragment reportFragment;


    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_water_filter_history_report;
    }

    @Override
    public String[] requestPermissonList() {
        return null;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public void initView() {
        did = getIntentString("kDIDKey");
        reportFragment = new WaterFilterReportFragment();
        reportFragment.setDid(did);
        reportFragment.setContext(this);
        // The fragment starts on filter index 0.
        reportFragment.setFilterIndex(0);
        addFragment(R.id.main_content_frame, reportFragment, "WaterFilterReportFragment");

        // The totals come from the helper's stored values for this did and are shown as plain
        // integers without a unit.
        int filer1Vol = YYWaterpurifilerDeviceControlHelper.getFilter1AccumulatedVolume(did);
        int filer2Vol = YYWaterpurifilerDeviceControlHelper.getFilter2AccumulatedVolume(did);

        prepositionFilterValueTv.setText(filer1Vol + "");
        postpositionFilterValueTv.setText(filer2Vol + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        YYDeviceController controller = YYDeviceController.getShareInstance();
        // Registered in onResume and cleared in onPause, so device updates reach this screen only
        // between those two calls.
        controller.setDeviceUpdateListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YYDeviceController controller = YYDeviceController.getShareInstance();
        controller.setDeviceUpdateListener(null);
    }

    @Override
    public void onUpateUI(Object __uiRequestData) {
        super.onUpateUI(__uiRequestData);

        // The fragment is updated before the totals, using the same request data this screen
        // received.
        reportFragment.postUpdateUIRequest(__uiRequestData);

        int filer1Vol = YYWaterpurifilerDeviceControlHelper.getFilter1AccumulatedVolume(did);
        int filer2Vol = YYWaterpurifilerDeviceControlHelper.getFilter2AccumulatedVolume(did);

        prepositionFilterValueTv.setText(filer1Vol + "");
        postpositionFilterValueTv.setText(filer2Vol + "");
    }

    @OnClick(R.id.preposition_filter_total_view)
    public void prepositionFilterOnClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, WaterFilterHistoryDetailsActivity.class);
        intent.putExtra("kDIDKey", did);
        // Tab 0 makes the details screen open on filter type 1.
        intent.putExtra(WaterFilterHistoryDetailsActivity.kSelectedTab, 0);
        startActivity(intent);
    }

    @OnClick(R.id.postposition_filter_total_view)
    public void postpositionFilterOnClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, WaterFilterHistoryDetailsActivity.class);
        intent.putExtra("kDIDKey", did);
        // Tab 1 makes the details screen open on filter type 2.
        intent.putExtra(WaterFilterHistoryDetailsActivity.kSelectedTab, 1);
        startActivity(intent);
    }

    // 返回
    @OnClick(R.id.ivBack)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onDeviceUpdate(WifiDevice device, int err) {
        // Ignores updates with no device or an empty did; updates for other devices fall through
        // the check below.
        if (device == null || TextUtils.isEmpty(device.getDid())) {
            return;
        }
        if (device.getDid().equals(did)) {
            postUpdateUIRequest(device);
        }
    }

    @Override
    public void onDeviceListUpdate(List<WifiDevice> deviceList) {

    }
}
