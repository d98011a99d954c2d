/*
 * Shows one scene, passed in the intent as a serialized ScenesInfo, and lets the user rename it,
 * change its address or delete it. Click handlers open a dialog or another screen. Confirmed
 * choices go to ScenesApi, whose callbacks hide the waiting dialog, show a toast and, on code 301,
 * either refresh the screen through updataUI or close it. Address changes arrive as an EventBus
 * event, so the activity registers in initView and unregisters in onDestroy. scenesInfo is the
 * shared state: edits are written into it and the labels are redrawn from it.
 */
package app.logic.activity.main.scenes;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.api.ScenesApi;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.EventInfo;
import app.logic.pojo.ScenesInfo;
import app.logic.pojo.TYLocationInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.common.Public;

import butterknife.Bind;
import butterknife.OnClick;

import com.xpg.ui.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneDetailActivity extends BaseActivity {

    @Bind(R.id.name_tv)
    TextView name_tv;
    @Bind(R.id.adree_tv)
    TextView adree_tv;
    /**
     * Set once in initView from the intent, then changed in place by renames and address events.
     * Every other method assumes it is non-null.
     */
    private ScenesInfo scenesInfo;

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        scenesInfo = (ScenesInfo) getIntent().getSerializableExtra("scenesInfo");
        // Without a scene there is nothing to show, so the activity closes before updataUI, which
        // would dereference scenesInfo.
        if (scenesInfo == null) {
            finish();
            return;
        }

        updataUI();
    }

    @OnClick({R.id.ivBack, R.id.name_linear, R.id.address_linear, R.id.del_tv})
    public void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.name_linear:
                changeName();
                break;
            case R.id.address_linear:
                changeAddress();
                break;
            case R.id.del_tv:
                delScene();
                break;
        }
    }

    /**
     * The name gets special handling only when it equals the fixed literal. For English it shows
     * the myhome string resource, for hk it goes through Public.SimplifiedEN, and for other
     * languages it is shown unchanged. The address is area and city joined by a comma, so area A
     * and city B give "A,B". If only one of them is set, it is shown alone. If both are empty, the
     * label keeps its old text.
     */
    private void updataUI() {
        String name = scenesInfo.getScene_name();
        if (TextUtils.equals(name, "我的家")) {
            if (TextUtils.equals(Public.getLanguage(), "en")) {
                name = getString(R.string.myhome);
            } else if (TextUtils.equals(Public.getLanguage(), "hk")) {
                name = Public.SimplifiedEN(this, name);
            }
        }
        name_tv.setText(name);
        if (!TextUtils.isEmpty(scenesInfo.getArea()) && !TextUtils.isEmpty(scenesInfo.getCity())) {
            adree_tv.setText(scenesInfo.getArea() + "," + scenesInfo.getCity());
        } else if (!TextUtils.isEmpty(scenesInfo.getArea())) {
            adree_tv.setText(scenesInfo.getArea());
        } else if (!TextUtils.isEmpty(scenesInfo.getCity())) {
            adree_tv.setText(scenesInfo.getCity());
        }


    }

    /**
     * Only opens the address screen. An address is applied in onEventMainThread when an EventInfo
     * with id 1002 arrives.
     */
    private void changeAddress() {
        UIHelper.toSceneAddressActivity(this,-1);
    }
    /**
     * Sends the area and city already written into scenesInfo, together with the current name,
     * through the same updateSceneName call. On 301 the labels are redrawn from scenesInfo. Code
     * 300 shows the network-error toast and any other code shows the request-error toast.
     */
    private void updateSceneAddrss(){
        showWaitingDialog();
        ScenesApi.updateSceneName(scenesInfo.getScene_info_id(), scenesInfo.getScene_name(), scenesInfo.getCity(), scenesInfo.getArea(), new Listener<Integer, String>() {
            @Override
            public void onCallBack(Integer it, String content) {
                dismissWaitingDialog();
                if (it == 301) {
                    updataUI();
                    ToastUtils.showShort(SceneDetailActivity.this, getString(R.string.change_success));
                } else if (it == 300) {
                    ToastUtils.showShort(SceneDetailActivity.this, getString(R.string.lego_network_error));
                } else {
                    ToastUtils.showShort(SceneDetailActivity.this, getString(R.string.lego_request_error));
                }
            }
        });
    }

    /**
     * The dialog starts with the current name. updateSceneName runs with the entered text only
     * when the listener reports true.
     */
    private void changeName() {
        UIHelper.showRenameDeviceDialog(this, scenesInfo.getScene_name(), new Listener<Boolean, String>() {
            @Override
            public void onCallBack(Boolean it, String content) {
                if (it) {
                    updateSceneName(content);
                }
            }
        });
    }

    private void updateSceneName(final String name) {
        showWaitingDialog();
        // The new name is sent with empty strings for city and area. scenesInfo takes the new name
        // only after a 301 reply, so a failed rename leaves the label as it was.
        ScenesApi.updateSceneName(scenesInfo.getScene_info_id(), name, "", "", new Listener<Integer, String>() {
            @Override
            public void onCallBack(Integer it, String content) {
                dismissWaitingDialog();
                if (it == 301) {
                    scenesInfo.setScene_name(name);
                    updataUI();
                    ToastUtils.showShort(SceneDetailActivity.this, getString(R.string.change_success));
                } else if (it == 300) {
                    ToastUtils.showShort(SceneDetailActivity.this, getString(R.string.lego_network_error));
                } else {
                    ToastUtils.showShort(SceneDetailActivity.this, getString(R.string.lego_request_error));
                }
            }
        });

    }


    private void delScene() {
        // A scene whose default_scene_state is "1" cannot be deleted; a toast explains this and no
        // dialog is shown.
        if (TextUtils.equals(scenesInfo.getDefault_scene_state(), "1")) {
            ToastUtils.showShort(this, getString(R.string.lego_no_del_scen));
            return;
        }
        UIHelper.showDeleteSceneDialog(SceneDetailActivity.this, new Listener<Boolean, Void>() {
            @Override
            public void onCallBack(Boolean it, Void content) {
                if (it) {
                    getDevDidList();
                }
            }
        });
    }

    /**
     * Collects the did of every bound device into a comma-separated string. For example, dids x
     * and y give "x,y," and deleteCharAt drops the trailing comma, leaving "x,y". With a null or
     * empty list the string stays empty and is still sent. The waiting dialog shown here is
     * dismissed in unBind's callback.
     */
    private void getDevDidList() {
        showWaitingDialog();
        List<WifiDevice> list = YYDeviceController.getShareInstance().getBindDeviceList();
        final StringBuffer did = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                did.append(list.get(i).getDid() + ",");
            }
            did.deleteCharAt(did.length() - 1);
        }
        unBind(did.toString());

    }

    /**
     * On 301 the activity closes after the success toast. On codes other than 300, the server's
     * content text is shown if it is non-empty; otherwise the generic request-error text is shown.
     */
    private void unBind(final String didStr) {
        ScenesApi.unbindScene(scenesInfo.getScene_info_id(), didStr, new Listener<Integer, String>() {
            @Override
            public void onCallBack(Integer it, String content) {
                dismissWaitingDialog();
                if (it == 301) {
                    ToastUtils.showShort(SceneDetailActivity.this, getString(R.string.del_success));
                    finish();
                } else if (it == 300) {
                    ToastUtils.showShort(SceneDetailActivity.this, getString(R.string.lego_network_error));
                } else {
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showShort(SceneDetailActivity.this, getString(R.string.lego_request_error));
                    } else {
                        ToastUtils.showShort(SceneDetailActivity.this, content);
                    }
                }
            }
        });
    }

    /**
     * Handles only events with id 1002, whose payload is cast to TYLocationInfo. ThreadMode.MAIN
     * delivers them on the main thread, so views can be set directly. When both area and city are
     * present, both are stored. When one is missing, it is stored as the unknown string while the
     * label shows only the known part. Afterwards updateSceneAddrss sends the address to the
     * server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo info) {
        if (info.getId() == 1002) {
            TYLocationInfo tyLocationInfo = (TYLocationInfo) info.getObj();
            if (!TextUtils.isEmpty(tyLocationInfo.getArea()) && !TextUtils.isEmpty(tyLocationInfo.getCity())) {
                scenesInfo.setArea(tyLocationInfo.getArea());
                scenesInfo.setCity(tyLocationInfo.getCity());
                adree_tv.setText(tyLocationInfo.getArea() + "," + tyLocationInfo.getCity());
            } else if (!TextUtils.isEmpty(tyLocationInfo.getArea())) {
                scenesInfo.setArea(tyLocationInfo.getArea());
                scenesInfo.setCity(getString(R.string.unknown));
                adree_tv.setText(tyLocationInfo.getArea());
            } else if (!TextUtils.isEmpty(tyLocationInfo.getCity())) {
                scenesInfo.setCity(tyLocationInfo.getCity());
                scenesInfo.setArea(getString(R.string.unknown));
                adree_tv.setText(tyLocationInfo.getCity());
            }
            updateSceneAddrss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity whose views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_scenedetail;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }
}
