/*
 * Shows and edits the settings of one purifier device, picked by the MAC and device-id intent
 * extras and looked up in the shared YYDeviceController. initView resolves the device, builds the
 * unbind confirmation dialog and fills the screen through updateUI. onClickBtn sends each tap to a
 * device command, a dialog or another screen. The activity stays registered with EventBus from
 * initView until onDestroy, and a scene-change event replaces scenesInfo and refreshes the screen
 * through the handler.
 */
package app.logic.activity.legopurifiler.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.TaskController;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceControHelper;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.EventInfo;
import app.logic.pojo.ScenesInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Public;
import app.view.QLToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.framework.activity.more.FaqActivity;
import com.gizwits.framework.utils.CustomDialog;
import com.gizwits.framework.utils.DialogManager;
import com.xpg.common.system.IntentUtils;
import com.xpg.common.useful.NetworkUtils;
import com.xpg.ui.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ql.utils.QLToastUtils;

public class LegoMoreActivity extends BaseActivity {

    @Bind(R.id.tbLock)
    QLToggleButton tbLock;
    @Bind(R.id.dev_name_tv)
    TextView dev_name_tv;
    @Bind(R.id.scenes_name_tv)
    TextView scenes_name_tv;

    /**
     * Rename dialog. It is rebuilt on every rename tap, and etDeviceName is its text field.
     */
    private CustomDialog customDialog;
    private EditText etDeviceName;
    /**
     * Resolved once in initView. Most handlers read it without a null check.
     */
    private WifiDevice mGizWifiDevice;
    private String currDeviceMac;
    private String currDid;
    private Dialog unbindDialog;
    /**
     * Scene shown on the screen. It starts from the intent extra and is replaced by scene events.
     */
    private ScenesInfo scenesInfo;


    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_legomore;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public void initView() {

        // The isRegistered check prevents a second registration if initView runs again for the
        // same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initSystemBarTitle(-1);

        currDeviceMac = getIntent().getStringExtra("kCurrDeviceMacKey");
        currDid = getIntent().getStringExtra("kDIDKey");
        mGizWifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);
        scenesInfo = (ScenesInfo) getIntent().getSerializableExtra("scenesInfo");

        // finish() does not end this method, so the rest still runs. updateUI then returns at once
        // because the device is null.
        if (mGizWifiDevice == null) {
            finish();
        }

