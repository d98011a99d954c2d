/*
 * Screen where the user optionally names a scanned device and attaches it to a scene. On next, the
 * name is checked against already bound devices, and the device's did is bound to the scene
 * through ScenesApi. A 301 result then starts the remote bind through the shared
 * YYDeviceController. The controller callbacks, registered only while the screen is resumed, post
 * messages to the handler. The handler shows the result, retries applying the chosen name every 2
 * seconds until the device is listed, and then opens HomeActivity.
 */
package app.logic.activity.main.scenes;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.legopurifiler.view.LegoResultDialog;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.api.ScenesApi;
import app.logic.controller.YYAddDeviceListener;
import app.logic.controller.YYDeviceController;
import app.logic.controller.YYDeviceUpdateListener;
import app.logic.pojo.ScanDevInfo;
import app.logic.pojo.ScenesInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.gizwifisdk.api.GizWifiSSID;
import com.xpg.ui.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.ql.utils.QLToastUtils;

/**
 * 还未创建设备名称
 */

public class CreateDevNameActivity extends BaseActivity implements YYAddDeviceListener,YYDeviceUpdateListener {

    @Bind(R.id.name_ed)
    EditText name_ed;

    /**
     * Both come from the launching intent under the keys "scenesInfo" and "devInfo". devInfo
     * carries the did, MAC, product key and the optional chosen name used throughout the flow.
     */
    private ScenesInfo scenesInfo;
    private ScanDevInfo devInfo;
    /**
     * Set only by didBindDevice; false until a successful bind result arrives. It decides the text
     * of both result toasts.
     */
    private boolean isBind=false;
    /**
     * Created on the first successful result and reused, so repeated update messages re-show the
     * same dialog instead of making new ones.
     */
    private LegoResultDialog legoResultDialog;
    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        scenesInfo= (ScenesInfo) getIntent().getSerializableExtra("scenesInfo");
        devInfo= (ScanDevInfo) getIntent().getSerializableExtra("devInfo");
        if(scenesInfo==null || devInfo==null){
            ToastUtils.showShort(this,getString(R.string.lego_getdev_fail));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the listeners are cleared in onPause, controller results that arrive while the
        // screen is paused do not reach this screen.
        YYDeviceController.getShareInstance().setAddDeviceListener(this);
        YYDeviceController.getShareInstance().setDeviceUpdateListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YYDeviceController.getShareInstance().setAddDeviceListener(null);
        YYDeviceController.getShareInstance().setDeviceUpdateListener(null);
    }

    @OnClick({R.id.btn_next, R.id.ivBack})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // An empty name passes the duplicate check and leaves devInfo's name unchanged.
                // The later result step then skips renaming and goes straight to HomeActivity.
                String name=name_ed.getText().toString();
                if(repeatName(name)){
                    QLToastUtils.showToast(this,getString(R.string.lego_repeat_name));
                    return;
                }
                if(!TextUtils.isEmpty(name)){
                    devInfo.setDevName(name);
                }
                bindScene();
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * Empty names are never treated as repeated. A name clashes only when a bound device has both
     * the same alias and devInfo's product key. For example, alias "Bedroom" on another product
     * key does not block it.
     */
    private boolean repeatName(String name) {
        if(TextUtils.isEmpty(name)){
            return false;
        }
        List<WifiDevice> devices=YYDeviceController.getShareInstance().getBindDeviceList();
        if(devices!=null && devices.size()>0){
            for(int i=0;i<devices.size();i++){
                if(TextUtils.equals(name,devices.get(i).getDevice().getAlias()) && TextUtils.equals(devInfo.getProductKey(),devices.get(i).getDevice().getProductKey())){
                    return true;
                }
            }
        }
        return false;
    }

    private void bindScene(){
        // The waiting dialog opens before the did check. Every non-301 result dismisses it, while
        // after a 301 result it stays up until didBindDevice dismisses it.
        showWaitingDialog();
        if(TextUtils.isEmpty(devInfo.getCurrDid())){
            ToastUtils.showShort(this,getString(R.string.lego_getdev_fail));
            dismissWaitingDialog();
            return;
        }
        ScenesApi.bindDeviceInfo(devInfo.getCurrDid(), scenesInfo.getScene_info_id(), new Listener<Integer, String>() {
            @Override
            public void onCallBack(Integer integer, String s) {
                // Only 301 continues to the controller's remote bind, using the MAC and product
                // key. A 300 result gives a network error toast, and any other code gives a
                // request error toast.
                if(integer.intValue() == 301){
                    YYDeviceController.getShareInstance().bindRemoteDevice(devInfo.getCurrMac(),-1,devInfo.getProductKey());
                }else if(integer.intValue() == 300){
                    dismissWaitingDialog();
                    ToastUtils.showShort(CreateDevNameActivity.this,getString(R.string.lego_network_error));
                }else{
                    dismissWaitingDialog();
                    ToastUtils.showShort(CreateDevNameActivity.this,getString(R.string.lego_request_error));
                }
            }
        });
    }
    @Override
    public void didGetSSIDList(int error, List<GizWifiSSID> ssidList) {

    }

