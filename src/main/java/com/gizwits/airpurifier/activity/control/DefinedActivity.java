/*
 * Lets the user tick weekdays for a repeating timer and returns the choice to the caller. The
 * ticked set lives in selectedMap, keyed by the Chinese weekday names shown in the list. It starts
 * from the caller's "defined" extra, and each checkbox tap toggles that row's key and redraws the
 * list. Leaving by the back icon or the system back key converts the keys to English codes through
 * repeatMap and returns them under "defined" with result code 201.
 */
package com.gizwits.airpurifier.activity.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.logic.adapter.YYBaseListAdapter;
import app.mmm.airpur.R;

import com.gizwits.framework.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 自定义定时重复界面
 */
public class DefinedActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Result code sent on both exits.
	 */
	private static final int SET_DEFINED_OK=201;
	private Button DeviceHelp, AppHelp;
	private ImageView ivBack;
	TextView tv = null;
	ListView lv = null;
	String[] weekDay={"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
	String[] week={"周日","周一","周二","周三","周四","周五","周六"};
	String[] repeat={"sun","mon","tue","wed","thu","fri","sat"};
	ArrayList<String> weekInChinese=
			new ArrayList<String>();
	/**
	 * Maps display names to the returned codes; names it lacks are dropped from the result, and
	 * "执行一次" maps to "none" even though it is not a list row.
	 */
	Map<String, String> repeatMap=new HashMap<String, String>(){
		{
			put("执行一次","none");
			put("星期日","sun");
			put("星期一","mon");
			put("星期二","tue");
			put("星期三","wed");
			put("星期四","thu");
			put("星期五","fri");
			put("星期六","sat");
		}
	};
	private YYBaseListAdapter<String> itemAdapter = null;
	/**
	 * Only key presence is used; the Boolean value is never read.
	 */
	private HashMap<String,Boolean> selectedMap = new HashMap<String,Boolean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_defined);
		for (String week : weekDay) {
			weekInChinese.add(week);
		}

		// Entries become keys unchanged, so only those equal to a shown weekday name appear
		// ticked; other entries stay in the map and are returned if repeatMap knows them.
		ArrayList<String> defList = getIntent().getStringArrayListExtra("defined");
		if (defList!=null) {
			for (String def : defList) {
				selectedMap.put(def, true);
			}
		}

		initViews();
		initEvents();

		
	}

	private void initEvents() {
		ivBack.setOnClickListener(this);
	}

	private void initViews() {
		itemAdapter = new YYBaseListAdapter<String>(this){
			@Override
			public View createView(int position, View convertView,
					ViewGroup parent) {
				if (convertView==null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.item_defined, null);
					saveView("item_tv", R.id.item_tv, convertView);
					saveView("item_cb", R.id.item_cb, convertView);
					
				}
				TextView item_tv=(TextView) getViewForName("item_tv", convertView);
				CheckBox item_cb=(CheckBox) getViewForName("item_cb", convertView);
				
				String data=getItem(position);
				boolean isChecked=false;
				
				if (data!=null) {
					item_tv.setText(data);
					isChecked = selectedMap.containsKey(data);
				}
				// The row's name travels on the checkbox tag because recycled rows reuse the box,
				// so each click acts on the row the box currently shows.
				item_cb.setTag(data);
				item_cb.setChecked(isChecked);
				item_cb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {			
						String  data=(String) v.getTag();
						if (data!=null) {
							if (selectedMap.containsKey(data)) {
								selectedMap.remove(data);
							}else{
								selectedMap.put(data, true);
							}
							// Redrawing keeps every checkbox consistent with the map.
							itemAdapter.notifyDataSetChanged();
						}
					}
				});
				return convertView;
			}
		};
		itemAdapter.setDatas(weekInChinese);
		
		ivBack = (ImageView) findViewById(R.id.ivBack);
		lv=(ListView) findViewById(R.id.lv);
		lv.setAdapter(itemAdapter);
	}

	/**
	 * 把日期的汉字翻译成英文
	 */
	private ArrayList<String> chineseToEnglish(List<String> weekChinese) {
		// Keeps the input order and skips unknown names; a null or empty list gives an empty
		// result.
		ArrayList<String> resArray=new ArrayList<String>();
		if (weekChinese!=null) {
			for (String key:weekChinese){
				key=repeatMap.get(key);
				if (key!=null) {
					resArray.add(key);
				}
			}
		}
		return resArray;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			// HashMap key order is not weekday order, so the returned codes can come in any order.
			Set<String> keySet = selectedMap.keySet();
			ArrayList<String> weekInChineseSel=new ArrayList<String>();
			weekInChineseSel.addAll(keySet);
			Intent it=new Intent();
			it.putStringArrayListExtra("defined", chineseToEnglish(weekInChineseSel));
			setResult(SET_DEFINED_OK, it);
			finish();
			break;
		default:
			break;
		}
	}


	
	@Override
	public void onBackPressed() {
		// Returns the same result as the back icon, so a system back also saves the selection.
		Set<String> keySet = selectedMap.keySet();
		ArrayList<String> weekInChineseSel=new ArrayList<String>();
		weekInChineseSel.addAll(keySet);
		Intent it=new Intent();
		it.putStringArrayListExtra("defined", chineseToEnglish(weekInChineseSel));
		setResult(SET_DEFINED_OK, it);
		finish();
	}

}
