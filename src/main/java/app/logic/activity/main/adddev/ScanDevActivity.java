/*
 * Runs the search for a new device. In automatic mode it starts Wi-Fi onboarding through the SDK,
 * shows a radar animation and a percentage that grows once per second, then switches to a
 * found-device list on success or to an error screen on failure or timeout. In manual mode it
 * skips the search and shows the device passed in the intent. Timed steps and SDK results are all
 * turned into messages for one Handler, so view changes happen on the thread that created it,
 * while the Timer only posts ticks.
 */
package app.logic.activity.main.adddev;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.legopurifiler.view.RadarScanView;
import app.logic.activity.main.adapter.ScanResultAdapter;
import app.logic.controller.UIHelper;
import app.logic.controller.YYAddDeviceListener;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.ScanDevInfo;
import app.mmm.airpur.R;
import app.utils.common.AES256Util;
import app.utils.helpers.SharepreferencesUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.api.GizWifiSSID;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;
import com.xpg.common.useful.NetworkUtils;
import com.xpg.common.useful.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 扫描搜索设备
 */
public class ScanDevActivity extends BaseActivity implements YYAddDeviceListener  {

    @Bind(R.id.radarscan_view)
    RadarScanView radarscan_view;//雷达扫描
    @Bind(R.id.find_title_tv)
    TextView find_title_tv;
    @Bind(R.id.searchdev_linear)
    LinearLayout searchdev_linear;//搜索动画布局
    @Bind(R.id.findfirst_linear)
    LinearLayout findfirst_linear;//找到第一个设备布局
    @Bind(R.id.search_tv)
    TextView search_tv;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.notfind_tv)
    TextView notfind_tv;
    @Bind(R.id.btn_next)
    Button btn_next;

    private int category = 0;
    /**
     * psd is the encrypted password passed between screens; psddecode is its plaintext, decrypted
     * with the stored private key and used only for the SDK calls.
     */
    private String ssid = "", psd = "", psddecode = "";
    /**
     * timeout counts elapsed one-second ticks; allSecond is both the onboarding limit handed to
     * the SDK and the tick count at which progress reads 100%.
     */
    private int timeout = 0, allSecond = 90;//搜索最长90s
    private Timer timer ;
    private List<ScanDevInfo> scanDevInfos =  new ArrayList<>();
    private ScanResultAdapter scanResultAdapter;
    /**
     * Makes sure the delayed manual-add prompt is scheduled only once, even if findFirstDev runs
     * again.
     */
    private boolean isSendHand = true ;
    private String currMac;
    private int sub_type;
    private boolean isAuto = true;
    /**
     * Set only in manual mode; when non-null it replaces the SDK result both in the list and when
     * moving on.
     */
    private ScanDevInfo devInfo;//手动添加传递过来的数据
    private ArrayList<GizWifiGAgentType> types;
    private String currDid;
    private String productKey;
    /**
     * Set when AirLink onboarding starts, so onDestroy stops onboarding only if it was begun.
     */
    private boolean isStart_AIRLINK = false;

    /**
     * Message codes for the handler; CONDIG_TIME is the one-second progress tick.
     */
    public static final int CONFIG_SUCCESS = 0x01;
    public static final int CONFIG_FAILED = 0x02;
    public static final int CONDIG_TIME = 0x03;
    public static final int CONFIG_AIRLINK = 0x04;
    public static final int CONFIG_SHOWVIEW = 0x05;

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        category = getIntentInteger("kDeviceGroupType", 0);
        isAuto = getIntent().getBooleanExtra("isAuto", true);
        sub_type =  getIntentInteger("sub_type", 0);
        if (getIntent() != null) {
            if (!StringUtils.isEmpty(getIntent().getStringExtra("ssid"))) {
                ssid = getIntent().getStringExtra("ssid");
            }
            if (!StringUtils.isEmpty(getIntent().getStringExtra("psd"))) {
                psd = getIntent().getStringExtra("psd");
                // Decryption runs only when psd is non-empty; otherwise psddecode stays empty.
                String privateKey = SharepreferencesUtils.getShareInstance(ScanDevActivity.this).getString("PrivateKey");
                psddecode = AES256Util.AES256Decrypt(psd , privateKey);
            }
        }

        if (isAuto){
            radarscan_view.setSearching(true);
            // The timer fires first one second after initView and then every second on its own
            // thread, posting only a tick; all counting happens in the handler.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(CONDIG_TIME);
                }
            }, 1000, 1000);
            //开始配置AIRLINK
            handler.sendEmptyMessageDelayed(CONFIG_AIRLINK, 3000);
        } else {
            // Manual mode starts no timer and no onboarding; it just takes the device from the
            // intent.
            devInfo = (ScanDevInfo) getIntent().getSerializableExtra("devInfo");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ScanDevActivity.this,
                LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        // The adapter holds the same list that findFirstDev appends to, so notifyDataSetChanged
        // there is enough to refresh it.
        scanResultAdapter = new ScanResultAdapter(ScanDevActivity.this, scanDevInfos);
        recycler_view.setAdapter(scanResultAdapter);

        // This must come after the adapter is created, because findFirstDev notifies it and shows
        // the passed device at once.
        if (!isAuto){//手动绑定
            findFirstDev();
        }
    }

    //配置AIR_LINK
    private void startAirlink() {
        // AirLink sends the SSID and plaintext password with no SoftAP network name (null),
        // limited to allSecond seconds and accepting the four module types listed.
        isStart_AIRLINK = true;
        types = new ArrayList<>();
        types.add(GizWifiGAgentType.GizGAgentMXCHIP);
        types.add(GizWifiGAgentType.GizGAgentESP);
        types.add(GizWifiGAgentType.GizGAgentHF);
        types.add(GizWifiGAgentType.GizGAgentMXCHIP3);
        GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy(ssid, psddecode,
                GizWifiConfigureMode.GizWifiAirLink, null, allSecond,
                types, false);
    }

    //配置SOFTAP
    public void startSoftAP() {
        types = new ArrayList<>();
        types.add(GizWifiGAgentType.GizGAgentMXCHIP);
        types.add(GizWifiGAgentType.GizGAgentESP);
        types.add(GizWifiGAgentType.GizGAgentHF);
        types.add(GizWifiGAgentType.GizGAgentMXCHIP3);
        // SoftAP mode additionally passes the phone's current Wi-Fi SSID to the SDK.
        String curentWifiSSID = NetworkUtils.getCurentWifiSSID(ScanDevActivity.this);
        GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy(ssid, psddecode,
                GizWifiConfigureMode.GizWifiSoftAP,
                curentWifiSSID, allSecond, types, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and clearing in onPause means onboarding results reach this screen only
        // while it is in the foreground.
        YYDeviceController.getShareInstance().setAddDeviceListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YYDeviceController.getShareInstance().setAddDeviceListener(null);
    }

    @Override
    public void didBindDevice(boolean success, String error) {

    }

    @Override
    public void didUnbindDevice(boolean success, String error) {

    }

    @Override
    public void didGetSSIDList(int error, List<GizWifiSSID> ssidList) {

    }

    @Override
    public void didSetDeviceOnboarding(boolean result, String mac, String did, String productKey) {
        // The SDK result is turned into a message instead of touching views here; mac, did and
        // productKey are stored first, so findFirstDev and the next button can read them when the
        // message is handled.
        int what = CONFIG_FAILED;
        if (result){
            what = CONFIG_SUCCESS;
        } else {
            what = CONFIG_FAILED;
        }
        this.currMac = mac;
        this.currDid = did;
        this.productKey = productKey;

        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    /**
     * 找到第一个设备
     */
    private void findFirstDev() {
        // Cancelling the timer stops further ticks, so the timeout path is not reached after a
        // device is found.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        btn_next.setEnabled(true);
        btn_next.setBackground(ContextCompat.getDrawable(ScanDevActivity.this, R.drawable.lego_buy_filter_btn));
        radarscan_view.setSearching(false);//停止雷达扫描
        searchdev_linear.setVisibility(View.GONE);
        findfirst_linear.setVisibility(View.VISIBLE);
        // Auto mode builds the entry from the SDK result with a default name looked up by
        // productKey, and manual mode uses the passed device. Each call appends one entry, and the
        // title shows the list size.
        if (devInfo == null) {
            //写入设备默认名称
            String deviceDefaultName = YYDeviceController.getShareInstance().getDeviceDefaultName(productKey);
            ScanDevInfo info = new ScanDevInfo(currMac, currDid, productKey, deviceDefaultName);
            scanDevInfos.add(info);
        } else {
            scanDevInfos.add(devInfo);
        }

        scanResultAdapter.notifyDataSetChanged();
        find_title_tv.setText(getString(R.string.lego_finded, scanDevInfos.size()));

        // The not-found link appears 20 seconds after the first device is found.
        if (isSendHand) {
            //20s后显示手动添加入口
            handler.sendEmptyMessageDelayed(CONFIG_SHOWVIEW, 20*1000);
            isSendHand = false;
        }
    }

    @OnClick({R.id.ivBack, R.id.notfind_tv, R.id.btn_next})
    public void onClickBtn(View v){
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.notfind_tv://手动添加设备
                // The still-encrypted psd is forwarded, so the next screen receives it in the same
                // form this one did.
                UIHelper.toManualActivity(ScanDevActivity.this, ssid, psd, category, sub_type);
                finish();
                break;
            case R.id.btn_next:
                if (devInfo == null) {
                    // Auto mode passes an empty name here rather than the default name shown in
                    // the list.
                    UIHelper.toChooseScenesActivity(ScanDevActivity.this, new ScanDevInfo(currMac, currDid, productKey, ""));
                } else {
                    UIHelper.toChooseScenesActivity(ScanDevActivity.this, devInfo);
                }
                finish();
                break;
        }
    }

    /**
     * Messages run on the looper of the thread that built this Handler, so ticks posted from the
     * timer thread update views there. Returning false also lets the Handler's own handleMessage
     * run.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
           switch (msg.what){
               case CONFIG_AIRLINK:
                   startAirlink();
                   break;
               case CONFIG_SUCCESS:
                   findFirstDev();

                   break;
               case CONFIG_FAILED:
                   // Setting timeout to allSecond and removing pending ticks freezes the
                   // percentage before moving to the error screen with the same inputs.
                   radarscan_view.setSearching(false);//停止雷达扫描
                   timeout = allSecond;
                   handler.removeMessages(CONDIG_TIME);

                   //跳转至搜索失败界面
                   UIHelper.toAddDevErrorActivity(ScanDevActivity.this, ssid, psd, category, sub_type);
                   finish();
                   break;
               case CONDIG_TIME://超时提示
                   // Example with allSecond 90: at tick 45 the screen shows 50%. From tick 90 on
                   // it reads 100%, and at tick 101, the first above 100, the timer stops and
                   // CONFIG_FAILED is posted, about 101 seconds after start.
                   timeout++;
                   if (timeout >= allSecond){
                       search_tv.setText(getString(R.string.lego_finddeving) + " 100%");
                       if (timeout > allSecond +10){
                           if (timer != null) {
                               timer.cancel();
                               timer = null;
                           }
                           handler.sendEmptyMessage(CONFIG_FAILED);
                       }
                   } else {
                       // Doubles avoid integer division, which would give 0% until the very end.
                       double x = timeout;
                       double y = allSecond;
                       int i = (int) (x / y * 100);
                       search_tv.setText(getString(R.string.lego_finddeving) + " " + i + "%");
                   }
                   break;
               case CONFIG_SHOWVIEW:
                   // The null check skips the update if the field is no longer set when this
                   // delayed message arrives.
                   if (notfind_tv != null) {
                       notfind_tv.setVisibility(View.VISIBLE);
                   }
                   break;
           }

            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Removing pending messages keeps a delayed AirLink start, tick or prompt from running
        // after destruction.
        if (handler != null) {
            handler.removeMessages(CONFIG_AIRLINK);
            handler.removeMessages(CONDIG_TIME);
            handler.removeMessages(CONFIG_SHOWVIEW);
        }
        if (radarscan_view != null) {
            radarscan_view.setSearching(false);
        }

        // Onboarding is stopped only if startAirlink ran, so manual mode makes no stop call.
        if (isStart_AIRLINK) {
            GizWifiSDK.sharedInstance().stopDeviceOnboarding();
        }
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_scandev;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }
}
