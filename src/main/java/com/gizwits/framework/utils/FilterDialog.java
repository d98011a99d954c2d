/*
 * Wraps an Android Dialog that shows filter details inflated from a layout. The constructor builds
 * the dialog, inflates the layout and caches its views, then sizes the window. Every setter and
 * setOnListener afterwards writes into those cached views, so they depend on that order.
 * setFilterValues also switches the warning state: a value below 6 shows the notice, the low-level
 * background and the buy-button row. Callers pass one click listener for the close, tips and buy
 * controls, and drive the window with show, hide and dismiss.
 */
package com.gizwits.framework.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mmm.airpur.R;

public class FilterDialog {

	private TextView tvFilterValues;
	private TextView tvType;
	private TextView tvCard;
	private TextView tvSeries;
	private TextView tvUseDay;
	private TextView tvProductionDay;
	private TextView tvSN;
	private ImageButton tvClosed;
	private TextView tvTips;

	private Context mContext;
	private Dialog dialog;

	/**
	 * Background view whose drawable setFilterValues swaps between the low and default images.
	 */
	private View bgView;
	private Button buySomthingBtn;
	private TextView tvNotice;
	private View filterDesView;
	private LinearLayout linear_series;
	private LinearLayout linear_use_date;
	/**
	 * Container of the buy button; setFilterValues shows it only for low values.
	 */
	private View buyBtnLayout;

    /**
     * Views are cached by setFilterDialog before any setter can run; initValues then sizes the
     * window that now holds that content.
     */
    public FilterDialog(Context mContext) {
		this.mContext = mContext;
		this.dialog = new Dialog(mContext, R.style.noBackgroundDialog);
		setFilterDialog();
		initValues();
	}

	/**
	 * Each call inflates a fresh layout and replaces the dialog content and all cached view
	 * fields. Listeners attached earlier stay on the discarded views, so setOnListener must be
	 * called again afterwards.
	 */
	public void setFilterDialog() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_filter, null);
		tvClosed = (ImageButton) view.findViewById(R.id.tv_closed);
		tvFilterValues = (TextView) view.findViewById(R.id.tv_filter_values);
		tvTips = (TextView) view.findViewById(R.id.tv_tips);
		tvType = (TextView) view.findViewById(R.id.tv_type);
		tvCard = (TextView) view.findViewById(R.id.tv_card);
		tvSeries = (TextView) view.findViewById(R.id.tv_series);
		tvUseDay = (TextView) view.findViewById(R.id.tv_use_date);
		tvProductionDay = (TextView) view.findViewById(R.id.tv_production_date);
		tvSN = (TextView) view.findViewById(R.id.tv_sn);
		tvNotice = (TextView) view.findViewById(R.id.tv_notice);
		bgView = view.findViewById(R.id.filter_notice_bg);
		buySomthingBtn = (Button) view.findViewById(R.id.filter_buy_btn);
		filterDesView = view.findViewById(R.id.filter_des_view);
		linear_series = (LinearLayout) view.findViewById(R.id.linear_series);
		linear_use_date = (LinearLayout) view.findViewById(R.id.linear_use_date);
		buyBtnLayout = view.findViewById(R.id.filter_buy_btn_ll);
		dialog.setContentView(view);
	}

	public boolean isShowing() {
		if (dialog == null) {
			return false;
		}
		return dialog.isShowing();
	}

	private void initValues() {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// Uses 80% of the screen width: a 1080 px wide screen gives 864 px, and the cast drops any
		// fraction.
		wl.width = (int) (dm.widthPixels * 0.8);
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
	}

	/**
	 * One listener serves the close button, the buy button and the tips text, so it must tell them
	 * apart by the clicked view's id.
	 */
	public void setOnListener(View.OnClickListener listener) {
		tvClosed.setOnClickListener(listener);
		buySomthingBtn.setOnClickListener(listener);
		tvTips.setOnClickListener(listener);
	}

	public void show() {
		dialog.show();
	}

	/**
	 * hide keeps the window so a later show can reuse it, while dismiss releases it.
	 */
	public void hide() {
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void setFilterValues(int integer) {
		// Values 5 and below, including negatives, count as low. For example, 5 shows the notice,
		// the low background and the buy row, while 6 hides both and restores the default
		// background.
		if (integer < 6){
			tvNotice.setVisibility(View.VISIBLE);
			bgView.setBackgroundResource(R.drawable.bg_dialog_filter_low);

			buyBtnLayout.setVisibility(View.VISIBLE);
		} else {
			tvNotice.setVisibility(View.GONE);
			bgView.setBackgroundResource(R.drawable.bg_dialog_filter_info_default);

			buyBtnLayout.setVisibility(View.GONE);
		}
		// Concatenating with an empty string turns the number into text, so 42 becomes "42".
		tvFilterValues.setText(integer + "");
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

	/**
	 * Expects a View visibility constant and toggles the whole series row, not just its value
	 * text.
	 */
	public void setSeriesVisibility(int visibility) {
		linear_series.setVisibility(visibility);
	}

	public void setTvUseDay(String text) {
		tvUseDay.setText(text);
	}

	/**
	 * Same as setSeriesVisibility, but for the whole use-date row.
	 */
	public void setUseDay(int visibility) {
		linear_use_date.setVisibility(visibility);
	}

	public void setTvProductionDay(String text) {
		tvProductionDay.setText(text);
	}

	public void setTvSN(String text) {
		tvSN.setText(text);
	}

    /**
     * 是否显示滤网描述
     * @param flag true 显示，false 隐藏
     */
    public void showDes(boolean flag) {
        filterDesView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

}
