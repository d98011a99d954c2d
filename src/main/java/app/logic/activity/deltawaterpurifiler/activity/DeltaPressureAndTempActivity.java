/*
 * Hosts a DeltaPressureAndTempFragment for the device id passed under "kDIDKey". initView creates
 * the fragment, gives it the did and this activity as context, and adds it into
 * main_content_frame. Between onResume and onPause the activity is the controller's device update
 * listener. Each update for the matching did is posted with the device itself as the UI payload.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.text.TextUtils;
import android.view.View;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.deltawaterpurifiler.fragment.DeltaPressureAndTempFragment;
import app.logic.controller.YYDeviceController;
import app.logic.controller.YYDeviceUpdateListener;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;

import butterknife.OnClick;

import java.util.List;

public class DeltaPressureAndTempActivity extends BaseActivity implements
        YYDeviceUpdateListener {

    String did;
    DeltaPressureAndTempFragment deltaPressureAndTempFragment;


    @Override
    public void initView() {
        did = getIntentString("kDIDKey");
        deltaPressureAndTempFragment = new DeltaPressureAndTempFragment();
        deltaPressureAndTempFragment.setDid(did);
        deltaPressureAndTempFragment.setContext(this);
        // The fragment is registered under the tag "DeltaWaterFilterReportFragment", not its class
        // name, so any lookup by tag must use this exact string.
        addFragment(R.id.main_content_frame,deltaPressureAndTempFragment,"DeltaWaterFilterReportFragment");

    }

    @Override
    public void onDeviceUpdate(WifiDevice device, int action) {
        if(device != null){
            // Updates from devices with an empty did are dropped. Otherwise the did must equal
            // this screen's did exactly, and the action code is ignored.
            if(TextUtils.isEmpty(device.getDid())){
            }else if(device.getDid().equals(did)){
                postUpdateUIRequest(device);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        YYDeviceController.getShareInstance().setDeviceUpdateListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the listener here stops updates from being posted while the activity is paused.
        YYDeviceController.getShareInstance().setDeviceUpdateListener(null);
    }

    @Override
    public String[] requestPermissonList() {
        return new String[]{};
    }

    @OnClick(R.id.ivBack)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.acticity_pat_layout;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public void onDeviceListUpdate(List<WifiDevice> list) {

    }

}
