/*
 * Wraps an untitled Dialog around an inflated rename layout: the constructor builds the dialog
 * once, callers attach the button listeners, call show and then showKeyboard, and read the typed
 * text through getEditText. Dismissal is left to the listeners, which call dismiss.
 */
package com.gizwits.framework.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.mmm.airpur.R;

/**
 * Rename dialog: a text field holding the current name, with cancel and OK buttons. Neither button
 * dismisses on its own; the listeners do.
 */
public class CustomDialog {

	private final Context mContext;
	private final Dialog dialog;
	private final EditText editText;
	private final View cancelBtn;
	private final View okBtn;

	public CustomDialog(Context context, String currentName) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.ui_dialog_custom, null);
		editText = (EditText) view.findViewById(R.id.ui_custom_et);
		cancelBtn = view.findViewById(R.id.ui_custom_cancel_btn);
		okBtn = view.findViewById(R.id.ui_custom_ok_btn);
		// The caret goes after the last character, so typing appends to the current name.
		if (currentName != null) {
			editText.setText(currentName);
			editText.setSelection(currentName.length());
		}
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// A transparent window background lets the layout's own background show at the edges.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is 80% of the screen width, truncated to int: for example 1080 px gives 864 px.
		lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
		window.setAttributes(lp);
	}

	public EditText getEditText() {
		return editText;
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		okBtn.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		cancelBtn.setOnClickListener(listener);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * May be called from any thread; the keyboard is opened on the main thread.
	 */
	public void showKeyboard() {
		// Posted to the main looper, so it runs on the UI thread after the messages already queued
		// there.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// With no showing dialog there is no field on screen to type into, so the keyboard
				// is not requested.
				if (!dialog.isShowing()) {
					return;
				}
				editText.requestFocus();
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				// SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may
				// decline to show it.
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}
}
