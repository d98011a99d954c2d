/*
 * Shows the wear state of one filter of a purifier: hours used, accumulated volume and remaining
 * percentage, read through YYWaterpurifilerDeviceControlHelper for the stored device id and filter
 * type. setDid and setFilterType store the id and type and also mirror them into the arguments
 * bundle. initView reads them back and draws once, and setUserVisibleHint redraws whenever the
 * page becomes visible. showFilterInfo picks a ring color and stroke width from the percentage and
 * animates the pie view, while setMenuVisibility hides the root view when the page is not the
 * current one.
 */
package app.logic.activity.deltawaterpurifiler.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.logic.controller.YYWaterpurifilerDeviceControlHelper;
import app.logic.fragment.BaseFragment;
import app.mmm.airpur.R;

import butterknife.Bind;

import com.gizwits.waterpurifiler.views.PieChartView;

public class DeltaFilterDetailFragment4 extends BaseFragment {

	/**
	 * Foreground ring color last chosen by showFilterInfo.
	 */
	int currColor;
	final int lifeDefaultColor = 0xffffffff;
	final int lifeLowColor = 0xffff9f19;
	final int lifeEndColor = 0xfff04900;
	
	// used time
	@Bind(R.id.water_filter_used_time_tv) TextView usingTimeTv;
	@Bind(R.id.water_filter_prouct_tv) TextView productWaterTv;
	@Bind(R.id.water_filter_lift_tv) TextView liftTv;
	@Bind(R.id.water_filter_lift_pie_view) PieChartView liftPieView;
	public static final int kFilterType_Preposition = 1;		//	前置滤芯
	public static final int kFilterType_Postposition = 2;		//	后置滤芯
	public static final int kFilterType_Afterposition = 3;		//	末端滤芯
	public static final int kFilterType_Storagetposition = 4;	//保温滤芯
	/**
	 * Defaults to the storage filter when setFilterType is never called.
	 */
	int filterType = kFilterType_Storagetposition;
	
	String did;
	private static final String PARAM = "param";
	private static final String ARG_DID = "did";
	private static final String ARG_FILTER_TYPE = "filterType";
	/**
	 * Stores only param; the device id and filter type must come from the setters, which write
	 * into this same bundle.
	 */
	public static DeltaFilterDetailFragment4 newInstance(String param1) {
		DeltaFilterDetailFragment4 f = new DeltaFilterDetailFragment4();
		Bundle args = new Bundle();
		args.putString(PARAM, param1);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_water_filter_details;
	}

	@Override
	public void initView(View view) {
		liftPieView.setStrokeBackgroudColor(0x44c6c6c6);
		liftPieView.setStrokeForgroudColor(0xfffcfcfc);
		// Uses whatever did and filterType the setters stored before the view was created, or
		// after a restore, in the arguments.
		Bundle args = getArguments();
		if (args != null) {
			// Passing the current field as the default keeps a value set earlier when the key is
			// absent.
			did = args.getString(ARG_DID, did);
			filterType = args.getInt(ARG_FILTER_TYPE, filterType);
		}
		showFilterInfo(did, filterType);
	}

	@Override
	public void initData() {
		
		
	}
	
	public void setDid(String did)
	{
		this.did = did;
		if (getArguments() != null) getArguments().putString(ARG_DID, did);
	}
	
	public void setFilterType(int t)
	{
		filterType = t;
		if (getArguments() != null) getArguments().putInt(ARG_FILTER_TYPE, t);
	}
	
	/**
	 * An unknown type keeps 0 hours, 0 volume and 100 percent, and the storage type reads no
	 * volume, so its volume shows 0.
	 */
	public void showFilterInfo(String did, int type)
	{
		int usedHours = 0;
		int usedVoluem = 0;
		int usedPercentage = 100;
		if(type == kFilterType_Preposition)
		{
			usedHours = YYWaterpurifilerDeviceControlHelper.getDetalFilterUsedTimeInDay(did,"UsedHour_1");
			usedVoluem = YYWaterpurifilerDeviceControlHelper.getFilterAccumulatedVolume(did,"Volume_1");
			usedPercentage = YYWaterpurifilerDeviceControlHelper.getUsedPercent1(did);
		}
		else if(type == kFilterType_Postposition)
		{
			usedHours = YYWaterpurifilerDeviceControlHelper.getDetalFilterUsedTimeInDay(did,"UsedHour_2");
			usedVoluem = YYWaterpurifilerDeviceControlHelper.getFilterAccumulatedVolume(did,"Volume_2");
			usedPercentage = YYWaterpurifilerDeviceControlHelper.getUsedPercent2(did);
		}
		else if(type == kFilterType_Afterposition)
		{
			usedHours = YYWaterpurifilerDeviceControlHelper.getDetalFilterUsedTimeInDay(did,"UsedHour_3");
			usedVoluem = YYWaterpurifilerDeviceControlHelper.getFilterAccumulatedVolume(did,"Volume_3");
			usedPercentage = YYWaterpurifilerDeviceControlHelper.getUsedPercent3(did);
		}
		else if(type == kFilterType_Storagetposition)
		{
			usedHours = YYWaterpurifilerDeviceControlHelper.getDetalFilterUsedTimeInDay(did,"UsedHour_4");
			usedPercentage = YYWaterpurifilerDeviceControlHelper.getUsedPercent4(did);
		}

		// Concatenation turns the ints into text; TextView.setText(int) would treat the number as
		// a string resource id.
		usingTimeTv.setText(""+usedHours);
		productWaterTv.setText(""+usedVoluem);
		liftTv.setText(""+usedPercentage);
		int backDrawcolor;
		int wide;
		// Above 10 is normal, 1 to 10 is low, and 0 or below is ended. For example, 8 gives the
		// orange low color with width 5, while 0 gives the end color on both ring layers with
		// width 10.
		if(usedPercentage > 10){
			currColor = lifeDefaultColor;
			backDrawcolor = 0xffD6D6D6;
			wide = 5;
		}else if(usedPercentage > 0){
			currColor = lifeLowColor;
			backDrawcolor = 0xffD6D6D6;
			wide = 5;
		}else{
			currColor = lifeEndColor;
			backDrawcolor = 0xffD6D6D6;
			if(usedPercentage<1)
				backDrawcolor = lifeEndColor;
			wide = 10;
		}
		liftPieView.setBackgroudStrokeWidth(wide);
		liftPieView.setPercent(usedPercentage);
		liftPieView.setStrokeForgroudColor(currColor);
		liftPieView.setStrokeBackgroudColor(backDrawcolor);
		liftPieView.doAnimation();
	}
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Null before the view is created or after it is destroyed.
		if(getView() == null) return;
		if(menuVisible){
			getView().setVisibility(View.VISIBLE);
		}else{
			getView().setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Needs a device id and bound views; usingTimeTv is non-null only once binding has
			// run.
			if(!TextUtils.isEmpty(did)){
				if (usingTimeTv != null) {
					showFilterInfo(did,filterType);
				}
			}
		}
		
	}
	
}
