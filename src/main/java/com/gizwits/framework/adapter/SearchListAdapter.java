/*
 * Shows found Wi-Fi devices as rows with a name and an icon. setDatas replaces the adapter's own
 * list and asks for a redraw; getView reuses rows through a ViewHolder in the view tag. getDevice
 * gives callers a bounds-checked way to read an item.
 */
package com.gizwits.framework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.controller.YYDeviceController;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表适配器
 */
public class SearchListAdapter extends BaseAdapter {
    private int index = 0;

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<WifiDevice> currentDevices;

    public SearchListAdapter(Context context) {
        index = 0;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        currentDevices = new ArrayList<WifiDevice>();
    }

    /**
     * Clears and copies, so a null argument leaves the list empty instead of keeping old devices.
     */
    public void setDatas(List<WifiDevice> dataList) {
        currentDevices.clear();
        if (dataList != null) {
            currentDevices.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return currentDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return currentDevices.get(position);
    }

    /**
     * Unlike getItem, an out-of-range position such as -1 or getCount() returns null instead of
     * throwing.
     */
    public WifiDevice getDevice(int position) {
        if (position >= 0 && position < currentDevices.size()){
            return currentDevices.get(position);
        }else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        TextView tvName;
        ImageView iconImg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.search_list_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.iconImg = (ImageView)convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WifiDevice deviceInfo = currentDevices.get(position);
        if(deviceInfo!=null){
            // deviceName starts as null, so the check below is always true and the shown name is
            // the default name the shared controller gives for the device's product key.
            String deviceName =null;
            if(TextUtils.isEmpty(deviceName)){
                deviceName = YYDeviceController.getShareInstance().getDeviceDefaultName(deviceInfo.getProductKey());
            }
            holder.tvName.setText(deviceName);
            // The icon comes from the device itself as a drawable resource id.
            int iconResId = deviceInfo.getDeviceIconId();
            holder.iconImg.setImageResource(iconResId);
        }
        return convertView;
    }
}
