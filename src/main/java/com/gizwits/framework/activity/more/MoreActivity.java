/*
 * A menu screen that opens the other "more" screens: messages, feedback, update check, settings
 * and shared devices, plus FAQ and rich-text pages for the privacy and after-sales text. The
 * device mac from the starting intent is used only to find a device whose did is passed to the FAQ
 * screen. Clearing the cache asks for confirmation, then clears push notifications and deletes the
 * plain files in two cache folders. onResume calls preloadShareInfo each time the screen is shown.
 */
package com.gizwits.framework.activity.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.logic.controller.AirpurifierController;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Public;
import app.view.RichTextViewActivity;

import cn.jpush.android.api.JPushInterface;

import com.gizwits.framework.activity.BaseActivity;
import com.xpg.common.system.IntentUtils;

import java.io.File;

import org.ql.app.alert.AlertDialog;
import org.ql.utils.QLToastUtils;
import org.ql.utils.cache.QLFileCacheUtils;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
	private Button BtnSetting, BtnMessage, BtnShareDevice, BtnFeedback, BtnUpdate, BtnFAQ, BtnClear, BtnPrivacy;
	
	private ImageView ivBack;

	/**
	 * Device mac read from the starting intent under the "mac" key; it is null when the caller did
	 * not set it.
	 */
	private String mac;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);

		mac = getIntent().getStringExtra("mac");
		initViews();
		initEvent();
	}
	
	private void initViews(){
		ivBack = (ImageView) findViewById(R.id.ivBack);
		BtnSetting = (Button) findViewById(R.id.btn_setting);
		BtnShareDevice = (Button) findViewById(R.id.btn_share_device);
		BtnMessage = (Button) findViewById(R.id.btn_message);
		BtnFeedback = (Button) findViewById(R.id.btn_feedback);
		BtnUpdate = (Button) findViewById(R.id.btn_check_update);
		BtnFAQ = (Button) findViewById(R.id.btn_faq);
		// The after-sales button is not kept in a field, so its listener is set here instead of in
		// initEvent.
		findViewById(R.id.btn_sh).setOnClickListener(this);
		BtnClear = (Button) findViewById(R.id.btn_clear_cache);
		BtnPrivacy = (Button) findViewById(R.id.btn_privacy);
	}
	
	private void initEvent(){
		ivBack.setOnClickListener(this);
		BtnSetting.setOnClickListener(this);
		BtnShareDevice.setOnClickListener(this);
		BtnMessage.setOnClickListener(this);
		BtnFeedback.setOnClickListener(this);
		BtnUpdate.setOnClickListener(this);
		BtnClear.setOnClickListener(this);
		BtnFAQ.setOnClickListener(this);
		BtnPrivacy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_message:
			IntentUtils.getInstance().startActivity(this, MessageActivity.class);
			break;
		case R.id.btn_feedback:
			IntentUtils.getInstance().startActivity(this, FeedbackActivity.class);
			break;
		case R.id.btn_check_update:
			IntentUtils.getInstance().startActivity(this, UpdateActivity.class);
			break;
		case R.id.btn_setting:
			IntentUtils.getInstance().startActivity(this, SettingActivity.class);
			break;
		   
		case R.id.btn_share_device:
			
			Intent  intent = new Intent(this,ShareDeviceListActivity.class);
			startActivity(intent);
			
			break;
		case R.id.btn_faq:
			// When no device matches mac, the FAQ screen opens without the kDIDKey extra.
			WifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(mac,null);
			if(device != null){
				String did = device.getDid();
				startActivity(IntentUtils.getInstance().createIntent(this, FaqActivity.class).putExtra("kDIDKey",did));
			}else {
               startActivity(IntentUtils.getInstance().createIntent(this, FaqActivity.class));
			}


			break;
		case R.id.btn_clear_cache:
			AlertDialog dlg = new AlertDialog.Builder(this).create();
			dlg.setTitle(getString(R.string.want_clear_cache));
			dlg.setCancelable(true);
			// Confirm is the negative button and cancel the neutral one, matching the dialog in
			// MessageActivity.
			dlg.setButton(DialogInterface.BUTTON_NEGATIVE,
					getString(R.string.ok_btn_string), new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The dialog is dismissed before clearCache runs on the UI thread, and
							// clearCache ends with a toast.
							dialog.dismiss();
							clearCache();
						}
			});
			dlg.setButton(DialogInterface.BUTTON_NEUTRAL,
					getString(R.string.cancel_btn_string), new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
			});
			dlg.show();
			break;
		case R.id.ivBack:
			onBackPressed();
			break;
		case R.id.btn_privacy:
		    RichTextViewActivity.startRichTextActivity(MoreActivity.this, this.getString(R.string.privacy), "yszc.txt");

			break;
			case R.id.btn_sh:
				String fileName = "";
				// The language "en" selects shxx_en.txt, and any other language selects shxx.txt.
				if(Public.getLanguage().equals("en")){
					fileName = "shxx_en.txt";
				}else {
					fileName = "shxx.txt";
				}
				RichTextViewActivity.startRichTextActivity(MoreActivity.this, this.getString(R.string.after_sales), fileName);
				break;
		default:
			break;
		}
	}
	
	private void clearCache(){
		JPushInterface.clearAllNotifications(this);
		try {
		    // The screenshot folder is MMMData/images/screenshots on external storage; only its
		    // top-level files are deleted and any subfolders are left.
		    File sources = Environment.getExternalStorageDirectory();
			File f = new File(sources, "MMMData");
			File file1 = new File(f, "images/" + "screenshots");
			if( file1.exists() ) {
				File[] files=file1.listFiles();
				if(files !=null) {
					for (File file : files) {
						if (file.isFile()) {
							file.delete();
						}
					}
				}
			}
			//清除所有

			String path  = new QLFileCacheUtils(this).getBufferParent();
			// The second pass deletes the top-level files in the buffer parent directory returned
			// by QLFileCacheUtils.
			File pathFile = new File(path);
			if(pathFile.isDirectory()){
			   File[] files = pathFile.listFiles();
				for(File f1:files){
					if(f1.isFile()){
						f1.delete();
					}
				}
			}
		} catch (Exception e) {
			// Any exception is only printed, and the success toast below still appears.
			e.printStackTrace();
		}
		QLToastUtils.showToast(this, getString(R.string.clear_ok));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not just the first one.
		AirpurifierController.preloadShareInfo(this);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
