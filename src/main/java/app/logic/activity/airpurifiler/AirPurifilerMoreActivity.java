/*
 * Shows the settings screen for one air purifier, found through the MAC and device id passed in
 * the Intent. Its options are renaming, sharing, unbinding, device info, scene choice, FAQ and
 * user guide. initView registers on EventBus, resolves the device from the shared controller,
 * builds the unbind confirmation dialog and fills the labels. A scene-change event on the main
 * thread replaces the stored scene and posts message 1 to the handler, which refreshes the labels
 * through updateUI. onDestroy unregisters from EventBus.
 */
package app.logic.activity.airpurifiler;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.EventInfo;
import app.logic.pojo.ScenesInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.airpurifier.activity.control.AirPurActivity;
import com.gizwits.framework.activity.more.FaqActivity;
import com.gizwits.framework.utils.CustomDialog;
import com.gizwits.framework.utils.DialogManager;
import com.xpg.common.system.IntentUtils;
import com.xpg.common.useful.NetworkUtils;
import com.xpg.ui.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AirPurifilerMoreActivity extends BaseActivity {

	@Bind(R.id.dev_name_tv)
	TextView dev_name_tv;

	@Bind(R.id.scenes_name_tv)
	TextView scenes_name_tv;

	/**
	 * These come from the "kCurrDeviceMacKey" and "kDIDKey" extras and are passed on unchanged to
	 * the device info, scene and FAQ screens.
	 */
	private String currDeviceMac, currDid;
	private WifiDevice mGizWifiDevice;
	private CustomDialog customDialog;
	private EditText etDeviceName;

	/**
	 * The scene starts as the "scenesInfo" extra, which may be null. Each later non-null scene
	 * event replaces it.
	 */
	private ScenesInfo scenesInfo;

	/**
	 * The unbind dialog is built once in initView, and its confirm handler checks it by reference
	 * before acting.
	 */
	private Dialog unbindDialog;

	@Override
	public ActTitleHandler initTitleHandler() {
		return null;
	}

	@Override
	public int getLayoutViewResID() {
		return R.layout.activity_airmore;
	}

	@Override
	public void initView() {
		// The isRegistered check keeps a second initView call from registering twice, which
		// EventBus would reject.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initSystemBarTitle(Color.WHITE);
		currDeviceMac = getIntent().getStringExtra(
				"kCurrDeviceMacKey");
		currDid = getIntent().getStringExtra("kDIDKey");
		mGizWifiDevice = YYDeviceController.getShareInstance()
				.getDeviceInfoByMac(currDeviceMac, currDid);
		scenesInfo = (ScenesInfo) getIntent().getSerializableExtra("scenesInfo");
		// finish() does not stop this method. The dialog is still built, and updateUI returns
		// early because the device is null.
		if (mGizWifiDevice == null) {
			finish();
		}
		unbindDialog = DialogManager.getUnbindDialog(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirm action runs only while the dialog is showing. It unbinds the device
				// through the shared controller, then opens AirPurActivity with "close_activity"
				// set to true and closes this screen.
				if (unbindDialog != null && unbindDialog.isShowing()) {
					unbindDialog.dismiss();
					mGizWifiDevice.getDid();
					YYDeviceController.getShareInstance().unBindDevice(mGizWifiDevice);
					Intent intent = new Intent(AirPurifilerMoreActivity.this,AirPurActivity.class);
					intent.putExtra("close_activity",true);
					startActivity(intent);
					AirPurifilerMoreActivity.this.finish();
				}

			}
		});
		updateUI(mGizWifiDevice, 0);
	}

	@OnClick({ R.id.ivBack, R.id.notification_linear, R.id.dev_name_linear,
			R.id.dev_share_linear, R.id.delete_dev_tv, R.id.dev_info_lineaar,R.id.scenes_linear,R.id.faq_linear,
			R.id.userguide_linear, })
	public void onClickBtn(View v) {
		// Every view bound in the ViewBinder ends up here, and the branch is chosen by the clicked
		// view's id.
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.dev_name_linear:
			// Renaming needs a network connection. Without one, a toast is shown and no dialog
			// opens.
			if (!NetworkUtils.isNetworkConnected(AirPurifilerMoreActivity.this)) {
				ToastUtils.showShort(AirPurifilerMoreActivity.this,
						getString(R.string.no_net_con));
				return;
			}
			modifyNameDialog();
			break;
		case R.id.dev_share_linear:
			// Sharing needs a non-empty device id and an underlying device object; otherwise the
			// user only sees a failure toast.
			if (mGizWifiDevice == null || TextUtils.isEmpty(mGizWifiDevice.getDid())|| mGizWifiDevice.getDevice() == null) {
				ToastUtils.showShort(AirPurifilerMoreActivity.this,
						getString(R.string.lego_getdev_fail));
				return;
			}
			UIHelper.toShareDevice(AirPurifilerMoreActivity.this, mGizWifiDevice.getDid());
			break;
		case R.id.delete_dev_tv:
			DialogManager.showDialog(this, unbindDialog);
			break;
		case R.id.dev_info_lineaar:
			UIHelper.toLegoDevActivity(AirPurifilerMoreActivity.this, currDeviceMac, currDid);
			break;
		case	R.id.scenes_linear:
			// scenesInfo is passed as it stands and can be null if neither the Intent nor any
			// event has supplied a scene.
			UIHelper.toChangeSceneActivity(this,scenesInfo,currDid);
			break;
		case R.id.faq_linear:
			startActivity(IntentUtils.getInstance()
					.createIntent(this, FaqActivity.class)
					.putExtra("kDIDKey", currDid));
			break;
		case R.id.userguide_linear:
			UIHelper.toUserGuide(this);
			break;
		}
	};

	@Override
	public String[] requestPermissonList() {
		return new String[0];
	}

	/**
	 * Opens a rename dialog filled with the current alias. The 200 ms delay before showKeyboard
	 * lets the dialog appear before the keyboard is requested.
	 */
	private void modifyNameDialog() {
		customDialog = new CustomDialog(AirPurifilerMoreActivity.this,
				mGizWifiDevice.getAlias());
		etDeviceName = (EditText) customDialog.getEditText();
		customDialog.setOnPositiveListener(new View.OnClickListener() {
			public void onClick(View v) {
				String format = "yyyy-MM-dd HH:mm:ss";
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				Date currentTime = new Date(System.currentTimeMillis());
				String remark = sdf.format(currentTime);

				// If the field is left empty, the device is looked up by id alone and its product
				// key's default name is used instead. If that lookup finds nothing, the empty name
				// is saved as it is. Either way, the current time formatted as yyyy-MM-dd HH:mm:ss
				// goes along as the remark.
				String name = etDeviceName.getText().toString();
				if(TextUtils.isEmpty(name)){
					WifiDevice gizWifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, currDid);
					if(gizWifiDevice!=null){
						name = YYDeviceController.getShareInstance().getDeviceDefaultName(gizWifiDevice.getProductKey());
					}
				}
				mGizWifiDevice.setCustomInfo(remark, name);
				dev_name_tv.setText(name);
				customDialog.dismiss();
			}
		});
		customDialog.setOnNegativeListener(new View.OnClickListener() {
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		customDialog.show();
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				customDialog.showKeyboard();
			}
		}, 200);
	}

	/**
	 * The label shows the alias when it is non-empty, otherwise the controller's default name for
	 * the product key. For example, an alias of "" falls back to the default name. The scene label
	 * changes only when a scene is known.
	 */
	private void updateUI(WifiDevice device, int online) {
		if (device == null || device.getDevice() == null) {
			return;
		}
		String devName = (device.getAlias()!=null&& !TextUtils.isEmpty(device.getAlias()))?device.getAlias():YYDeviceController.getShareInstance().getDeviceDefaultName(device.getProductKey());
		dev_name_tv.setText(devName);
		if(scenesInfo!=null){
			scenes_name_tv.setText(scenesInfo.getScene_name());
		}
	}

	/**
	 * Message 1 reruns updateUI with the stored device. Returning false lets the Handler's own
	 * handleMessage run afterwards as well.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			if (msg.what == 1) {
				updateUI(mGizWifiDevice, 0);
			}
			return false;
		}
	});

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventInfo event) {
		// Only events with the message "com.action.pur.scene" are handled here. Their payload is
		// cast to ScenesInfo, and a null payload leaves the current scene unchanged.
		if (TextUtils.equals(event.getMsg(), "com.action.pur.scene")) {
			ScenesInfo scenesInfo = (ScenesInfo) event.getObj();
			if (scenesInfo != null) {
				this.scenesInfo = scenesInfo;
				handler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This unregisters to balance the registration in initView, so events stop reaching the
		// destroyed activity.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}


}
