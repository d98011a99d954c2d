/*
 * Lets the user pick a scene for a newly added device passed in as "devInfo". The list holds the
 * server's scenes plus a trailing placeholder ScenesInfo whose id is -1. Tapping the placeholder
 * opens AddSceneActivity. Tapping a real scene opens the device-naming screen with that scene and
 * the device, then closes this one. The list is fetched again in every onResume, so a scene
 * created in AddSceneActivity appears on return.
 */
package app.logic.activity.main.scenes;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.main.adapter.ScenesAdapter;
import app.logic.api.ScenesApi;
import app.logic.controller.UIHelper;
import app.logic.pojo.ScanDevInfo;
import app.logic.pojo.ScenesInfo;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import butterknife.Bind;
import butterknife.OnClick;

import com.xpg.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseScenesActivity extends BaseActivity {

    @Bind(R.id.recycler)
    RecyclerView recycler;

    private List<ScenesInfo> scenesInfos = new ArrayList<>();
    private ScenesAdapter scenesAdapter;

    private ScenesInfo scenesInfo;//用于添加
    private ScanDevInfo devInfo;//添加的设备

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        scenesInfo = new ScenesInfo();
        // The id -1 is how onItemClick tells the add row from a real scene.
        scenesInfo.setId(-1);
        devInfo = (ScanDevInfo) getIntent().getSerializableExtra("devInfo");
        // finish() does not stop initView, so the list is still set up while devInfo stays null.
        if(devInfo == null){
            ToastUtils.showShort(ChooseScenesActivity.this, getString(R.string.lego_getdev_fail));
            finish();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(linearLayoutManager);
        // Until the first fetch returns, the placeholder is the only row.
        scenesInfos.add(scenesInfo);
        scenesAdapter = new ScenesAdapter(this, scenesInfos);
        scenesAdapter.setOnitemClickListener(onitemClickListener);
        recycler.setAdapter(scenesAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume brings in scenes created since the screen was last shown.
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

    ScenesAdapter.OnitemClickListener onitemClickListener = new ScenesAdapter.OnitemClickListener() {
        @Override
        public void onItemClick(View view, int position, ScenesInfo scenesInfo) {
            if(scenesInfo == null){
                return;
            }
            // The placeholder row leaves this screen open, so its onResume reloads the list when
            // the user comes back.
            if(scenesInfo.getId() == -1){
                UIHelper.toAddSceneActivity(ChooseScenesActivity.this);
            }else{
                // The tapped row is marked as chosen before this screen moves on to naming the
                // device and closes.
                scenesAdapter.setPositionScenes(position);
                UIHelper.toCreateDevNameActivity(ChooseScenesActivity.this, scenesInfo, devInfo);
                finish();
            }
        }
    };

    private void getSceneInfoList(){
        ScenesApi.getSceneInfoList(new Listener<Integer, List<ScenesInfo>>() {
            @Override
            public void onCallBack(Integer integer, List<ScenesInfo> scenesInfos) {
                if(integer == 301){
                    // The same placeholder object is appended after the server's scenes. For
                    // example, two returned scenes give three rows, and the last is the add row.
                    scenesInfos.add(scenesInfo);
                    scenesAdapter.setScenesInfos(scenesInfos);
                }else if(integer == 300){
                    ToastUtils.showShort(ChooseScenesActivity.this,
                            getString(R.string.lego_network_error));
                }else{
                    ToastUtils.showShort(ChooseScenesActivity.this,
                            getString(R.string.lego_request_error));
                }
            }
        });
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_addscenes;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }
}
