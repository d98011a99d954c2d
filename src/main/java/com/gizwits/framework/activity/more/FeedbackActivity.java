/*
 * Collects feedback text and sends it for the current user, and also shows the user's contact
 * details and a customer-service number that can be dialled. onCreate binds the annotated views,
 * looks up the rest by id, and starts an asynchronous user-info fetch whose callback fills the
 * contact fields; onDestroy unbinds. Both the send button and the submit view go through
 * sendFeedback, which shows a wait dialog and closes the screen on a true result. On API 23 and
 * up, dialling first asks for CALL_PHONE and continues in onRequestPermissionsResult once it is
 * granted.
 */
package com.gizwits.framework.activity.more;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.controller.UIHelper;
import app.logic.controller.WaterpurifilterController;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.MMMUserInfo;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.gizwits.framework.activity.BaseActivity;

import org.ql.utils.QLToastUtils;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {


	private ImageView ivBack;
	private TextView btnSubmit;
	private EditText et_feedback;

	@Bind(R.id.feedback_contact_tv)  TextView contactTv;
	@Bind(R.id.feedback_contact_tel_tv) TextView contactTel;
	@Bind(R.id.feedback_addr_tv)  TextView addrTv;
	@Bind(R.id.feedback_person_count_tv)  TextView personCountTv;
	@Bind(R.id.feedback_send_btn)  Button sendBtn;
	@Bind(R.id.feedback_tel_tv) TextView feedback_tel_tv;

	/**
	 * Latest user info from the server; it stays null until the fetch in getContactInfo returns.
	 */
	MMMUserInfo userInfo;

	@Override
	protected void onCreate(Bundle saveInstanceBundle) {
		super.onCreate(saveInstanceBundle);
		setContentView(R.layout.activity_feedback);
		// ButterKnife.bind must come before initView, which starts the fetch whose callback writes
		// into the bound text views.
		ButterKnife.bind(this);
		initView();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		et_feedback = (EditText) findViewById(R.id.et_feedback_content);
		btnSubmit = (TextView) findViewById(R.id.btn_submit);

		getContactInfo();
	}

	private void initEvent() {

		ivBack.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	private void updateUserInfoUI(MMMUserInfo info){
		if(info == null ){
			return;
		}
		String province = info.getProvince();
		String city = info.getCity();
		String district = info.getDistrict();
		String address = info.getAddress();
		contactTv.setText(info.getName());
		contactTel.setText(info.getPhone());
		// The address parts are joined with no separator, and string concatenation renders a null
		// part as the text "null".
		addrTv.setText(province + city + district + address);
		// A count of zero or less leaves the field empty; a count of 3 shows as 3 followed by the
		// R.string.ren text.
		if(info.getUse_water_number()> 0) {
			personCountTv.setText(info.getUse_water_number() + getString(R.string.ren));
		}else{
			personCountTv.setText("");
		}
	}

	private void getContactInfo(){
		WaterpurifilterController.getUserInfo(this, YYDeviceController.getShareInstance().getGizUserUID(), new Listener<Void, MMMUserInfo>() {
			@Override
			public void onCallBack(Void aVoid, MMMUserInfo info) {
				userInfo = info;
				// After onDestroy the bound views are null, so a late response is still stored but
				// is not drawn.
				if (contactTv == null) {
					return;
				}
				updateUserInfoUI(userInfo);
			}
		});
	}

	@OnClick(R.id.feedback_send_btn)
	public void clickSendBtn(View v){
		// Both this handler and the submit case in onClick go through sendFeedback, so its
		// empty-text check covers both.
		sendFeedback(et_feedback.getText().toString());
	}

	@OnClick(R.id.feedback_tel_tv)
	public void contactServer(View v){
		// Runtime permission checks exist only from API 23; on older versions the call is placed
		// directly.
		if(Build.VERSION.SDK_INT >= 23){
			if(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				// Request code 9 is matched in onRequestPermissionsResult, which places the call
				// once the permission is granted.
				requestPermissions(new String[]{Manifest.permission.CALL_PHONE},9);
			}else{
				UIHelper.callPhoneNum(this,feedback_tel_tv.getText().toString(), true,getString(R.string.dial_customer_service),false);
			}
		}else{
			UIHelper.callPhoneNum(this,feedback_tel_tv.getText().toString(), true,getString(R.string.dial_customer_service),false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			onBackPressed();
			break;
		case R.id.btn_submit:
			sendFeedback(et_feedback.getText().toString());


			break;

		default:
			break;
		}
	}

	private boolean isUserInfoEmpty(){
		return userInfo == null || TextUtils.isEmpty(userInfo.getName()) || TextUtils.isEmpty(userInfo.getPhone()) ||
				TextUtils.isEmpty(userInfo.getProvince()) || TextUtils.isEmpty(userInfo.getCity()) || TextUtils.isEmpty(userInfo.getDistrict()) ||
				TextUtils.isEmpty(userInfo.getAddress()) || userInfo.getUse_water_number() < 1;
	}
	
	private void sendFeedback(String feedback){
		// Null or empty text shows a prompt toast and sends nothing, so no wait dialog appears.
		if(TextUtils.isEmpty(feedback) == true){
			QLToastUtils.showToast(this, getString(R.string.enter_feedback_content));
			return;
		}
		this.showWaitDialog();

			// The wait dialog is always dismissed; the screen closes only when aBoolean is true.
			WaterpurifilterController.feedback(this, YYDeviceController.getShareInstance().getGizUserUID(),feedback, new Listener<Void, Boolean>() {
				@Override
				public void onCallBack(Void Void, Boolean aBoolean) {
					FeedbackActivity.this.dismissWaitDialog();
					// Comparing against Boolean.TRUE treats a null result like false instead of
					// failing on unboxing.
					if (Boolean.TRUE.equals(aBoolean)) {
						sendFeedbackSeccess();
					}
				}
			});

	}
	
	private void sendFeedbackSeccess(){
		QLToastUtils.showToast(this, getString(R.string.send_success));
		finish();
	}

	/**
	 * Builds a two-button dialog: the first button only dismisses it, and the second opens the
	 * user center with a null argument before dismissing.
	 */
	private void showUpdateUserInfoDialog(){
		final NormalDialog dialog = new NormalDialog(this);
		dialog.style(1).content(getString(R.string.improve_your_personal_information)).title(getString(R.string.tipx));
		dialog.setOnBtnClickL(new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
			}
			}, new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				UIHelper.toUserCenter(FeedbackActivity.this, null);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The nested check applies only to request 9; an empty grantResults, as when the request
		// is cancelled, places no call.
		if(requestCode == 9)
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
			UIHelper.callPhoneNum(this,feedback_tel_tv.getText().toString(), true,getString(R.string.dial_customer_service),false);
		}
	}
}
