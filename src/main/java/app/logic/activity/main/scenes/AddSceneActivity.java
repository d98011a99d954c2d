/*
 * Creates a scene from a typed name and a location. The address text can come from three places: a
 * location passed in the "kLocationInfo" extra and shown in onResume, a one-shot request to the
 * shared TYLocationManager once fine-location permission is held, and an EventBus event with id
 * 1002 that also replaces currLocation. create checks both fields, takes currLocation or the
 * manager's cached location, and calls ScenesApi.addSceneInfo. On code 301 it shows a success
 * dialog, and the handler finishes the activity two seconds later. onDestroy stops the manager,
 * drops the pending message and unregisters from EventBus.
 */
package app.logic.activity.main.scenes;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.legopurifiler.view.LegoResultDialog;
import app.logic.api.ScenesApi;
import app.logic.controller.UIHelper;
import app.logic.pojo.EventInfo;
import app.logic.pojo.TYLocationInfo;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.common.PermissionUtil;
import app.utils.managers.TYLocationManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.xpg.ui.utils.ToastUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddSceneActivity extends BaseActivity implements TYLocationManager.TYLocationListener {

    @Bind(R.id.name_ed)
    EditText name_ed;
    @Bind(R.id.address_ed)
    TextView address_ed;

    /**
     * Held in a field so that both the delayed handler and onDestroy can dismiss it.
     */
    private LegoResultDialog legoResultDialog;
    /**
     * Null until it is passed in or set by event 1002. Once set, create uses it instead of the
     * manager's cached location, and onLocationChange stops overwriting the address.
     */
    private TYLocationInfo currLocation;

    @Override
    public String[] requestPermissonList() {
        // Location permission is not listed here; initView checks it and requests it itself with
        // request code 0x0c.
        return new String[0];
    }

    @Override
    public void initView() {
        // EventBus rejects registering the same subscriber twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        currLocation = (TYLocationInfo) getIntent().getSerializableExtra("kLocationInfo");
        // On Marshmallow and above, permission is checked at runtime. Without it, the request goes
        // out with code 0x0c, and onRequestPermissionsResult repeats the same three location calls
        // once permission is granted.
        if(PermissionUtil.isOverMarshmallow()){
            if(PermissionUtil.isPermissionValid(this, Manifest.permission.ACCESS_FINE_LOCATION)){
                // The listener is set before requestLocation, so the result is delivered to this
                // activity; automatic requests are switched off first.
                TYLocationManager.getShareLocationManager().setLocationListener(this);
                TYLocationManager.getShareLocationManager().enableAutoRequestLoction(false);
                TYLocationManager.getShareLocationManager().requestLocation();
            }else{
                PermissionUtil.requestPermissions(this, 0x0c,
                        Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION));
            }
        }else{
            TYLocationManager.getShareLocationManager().setLocationListener(this);
            TYLocationManager.getShareLocationManager().enableAutoRequestLoction(false);
            TYLocationManager.getShareLocationManager().requestLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a passed-in or picked location is shown again
        // after leaving and coming back.
        if(currLocation != null){
            address_ed.setText(currLocation.getLocationAddr());
        }
    }

    @OnClick({R.id.ivBack, R.id.map_img, R.id.btn_create, R.id.address_linear})
    public void onClickBtn(View v){
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.map_img:
            // The map image and the address row share one path to the address picker.
            case R.id.address_linear:
                goMap();
                break;
            case R.id.btn_create:
                create();
                break;
        }
    }

    private void goMap() {
        UIHelper.toSceneAddressActivity(this, -1);
    }

    private void create() {
        // The address text only decides whether creation may go ahead; the values sent to the
        // server come from info below. For example, with the name "Home" and an empty address on
        // Marshmallow or above without permission, the user sees lego_loc_need; with permission,
        // or on older versions, they see lego_loc_fail.
        String name = name_ed.getText().toString();
        String address = address_ed.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtils.showShort(this, getString(R.string.lego_need_name));
            return;
        }
        if(TextUtils.isEmpty(address)){
            if(PermissionUtil.isOverMarshmallow()){
                if(!PermissionUtil.isPermissionValid(this, Manifest.permission.ACCESS_FINE_LOCATION)){
                    ToastUtils.showShort(this, getString(R.string.lego_loc_need));
                    return;
                }
            }
            ToastUtils.showShort(this, getString(R.string.lego_loc_fail));
            return;
        }
        // A passed-in or picked location takes precedence over the location manager's last result.
        TYLocationInfo info;
        if(currLocation != null){
            info = currLocation;
        }else{
            info = TYLocationManager.getShareLocationManager().getCurrLocationInfo();
        }
        if(info == null){
            ToastUtils.showShort(this, getString(R.string.lego_loc_fail));
            return;
        }
        showWaitingDialog();
        // Apart from the name, every location value sent comes from the chosen info object; the
        // waiting dialog is closed first in the callback, whatever the outcome.
        ScenesApi.addSceneInfo(name, info.getCity(), info.getArea(), 0, info.getLocationAddr(),
                info.getLongitude(), info.getLatitude(), 0, new Listener<Integer, String>() {
                    @Override
                    public void onCallBack(Integer integer, String msg) {
                        dismissWaitingDialog();
                        // Code 301 shows the success dialog, and 300 shows the network-error text.
                        // Any other code shows the server's message, or a generic request error
                        // when that message is empty.
                        if(integer == 301){
                            legoResultDialog = new LegoResultDialog(AddSceneActivity.this,
                                    getString(R.string.lego_scenes_success),
                                    R.drawable.lego_success);
                            legoResultDialog.show();
                            // Message 1 is delivered after 2000 ms, and the handler then closes
                            // the dialog and the screen.
                            handler.sendEmptyMessageDelayed(1, 2000);
                        }else if(integer == 300){
                            ToastUtils.showShort(AddSceneActivity.this, getString(R.string.lego_network_error));
                        }else{
                            if (!TextUtils.isEmpty(msg)){
                                ToastUtils.showShort(AddSceneActivity.this, msg);
                            }else{
                                ToastUtils.showShort(AddSceneActivity.this, getString(R.string.lego_request_error));
                            }
                        }
                    }
                });
    }

    /**
     * Created with the activity on its thread. Every message is handled the same way: the dialog
     * is dismissed if it is showing, and then the activity finishes. Returning false also lets the
     * Handler's own handleMessage run.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(legoResultDialog != null && legoResultDialog.isShowing()){
                legoResultDialog.dismiss();
            }
            finish();
            return false;
        }
    });


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0x0c matches the request made in initView. If the permission was denied, no location
        // request is made, and create later shows lego_loc_need when the address is empty.
        if(requestCode == 0x0c){
            if(PermissionUtil.isPermissionValid(this, Manifest.permission.ACCESS_FINE_LOCATION)){
                TYLocationManager.getShareLocationManager().setLocationListener(this);
                TYLocationManager.getShareLocationManager().enableAutoRequestLoction(false);
                TYLocationManager.getShareLocationManager().requestLocation();
            }
        }
    }

    @Override
    public void onRequestLocationStart() {

    }

    @Override
    public void onLocationChange(TYLocationInfo tyLocationInfo) {
        // Reads the manager's cached info rather than the argument. The current text is kept when
        // that address is empty or a passed-in or picked location is already set.
        TYLocationInfo currLocationInfo = TYLocationManager.getShareLocationManager().getCurrLocationInfo();
        if (currLocation == null && currLocationInfo != null
                && !TextUtils.isEmpty(currLocationInfo.getLocationAddr())){
            address_ed.setText(currLocationInfo.getLocationAddr());
        }
    }

    @Override
    public void onGPSStatuChange(int i) {

    }

    @Override
    public void onRequestLocationFinish() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo eventInfo){
        // Only id 1002 is handled, and its payload is cast to TYLocationInfo. Setting currLocation
        // here also stops later onLocationChange calls from replacing this address.
        // ThreadMode.MAIN delivers the event on the main thread, which setText requires.
        if(eventInfo.getId() == 1002){
            currLocation = (TYLocationInfo) eventInfo.getObj();
            address_ed.setText(currLocation.getLocationAddr());
        }
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_scenesadd;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared manager that initView started.
        TYLocationManager.getShareLocationManager().stop();
        if(handler != null){
            // Removes a pending finish message, so it cannot run against a destroyed activity.
            handler.removeMessages(1);
        }
        // A dialog still showing would otherwise stay attached to the destroyed activity.
        if(legoResultDialog != null && legoResultDialog.isShowing()){
            legoResultDialog.dismiss();
        }
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
