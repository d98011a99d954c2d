/*
 * Lists device alarms, each row showing an alarm's time and description taken from a DeviceAlarm.
 * The adapter reads the list it was given by reference, so changes to that list show on the next
 * redraw after notifyDataSetChanged. Rows reuse a holder stored in the view tag.
 */
package com.gizwits.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.mmm.airpur.R;

import com.gizwits.framework.entity.DeviceAlarm;

import java.util.List;

/**
 * 软件报警列表适配
 * 
 */
public class AlarmListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<DeviceAlarm> list;

	public AlarmListAdapter(Context context,List<DeviceAlarm> alarms){
		this.context = context;
		list = alarms;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		DeviceAlarm alarm = list.get(position);
		// Only a new row is inflated and has its text views looked up; a recycled row brings its
		// holder along in the tag.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.alarm_list_item,
					null);

			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tvTime);
			holder.tvDesc = (TextView) convertView
					.findViewById(R.id.tvDesc);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTime.setText(alarm.getTime());
		holder.tvDesc.setText(alarm.getDesc());
		return convertView;
	}
	
	private static class ViewHolder {
		TextView tvTime;
		TextView tvDesc;
	}

}
