/*
 * Runs soft-AP onboarding for a new device and waits for the outcome. initView reads ssid, psd,
 * category and sub_type from the intent and decrypts psd with the PrivateKey stored in shared
 * preferences. It then starts onboarding through GizWifiSDK. The result comes back via
 * YYDeviceController to didSetDeviceOnboarding, which saves the device details in fields and posts
 * a message to the handler. The handler opens the scan-device screen on success or the add-device
 * error screen on failure, passing the same four values, and then finishes.
 */
package app.logic.activity.main.adddev;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.UIHelper;
import app.logic.controller.YYAddDeviceListener;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.ScanDevInfo;
import app.mmm.airpur.R;
import app.utils.common.AES256Util;
import app.utils.helpers.SharepreferencesUtils;

import butterknife.Bind;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.api.GizWifiSSID;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;
import com.xpg.common.useful.NetworkUtils;
import com.xpg.common.useful.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ManualingActivity extends BaseActivity implements YYAddDeviceListener {
    private String ssid = ""; //热点SSID
    private String psd = ""; //热点密码
    /**
     * Stays empty when no psd extra is given. Only this decrypted value is sent to the SDK; the
     * encrypted psd is what gets passed to the next screens.
     */
    private  String psddecode = "";//解密后的密码
    private int category = 0;//设备类型
    private int timeout = 60;//配置时间
    @Bind(R.id.ivBack)
    ImageView ivBack;
    public final static int CONFIG_SUCCESS = 1;
    public final static int CONFIG_FAILED = 2;
    /**
     * currDid, currMac and productKey are written by didSetDeviceOnboarding just before it posts a
     * message. The handler reads them when building ScanDevInfo.
     */
    private String currDid;
    private String currMac;
    private String productKey;
    private ArrayList<GizWifiGAgentType> types;
    private int sub_type;
    /**
     * The Handler is created while the activity is constructed, so it dispatches on the main
     * thread's looper. Whatever thread calls didSetDeviceOnboarding, the navigation below runs on
     * the main thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CONFIG_SUCCESS:
                    // Builds ScanDevInfo from the fields saved by didSetDeviceOnboarding, plus the
                    // controller's default name for this product key.
                    String alias = YYDeviceController.getShareInstance().getDeviceDefaultName(productKey);
                    ScanDevInfo scanDevInfo = new ScanDevInfo(currMac, currDid, productKey, alias);
                    // 启动新设备配置界面
                    UIHelper.toScanDevActivity(ManualingActivity.this, ssid, psd, category, sub_type, scanDevInfo);
                    finish();
                    break;
                case CONFIG_FAILED:
                    //配置失败
                    UIHelper.toAddDevErrorActivity(ManualingActivity.this, ssid, psd, category, sub_type);
                    finish();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well. On a plain Handler
            // that does nothing.
            return false;
        }
    });

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_manualing;
    }

    @Override
    public void initView() {
        category = getIntentInteger("kDeviceGroupType",0);
        sub_type = getIntent().getIntExtra("sub_type",0);
        if (getIntent()!=null){
            if (!StringUtils.isEmpty(getIntent().getStringExtra("ssid"))){
                ssid=getIntent().getStringExtra("ssid");
            }
            if (!StringUtils.isEmpty(getIntent().getStringExtra("psd"))){
                psd=getIntent().getStringExtra("psd");
                String decode =  SharepreferencesUtils.getShareInstance(ManualingActivity.this).getString("PrivateKey");
                psddecode = AES256Util.AES256Decrypt(psd,decode);
            }
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startSoftAP();
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set on resume and dropped only when leaving, so a result that arrives
        // while paused (screen off) still reaches this activity.
        YYDeviceController.getShareInstance().setAddDeviceListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing is true after the handler's finish or the back icon. Clearing the listener
        // then stops the controller from calling into this closed activity.
        if (isFinishing()) {
            YYDeviceController.getShareInstance().setAddDeviceListener(null);
        }
    }

    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Called from initView, which runs before onResume registers this activity as the controller's
     * listener.
     */
    public void startSoftAP() {
        types = new ArrayList<GizWifiGAgentType>();
        types.add(GizWifiGAgentType.GizGAgentMXCHIP);
        types.add(GizWifiGAgentType.GizGAgentESP);
        types.add(GizWifiGAgentType.GizGAgentHF);
        types.add(GizWifiGAgentType.GizGAgentMXCHIP3);
        // The phone's current Wi-Fi SSID is sent along with the target ssid and the decrypted
        // password. Four GAgent module types are accepted.
        String currentWifiSSID = NetworkUtils.getCurentWifiSSID(this);

        GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy(ssid, psddecode,
                GizWifiConfigureMode.GizWifiSoftAP, currentWifiSSID, timeout, types,
                false);
    }

    @Override
    public void didGetSSIDList(int i, List<GizWifiSSID> list) {

    }

    @Override
    public void didSetDeviceOnboarding(boolean success, String mac, String did, String productKey) {
        // Any failure maps to CONFIG_FAILED, whatever its cause. mac, did and productKey are
        // stored even then.
        int what = success ? ManualingActivity.CONFIG_SUCCESS : ManualingActivity.CONFIG_FAILED;
        ManualingActivity.this.currMac = mac;
        ManualingActivity.this.currDid = did;
        ManualingActivity.this.productKey = productKey;
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    @Override
    public void didBindDevice(boolean success, String errorMessage) {

    }

    @Override
    public void didUnbindDevice(boolean success, String errorMessage) {

    }
}
