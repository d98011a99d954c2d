/*
 * Launch screen that starts the Gizwits Wi-Fi SDK and then routes the user onward. onCreate swaps
 * in an English or Hong Kong background by language and runs doInitSDK on a worker thread. That
 * method starts the SDK with the product keys from resources, silences its logs and posts message
 * 3 to mhandler after 2000 ms. The handler marks the SDK as started and calls toAD, which shows
 * the legal provision dialog and goes straight to DeviceListActivity when that call returns false.
 * onResume re-sends message 3 once the SDK is started, and onDestroy removes any pending one.
 */
package com.gizwits.framework.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;
import app.utils.common.PermissionUtil;
import app.utils.common.Public;
import app.utils.helpers.SharepreferencesUtils;

import com.flyco.dialog.listener.OnBtnClickL;
import com.gizwits.framework.activity.device.DeviceListActivity;
import com.gizwits.framework.sdk.UtlPreferences;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizLogPrintLevel;
import com.gizwits.waterpurifiler.views.LegalProvisionDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.ql.app.alert.AlertDialog;

/**
 * StartActivity类，程序开始界面
 */
public class StartActivity extends Activity {
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Created during construction on the main thread, so message 3 posted from the worker thread
	 * in doInitSDK is handled on the UI thread.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				hadInitSdk = true;
				toAD();
				break;

			default:
				break;
			}
		}

	};
	private RelativeLayout rel_bg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		rel_bg = (RelativeLayout) findViewById(R.id.rel_bg);
		// Languages other than en and hk keep the layout's default background.
		if(TextUtils.equals(Public.getLanguage(), "en")){
			rel_bg.setBackground(ContextCompat.getDrawable(this, R.drawable.img_start_en));
		}else if(TextUtils.equals(Public.getLanguage(), "hk")){
			rel_bg.setBackground(ContextCompat.getDrawable(this, R.drawable.img_start_hk));
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				initSDK();
			}
		}).start();

	}

	private void initSDK() {
		doInitSDK();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hadInitSdk) {
			// Coming back to this screen after initialisation runs toAD again.
			mhandler.sendEmptyMessage(3);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops a pending delayed message 3 so it does not fire after this activity is destroyed.
		mhandler.removeMessages(3);
		super.onDestroy();
	}
	

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Reauthorize requests, with request code 11, only those of the two storage permissions that
	 * are still denied, and just dismisses when none are; Close app finishes this activity.
	 */
	private void showRequestPermissonDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(0);
		builder.setMessage(getString(R.string.need_read_write_permissions));
		builder.setNeutralButton(getString(R.string.reauthorize), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
				List<String> deniedPermissions = PermissionUtil.findDeniedPermissions(StartActivity.this, Arrays.asList(permissions));
				if (deniedPermissions != null && !deniedPermissions.isEmpty()) {
					PermissionUtil.requestPermissions(StartActivity.this, 11, deniedPermissions);
				} else {
					dialog.dismiss();
				}

			}
		});
		 builder.setNegativeButton(getString(R.string.close_app), new DialogInterface.OnClickListener() {
		 	@Override
		 	public void onClick(DialogInterface dialog, int which) {
		 		dialog.dismiss();
		 		exitApp();
		 	}
		 });
		 builder.create().show();
	}

	private void doInitSDK() {
		ArrayList<String> productKeyList = new ArrayList<String>();
		// Every entry of the allproductkey_list array resource is handed to the SDK.
		String[] allProductkey_list = getResources().getStringArray(R.array.allproductkey_list);
		for (String key : allProductkey_list) {
		    productKeyList.add(key);
        }
        GizWifiSDK.sharedInstance().startWithAppID(this,"YOUR_GIZWITS_APP_ID", productKeyList, null);
        //关闭调试日志
        GizWifiSDK.sharedInstance().setLogLevel(GizLogPrintLevel.GizLogPrintNone);

		Message msg = Message.obtain();
		msg.what = 3;
		// The 2000 ms delay keeps the launch screen up for at least 2 seconds after startWithAppID
		// returns.
		mhandler.sendMessageDelayed(msg, 2000);
	}

	private void exitApp() {
		finish();
	}

	private void toMainActivity() {
		// finish only marks the activity to end, so calling it before startActivity still lets the
		// new screen start.
		finish();
		Intent i = new Intent();
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.setClass(StartActivity.this, DeviceListActivity.class);
		startActivity(i);
	}
	
	private boolean showLegalDialog = true;
	
	/**
	 * Returns what showLealProvisionDialog reports. Declining finishes this screen, while agreeing
	 * stores FirstLaunch=false and goes to DeviceListActivity.
	 */
	private boolean showLegaProvisionDialog() {
		showLegalDialog = LegalProvisionDialog.showLealProvisionDialog(this, new OnBtnClickL() {

			@Override
			public void onBtnClick() {
				finish();
			}
		}, new OnBtnClickL() {

			@Override
			public void onBtnClick() {
				// 保存已同意，不再是首次启动
				SharepreferencesUtils.getShareInstance(AndroidFactory.getApplicationContext()).putBoolean("FirstLaunch",
						false);
				toMainActivity();
			}
		});
		return showLegalDialog;
	}

	/**
	 * Set only by the handler and read in onResume to replay message 3.
	 */
	boolean hadInitSdk = false;

	private UtlPreferences mPreferences;

	private void toAD() {
		if (!showLegaProvisionDialog()) {
			toMainActivity();
		}

	}
}
