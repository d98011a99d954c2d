package com.gizwits.framework.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.view.WheelView;

import org.ql.app.alert.AlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds the app's small dialogs. Button clicks that the caller must handle go to the caller's
 * listener, which tells them apart by view id and dismisses the dialog itself; pure cancel buttons
 * dismiss on their own. Dialogs are returned unshown.
 */
public class DialogManager {

	private static final int TIMING_MAX_HOURS = 12;
	private static final int PM_MAX = 500;
	private static final int PM_STEP = 5;

	/**
	 * Receives the chosen value, or -1 when the dialog ended without a choice.
	 */
	public interface OnTimingChosenListener {
		void timingChosen(int value);
	}

	/**
	 * A title-less dialog with a transparent window around the given view.
	 */
	private static Dialog createDialog(Activity activity, View view) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
		window.setAttributes(lp);
		return dialog;
	}

	/**
	 * Same, full width at the bottom of the screen.
	 */
	private static Dialog createBottomDialog(Activity activity, View view) {
		Dialog dialog = createDialog(activity, view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_animation);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		return dialog;
	}

	private static View dismissOnClick(View view, final Dialog dialog) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return view;
	}

	/**
	 * Title, message and two buttons (left_button, right_button).
	 */
	private static View confirmView(Activity activity, int title, int message, int leftText, int rightText) {
		View view = LayoutInflater.from(activity).inflate(R.layout.ui_dialog_confirm, null);
		((TextView) view.findViewById(R.id.ui_dialog_title_tv)).setText(title);
		((TextView) view.findViewById(R.id.ui_dialog_msg_tv)).setText(message);
		((Button) view.findViewById(R.id.left_button)).setText(leftText);
		((Button) view.findViewById(R.id.right_button)).setText(rightText);
		return view;
	}

	/**
	 * Unbind confirmation: right_btn goes to the listener, the other button dismisses.
	 */
	public static Dialog getUnbindDialog(Activity activity, View.OnClickListener listener) {
		View view = LayoutInflater.from(activity).inflate(R.layout.ui_dialog_unbind, null);
		Dialog dialog = createDialog(activity, view);
		dismissOnClick(view.findViewById(R.id.ui_unbind_cancel_btn), dialog);
		view.findViewById(R.id.right_btn).setOnClickListener(listener);
		return dialog;
	}

	/**
	 * Shows the dialog unless it is null, already showing, or the activity is finishing.
	 */
	public static void showDialog(Activity activity, Dialog dialog) {
		if (dialog == null || dialog.isShowing() || activity.isFinishing()) {
			return;
		}
		dialog.show();
	}

	/**
	 * Empty water tank: left_button (how to add water) and right_button (got it) go to the
	 * listener.
	 */
	public static Dialog getAddWaterDialog(Activity activity, View.OnClickListener listener) {
		View view = confirmView(activity, R.string.ui_tip, R.string.ui_add_water_msg, R.string.ui_add_water_how,
				R.string.ui_i_know);
		view.findViewById(R.id.left_button).setOnClickListener(listener);
		view.findViewById(R.id.right_button).setOnClickListener(listener);
		return createDialog(activity, view);
	}

	/**
	 * Filter nearly used up: tv_buy_filter and tv_closed go to the listener.
	 */
	public static Dialog getBuyFilterDialog(Activity activity, View.OnClickListener listener) {
		View view = LayoutInflater.from(activity).inflate(R.layout.ui_dialog_buy_filter, null);
		view.findViewById(R.id.tv_buy_filter).setOnClickListener(listener);
		view.findViewById(R.id.tv_closed).setOnClickListener(listener);
		return createDialog(activity, view);
	}

	/**
	 * Timer deletion: left_button (cancel) and right_button (delete) go to the listener.
	 */
	public static Dialog getDeleteTimeDialog(Activity activity, View.OnClickListener listener) {
		View view = confirmView(activity, R.string.ui_tip, R.string.ui_delete_timer_msg, R.string.ui_cancel,
				R.string.ui_delete);
		view.findViewById(R.id.left_button).setOnClickListener(listener);
		view.findViewById(R.id.right_button).setOnClickListener(listener);
		return createDialog(activity, view);
	}

	/**
	 * Guide overlay showing the given view on a dimmed screen; with fillScreen 1 the window covers
	 * the whole screen, otherwise it wraps the view.
	 */
	public static Dialog getGuideImageDialog(Activity activity, View content, boolean cancelable,
			boolean canceledOnTouchOutside, int fillScreen) {
		Dialog dialog = createDialog(activity, content);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		if (fillScreen == 1) {
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		} else {
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		window.setAttributes(lp);
		return dialog;
	}

	/**
	 * Spinner with a loading message; back cancels it.
	 */
	public static Dialog getLoadingDialog(Activity activity) {
		View view = LayoutInflater.from(activity).inflate(R.layout.ui_dialog_progress, null);
		Dialog dialog = createDialog(activity, view);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * No Wi-Fi: right_button (settings) goes to the listener; left_button cancels the dialog, so
	 * its cancel listener runs.
	 */
	public static AlertDialog getNoNetworkDialog(Activity activity, View.OnClickListener listener) {
		View view = confirmView(activity, R.string.ui_no_network_title, R.string.ui_no_network_msg,
				R.string.ui_cancel, R.string.ui_go_settings);
		final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(true).create();
		view.findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		view.findViewById(R.id.right_button).setOnClickListener(listener);
		return dialog;
	}

	/**
	 * Hours 1 to 12 for the air purifier's shut-down timer; cancel, back or an outside tap report
	 * -1.
	 */
	public static Dialog getWheelTimingDialog(Activity activity, OnTimingChosenListener listener, int cur) {
		return wheelDialog(activity, listener, hourItems(), indexOfValue(hourItems(), cur),
				activity.getString(R.string.ui_timing_title), activity.getString(R.string.ui_hour), true);
	}

	/**
	 * Hours 1 to 12 for the fresh-air fan's timer. The left button cancels the timer and reports
	 * -1; back or an outside tap report nothing.
	 */
	public static Dialog getNewFanWheelTimingDialog(Activity activity, OnTimingChosenListener listener, int cur) {
		return wheelDialog(activity, listener, hourItems(), indexOfValue(hourItems(), cur),
				activity.getString(R.string.ui_timing_title), activity.getString(R.string.ui_hour), false);
	}

	/**
	 * PM2.5 threshold, 0 to 500 in steps of 5, starting at the step nearest cur; cancel, back or an
	 * outside tap report -1.
	 */
	public static Dialog getWheelPMDialog(Activity activity, OnTimingChosenListener listener, int cur, String title) {
		List<String> items = new ArrayList<String>();
		for (int v = 0; v <= PM_MAX; v += PM_STEP) {
			items.add(String.valueOf(v));
		}
		int index = Math.max(0, Math.min(items.size() - 1, Math.round(cur / (float) PM_STEP)));
		return wheelDialog(activity, listener, items, index, title, activity.getString(R.string.ui_pm_unit), true);
	}

	private static List<String> hourItems() {
		List<String> items = new ArrayList<String>();
		for (int h = 1; h <= TIMING_MAX_HOURS; h++) {
			items.add(String.valueOf(h));
		}
		return items;
	}

	private static int indexOfValue(List<String> items, int value) {
		int index = items.indexOf(String.valueOf(value));
		return index < 0 ? 0 : index;
	}

	/**
	 * One wheel of numbers. With cancelReports, the left button is a plain cancel and every close
	 * without a choice reports -1; without it, the left button reports -1 ("cancel timing") and
	 * other closes report nothing.
	 */
	private static Dialog wheelDialog(Activity activity, final OnTimingChosenListener listener, List<String> items,
			int selection, String title, String unit, final boolean cancelReports) {
		View view = LayoutInflater.from(activity).inflate(R.layout.ui_dialog_wheel, null);
		final Dialog dialog = createBottomDialog(activity, view);
		((TextView) view.findViewById(R.id.ui_wheel_title_tv)).setText(title);
		((TextView) view.findViewById(R.id.ui_wheel_unit_tv)).setText(unit);
		view.findViewById(R.id.ui_wheel_sep_tv).setVisibility(View.GONE);
		view.findViewById(R.id.ui_wheel_second).setVisibility(View.GONE);
		final WheelView wheel = (WheelView) view.findViewById(R.id.ui_wheel_first);
		wheel.setItems(items);
		wheel.setSeletion(selection);
		final boolean[] reported = {false};
		Button left = (Button) view.findViewById(R.id.ui_wheel_left_btn);
		left.setText(cancelReports ? R.string.ui_cancel : R.string.ui_cancel_timing);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!cancelReports) {
					reported[0] = true;
					listener.timingChosen(-1);
				}
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.ui_wheel_right_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reported[0] = true;
				listener.timingChosen(Integer.parseInt(wheel.getSeletedItem()));
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (cancelReports && !reported[0]) {
					reported[0] = true;
					listener.timingChosen(-1);
				}
			}
		});
		return dialog;
	}

	/**
	 * Hour and minute wheels starting at init. OK reports init's day at the chosen time (seconds
	 * zeroed); a time equal to min (hour and minute) is refused with a message. Cancel reports
	 * nothing.
	 */
	public static Dialog getTwoWheelTimingDialog(final Activity activity, Date init, final Date min, String title,
			final Listener<Void, Date> listener) {
		View view = LayoutInflater.from(activity).inflate(R.layout.ui_dialog_wheel, null);
		final Dialog dialog = createBottomDialog(activity, view);
		((TextView) view.findViewById(R.id.ui_wheel_title_tv)).setText(title);
		view.findViewById(R.id.ui_wheel_unit_tv).setVisibility(View.GONE);
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(init == null ? new Date() : init);
		final WheelView hourWheel = (WheelView) view.findViewById(R.id.ui_wheel_first);
		final WheelView minuteWheel = (WheelView) view.findViewById(R.id.ui_wheel_second);
		hourWheel.setItems(twoDigits(24));
		hourWheel.setSeletion(calendar.get(Calendar.HOUR_OF_DAY));
		minuteWheel.setItems(twoDigits(60));
		minuteWheel.setSeletion(calendar.get(Calendar.MINUTE));
		dismissOnClick(view.findViewById(R.id.ui_wheel_left_btn), dialog);
		view.findViewById(R.id.ui_wheel_right_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int hour = Integer.parseInt(hourWheel.getSeletedItem());
				int minute = Integer.parseInt(minuteWheel.getSeletedItem());
				if (min != null) {
					Calendar limit = Calendar.getInstance();
					limit.setTime(min);
					if (limit.get(Calendar.HOUR_OF_DAY) == hour && limit.get(Calendar.MINUTE) == minute) {
						Toast.makeText(activity, R.string.ui_time_same_as_open, Toast.LENGTH_SHORT).show();
						return;
					}
				}
				calendar.set(Calendar.HOUR_OF_DAY, hour);
				calendar.set(Calendar.MINUTE, minute);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				dialog.dismiss();
				if (listener != null) {
					listener.onCallBack(null, calendar.getTime());
				}
			}
		});
		return dialog;
	}

	private static List<String> twoDigits(int count) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			items.add(String.format(Locale.US, "%02d", i));
		}
		return items;
	}
}
