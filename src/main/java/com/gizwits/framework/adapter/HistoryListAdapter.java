/*
 * Shows a filter's install history, one row per FilterInstallHistoryInfo, with type, remaining
 * life, dates of use, production date and serial number. setDatas copies the new records and
 * redraws, while getData hands out the adapter's own list. Each row derives its texts from its
 * record, using YYDeviceControHelper to name the filter model and build the serial number. Filters
 * no longer in use get a different text color.
 */
package com.gizwits.framework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.logic.controller.YYDeviceControHelper;
import app.logic.pojo.FilterInstallHistoryInfo;
import app.mmm.airpur.R;

import java.util.ArrayList;
import java.util.List;

import org.ql.utils.QLDateUtils;

/**
 * 滤芯安装记录适配类
 * 
 */
public class HistoryListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<FilterInstallHistoryInfo> list = new ArrayList<FilterInstallHistoryInfo>();
	private String productKey = "";

	public HistoryListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	/**
	 * Null or empty input just clears the list.
	 */
	public void setDatas(List<FilterInstallHistoryInfo> listIn) {
		list.clear();
		if (listIn != null && listIn.size() > 0) {
			list.addAll(listIn);
		}
		HistoryListAdapter.this.notifyDataSetChanged();
	}
	
	/**
	 * Returns the live list, so changes made by the caller alter what the adapter shows.
	 */
	public ArrayList<FilterInstallHistoryInfo> getData(){
		return list;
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
		FilterInstallHistoryInfo info = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_list_history, null);
			holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tvRemain = (TextView) convertView
					.findViewById(R.id.tv_remain);
			holder.tvUseDate = (TextView) convertView
					.findViewById(R.id.tv_use_date);
			holder.tvUsing = (TextView) convertView.findViewById(R.id.tv_using);
			holder.tvProducteDate = (TextView) convertView
					.findViewById(R.id.tv_producte_date);
			holder.tvSN = (TextView) convertView.findViewById(R.id.tv_sn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The creation time is parsed as yyyy-MM-dd HH:mm:ss and shown as a date only, dropping
		// the time part.
		String createTime = QLDateUtils.getTimeWithFormat(
				QLDateUtils.createDateTimeFromString(info.getCreate_time(),
						"yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");

		String productDate = info.getProduct_time();
		int filter_model = info.getFilter_model();
		String model = YYDeviceControHelper
				.getFilterModelStringByModelValue(filter_model);
		// The stored serial number is cast to int before use.
		int filter_serial_number = (int) info.getFilter_serial_number();

		// The serial number, month and day are each passed one lower than stored, so a record with
		// serial 1, month 3 and day 15 sends 0, 2 and 14.
		String sn = YYDeviceControHelper.getFilterSNNumber(filter_model,
				filter_serial_number - 1, info.getYear(),
				info.getMonth() - 1, info.getDay() - 1);
		
		holder.tvType.setText(context.getString(R.string.type_number)
				+ model);

		// When the model name is the string Unknown, the production date and serial number stay
		// blank.
		boolean isUnKonw = TextUtils.equals(model, "Unknown");

		// Remaining life and the in-use label appear only for the filter in use; for example, a
		// life of 80 shows the life text followed by 80%.
		holder.tvRemain
				.setText(info.isInUsing() ? context
						.getString(R.string.life_remaining)
						+ info.getFilterlife() + "%" : "");
		holder.tvUsing.setText(info.isInUsing() ? context
				.getString(R.string.useing) : "");

		// A filter in use shows its start date followed by the up-to-now text, while an old one
		// shows its start and update dates joined by a dash.
		if (info.isInUsing()) {
			holder.tvUseDate.setText(context.getString(R.string.useday)
					+ createTime
					+ (info.isInUsing() ? context.getString(R.string.tonow)
							: ""));
		} else {
			String update_time = QLDateUtils.getTimeWithFormat(QLDateUtils
					.createDateTimeFromString(info.getUpdate_time(),
							"yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
			holder.tvUseDate.setText(context.getString(R.string.useday)
					+ createTime + " - " + update_time);
		}

		if (isUnKonw) {
			holder.tvProducteDate.setText("");
			holder.tvSN.setText("");
		} else {
			holder.tvProducteDate.setText(context
					.getString(R.string.pru_day) + productDate);
			holder.tvSN.setText(context.getString(R.string.serial_number)
					+ " " + sn);
		}

		// Text colors are set in both branches so that recycled rows do not keep the previous
		// record's color; the filter in use gets one color and past filters another.
		if (info.isInUsing()) {
			holder.tvType.setTextColor(0xFF333333);
			holder.tvUseDate.setTextColor(0xFF333333);
			holder.tvProducteDate.setTextColor(0xFF333333);
			holder.tvSN.setTextColor(0xFF333333);
		} else {

			holder.tvType.setTextColor(0xFFC6C6C6);
			holder.tvUseDate.setTextColor(0xFFC6C6C6);
			holder.tvProducteDate.setTextColor(0xFFC6C6C6);
			holder.tvSN.setTextColor(0xFFC6C6C6);
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView tvType;
		TextView tvRemain;
		TextView tvUseDate;
		TextView tvUsing;
		TextView tvProducteDate;
		TextView tvSN;

	}

}
