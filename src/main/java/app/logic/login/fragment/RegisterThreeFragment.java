/*
 * The final registration step takes a password, checks its length and spaces, hashes it with MD5
 * and sends it to GizWifiSDK with the phone and code held by RegisterActivity. type, read from the
 * activity in initView, chooses between converting the current anonymous user, which needs a
 * stored user token, and registering a new phone user. The SDK result comes back as an EventInfo
 * on the main thread; for type 0 the number is also bound through UserApi before success is shown.
 * Success shows a result dialog, and then a delayed Handler message closes it, opens a login
 * screen and finishes the activity.
 */
package app.logic.login.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.activity.legopurifiler.view.LegoResultDialog;
import app.logic.api.UserApi;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.fragment.BaseFragment;
import app.logic.login.activity.RegisterActivity;
import app.logic.pojo.EventInfo;
import app.mmm.airpur.R;
import app.utils.common.EncryptUtils;
import app.utils.common.Listener;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.xpg.ui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册第三部（密码）
 */
public class RegisterThreeFragment extends BaseFragment {
    @Bind(R.id.sub_title_tv)
    TextView sub_title_tv;
    @Bind(R.id.eye_img)
    ImageView eye_img;
    @Bind(R.id.mm_edit)
    EditText mm_edit;
    @Bind(R.id.btn_top_view)
    View btn_top_view;

    private static final String PARAM = "param";
    /**
     * Toggled by setMMVisible; false means the field masks its text.
     */
    private boolean isMMVisible = false;
    /**
     * Copied from RegisterActivity in initView; if the host is not a RegisterActivity it stays 0.
     */
    private int type = 0; //0: 匿名用户转为手机号用户 其他: 直接注册手机号用户
    /**
     * Kept so the delayed Handler message and onDestroy can dismiss it.
     */
    private LegoResultDialog legoResultDialog;

    public RegisterThreeFragment() {
    }

    public static RegisterThreeFragment newInstance(String param1) {
        RegisterThreeFragment fragment = new RegisterThreeFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_registerthree;
    }

    @Override
    public void initView(View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The subtitle shows the number as it was typed in the phone step, without the added
        // prefix, formatted into reg_setpw_sub.
        if (getActivity() instanceof RegisterActivity) {
            type = ((RegisterActivity) getActivity()).getType();
            String phone = ((RegisterActivity) getActivity()).getPhone();
            String str = String.format(getString(R.string.reg_setpw_sub), phone);
            sub_title_tv.setText(str);
        }

        mm_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // btn_top_view is visible only while the field is empty.
                if(TextUtils.isEmpty(charSequence)){
                    btn_top_view.setVisibility(View.VISIBLE);
                }else{
                    btn_top_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_submit, R.id.eye_img})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.eye_img:
                setMMVisible();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty, contains a space, shorter than 6,
     * longer than 32. A 5-character entry gets mm_no_six, while 6 and 32 characters both pass.
     */
    private void submit() {
        String mm = mm_edit.getText().toString();
        if (TextUtils.isEmpty(mm)) {
            ToastUtils.showLong(getActivity(), R.string.mm_no_empty);
            return;
        }
        if(mm.contains(" ")){
            ToastUtils.showLong(getActivity(), R.string.psw_no_empty);
            return;
        }
        if (mm.length() < 6) {
            ToastUtils.showLong(getActivity(), R.string.mm_no_six);
            return;
        } else if (mm.length() > 32) {
            ToastUtils.showLong(getActivity(), R.string.mm_no_32);
            return;
        }

        // Only the MD5 digest is passed on, never the typed text, and both branches send the same
        // digest.
        String mmMD5 = EncryptUtils.getMD5(mm);
        if (type == 0) {
            if (getActivity() instanceof RegisterActivity) {
                String regPhone = ((RegisterActivity) getActivity()).getRegPhone();
                String code = ((RegisterActivity) getActivity()).getCode();
                // Type 0 needs the user token held by YYDeviceController. With no token, the toast
                // appends "-token", no request is sent and no waiting dialog appears.
                String token = YYDeviceController.getShareInstance().getGizUserToken();
                if (TextUtils.isEmpty(token)) {
                    ToastUtils.showLong(getActivity(), getString(R.string.reg_fail) + "-token");
                } else {
                    showFragmentWaitingDialog();
                    GizWifiSDK.sharedInstance().transAnonymousUser(token, regPhone, mmMD5, code, GizUserAccountType.GizUserPhone);
                }
            }
        } else {
            if (getActivity() instanceof RegisterActivity) {
                String regPhone = ((RegisterActivity) getActivity()).getRegPhone();
                String code = ((RegisterActivity) getActivity()).getCode();
                showFragmentWaitingDialog();
                // regPhone carries the area-code prefix added in the phone step, and code is the
                // verification code stored on the activity.
                GizWifiSDK.sharedInstance().registerUser(regPhone, mmMD5, code, GizUserAccountType.GizUserPhone);
            }
        }
    }

