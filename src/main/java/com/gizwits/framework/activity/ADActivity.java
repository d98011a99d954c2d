/*
 * Ad splash screen that forwards the user to DeviceListActivity. onCreate wires the skip label,
 * clears pending push notifications and asks the controller for ads of type 1 in the current
 * language. When the reply is null or empty, a main-thread handler waits 2000 ms and then calls
 * toMain. The pager callbacks also lead to DeviceListActivity: either scrolling reaches position
 * itemCount, or the pager comes to rest on the last page right after a drag that did not settle.
 * toMain, the skip click and both pager paths finish this activity after starting
 * DeviceListActivity.
 */
package com.gizwits.framework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.logic.controller.AirpurifierController;
import app.logic.pojo.AdsInfo;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.common.Public;
import app.utils.helpers.TaobaoHelper;

import cn.jpush.android.api.JPushInterface;

import com.gizwits.framework.activity.device.DeviceListActivity;
import com.gizwits.framework.adapter.ImageAdapter;
import com.google.gson.Gson;

import java.util.List;

public class ADActivity extends Activity implements View.OnClickListener,ViewPager.OnPageChangeListener {

    private TextView ivSkip;
    /**
     * Page index at which onPageScrolled leaves: with 1, the jump happens once the second page
     * becomes the leftmost one the pager reports.
     */
    int itemCount = 1;
    /**
     * False only between the start of a drag and the next settle or idle; onPageScrollStateChanged
     * reads it to spot a swipe past the end.
     */
    boolean misScrolled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ivSkip = (TextView) findViewById(R.id.iv_skip);
        ivSkip.setOnClickListener(this);
        JPushInterface.clearAllNotifications(this);
        loadAds();
    }
    
    
    
	/**
	 * Opens the ad's action URL through TaobaoHelper and passes DeviceListActivity's class name
	 * along to the helper.
	 */
	private void reviewAds(AdsInfo info){
		TaobaoHelper.openTaobao(this, info.getActionUrl(), DeviceListActivity.class.getName());
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadAds() {
       	//获取广告
		AirpurifierController.getAds(this, 1, Public.getLanguage(),new Listener<Void, List<AdsInfo>>() {
			@Override
			public void onCallBack(Void object, List<AdsInfo> t) {
				// Only a null or empty list is acted on, and the screen stays up for 2 seconds
				// before moving on.
				if(t == null || t.isEmpty()){
					// Bound to the main looper so toMain runs on the UI thread, whatever thread
					// delivers the callback.
					final Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							toMain(null);
						}
					}, 2000);
				}
			}
		});
    }

    private void toMain(AdsInfo info) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (info != null) {
            // The ad travels as a JSON string under ADS_INFO, so the receiving screen can rebuild
            // it with Gson.
            intent.putExtra("ADS_INFO", new Gson().toJson(info));
        }
        intent.setClass(ADActivity.this, DeviceListActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == ivSkip) {
            // Skipping starts DeviceListActivity without CLEAR_TOP and without ad extras.
            startActivity(new Intent(this, DeviceListActivity.class));
            finish();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (arg0 == itemCount) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(ADActivity.this, DeviceListActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPageSelected(int arg0) {
		selectedPosition = arg0;
    }
    

    int selectedPosition;
	private ImageAdapter adAdapter;
	int op;

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // On the last page a drag cannot move the pager, so the state goes from DRAGGING
        // (misScrolled false) straight to IDLE, and the idle branch opens the main screen. A drag
        // that does change page passes through SETTLING, which sets misScrolled true first.
        switch (arg0) {
            case ViewPager.SCROLL_STATE_IDLE: {
                // 停在最后一页且未发生滑动时进入主界面
                if (selectedPosition == adAdapter.getCount() - 1) {
                    if (!misScrolled) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setClass(ADActivity.this, DeviceListActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                // Set after every idle, so a later idle without a fresh drag does not navigate.
                misScrolled = true;
                break;
            }
            case ViewPager.SCROLL_STATE_DRAGGING: {
                misScrolled = false;
                break;
            }
            case ViewPager.SCROLL_STATE_SETTLING: {
                misScrolled = true;
                break;
            }
        }
    }
}
