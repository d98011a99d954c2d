/*
 * Swipeable welcome guide that ends on DeviceListActivity. initView fills a ViewPager with one
 * page per stored ad of type 1 from the local database, loading each picture from its URL. When no
 * ads are stored, it uses three built-in images instead. The page-change listener opens
 * DeviceListActivity when the user drags on the last page and the pager comes to rest without
 * settling, which means a swipe past the end. onCreate must call initData before initView because
 * initView hands the pages to the adapter that initData creates.
 */
package com.gizwits.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.config.http.HttpConfig;
import app.logic.pojo.AdsInfo;
import app.mmm.airpur.R;
import app.utils.db.sqlite.DbUtils;
import app.view.BaseWelcomeActivity;

import com.gizwits.framework.activity.device.DeviceListActivity;
import com.gizwits.framework.adapter.WelcomeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.ql.utils.image.QLAsyncImage;

public class WelcomeActivity extends BaseWelcomeActivity {

	private WelcomeAdapter mAdapter;
	private List<ImageView> mDotViews;
	private ViewPager viewPaper;
	/**
	 * Tracks whether the last drag moved the pager: DRAGGING clears it, while SETTLING and IDLE
	 * set it.
	 */
	private boolean misScrolled = false;
	ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE: {
				// 停在最后一页
				if (viewPaper.getCurrentItem() == viewPaper.getAdapter().getCount() - 1) {
					if(!misScrolled){//屏幕不能滑动了
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.setClass(WelcomeActivity.this, DeviceListActivity.class);
						startActivity(intent);
						finish();
					}
				}
				// Set after each idle, so only a new drag re-arms navigation.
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
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化部件
	 */
	private void initView() {
		setContentView(R.layout.welcome);
		viewPaper = (ViewPager) findViewById(R.id.vp_start_welcome);
		LayoutInflater mInflater = getLayoutInflater();
		ArrayList<View> mPageList = new ArrayList<View>();
		ImageView mImageView;
		// Filters on adsType = 1, and each picture URL is built by HttpConfig from the stored
		// path.
		List<AdsInfo> list = DbUtils.create(this).queryList(AdsInfo.class, "adsType = ?", 1);
		if(list != null && list.size() > 0){
			QLAsyncImage async = new QLAsyncImage(this);
			for (AdsInfo ads : list) {
				// Each page gets its own inflated view because a view can have only one parent.
				mImageView = (ImageView) mInflater.inflate(R.layout.welcome_item, null);
				async.loadImageToImageView(HttpConfig.getUrl(ads.getPic_path()), mImageView);
				mPageList.add(mImageView);
			}
		}else{
			mImageView = (ImageView) mInflater.inflate(R.layout.welcome_item, null);
			mImageView.setImageResource(R.drawable.welcome_one);
			mPageList.add(mImageView);
			mImageView = (ImageView) mInflater.inflate(R.layout.welcome_item, null);
			mImageView.setImageResource(R.drawable.welcome_two);
			mPageList.add(mImageView);
			mImageView = (ImageView) mInflater.inflate(R.layout.welcome_item, null);
			mImageView.setImageResource(R.drawable.welcome_three);
			mPageList.add(mImageView);
		}

		// The adapter receives its pages before it is attached, so the pager sees the full count
		// on first layout.
		mAdapter.setData(mPageList);
		viewPaper.setAdapter(mAdapter);
		viewPaper.addOnPageChangeListener(listener);
	}

	private void loginLogin() {
		finish();
		Intent i = new Intent();
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	/**
	 * Builds three indicator dots with the first one highlighted. The horizontal padding is 8 dp
	 * scaled by screen density, so a density of 2.0 gives 16 px on each side. The dot count stays
	 * at 3 however many pages were loaded.
	 */
	private void initDots() {
		DisplayMetrics dm = new DisplayMetrics();
		WelcomeActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;

		LinearLayout ll = (LinearLayout) findViewById(R.id.dots);
		mDotViews = new ArrayList<ImageView>();
		for (int i = 0; i < 3; i++) {
			ImageView iv = new ImageView(WelcomeActivity.this);
			iv.setPadding((int) (8 * density), 0, (int) (8 * density), 0);
			if (i == 0) {
				iv.setImageResource(R.drawable.welcome_dot_press);
			} else {
				iv.setImageResource(R.drawable.welcome_dot_normal);
			}
			mDotViews.add(iv);
			ll.addView(iv);
		}
	}

	private void initData() {

		mAdapter = new WelcomeAdapter();
	}
}
