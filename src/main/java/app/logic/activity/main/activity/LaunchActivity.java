/*
 * Decides where the app goes at start-up: straight to HomeActivity, or, once the controller has a
 * login session, to a protocol, register or phone login screen chosen by a server check. The
 * FirstLaunch and isNeedLogin flags come from shared preferences; steps are queued as messages 1
 * to 4 on a Handler, some delayed, and anonymous login results arrive as EventBus events with id
 * 1004. Pending messages are dropped in onDestroy.
 */
package app.logic.activity.main.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.api.UserApi;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.EventInfo;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.helpers.SharepreferencesUtils;

import com.xpg.ui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ql.utils.QLDateUtils;

public class LaunchActivity extends BaseActivity {

	private boolean firstLauch = true;
	private boolean isNeedLogin = true;
	private SharepreferencesUtils spUtils;

	private final static String kLastLoginTime = "kLastLoginTime";

	@Override
	public int getLayoutViewResID() {
		return R.layout.activity_launch;
	}

	@Override
	public ActTitleHandler initTitleHandler() {
		return null;
	}

	@Override
	public String[] requestPermissonList() {
		return new String[0];
	}

	@Override
	public void initView() {
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		initSystemBarTitle(0);
		spUtils = SharepreferencesUtils.getShareInstance(this);
		firstLauch = spUtils.getBoolean("FirstLaunch", true);
		isNeedLogin = spUtils.getBoolean("isNeedLogin", true);
		loginOrReg();
	}

	/**
	 * Message 1 checks the user, 2 and 3 open the next screen and finish, 4 retries login. For 2
	 * and 3, a first launch opens the protocol screen with argument 2 or 1 instead of the register
	 * or login screen.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			if (msg.what == 1) {
				getLoginUser();
			} else if (msg.what == 2) {
				//首次登陆的用户
				if (firstLauch) {
					UIHelper.toFirstProtocolActivity(LaunchActivity.this,2);
				} else UIHelper.toRegisterActivity(LaunchActivity.this);
				finish();
			} else if (msg.what == 3) {
				if (firstLauch) {
					UIHelper.toFirstProtocolActivity(LaunchActivity.this,1);
				}else UIHelper.toLoginPhoneActivity(LaunchActivity.this);
				finish();
			} else if (msg.what == 4) {
				loginOrReg();
			}
			return false;
		}
	});

	private void loginOrReg() {
		final long lastLoginTime = spUtils.getLong(kLastLoginTime, 0);
		// 6 * 60 * 60 * 1000 is 21,600,000 ms, six hours. A missing stored time defaults to 0,
		// which makes isTimeOut true.
		boolean isTimeOut = QLDateUtils.getCurrMillis() - lastLoginTime > 6 * 60 * 60 * 1000;
		if (isNeedLogin) {
			boolean isNeedlogin = TextUtils.isEmpty(YYDeviceController.getShareInstance().getGizUserUID()) ||
					TextUtils.isEmpty(YYDeviceController.getShareInstance().getGizUserToken());

			// A stored uid and token less than six hours old skip login and run the user check
			// after 2 s; otherwise an anonymous login starts and its result returns through
			// onEventMainThread.
			if (!isNeedlogin && !isTimeOut) {
				handler.sendEmptyMessageDelayed(1, 2000);
			} else {
				YYDeviceController.getShareInstance().setAnonymouslogin(true);
				YYDeviceController.getShareInstance().loginUser();
			}
		} else {
			handler.sendEmptyMessageDelayed(1, 2000);
		}
	}

	private void getLoginUser() {
		if (!isNeedLogin) {
			UIHelper.toHomeActivity(LaunchActivity.this);
			finish();
		} else {
			// Code 301 with body "success" leads to message 2 and 301 with any other body to
			// message 3; code 302 or any other code only shows a toast, so the app stays on this
			// screen.
			UserApi.selectOldNewUser(YYDeviceController.getShareInstance().getGizUserUID(), new Listener<Integer, String>() {

				@Override
				public void onCallBack(Integer integer, String s) {

					int ret = integer.intValue();
					if (ret == 301) {
						if (TextUtils.equals(s, "success")) {
							handler.sendEmptyMessage(2);
						} else handler.sendEmptyMessage(3);
					} else if (ret == 302) {
						ToastUtils.showLong(LaunchActivity.this, R.string.lego_request_error);
					} else ToastUtils.showLong(LaunchActivity.this, R.string.lego_network_error);

				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Drops the pending user check so no new screen opens after the user has left.
		if (handler != null)
			handler.removeMessages(1);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventInfo info) {
		// A failed login is retried through message 4 every 2 s, with no limit, until an event
		// reports "success".
		if (info.getId() == 1004) {
			if (TextUtils.equals(info.getMsg(), "success")) {
				handler.sendEmptyMessageDelayed(1, 500);
			} else {
				handler.sendEmptyMessageDelayed(4, 2000);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}
}
