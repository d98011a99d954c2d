package com.gizwits.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.mmm.airpur.R;

/**
 * Device menu sliding up from the bottom: unbind, share, rename, FAQ, after-sales and about
 * (btn_1 to btn_6) and cancel (btn_7), plus the optional buttons whose ids are passed in
 * (btn_install_tips, btn_buy_filter, btn_resetfilter). One listener receives every button.
 */
public class BottomDialog {

	private static final int[] FIXED_IDS = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
			R.id.btn_6, R.id.btn_7};

	private final Dialog dialog;
	private final View view;
	private final int[] extraIds;
	private final int[] moreIds;

	public BottomDialog(Context context, int[] extraIds) {
		this(context, extraIds, null);
	}

	/**
	 * Either array may be null; the optional buttons not listed stay hidden.
	 */
	public BottomDialog(Context context, int[] extraIds, int[] moreIds) {
		this.extraIds = extraIds == null ? new int[0] : extraIds;
		this.moreIds = moreIds == null ? new int[0] : moreIds;
		view = LayoutInflater.from(context).inflate(R.layout.ui_dialog_bottom, null);
		for (int id : this.extraIds) {
			view.findViewById(id).setVisibility(View.VISIBLE);
		}
		for (int id : this.moreIds) {
			view.findViewById(id).setVisibility(View.VISIBLE);
		}
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_animation);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}

	/**
	 * The listener decides which buttons also dismiss the dialog.
	 */
	public void setOnListener(View.OnClickListener listener) {
		for (int id : FIXED_IDS) {
			view.findViewById(id).setOnClickListener(listener);
		}
		for (int id : extraIds) {
			view.findViewById(id).setOnClickListener(listener);
		}
		for (int id : moreIds) {
			view.findViewById(id).setOnClickListener(listener);
		}
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