        // The confirm listener acts only while the dialog is showing, so a second press after
        // dismiss does nothing. It turns off the smart PM2.5 settings when a device id exists,
        // unbinds the device, and opens LegoActivity with close_activity set to true before
        // finishing.
        unbindDialog = DialogManager.getUnbindDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unbindDialog != null && unbindDialog.isShowing()) {
                    unbindDialog.dismiss();

                    String did = mGizWifiDevice.getDid();
                    if (did != null) {
                        TaskController.disableSmartPM25Settings(LegoMoreActivity.this, did, null);
                    }

                    YYDeviceController.getShareInstance().unBindDevice(mGizWifiDevice);


                    Intent intent = new Intent(LegoMoreActivity.this,LegoActivity.class);
                    intent.putExtra("close_activity",true);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Initial fill of the toggle, the name and the scene labels. The second argument is 0.
        updateUI(mGizWifiDevice, 0);
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @OnClick({R.id.aqi_linear, R.id.dev_share_linear, R.id.dev_name_linear, R.id.notification_linear, R.id.tbLock
            , R.id.ivBack, R.id.faq_linear, R.id.userguide_linear, R.id.auto_linear, R.id.at_time_linear, R.id.delete_dev_tv, R.id.dev_info_lineaar, R.id.scenes_linear})
    public void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.aqi_linear:
                UIHelper.toAqiText(this);
                break;

            case R.id.auto_linear:
                // With no scene, an empty name is passed on.
                String name = "";
                if (scenesInfo != null)
                    name = scenesInfo.getScene_name();
                UIHelper.toLegoAutoActivity(this, currDeviceMac, currDid, name);
                break;

            case R.id.at_time_linear:
                UIHelper.toLegoAddTimeActivity(this, currDeviceMac, currDid);
                break;

            case R.id.scenes_linear:
                UIHelper.toChangeSceneActivity(this, scenesInfo,currDid);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.dev_name_linear:
                // Renaming is blocked without a network, and the user sees a toast instead.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtils.showShort(this, getString(R.string.no_net_con));
                    return;
                }

                modifyNameDialog();

                break;
            case R.id.tbLock:
                // Locking needs the device powered on. When it is off, a toast is shown, the
                // toggle's checked state is inverted and no command is sent. The same happens when
                // sleep mode is on.
                if (!checkPowerOn(true)) {
                    tbLock.setChecked(!tbLock.isChecked());
                    return;
                }

                boolean isNight = mGizWifiDevice.getBooleanValueForKey(null, "sleepmode", false);
                if (isNight) {
                    ToastUtils.showShort(this, getString(R.string.lego_night_no_child));
                    tbLock.setChecked(!tbLock.isChecked());
                    return;
                }

                // The toggle's current checked state is sent as the wanted child-lock state for
                // this MAC.
                boolean isChecked = tbLock.isChecked();
                YYDeviceControHelper.lockOn(currDeviceMac, isChecked);
                break;
            case R.id.notification_linear:
                UIHelper.toLegoNotificationActivity(this, currDeviceMac, currDid);
                break;
            case R.id.dev_share_linear:
                // Sharing needs a device with a non-empty id and a non-null inner device.
                // Otherwise a failure toast is shown.
                if (mGizWifiDevice == null || TextUtils.isEmpty(mGizWifiDevice.getDid()) || mGizWifiDevice.getDevice() == null) {
                    ToastUtils.showShort(this, getString(R.string.lego_getdev_fail));
                    return;
                }

                UIHelper.toShareDevice(this, mGizWifiDevice.getDid());
                break;
            case R.id.faq_linear:
                startActivity(IntentUtils.getInstance().createIntent(this, FaqActivity.class).putExtra("kDIDKey", currDid));
                break;
            case R.id.userguide_linear:
                UIHelper.toUserGuide(this);
                break;
            case R.id.delete_dev_tv:
                // Only shows the dialog. The unbind itself runs in the confirm listener built in
                // initView.
                DialogManager.showDialog(this, unbindDialog);
                break;
            case R.id.dev_info_lineaar:
                UIHelper.toLegoDevActivity(this, currDeviceMac, currDid);
                break;
            default:
                break;
        }
    }


    /**
     * Does nothing when the device or its inner device is null. The lock toggle takes the
     * childlock value, which defaults to false. The name label shows the alias, or the product
     * key's default name when the alias is empty. The scene label is left as it was when there is
     * no scene.
     */
    private void updateUI(WifiDevice device, int result) {
        if (device == null || device.getDevice() == null)
            return;

        //锁童功能初始化
        boolean isLock = device.getBooleanValueForKey(null, "childlock", false);
        tbLock.setChecked(isLock);

        String text = "";
        if (device.getAlias() != null && !TextUtils.isEmpty(device.getAlias())) {
            text = device.getAlias();
        } else {
            text = YYDeviceController.getShareInstance().getDeviceDefaultName(device.getProductKey());
        }

        dev_name_tv.setText(text);

        if (scenesInfo != null) {
            String scenes_name = scenesInfo.getScene_name();

            // One fixed scene name is replaced for display. With language en it becomes
            // R.string.myhome, and with hk it is converted by Public.SimplifiedEN. With any other
            // language the stored name is shown as is.
            if (TextUtils.equals(scenes_name, "我的家")) {
                if (TextUtils.equals(Public.getLanguage(), "en")) {
                    scenes_name = getString(R.string.myhome);
                } else if (TextUtils.equals(Public.getLanguage(), "hk")) {
                    scenes_name = Public.SimplifiedEN(this, scenes_name);
                }
            }
            scenes_name_tv.setText(scenes_name);
        }

    }

    /**
     * Opens a dialog filled with the current alias. A new name is saved only when it is non-empty
     * and no bound device already uses it. Saving passes a local timestamp and the name to
     * setCustomInfo, updates the label and closes the dialog.
     */
    private void modifyNameDialog() {
        customDialog = new CustomDialog(this, mGizWifiDevice.getAlias());
        etDeviceName = (EditText) customDialog.getEditText();
        customDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deviceNameN = etDeviceName.getText().toString();
                if (TextUtils.isEmpty(deviceNameN)) {
                    QLToastUtils.showToast(LegoMoreActivity.this, getString(R.string.name_not_emtpy));
                    return;
                } else if (repeatName(deviceNameN)) {
                    QLToastUtils.showToast(LegoMoreActivity.this, getString(R.string.lego_repeat_name));
                    return;
                }

                // For example, a save at 14:05:09 on 3 March 2021 gives "2021-03-03 14:05:09" in
                // the default locale.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String t1 = format.format(new Date(System.currentTimeMillis()));

                mGizWifiDevice.setCustomInfo(t1, deviceNameN);
                dev_name_tv.setText(deviceNameN);
                customDialog.dismiss();
            }
        });
        customDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();

        // The keyboard is opened 200 ms after show(), posted on the current thread's looper.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        customDialog.showKeyboard();
                    }
                }, 200);
    }

    /**
     * Scans the bound device list in order and returns true at the first inner-device alias equal
     * to str. A null or empty list gives false, and TextUtils.equals also accepts null aliases.
     */
    private static boolean repeatName(String str) {
        List<WifiDevice> list = YYDeviceController.getShareInstance().getBindDeviceList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(str, list.get(i).getDevice().getAlias())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the power key, which defaults to false. A toast is shown only when the device is off
     * and isToast is true.
     */
    private boolean checkPowerOn(boolean isToast) {
        boolean isOn = mGizWifiDevice.getBooleanValueForKey(null, "power", false);
        if (!isOn && isToast) {
            QLToastUtils.showToast(this, getString(R.string.dev_no_open));
        }
        return isOn;
    }


    /**
     * Only messages equal to the scene action are used, and a null payload is ignored. The refresh
     * goes through the handler, so it runs after this event dispatch has returned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo info) {
        if (TextUtils.equals(info.getMsg(), "com.action.pur.scene")) {
            ScenesInfo info1 = (ScenesInfo) info.getObj();
            if (info1 != null) {
                scenesInfo = info1;
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Message 1 refreshes the screen from the current device and scene. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 1) {
                updateUI(mGizWifiDevice, 0);
            }
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
