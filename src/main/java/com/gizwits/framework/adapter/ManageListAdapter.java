/*
 * Lists GizWifiDevice objects by name and colors each name by whether the device can be reached.
 * Rows reuse a holder stored in the view tag. The device list is read by reference from the
 * caller.
 */
package com.gizwits.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.mmm.airpur.R;

import com.gizwits.framework.utils.StringUtils;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.List;

public class ManageListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<GizWifiDevice> devicelist;

	public ManageListAdapter(Context context, List<GizWifiDevice> inlist) {
		this.devicelist = inlist;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return devicelist.size();
	}

	@Override
	public Object getItem(int position) {
		return devicelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.search_list_item, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.ivType = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GizWifiDevice device = devicelist.get(position);
		// The remark is used when present; otherwise the product name is joined to the last four
		// characters of the MAC address, so a MAC ending in A1B2 gives the product name followed
		// by A1B2.
		String n;
		if (StringUtils.isEmpty(device.getRemark())) {
			String macAddress = device.getMacAddress();
			int length = macAddress.length();
			n = device.getProductName()
					+ macAddress.substring(length - 4, length);
		} else {
			n = device.getRemark();
		}

		String deviceName = StringUtils.getStrFomat(n, 8, true);

		holder.tvName.setText(deviceName);

		// A device reachable on the LAN or online gets the blue text color, and any other device
		// gets the gray one.
		if (device.isLAN() || device.isOnline()) {
			holder.tvName.setTextColor(context.getResources().getColor(
					R.color.text_blue));
		} else {
			holder.tvName.setTextColor(context.getResources().getColor(
					R.color.text_gray));
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView tvName;
		ImageView ivType;
	}

}
