/*
 * Shows the filter usage report for one device: a report fragment in the main frame plus
 * accumulated volume totals for two filters, read by the keys "Volume_1" and "Volume_2". While in
 * the foreground, the activity listens for device updates and passes those for its own device id
 * to postUpdateUIRequest. In onUpateUI it forwards the object to the fragment and rereads both
 * totals.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.deltawaterpurifiler.fragment.DeltaWaterFilterReportFragment;
import app.logic.controller.YYDeviceController;
import app.logic.controller.YYDeviceUpdateListener;
import app.logic.controller.YYWaterpurifilerDeviceControlHelper;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

/*
   滤芯使用记录
 */
public class DeltaWaterFilterHistoryReportActivity extends BaseActivity implements YYDeviceUpdateListener{
    DeltaWaterFilterReportFragment reportFragment;
    String did;
    
    @Bind(R.id.preposition_filter_total_tv)
    TextView prepositionFilterValueTv;
    @Bind(R.id.postposition_filter_total_tv)
    TextView postpositionFilterValueTv;
    
    @OnClick(R.id.ivBack)
    public void onBackClick(View view){
        finish();
    }
    
    @Override
    public void initView() {
        did = getIntentString("kDIDKey");
        
        // The fragment gets its device id, context and filter index before it is added, starting
        // from the first filter at index 0.
        reportFragment = new DeltaWaterFilterReportFragment();
        reportFragment.setDid(did);
        reportFragment.setContext(this);
        reportFragment.setFilterIndex(0);
        addFragment(R.id.main_content_frame, reportFragment, "DeltaWaterFilterReportFragment");
        
        int prepositionFilterVal = YYWaterpurifilerDeviceControlHelper.getFilterAccumulatedVolume(did, "Volume_1");
        int postpositionFilterVal = YYWaterpurifilerDeviceControlHelper.getFilterAccumulatedVolume(did, "Volume_2");
        
        // Concatenating with an empty string turns the int into text; setText with a bare int
        // would be taken as a string resource id.
        prepositionFilterValueTv.setText("" + prepositionFilterVal);
        postpositionFilterValueTv.setText("" + postpositionFilterVal);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Registered on resume and replaced with null on pause, so this screen receives device
        // updates only between the two.
        YYDeviceController.getShareInstance().setDeviceUpdateListener(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        YYDeviceController.getShareInstance().setDeviceUpdateListener(null);
    }
    
    @Override
    public void onUpateUI(Object obj) {
        super.onUpateUI(obj);
        reportFragment.postUpdateUIRequest(obj);
        
        int prepositionFilterVal = YYWaterpurifilerDeviceControlHelper.getFilterAccumulatedVolume(did, "Volume_1");
        int postpositionFilterVal = YYWaterpurifilerDeviceControlHelper.getFilterAccumulatedVolume(did, "Volume_2");
        
        prepositionFilterValueTv.setText("" + prepositionFilterVal);
        postpositionFilterValueTv.setText("" + postpositionFilterVal);
    }
    
    @Override
    public void onDeviceUpdate(WifiDevice device, int updateType) {
        // Updates with no device or an empty did are ignored, as are updates for any other device.
        if (device != null && !TextUtils.isEmpty(device.getDid())){
            if (device.getDid().equals(did)){
                postUpdateUIRequest(device);
            }
        }
    }
    
    @Override
    public void onDeviceListUpdate(List<WifiDevice> deviceList) {
    
    }
    
    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_water_delta_history_report;
    }

    @Override
    public String[] requestPermissonList() {
        // Returns null rather than an empty array to signal that no permissions are needed.
        return null;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }
}