    /**
     * Each call flips isMMVisible, then swaps the eye icon and the transformation: HideReturns
     * shows the text plainly, while Password masks it.
     */
    private void setMMVisible() {
        isMMVisible = !isMMVisible;
        if (isMMVisible) {
            eye_img.setImageResource(R.drawable.icon_ps_look);
            HideReturnsTransformationMethod hideReturnsTransformationMethod = HideReturnsTransformationMethod.getInstance();
            mm_edit.setTransformationMethod(hideReturnsTransformationMethod);
        } else {
            eye_img.setImageResource(R.drawable.icon_ps_hide);
            PasswordTransformationMethod passwordTransformationMethod = PasswordTransformationMethod.getInstance();
            mm_edit.setTransformationMethod(passwordTransformationMethod);
        }
        // Setting a transformation method can move the cursor, so it is put back at the end of the
        // text.
        mm_edit.setSelection(mm_edit.getText().toString().length());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo event) {
        // Events that arrive while this step is detached or hidden by setMenuVisibility are
        // ignored, after dismissing any waiting dialog.
        if (getView() == null || getView().getVisibility() == View.GONE) {
            dismissFragmentWaitingDialog();
            return;
        }
        // Only event id 1006 is handled. Its message string separates success, an unusable phone,
        // an unusable code and any other failure.
        if (event.getId() == 1006) {
            if (TextUtils.equals(event.getMsg(), "success")) {
                if (type == 0) {
                    // For type 0 the account is then bound to the phone through UserApi with the
                    // SDK user's uid. The waiting dialog stays up until that callback runs.
                    String uid = YYDeviceController.getShareInstance().getGizUserUID();
                    if (getActivity() instanceof RegisterActivity) {
                        UserApi.bindUserInfoByPhone(uid, ((RegisterActivity) getActivity()).getRegPhone(), new Listener<Integer, String>() {
                            @Override
                            public void onCallBack(Integer integer, String str) {
                                dismissFragmentWaitingDialog();
                                // Only code 301 with message "success" counts as success. 301 with
                                // another non-empty message shows that message, 301 with an empty
                                // one shows reg_fail, 302 shows a request error and any other code
                                // a network error.
                                if (integer == 301) {
                                    if (TextUtils.equals(str, "success")) {
                                        legoResultDialog = new LegoResultDialog(getActivity(), getString(R.string.reg_success), R.drawable.lego_success);
                                        legoResultDialog.show();
                                        // Message 1, after 2000 ms, closes the dialog and opens
                                        // the phone login screen.
                                        handler.sendEmptyMessageDelayed(1, 2000);
                                    } else if (!TextUtils.isEmpty(str)) {
                                        ToastUtils.showLong(getActivity(), str);
                                    } else {
                                        ToastUtils.showLong(getActivity(), R.string.reg_fail);
                                    }
                                } else if (integer == 302) {
                                    ToastUtils.showLong(getActivity(), R.string.lego_request_error);
                                } else {
                                    ToastUtils.showLong(getActivity(), R.string.lego_network_error);
                                }
                            }
                        });
                    }
                } else {
                    // Direct registration has no binding step; message 2, after 2000 ms, opens the
                    // plain login screen instead.
                    legoResultDialog = new LegoResultDialog(getActivity(), getString(R.string.reg_success), R.drawable.lego_success);
                    legoResultDialog.show();
                    handler.sendEmptyMessageDelayed(2, 2000);
                }
            } else if (TextUtils.equals(event.getMsg(), "phone_unavaliable")) {
                dismissFragmentWaitingDialog();
                ToastUtils.showLong(getActivity(), R.string.reg_fail_phone);
            } else if (TextUtils.equals(event.getMsg(), "code_unavaliable")) {
                dismissFragmentWaitingDialog();
                ToastUtils.showLong(getActivity(), R.string.reg_fail_code);
            } else {
                dismissFragmentWaitingDialog();
                try {
                    // The failure detail is read as a GizWifiErrorCode from obj. Another type or a
                    // null obj throws inside the try, and the exception is only printed, so no
                    // toast appears in that case.
                    GizWifiErrorCode code = (GizWifiErrorCode) event.getObj();
                    ToastUtils.showLong(getActivity(), getString(R.string.reg_fail) + "-" + code.getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * This Handler is created with the fragment and uses the Looper of the thread that builds it.
     * Both message kinds dismiss the dialog, navigate and finish the activity, and the callback
     * returns false whatever the message.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // If the fragment was detached during the 2-second delay, there is no activity to
            // navigate from, so the message is dropped.
            if (getActivity() == null) {
                return false;
            }
            if (msg.what == 1) {
                if (legoResultDialog != null && legoResultDialog.isShowing()) {
                    legoResultDialog.dismiss();
                }
                UIHelper.toLoginPhoneActivity(getActivity());
                getActivity().finish();
            } else if (msg.what == 2) {
                if (legoResultDialog != null && legoResultDialog.isShowing()) {
                    legoResultDialog.dismiss();
                }
                UIHelper.toLoginActivity(getActivity());
                getActivity().finish();
            }
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dismissing here stops the dialog from outliving the fragment when it is destroyed before
        // the delayed message runs.
        if (legoResultDialog != null && legoResultDialog.isShowing()) {
            legoResultDialog.dismiss();
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Hiding the root view lets onEventMainThread tell that another step is current and skip
        // its events.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
