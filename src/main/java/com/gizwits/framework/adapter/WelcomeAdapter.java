/*
 * Backs a ViewPager with a list of prebuilt views: setData replaces the list and notifies the
 * pager, which then adds and removes those same view objects as pages are created and destroyed.
 */
package com.gizwits.framework.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One pager page per given view.
 */
public class WelcomeAdapter extends PagerAdapter {

	private List<View> mViews = new ArrayList<View>();

	/**
	 * A null argument empties the pager; otherwise the views are copied into this list, so later
	 * changes to the caller's list are not seen.
	 */
	public void setData(List<View> views) {
		mViews.clear();
		if (views != null) {
			mViews.addAll(views);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page's key object is its view, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
