/*
 * Shows the settings page for one purifier device: its name and scene, plus entries that open
 * device info, scene change, FAQ, sharing, user guide, renaming and unbinding. initView reads the
 * device mac and did from the intent, looks the device up through YYDeviceController and prepares
 * the unbind dialog. onClickBtn dispatches each entry by view id. A scene-change event from
 * EventBus replaces scenesInfo and, through the handler, makes updateUI redraw both labels.
 * EventBus registration happens in initView and is undone in onDestroy.
 */
package app.logic.activity.newfanpurifiler.activity;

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
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.EventInfo;
import app.logic.pojo.ScenesInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFanPurifilerMoreActivity extends BaseActivity {
    @Bind(R.id.dev_name_tv)
    TextView dev_name_tv;
    @Bind(R.id.scenes_name_tv)
    TextView scenes_name_tv;
    private Dialog unbindDialog;
    private String currDid;
    private String currDeviceMac;
    /**
     * Resolved in initView from mac and did. The rename, share and unbind paths and updateUI all
     * read it.
     */
    private WifiDevice mGizWifiDevice;
    /**
     * Null when the intent carried no scene; updateUI then leaves the scene label unchanged.
     */
    private ScenesInfo scenesInfo;
    /**
     * Rebuilt on every rename tap. The positive listener reads etDeviceName, which belongs to the
     * dialog built most recently.
     */
    private CustomDialog customDialog;
    private EditText etDeviceName;

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initSystemBarTitle(-1);
        currDeviceMac = getIntent().getStringExtra("kCurrDeviceMacKey");
        currDid = getIntent().getStringExtra("kDIDKey");
        mGizWifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);
        scenesInfo = (ScenesInfo) getIntent().getSerializableExtra("scenesInfo");
        if (mGizWifiDevice == null) {
            finish();
        }
        // The unbind dialog is built once and reused each time delete_dev_tv is tapped. Its
        // confirm button acts only while the dialog is showing. It dismisses the dialog, asks the
        // controller to unbind the device, starts NewFanActivity with close_activity set to true,
        // and closes this screen.
        unbindDialog = DialogManager.getUnbindDialog(this, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (unbindDialog != null && unbindDialog.isShowing()) {
                    unbindDialog.dismiss();
                    mGizWifiDevice.getDid();
                    YYDeviceController.getShareInstance().unBindDevice(mGizWifiDevice);
                    Intent intentback = new Intent(NewFanPurifilerMoreActivity.this, NewFanActivity.class);
                    intentback.putExtra("close_activity", true);
                    startActivity(intentback);
                    finish();
                }
            }

        });
        // Draws the labels from the device found above. updateUI returns early if the device or
        // its inner device object is null.
        updateUI(mGizWifiDevice, 0);
    }

    @OnClick({R.id.ivBack, R.id.notification_linear, R.id.dev_info_lineaar, R.id.scenes_linear, R.id.dev_name_linear, R.id.dev_share_linear, R.id.userguide_linear, R.id.delete_dev_tv,R.id.faq_linear})
    public void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.notification_linear:

                break;
            case R.id.dev_info_lineaar:
                UIHelper.toLegoDevActivity(this, currDeviceMac, currDid);
                break;
            case R.id.scenes_linear:
                UIHelper.toChangeSceneActivity(this, scenesInfo, currDid);
                break;
            case R.id.faq_linear:
                startActivity(IntentUtils.getInstance()
                        .createIntent(this, FaqActivity.class)
                        .putExtra("kDIDKey", currDid));
                break;
            case R.id.dev_name_linear:
                // Renaming is refused while offline: a toast is shown, no dialog opens, and the
                // method returns.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtils.showShort(NewFanPurifilerMoreActivity.this, getString(R.string.no_net_con));
                    return;
                }
                modifyNameDialog();
                break;
            case R.id.dev_share_linear:
                // Sharing needs a device with a non-empty did and an inner device object;
                // otherwise a failure toast is shown.
                if (mGizWifiDevice == null || TextUtils.isEmpty(mGizWifiDevice.getDid()) || mGizWifiDevice.getDevice() == null) {
                    ToastUtils.showShort(this, getString(R.string.lego_getdev_fail));
                    return;
                }
                UIHelper.toShareDevice(this, mGizWifiDevice.getDid());
                break;
            case R.id.userguide_linear:
                UIHelper.toUserGuide(this);
                break;
            case R.id.delete_dev_tv:
                DialogManager.showDialog(this, unbindDialog);
                break;
        }
    }

    /**
     * Opens a text dialog prefilled with the current alias. On confirm, an empty entry falls back
     * to the default name for the device's product key, with the device looked up again by did.
     * The name and the current local time, formatted as yyyy-MM-dd HH:mm:ss, go to setCustomInfo.
     * The label is updated at once, without waiting for any reply.
     */
    private void modifyNameDialog() {
        customDialog = new CustomDialog(NewFanPurifilerMoreActivity.this, mGizWifiDevice.getAlias());
        etDeviceName = (EditText) customDialog.getEditText();
        customDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentTime = formatter.format(new Date(System.currentTimeMillis()));
                String newName = etDeviceName.getText().toString();
                if (TextUtils.isEmpty(newName)) {
                    WifiDevice dev = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, currDid);
                    if (dev != null) {
                        newName = YYDeviceController.getShareInstance().getDeviceDefaultName(dev.getProductKey());
                    }
                }
                mGizWifiDevice.setCustomInfo(currentTime, newName);
                dev_name_tv.setText(newName);
                customDialog.dismiss();
            }

        });
        customDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
        // The keyboard is requested 200 ms after show(), so the request comes after the dialog has
        // been shown.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                customDialog.showKeyboard();
            }
        }, 200);

    }

    /**
     * A non-empty alias is used as the name; otherwise the default name for the product key is
     * shown. For example, a blank alias with product key K shows the default name for K.
     */
    private void updateUI(WifiDevice wifiDevice, int state) {
        if (wifiDevice == null || wifiDevice.getDevice() == null)
            return;
        String name = "";
        if (wifiDevice.getAlias() != null && !TextUtils.isEmpty(wifiDevice.getAlias())) {
            name = wifiDevice.getAlias();
        } else {
            name = YYDeviceController.getShareInstance().getDeviceDefaultName(wifiDevice.getProductKey());
        }
        dev_name_tv.setText(name);
        if (scenesInfo != null) {
            scenes_name_tv.setText(scenesInfo.getScene_name());
        }


    }

    /**
     * Redraws only for message 1. Returning false means the Handler's own handleMessage also runs
     * afterwards.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo info) {
        // Matches events by message text rather than by id, and a null payload leaves the current
        // scene in place. The redraw goes through the handler, so it runs on a later pass of the
        // main looper rather than inside the event call.
        if (TextUtils.equals(info.getMsg(), "com.action.pur.scene")) {
            ScenesInfo tmp = (ScenesInfo) info.getObj();
            if (tmp != null) {
                scenesInfo = tmp;
                handler.sendEmptyMessage(1);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so scene events stop reaching this destroyed screen and its views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_airmore;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }
}
