/*
 * Moves the device identified by the "kDIDKey" extra to another scene. initView reads the current
 * scene from the "scenesInfo" extra, sets up the list, and loads every scene through
 * ScenesApi.getSceneInfoList, marking the one whose id matches the current scene. A tap stores its
 * row in tappedPosition and calls ScenesApi.sceneChangeDevice. Only on code 301 does the adapter
 * select that row and an EventInfo "com.action.pur.scene" carrying the chosen scene get posted on
 * EventBus.
 */
package app.logic.activity.main.scenes;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.main.adapter.ChangeSceneAdapter;
import app.logic.api.ScenesApi;
import app.logic.pojo.EventInfo;
import app.logic.pojo.ScenesInfo;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import butterknife.Bind;
import butterknife.OnClick;

import com.xpg.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeSceneActivity extends BaseActivity {

    @Bind(R.id.recycler)
    RecyclerView recycler;

    private List<ScenesInfo> scenesInfos;
    private ChangeSceneAdapter changeSceneAdapter;
    private String currDid;
    private ScenesInfo scenesInfo;
    /**
     * Written on each tap and read when the server replies, so it holds the position of the latest
     * tap.
     */
    private int tappedPosition;

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        initSystemBarTitle(-1);
        scenesInfo = (ScenesInfo) getIntent().getSerializableExtra("scenesInfo");
        currDid = getIntentString("kDIDKey");
        if(scenesInfo == null){
            // Replaces a missing extra so that the id comparison in getSceneInfoList has an object
            // to read.
            scenesInfo = new ScenesInfo();
        }
        // finish() only schedules closing, so the rest of initView, including the list request,
        // still runs.
        if(TextUtils.isEmpty(currDid)){
            finish();
        }
        recycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        scenesInfos = new ArrayList<>();
        changeSceneAdapter = new ChangeSceneAdapter(this, scenesInfos);
        recycler.setAdapter(changeSceneAdapter);
        changeSceneAdapter.setOnItemClickListener(onItemClickListener);
        getSceneInfoList();
    }

    @OnClick(R.id.ivBack)
    public void onClickBtn(View v){
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * The highlight moves to the tapped row only after the server confirms the change.
     */
    ChangeSceneAdapter.OnItemClickListener onItemClickListener = new ChangeSceneAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, ScenesInfo scenesInfo) {
            if(scenesInfo == null){
                return;
            }
            tappedPosition = position;
            sceneChangeDevice(scenesInfo);
        }
    };

    /**
     * The waiting dialog is shown before the request and dismissed first in the callback, whatever
     * code comes back.
     */
    private void sceneChangeDevice(final ScenesInfo info) {
        showWaitingDialog();
        ScenesApi.sceneChangeDevice(currDid,
                info.getScene_info_id(), new Listener<Integer, String>() {
                    @Override
                    public void onCallBack(Integer integer, String s) {
                        dismissWaitingDialog();
                        if(integer == 301){
                            changeSceneAdapter.setSelectPosition(tappedPosition);
                            // Posted only after the server accepts the change, so subscribers
                            // receive the newly chosen scene.
                            EventBus.getDefault().post(new EventInfo("com.action.pur.scene",info));
                            ToastUtils.showShort(ChangeSceneActivity.this, getString(R.string.lego_change_success));
                        }else if(integer == 300){
                            // Code 300 is reported as a network error; every other code apart from
                            // 301 gets the generic request-error text.
                            ToastUtils.showShort(ChangeSceneActivity.this, getString(R.string.lego_network_error));
                        }else{
                            ToastUtils.showShort(ChangeSceneActivity.this, getString(R.string.lego_request_error));
                        }
                    }
                });
    }

    private void getSceneInfoList(){
        ScenesApi.getSceneInfoList(new Listener<Integer, List<ScenesInfo>>() {
            @Override
            public void onCallBack(Integer integer, List<ScenesInfo> scenesInfos) {
                if(integer == 301){
                    // The loop stops at the first row whose id equals the current scene's, so at
                    // most one row starts out selected.
                    for(int i=0; i<scenesInfos.size(); i++){
                        if(TextUtils.equals(scenesInfos.get(i).getScene_info_id(), scenesInfo.getScene_info_id())){
                            scenesInfos.get(i).setSelect(true);
                            break;
                        }
                    }
                    changeSceneAdapter.setScenesInfos(scenesInfos);
                }else if(integer == 300){
                    ToastUtils.showShort(ChangeSceneActivity.this,
                            getString(R.string.lego_network_error));
                }else{
                    ToastUtils.showShort(ChangeSceneActivity.this,
                            getString(R.string.lego_request_error));
                }
            }
        });
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_scenechange;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }
}
