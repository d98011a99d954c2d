/*
 * Shows one page's guide image and closes it on tap. showGuide starts the activity with a
 * UserGuideInfo under "kBundleParamsKey". initView reads that info back, turns its image name into
 * a drawable id through JYFileManager and displays it. A click tells UserGuideHelper to close the
 * guide for the info's page name, then finishes.
 */
package com.gizwits.waterpurifiler.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.pojo.UserGuideInfo;
import app.mmm.airpur.R;
import app.utils.file.JYFileManager;
import app.utils.helpers.UserGuideHelper;

import butterknife.Bind;
import butterknife.OnClick;

public class UserGuideActivity extends BaseActivity {

    @Bind(R.id.user_guide_imgview)
    ImageView userGuideImgView;

    /**
     * The extra key must match the one initView reads back with getSerializableExtra.
     */
    public static void showGuide(Context context, UserGuideInfo info){
        Intent it = new Intent(context, UserGuideActivity.class);
        it.putExtra("kBundleParamsKey",info);
        context.startActivity(it);
    }

    UserGuideHelper helper;
    UserGuideInfo info;
    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_user_guide;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public void initView() {
        helper = UserGuideHelper.shareInstance();
        info = (UserGuideInfo) getIntent().getSerializableExtra("kBundleParamsKey");
        // The drawable is looked up by its resource name at run time, so the guide image name must
        // match a drawable in the app.
        int resID = JYFileManager.getDrawableResourceIdByName(this,info.getGuideImgName());
        userGuideImgView.setImageResource(resID);
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @OnClick(R.id.user_guide_imgview)
    public void clickUserGuideView(View view) {
        // closeGuide gets the page name from the same info loaded in initView before the screen
        // finishes.
        helper.closeGuide(info.getPageName());
        finish();
    }
}
