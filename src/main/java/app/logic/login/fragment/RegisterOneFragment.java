/*
 * Collects the phone number for the first registration step and asks GizWifiSDK to send a
 * verification code to it. The user picks one of three area codes, types a number and taps the
 * get-code button. submit prefixes the area code, validates the number, stores both forms on
 * RegisterActivity and fires the SMS request behind a waiting dialog. The reply arrives later as
 * an EventInfo on the main thread; on success the activity is told to show the next item.
 * setMenuVisibility hides the root view when this step is not current, which makes the event
 * handler ignore replies.
 */
package app.logic.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logic.fragment.BaseFragment;
import app.logic.login.activity.RegisterActivity;
import app.logic.pojo.EventInfo;
import app.mmm.airpur.R;
import app.utils.common.Public;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.xpg.ui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册第一步（电话）
 */
public class RegisterOneFragment extends BaseFragment {
    @Bind(R.id.areacode_linear)
    LinearLayout areacode_linear;
    @Bind(R.id.areacode_linear2)
    LinearLayout areacode_linear2;
    @Bind(R.id.phone_edit)
    EditText phone_edit;
    @Bind(R.id.clear_img)
    ImageView clear_img;
    @Bind(R.id.areacode_tv)
    TextView areacode_tv;
    @Bind(R.id.btn_top_view)
    View btn_top_view;

    private static final String PARAM = "param";
    /**
     * Set by the three country rows in onClickBtn; submit turns it into the dialling prefix, so 1
     * becomes "+852".
     */
    private int position = 0;   //默认国家 0=cn 1=hk 2=om

    public RegisterOneFragment() {
    }

    public static RegisterOneFragment newInstance(String param1) {
        RegisterOneFragment fragment = new RegisterOneFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_registerone;
    }

    @Override
    public void initView(View view) {
        // The check keeps a repeated initView call from registering twice, which EventBus rejects
        // with an exception; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text shows btn_top_view and hides the clear icon, and any text swaps them,
                // so btn_top_view is visible exactly while the number is empty.
                if(TextUtils.isEmpty(charSequence)){
                    clear_img.setVisibility(View.GONE);
                    btn_top_view.setVisibility(View.VISIBLE);
                }else{
                    clear_img.setVisibility(View.VISIBLE);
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

    @OnClick({R.id.areacode_linear, R.id.btn_forget_getcode, R.id.clear_img, R.id.china_linear, R.id.hongkong_linear, R.id.aom_linear})
    public void onClickBtn(View view) {
        // Each of the six bound click ids lands here. A country row sets position, collapses the
        // selector and shows the matching code label; areacode_linear opens the selector.
        switch (view.getId()) {
            case R.id.china_linear:
                position = 0;
                visibilityareacode(false);
                areacode_tv.setText(getString(R.string.china_areacode));
                break;
            case R.id.hongkong_linear:
                position = 1;
                visibilityareacode(false);
                areacode_tv.setText(getString(R.string.hk_areacode));
                break;
            case R.id.aom_linear:
                position = 2;
                visibilityareacode(false);
                areacode_tv.setText(getString(R.string.am_areacode));
                break;
            case R.id.areacode_linear:
                visibilityareacode(true);
                break;
            case R.id.btn_forget_getcode:
                submit();
                break;
            case R.id.clear_img:
                // Clearing the text fires the TextWatcher above, which hides clear_img and shows
                // btn_top_view again.
                phone_edit.setText("");
                break;
        }
    }

    /**
     * false shows areacode_linear and hides areacode_linear2, and true does the reverse. INVISIBLE
     * keeps each row's space in the layout, so nothing shifts.
     */
    private void visibilityareacode(boolean bl) {
        if (bl == false) {
            areacode_linear.setVisibility(View.VISIBLE);
            areacode_linear2.setVisibility(View.INVISIBLE);
        } else {
            areacode_linear.setVisibility(View.INVISIBLE);
            areacode_linear2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prefixes and validates the number, records it on RegisterActivity, then requests the SMS
     * code; the reply is handled in onEventMainThread.
     */
    private void submit() {
        String phone = phone_edit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong(getActivity(), R.string.phone_no_empty);
            return;
        }

        String areaCode = "";
        if (position == 0) {
            areaCode = "+86";
        } else if (position == 1) {
            areaCode = "+852";
        } else if (position == 2) {
            areaCode = "+853";
        }

        // The prefix is added only if the user did not type it. With position 1, "91234567"
        // becomes "+85291234567", while a typed "+85291234567" is left as is. The validator then
        // gets the code without the plus, "852".
        if (!phone.startsWith(areaCode)) {
            phone = areaCode + phone;
        }

        if (!Public.isPhoneNumberValid(phone, areaCode.replace("+", ""))) {
            ToastUtils.showLong(getActivity(), R.string.phone_valid);
            return;
        }
        // regPhone holds the full prefixed number and phone the raw typed text. The change flag
        // compares the stored regPhone with the new number, so the comparison must run before
        // setRegPhone overwrites it.
        if(getActivity() instanceof RegisterActivity){
            if(TextUtils.equals(((RegisterActivity)getActivity()).getRegPhone(), phone)){
                //两次填写的号码一样
                ((RegisterActivity)getActivity()).setChangPhone(true);
            }else{
                ((RegisterActivity)getActivity()).setChangPhone(false);
            }

            ((RegisterActivity)getActivity()).setRegPhone(phone);
            ((RegisterActivity)getActivity()).setPhone(phone_edit.getText().toString());
        }
        // The dialog stays up until onEventMainThread receives a reply, or until an event arrives
        // while this step is hidden.
        showFragmentWaitingDialog();
        //调用机智云接口发送短信验证码
        GizWifiSDK.sharedInstance().requestSendPhoneSMSCode("YOUR_GIZWITS_APP_ID", phone);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo event) {
        // A missing view, or one hidden by setMenuVisibility, means another step is current, so
        // the event is dropped. The dialog is still dismissed so that it cannot stay on screen.
        if (getView() == null || getView().getVisibility() == View.GONE) {
            dismissFragmentWaitingDialog();
            return;
        }
        if (event.getId() == 1005) { //请求发送短信验证码
            dismissFragmentWaitingDialog();
            if (TextUtils.equals(event.getMsg(), "success")) {
                ToastUtils.showLong(getActivity(), R.string.send_sms_success);
                if(getActivity() instanceof  RegisterActivity) {
                    ((RegisterActivity) getActivity()).showItem(2);
                }
            } else {
                ToastUtils.showLong(getActivity(), R.string.send_sms_fail);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so the destroyed fragment no longer receives events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // Hiding the root view here is what makes onEventMainThread skip events while this step is
        // not the visible one.
        super.setMenuVisibility(visible);
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


}
