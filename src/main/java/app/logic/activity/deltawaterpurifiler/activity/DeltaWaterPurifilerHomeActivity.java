/*
 * Hosts the water purifier home screen. initView reads the device id and scene from the launching
 * intent, titles the screen from the device alias, and adds a main fragment bound to that id. A
 * main-thread EventBus subscriber keeps scenesInfo current, and the menu button hands the device
 * id and latest scene to the more-options screen. EventBus registration happens in initView and is
 * undone in onDestroy. A new intent carrying CLOSE_ACTIVITY set to true closes the screen on
 * resume.
 */
package app.logic.activity.deltawaterpurifiler.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.logic.activity.base.BaseActivity;
import app.logic.activity.deltawaterpurifiler.fragment.DeltaWaterPurifilerMainFragment;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.EventInfo;
import app.logic.pojo.ScenesInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.helpers.UserGuideHelper;

import butterknife.Bind;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页主界面
 */
public class DeltaWaterPurifilerHomeActivity extends BaseActivity {


    DeltaWaterPurifilerMainFragment mainFragment;
    String did;
    /**
     * Starts as the scene from the intent and is replaced by non-null scenes from events; it stays
     * null if neither supplies one.
     */
    private ScenesInfo scenesInfo;

    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.iv_ok_btn)
    ImageButton navRightBtn;

    public static final String CLOSE_ACTIVITY = "close_activity";

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_water_purifiler_home;
    }

    @Override
    public void initView() {

        // The check keeps EventBus from rejecting a second registration of the same subscriber if
        // initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        did = this.getIntentString("kDIDKey");
        scenesInfo = (ScenesInfo) getIntent().getSerializableExtra("scenesInfo");
        // If no device matches the id, the title is left as the layout's default text.
        WifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did);
        if (device != null) {
            device.getDevice().getHardwareInfo();
            //整理标题
            String name = device.getAlias();
            if (TextUtils.isEmpty(name)) {
                name = "净水器";
            }
            titleTv.setText(name);
        }
        mainFragment = new DeltaWaterPurifilerMainFragment();
        mainFragment.setDid(did);
        mainFragment.setContext(this);
        addFragment(R.id.water_purifiler_home_content, mainFragment, "DeltaWaterPurifilerMainFragment");
        //显示用户引导页面
        UserGuideHelper.shareInstance().showGuide(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Works with onNewIntent: a relaunch whose intent has CLOSE_ACTIVITY true replaces the
        // stored intent, and the following onResume sees the flag and finishes.
        if (getIntent().getBooleanExtra(CLOSE_ACTIVITY, false)) {
            finish();
        }
    }

    @Override
    public app.logic.activity.ActTitleHandler initTitleHandler() {
        hidetitle = false;
        return new app.logic.activity.ActTitleHandler();
    }

    @Override
    public String[] requestPermissonList() {
        return new String[]{};
    }

    @OnClick(R.id.iv_ok_btn)
    public void showMenuBtnClick(View btn) {
        UIHelper.toWaterPurifilerMoreActivity(this, did, scenesInfo, true);
    }

    @OnClick(R.id.ivBack)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first intent, and the
        // CLOSE_ACTIVITY check in onResume would not see the new one.
        setIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo eventInfo) {
        String msg = eventInfo.getMsg();
        // Only scene events are handled. A null payload keeps the previous scene, so the menu
        // button still passes the last known value.
        if (TextUtils.equals(msg, "com.action.pur.scene")) {
            ScenesInfo scenesInfo = (ScenesInfo) eventInfo.getObj();
            if (scenesInfo != null) {
                this.scenesInfo = scenesInfo;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