    @Override
    public void didSetDeviceOnboarding(boolean succ, String did, String error, String code) {

    }

    @Override
    public void didBindDevice(boolean succ, String error) {
        dismissWaitingDialog();
        if(succ){
            // success
            YYDeviceController.getShareInstance().updateDeviceList();
            isBind=true;
        }else {
            // false
            isBind=false;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void didUnbindDevice(boolean b, String s) {

    }

    @Override
    public void onDeviceListUpdate(List<WifiDevice> deviceList) {
        // Posts message 1 for every list update, whatever caused it, so updateDeviceListView reads
        // isBind as it stands at that moment.
        handler.sendEmptyMessage(1);
    }

    /**
     * On success with a chosen name, the rename loop is started instead of leaving the screen.
     * Without a name, it opens HomeActivity with the scene and finishes at once. On failure, it
     * only dismisses the waiting dialog and shows a toast.
     */
    private void updateDeviceListView() {
        String temp = isBind ? getString(R.string.success) : getString(R.string.fail);
        final String msg = getString(R.string.bind) + temp;
        if(isBind){
            if(legoResultDialog != null){
                if(!legoResultDialog.isShowing()){
                    legoResultDialog.show();
                }
            }else {
                legoResultDialog=new LegoResultDialog(this,getString(R.string.lego_bing_success),R.drawable.lego_success);
                legoResultDialog.show();
            }
            if (!TextUtils.isEmpty(devInfo.getDevName())) {
                // setDevName's own list refreshes come back here through message 1. This check
                // keeps those repeats from starting a second rename loop while message 2 or 3 is
                // still pending.
                if (!handler.hasMessages(2) && !handler.hasMessages(3)) {
                    handler.sendEmptyMessageDelayed(3, 2000);
                }
            } else {
                // 跳转到主页
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("scenesInfo",scenesInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        }else {
            dismissWaitingDialog();
            ToastUtils.showShort(this, msg);
        }
    }


    /**
     * Message 1 shows the bind result, message 3 tries to apply the name, and message 2 ends the
     * flow. Returning false lets the Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==1){
                updateDeviceListView();
            }else if(msg.what==2){
                if(legoResultDialog!=null && legoResultDialog.isShowing()){
                    legoResultDialog.dismiss();
                }
                final String text = getString(R.string.bind) + (isBind ? getString(R.string.success) : getString(R.string.fail));
                ToastUtils.showShort(CreateDevNameActivity.this, text);
                // 跳转到主页
                Intent intent = new Intent(CreateDevNameActivity.this, HomeActivity.class);
                intent.putExtra("scenesInfo",scenesInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }else if(msg.what==3){
                // 创建设备名字
                setDevName();
            }
            return false;
        }
    });

    /**
     * The newly bound device is looked up by did in the controller's bound list. If it is found,
     * the alias is set on both the list entry and the device. The formatted current time
     * ("yyyy-MM-dd HH:mm:ss") and the name are passed to setCustomInfo, and message 2 is posted
     * after 2 seconds. If it is not yet listed, a list refresh is requested and message 3 is
     * posted again after 2 seconds. This repeats until the device appears or onDestroy clears the
     * handler.
     */
    private void setDevName() {
        WifiDevice mDevice = null;
        List<WifiDevice> devices = YYDeviceController.getShareInstance().getBindDeviceList();
        for (WifiDevice wifiDevice : devices) {
            if (TextUtils.equals(wifiDevice.getDid(), devInfo.getCurrDid())) {
                mDevice = wifiDevice;
                break;
            }
        }
        if (mDevice != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(new Date(System.currentTimeMillis()));
            mDevice.setAlias(devInfo.getDevName());
            mDevice.getDevice().setCustomInfo(time, devInfo.getDevName());
            handler.sendEmptyMessageDelayed(2, 2000);
        } else {
            YYDeviceController.getShareInstance().updateDeviceList();
            handler.sendEmptyMessageDelayed(3, 2000);
        }
    }



    @Override
    public void onDeviceUpdate(WifiDevice device, int change) {

    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_createdevname;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(legoResultDialog!=null && legoResultDialog.isShowing()){
            legoResultDialog.dismiss();
        }
        if(handler!=null){
            // Drops pending steps so a destroyed screen does not set the alias or start the home screen.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
