/*
 * Builds the device list rows for WifiDevice entries, showing each device's name, icon, online
 * state and PM2.5 reading, plus a selection mark shown only in editing mode. changeDatas copies a
 * new list in and redraws, while setEditing and setSelectedIndex only change fields, so they take
 * effect on the next getView call. getSelectedItem reads the same selected index back against the
 * current list. The online state shown combines the device's net status with the controller's
 * network flag.
 */
package com.gizwits.framework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logic.controller.YYDeviceController;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;

import com.gizwits.airpurifier.activity.control.AirPurActivity;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private boolean editing;
	private int selectedIndex;
	/**
	 * The adapter's own copy of the devices; changeDatas refills it instead of replacing it.
	 */
	ArrayList<WifiDevice> Devices;

	public DeviceListAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		Devices = new ArrayList<>();
	}

	/**
	 * A null list leaves the adapter empty.
	 */
	public void changeDatas(List<WifiDevice> list) {
		Devices.clear();
		if (list != null) {
			Devices.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getCount() {
		return Devices != null ? Devices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return Devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WifiDevice device = Devices.get(position);
		String defaultName = YYDeviceController.getShareInstance()
				.getDeviceDefaultName(device.getProductKey());

		// An alias that is null or empty falls back to the default name for the device's product
		// key.
		String name = device.getAlias() == null
				|| TextUtils.isEmpty(device.getAlias()) ? defaultName : device
				.getAlias();

		ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			if (Devices.size() == 0) {
				view = mInflater.inflate(R.layout.device_list_item_empty, null);
				return view;
			}
			view = mInflater.inflate(R.layout.device_list_item, null);

			holder = new ViewHolder();
			holder.ivSelect = (ImageView) view
					.findViewById(R.id.img_selected);
			holder.ivDevice = (ImageView) view
					.findViewById(R.id.img_listview_device);
			holder.name = (TextView) view
					.findViewById(R.id.tv_device_name);
			holder.statue = (TextView) view
					.findViewById(R.id.iv_device_status);
			holder.ivStatue = (ImageView) view
					.findViewById(R.id.iv_status);
			holder.pm25InfoView = view.findViewById(R.id.pm25_info_view);
			holder.pm25Tv = (TextView) view.findViewById(R.id.home_list_pm25_info);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.name.setText(name);
		holder.ivDevice.setBackgroundResource(device.getDeviceIconId());
		holder.name
				.setTextColor(context.getResources().getColor(
						R.color.text_black));
		
		// 设置设备在线离线情况
		holder.statue.setText(context.getString(R.string.outline));
		// Every row starts as offline with the PM2.5 block hidden, because a recycled row may
		// still show another device's state; a WifiDevice with no underlying device keeps this
		// look.
		holder.ivStatue.setImageResource(R.drawable.ic_unconnected);
		holder.pm25InfoView.setVisibility(View.GONE);
		if (device.getDevice() != null) {
			// Missing keys give a PM2.5 of 0 and power off; the text color comes from the PM2.5
			// value through AirPurActivity.getPM25Color.
			int pm25 = device.getIntValueForKey(null, "pm25", 0);
			boolean power = device.getBooleanValueForKey(null, "power", false);

			holder.pm25Tv.setTextColor(AirPurActivity.getPM25Color(pm25));
			holder.pm25Tv.setText(pm25+"");

			boolean isEnableNet = YYDeviceController.getShareInstance().isNetworkEnable();
			
			// The offline look wins when the device reports offline or the controller says the
			// network is off, even if the device is controlled.
			if ((device.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline) | !isEnableNet) {
				holder.statue.setText(context.getString(R.string.outline));
				holder.ivStatue.setImageResource(R.drawable.ic_unconnected);
				holder.pm25InfoView.setVisibility(View.GONE);
			} else {
				// Among reachable devices, unavailable shows the invalid text with no PM2.5,
				// controlled shows running or standby by the power flag, and any other status
				// shows standby; only these last cases show the PM2.5 block.
				if (device.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceUnavailable) {
					holder.statue.setText(context.getString(R.string.invalid));
					holder.ivStatue.setImageResource(R.drawable.ic_unconnected);
					holder.pm25InfoView.setVisibility(View.GONE);
				} else if (device.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
					if (power) {
						holder.statue.setText(context.getString(R.string.running));
						holder.ivStatue.setImageResource(R.drawable.ic_connected);
						holder.pm25InfoView.setVisibility(View.VISIBLE);
					} else {
						holder.statue.setText(context.getString(R.string.standby));
						holder.ivStatue.setImageResource(R.drawable.ic_connected);
						holder.pm25InfoView.setVisibility(View.VISIBLE);
					}
				} else {
					holder.statue.setText(context.getString(R.string.standby));
					holder.ivStatue.setImageResource(R.drawable.ic_connected);
					holder.pm25InfoView.setVisibility(View.VISIBLE);
				}
			}
		}
		
		// The selection mark is visible only while editing, but its image is still set in both
		// modes.
		if (editing) {
			holder.ivSelect.setVisibility(View.VISIBLE);
		} else {
			holder.ivSelect.setVisibility(View.GONE);
		}

		// selectedIndex starts at 0, so the first row is marked selected until setSelectedIndex is
		// called.
		if (position == selectedIndex) {
			holder.ivSelect.setImageResource(R.drawable.ic_selected);
		} else {
			holder.ivSelect.setImageResource(R.drawable.ic_disselected);
		}
		return view;
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Returns null for an index outside the current list, such as -1 or one left over after
	 * changeDatas shrank the list.
	 */
	public WifiDevice getSelectedItem() {
		if (selectedIndex > -1 && selectedIndex < Devices.size()) {
			return Devices.get(selectedIndex);
		}
		return null;
	}

	class ViewHolder {

		ImageView ivSelect;
		TextView name;
		TextView statue;
		ImageView ivStatue;
		LinearLayout background;
		ImageView ivDevice;
		View pm25InfoView;
		TextView pm25Tv;
	}

}
