/*
 * Runs the settings screen for one water purifier. initView reads the device id, the delta flag
 * and the current scene from the intent, then looks up the device in the shared
 * YYDeviceController. If the device is found, it fills the name and scene labels. onClickBtn
 * routes each tapped row to rename, share, unbind, information, scene, FAQ, guide or notification
 * screens, and the delta flag picks between two home and notification targets. Scene-change events
 * from EventBus replace scenesInfo and refresh the labels through the handler. The subscription
 * starts in initView and ends in onDestroy.
 */
package app.logic.activity.waterpurifiler;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.deltawaterpurifiler.activity.DeltaWaterPurifilerHomeActivity;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.EventInfo;
import app.logic.pojo.ScenesInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.framework.activity.more.FaqActivity;
import com.gizwits.framework.utils.CustomDialog;
import com.gizwits.framework.utils.DialogManager;
import com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivity;
import com.xpg.common.system.IntentUtils;
import com.xpg.common.useful.NetworkUtils;
import com.xpg.ui.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaterPurifilerMoreActivity extends BaseActivity {

	/**
	 * currDid comes from the "kDIDKey" extra and is handed to each sub-screen and to the FAQ
	 * intent.
	 */
	private String currDid,currDeviceMac;
	@Bind(R.id.dev_name_tv)
	TextView dev_name_tv;
	@Bind(R.id.scenes_name_tv)
	TextView scenes_name_tv;
	@Bind(R.id.notification_linear)
	LinearLayout notification_linear;
	private CustomDialog customDialog;
	private EditText etDeviceName;

	private WifiDevice mGizWifiDevice;

	private Dialog unbindDialog;
	private ScenesInfo scenesInfo;
	/**
	 * Set from the "isdelta" extra and false when it is absent. It decides which home screen
	 * unbinding returns to and which notification settings screen opens.
	 */
	private boolean isDelta = false;

	/**
	 * Created while the activity is being constructed, so it runs on the main thread. Only what ==
	 * 1 triggers a refresh; any other message is ignored.
	 */
	Handler handler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what==1){
				updateUI(mGizWifiDevice, 0);
			}
			return false;
		}
	});

	@Override
	public int getLayoutViewResID() {
		return R.layout.activity_watermore;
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
		// EventBus throws on a second register of the same subscriber, so initView checks first.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}

		initSystemBarTitle(-1);

		currDid = getIntent().getStringExtra("kDIDKey");
		isDelta = getIntent().getBooleanExtra("isdelta", false);
		mGizWifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(
				currDeviceMac, currDid);

		scenesInfo = (ScenesInfo) getIntent().getSerializableExtra("scenesInfo");
		// finish() does not end initView early. The dialog is still built, and updateUI returns at
		// once for a null device.
		if (mGizWifiDevice == null) {
			finish();
		}

		unbindDialog =  DialogManager.getUnbindDialog(this
				, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The action runs only while the dialog is showing, and dismissing it
						// first stops a second tap from unbinding twice.
						if (unbindDialog != null && unbindDialog.isShowing()) {
							unbindDialog.dismiss();
							mGizWifiDevice.getDid();
							YYDeviceController.getShareInstance().unBindDevice(mGizWifiDevice);
							// After unbinding, the matching home screen is started with
							// "close_activity" set to true, then this screen finishes.
							if (isDelta) {
								Intent backWorkout = new Intent(WaterPurifilerMoreActivity.this,
										DeltaWaterPurifilerHomeActivity.class);
								backWorkout.putExtra("close_activity", true);
								startActivity(backWorkout);
							}else{
								Intent backWorkout = new Intent(WaterPurifilerMoreActivity.this,
										WaterPurifilerHomeActivity.class);
								backWorkout.putExtra("close_activity", true);
								startActivity(backWorkout);
							}
							finish();
						}

					}
		});
		updateUI(mGizWifiDevice, 0);
	}

	@OnClick({R.id.ivBack,R.id.dev_info_lineaar,R.id.dev_name_linear,R.id.dev_share_linear,
			R.id.faq_linear,R.id.scenes_linear,R.id.userguide_linear,R.id.notification_linear,R.id.delete_dev_tv})
	public void onClickBtn(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.dev_name_linear:
			// Renaming is blocked without a network connection; a toast is shown and no dialog
			// opens.
			if (!NetworkUtils.isNetworkConnected(this)) {
				ToastUtils.showShort(this, getString(R.string.no_net_con));
				return;
			}
			modifyNameDialog();
			break;
		case R.id.dev_share_linear:
			// Sharing needs a device, a non-empty did and an underlying device object; otherwise
			// only a failure toast is shown.
			if (mGizWifiDevice == null||TextUtils.isEmpty(mGizWifiDevice.getDid())
					|| mGizWifiDevice.getDevice() == null) {
				ToastUtils.showShort(this, getString(R.string.lego_getdev_fail));
				return;
			}
			UIHelper.toShareDevice(this,mGizWifiDevice.getDid());
			break;
		case R.id.delete_dev_tv:
			// This only shows the confirmation dialog. The unbind happens in that dialog's confirm
			// listener.
			DialogManager.showDialog(this, unbindDialog);
			break;
		case R.id.dev_info_lineaar:
			UIHelper.toAboutDevice(this,currDid);
			break;
		case R.id.scenes_linear:
			UIHelper.toChangeSceneActivity(this,scenesInfo,currDid);
			break;
		case R.id.faq_linear:
			startActivity(IntentUtils.getInstance().createIntent(this,FaqActivity.class).putExtra("kDIDKey",currDid));
			break;
		case R.id.userguide_linear:
			UIHelper.toUserGuide(this);
			break;
			case R.id.notification_linear:
				if (isDelta) {
					UIHelper.toDeltaNotificationSettings(this,currDid);
				}else{
					UIHelper.toNotificationSettings(this,currDid);
				}
				break;
		default:
			break;
		}
	}

	private void modifyNameDialog() {
		// The edit field starts with the device's current alias.
		customDialog = new CustomDialog(this, mGizWifiDevice.getAlias());
		etDeviceName = (EditText) customDialog.getEditText();
		customDialog.setOnPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "HH" is the 24-hour clock. For example, 14:05:09 formats as
				// "14:05:09".
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The save time goes to setCustomInfo together with the new name.
				String retStrFormatNowDate = sdf.format(new Date(System.currentTimeMillis()));
				String name = etDeviceName.getText().toString();

				// If the field is cleared, the device's default product name is saved instead. If
				// the lookup by did finds no device, the empty name is saved.
				if (TextUtils.isEmpty(name)) {
					WifiDevice deviceInfoByMac = YYDeviceController.getShareInstance().getDeviceInfoByMac(null,currDid);
					if (deviceInfoByMac != null) {
						name = YYDeviceController.getShareInstance()
                                .getDeviceDefaultName(deviceInfoByMac.getProductKey());
					}
				}
				mGizWifiDevice.setCustomInfo(retStrFormatNowDate, name);
				// The label is updated right away from the typed or default name.
				dev_name_tv.setText(name);
				customDialog.dismiss();
			}
		});
		customDialog.setOnNegativeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.dismiss();

			}
		});
		customDialog.show();

		// showKeyboard runs 200 ms after show(), posted to a new Handler on the calling thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				customDialog.showKeyboard();
			}
		}, 200);
	}
	
	/**
	 * Returns without change when either the device or its underlying device is null.
	 */
	private void updateUI(WifiDevice device, int failedRetryCount) {
		if (device == null || device.getDevice() == null) {
			return;
		}

		String alias = "";
		// Example: a null or "" alias shows the default name for the product key, and any other
		// alias is shown as is.
		if ((device.getAlias() == null) || TextUtils.isEmpty(device.getAlias())) {
			alias = YYDeviceController.getShareInstance()
					.getDeviceDefaultName(device.getProductKey());
		}else{
			alias = device.getAlias();
		}
		dev_name_tv.setText(alias);
		// A null scenesInfo leaves the scene label unchanged.
		if (scenesInfo!=null){
			scenes_name_tv.setText(scenesInfo.getScene_name());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventInfo event) {
		// Only "com.action.pur.scene" events with a non-null ScenesInfo are acted on; all other
		// events are ignored.
		if (TextUtils.equals(event.getMsg(), "com.action.pur.scene")){
			ScenesInfo scenesInfo= (ScenesInfo) event.getObj();
			if (scenesInfo!=null){
				this.scenesInfo =scenesInfo;
				// The refresh goes through the handler as message 1, which calls updateUI for the
				// current device.
				handler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in initView so the destroyed activity no longer receives
		// events.
		if (EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}
}
