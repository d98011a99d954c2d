/*
 * Shared base for screens built on ActActivity. onCreate fetches the SettingManager for the
 * application context, turns off the left-to-right touch gesture and records the activity in
 * Historys, which exit calls again on the way out. exit implements press-twice-to-quit with a
 * 2-second window that a handler message closes. dispatchTouchEvent hides the soft keyboard when a
 * press lands outside the focused EditText.
 */
package com.gizwits.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;

import com.gizwits.framework.sdk.SettingManager;
import com.gizwits.framework.utils.Historys;

import org.ql.activity.customtitle.ActActivity;

/**
 * BaseActivity类，主要是一些基类
 */
public class BaseActivity extends ActActivity {
	/**
	 * Built from the application context rather than from the activity itself.
	 */
	protected SettingManager setmanager;
	private boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setmanager = SettingManager.getInstance(this.getApplicationContext());
		setTouchLeft2RightEnable(false);
		Historys.put(this);
	}

	public void exit() {
		// On the first call the hint is shown and a message clears isExit after 2000 ms; a second
		// call inside that window takes the else branch.
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), getString(R.string.tip_exit), Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(0, 2000);
		} else {
			// Unregisters the network receiver and sends the user to the home screen in a new
			// task, before Historys.exit().
			YYDeviceController.getShareInstance().unregistNetworkStatusReceiver();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			Historys.exit();
		}
	}

	/**
	 * Created at construction with the main thread's looper; any message it receives reopens the
	 * double-press window.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			isExit = false;
		};
	};
	/**
	 * 点击空白位置 隐藏软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			View v = getCurrentFocus();
			if(isShouldHideInput(v,event)){
				hideSoftInput(v.getWindowToken());
			}
		}
		// The event is always passed on, so hiding the keyboard does not consume the touch.
		return super.dispatchTouchEvent(event);
	}
	
	/**
	 * True only when the focused view is an EditText and the touch lies outside its window bounds.
	 * The checks are strict, so a touch exactly on an edge counts as outside. Example: an EditText
	 * at (100,200) sized 300x50 keeps the keyboard for x in (100,400) and y in (200,250).
	 */
	private boolean isShouldHideInput(View view,MotionEvent event){
		if(view != null && view instanceof EditText){
			int[] leftTop = {0,0};
			view.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			if(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom){
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	private void hideSoftInput(IBinder ibinder){
		// Without a window token there is nothing to hide from.
		if(ibinder != null){
			InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(ibinder, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
