/*
 * Home screen for one water purifier, identified by the device id passed in the launching intent.
 * initView registers for EventBus events, sets the title from the device alias, and adds the main
 * fragment into the content frame. Scene events keep scenesInfo current, and the menu button
 * passes that value on. A later intent carrying CLOSE_ACTIVITY makes the screen finish on its next
 * resume, and onDestroy unregisters from EventBus.
 */
package com.gizwits.waterpurifiler.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.EventInfo;
import app.logic.pojo.ScenesInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.helpers.UserGuideHelper;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.waterpurifiler.fragments.WaterPurifilerMainFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaterPurifilerHomeActivity extends BaseActivity {

    /**
     * Boolean intent extra. When true, the activity finishes itself in onResume.
     */
    public static final String CLOSE_ACTIVITY="close_activity";
    @Bind(R.id.tv_title)
    TextView titleTv;

@Bind(R.id.water_purifiler_home_content)
FrameLayout mainContentLayout;

    @Bind(R.id.iv_ok_btn)
    ImageButton navRightBtn;
    /**
     * Device id read from the "kDIDKey" extra. It is handed to the main fragment and to the menu
     * screen.
     */
    String did;

    WaterPurifilerMainFragment mainFragment;
    /**
     * Starts from the launching intent and is replaced whenever a matching scene event arrives
     * with a non-null object.
     */
    private ScenesInfo scenesInfo;


    @Override
    public void initView() {
        // The isRegistered check stops a second register call from throwing if initView runs more
        // than once.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        did = getIntentString("kDIDKey");
         scenesInfo= (ScenesInfo) getIntent().getSerializableExtra("scenesInfo");

        WifiDevice deviceModel = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did);

        // If no device matches the id, the title is left at the layout's default text.
        if (deviceModel != null) {


                deviceModel.getDevice().getHardwareInfo();
                String aliases = deviceModel.getAlias();
                // An empty or null alias falls back to a fixed default name.
                if (TextUtils.isEmpty(aliases)) {
                    aliases = "净水器";
                }
                titleTv.setText(aliases);

        }


 // The fragment receives the device id and this activity before it is added, so it can use both
 // once its own views are set up.
 mainFragment = new WaterPurifilerMainFragment();
mainFragment.setDid(did);
mainFragment.setContext(this);
addFragment(R.id.water_purifiler_home_content,mainFragment,"WaterPurifilerMainFragment");
        UserGuideHelper.shareInstance().showGuide(this);


    }


    @Override
    protected void onResume() {
        super.onResume();

        // This reads the current intent. Because onNewIntent replaces it and runs before onResume,
        // a new intent with the flag set closes an instance that is already running.
        if (getIntent().getBooleanExtra(CLOSE_ACTIVITY,false)) {

            finish();

        }
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        // Sets the inherited hidetitle flag to false before returning a default title handler.
        hidetitle= false;
        return new ActTitleHandler();
    }

    @Override
    public String[] requestPermissonList() {
        // An empty array means this screen asks for no runtime permissions.
        return new String[0];
    }


    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_water_purifiler_home;
    }

    @OnClick(R.id.iv_ok_btn)
    public void showMenuBtnClick(View v){
        // Passes the latest scenesInfo, which may be null if neither the intent nor any event
        // supplied one.
        UIHelper.toWaterPurifilerMoreActivity(this,did,scenesInfo,false);
    }



    @OnClick(R.id.ivBack)
    public void onBackClick(View v){
        finish();
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly instead of the default back handling, the same as the back button.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the original intent, and the
        // CLOSE_ACTIVITY check in onResume would never see the new extra.
        setIntent(intent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo eventInfo) {
        // Only the "com.action.pur.scene" message is handled, and a null object leaves the current
        // scenesInfo unchanged.
        if (TextUtils.equals(eventInfo.getMsg(), "com.action.pur.scene")) {
            ScenesInfo info= (ScenesInfo) eventInfo.getObj();
            if(info!=null){
                scenesInfo=info;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
