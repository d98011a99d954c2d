/*
 * Holds a list of fragments for a pager; setViews replaces the list and notifies the pager, and
 * getCount reports its size, so null or empty input gives zero pages.
 */
package app.logic.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class YYPagerAdapter<T extends Fragment> extends PagerAdapter {

	Context mContext;
	ArrayList<T> mViews;
	
	public YYPagerAdapter(Context context) {
		this.mContext = context;
		mViews = new ArrayList<T>();
	}

	/**
	 * 设置显示的View
	 * @param data，如果为空会显示为0屏
	 */
	public void setViews(List<T> data) {
		mViews.clear();
		if(data != null && !data.isEmpty()){
			mViews.addAll(data);
		}
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return false;
	}
	
}
