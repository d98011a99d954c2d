/*
 * Deprecated dialog that shows filter details in a fixed-size window. The constructor creates the
 * dialog, inflates the low-filter layout and caches its views, then sizes the window to 70% of the
 * screen width and 60% of its height. Callers fill each field through a string setter and attach
 * one shared click listener to the close, tips and buy-filter texts. They then show, hide or
 * dismiss it. No value threshold changes its look.
 */
package com.gizwits.framework.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.mmm.airpur.R;

@Deprecated
public class FilterLowDialog {
	private Dialog dialog;

	private TextView tvFilterValues;
	private TextView tvType;
	private TextView tvCard;
	private TextView tvSeries;
	private TextView tvUseDay;
	private TextView tvProductionDay;
	private TextView tvSN;
	private TextView tvClosed;
	private TextView tvTips;
	private TextView tvBuyFilter;

	private Context mContext;

	public FilterLowDialog(Context mContext) {
		this.mContext = mContext;
		this.dialog = new Dialog(mContext, R.style.noBackgroundDialog);
		setFilterDialog();
		dialog.setCancelable(true);
		// These calls run after setFilterDialog, so touching outside cancels the dialog even
		// though setFilterDialog set that to false.
		dialog.setCanceledOnTouchOutside(true);
		initValues();
	}

	public void setFilterDialog() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_filter_low, null);
		tvClosed = (TextView) view.findViewById(R.id.tv_closed);
		tvFilterValues = (TextView) view.findViewById(R.id.tv_filter_values);
		tvTips = (TextView) view.findViewById(R.id.tv_tips);
		tvType = (TextView) view.findViewById(R.id.tv_type);
		tvCard = (TextView) view.findViewById(R.id.tv_card);
		tvSeries = (TextView) view.findViewById(R.id.tv_series);
		tvUseDay = (TextView) view.findViewById(R.id.tv_use_date);
		tvProductionDay = (TextView) view.findViewById(R.id.tv_production_date);
		tvSN = (TextView) view.findViewById(R.id.tv_sn);
		tvBuyFilter = (TextView) view.findViewById(R.id.tv_buy_filter_low);
		// Calling this method again later re-inflates the layout, replaces the cached views and
		// turns outside-touch cancelling back off.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
	}

	private void initValues() {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// A 1080x1920 px screen gives a 756x1152 px window; the casts drop fractions.
		wl.width = (int) (dm.widthPixels * 0.7);
		wl.height = (int) (dm.heightPixels * 0.6);
		window.setAttributes(wl);
	}

	/**
	 * All three texts share the listener, which must branch on the clicked view's id.
	 */
	public void setOnListener(View.OnClickListener listener) {
		tvClosed.setOnClickListener(listener);
		tvTips.setOnClickListener(listener);
		tvBuyFilter.setOnClickListener(listener);
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void show() {
		dialog.show();
	}

	public void hide() {
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * The string is shown as given, with no parsing or low-value styling.
	 */
	public void setFilterValues(String string) {
		tvFilterValues.setText(string);
	}

	public void setTvType(String text) {
		tvType.setText(text);
	}

	public void setTvCard(String text) {
		tvCard.setText(text);
	}

	public void setTvSeries(String text) {
		tvSeries.setText(text);
	}

	public void setTvUseDay(String text) {
		tvUseDay.setText(text);
	}

	public void setTvProductionDay(String text) {
		tvProductionDay.setText(text);
	}

	public void setTvSN(String text) {
		tvSN.setText(text);
	}

}
