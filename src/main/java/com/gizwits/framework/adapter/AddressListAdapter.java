/*
 * Shows a list of plain strings, one per row, by inflating the search address row layout and
 * putting each string into its name text view. Rows are reused through a holder kept in the view
 * tag. The string list is held by reference, so setDatas swaps it without copying it.
 */
package com.gizwits.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.mmm.airpur.R;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<String> mList;
	private int index = 0;

	public AddressListAdapter(Context context,ArrayList<String> resultList) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		mList = resultList;
	}
	
	/**
	 * Replaces the backing list by reference and does not call notifyDataSetChanged, so the list
	 * view keeps the old rows until it is notified.
	 */
	public void setDatas(ArrayList<String> resultList) {
		mList = resultList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	
	/**
	 * Returns the same string as getItem, but already typed as a String.
	 */
	public String getDevice(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		String address = mList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.search_address_item,
					null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvName.setText(address);
		
		return convertView;
	}

	private static class ViewHolder {
		TextView tvName;
		
	}
	
}
