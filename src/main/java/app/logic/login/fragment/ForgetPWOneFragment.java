/*
 * First step of the password reset. The user picks an area code, types a phone number and asks for
 * an SMS code. submit checks the number, adds the area code, stores it on ForgetPWActivity, shows
 * a waiting dialog and asks the Gizwits SDK to send the SMS. The result comes back later as an
 * EventBus event handled on the main thread, which closes the dialog and on success moves the
 * activity to step 2. The fragment registers with EventBus in initView, unregisters in onDestroy,
 * and hides its view whenever the adapter makes another step primary.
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
import app.logic.login.activity.ForgetPWActivity;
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

public class ForgetPWOneFragment extends BaseFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_forgetone;
    }

    @Override
    public void initData() {

    }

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
     * Chosen area code: 0, 1 and 2 select +86, +852 and +853 in submit. The click cases only ever
     * set these three values.
     */
    private int position = 0;


    public static ForgetPWOneFragment newInstance(String param) {
        ForgetPWOneFragment fragment = new ForgetPWOneFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, param);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initView(View view) {
        // Guarded because initView can run again when the view is recreated, and EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        phone_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field hides the clear icon and shows btn_top_view; any text swaps the
                // two.
                if (TextUtils.isEmpty(s)){
                    clear_img.setVisibility(View.GONE);
                    btn_top_view.setVisibility(View.VISIBLE);
                }else {
                    clear_img.setVisibility(View.VISIBLE);
                    btn_top_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * True shows areacode_linear2 in place of areacode_linear, and false reverses this. INVISIBLE
     * keeps each row's space, so the layout does not shift.
     */
    private void visibilityareacode(boolean b){
        if (b){
            areacode_linear.setVisibility(View.INVISIBLE);
            areacode_linear2.setVisibility(View.VISIBLE);
        }else {
            areacode_linear.setVisibility(View.VISIBLE);
            areacode_linear2.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.has_account_tv,R.id.areacode_linear,R.id.china_linear,R.id.hongkong_linear,R.id.aom_linear, R.id.clear_img, R.id.btn_forget_getcode})
    public void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.has_account_tv:
                // Closes the whole host activity, not just this step.
                getActivity().finish();
                break;
            case R.id.areacode_linear:
                visibilityareacode(true);
                break;
            case R.id.clear_img:
                phone_edit.setText("");
                break;
            case R.id.btn_forget_getcode:
                submit();
                break;
            case R.id.china_linear:
                // Each area-code choice records its index for submit, restores the code row and
                // shows that code's label.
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
        }
    }

    private void submit() {
        String phone = phone_edit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong(getActivity(), R.string.phone_no_empty);
            return;
        }
        String phoneCode = "";
        if (position == 0) {
            phoneCode = "+86";
        }else if (position == 1) {
            phoneCode = "+852";
        }else if (position == 2) {
            phoneCode = "+853";
        }
        // The area code is added only when missing: with position 0, "123456" becomes "+86123456",
        // and input already starting with "+86" is kept as is.
        if (!phone.startsWith(phoneCode)) {
            phone = phoneCode + phone;
        }
        // The validator gets the area code without the plus sign, for example "86".
        if (!Public.isPhoneNumberValid(phone,phoneCode.replace("+",""))) {
            ToastUtils.showLong(getActivity(), R.string.phone_valid);
            return;
        }

        if (getActivity() instanceof ForgetPWActivity) {
            // regPhone keeps the full number with its area code, and phone keeps the raw field
            // text. The flag becomes true when the same full number as the last submit is sent
            // again.
            if (TextUtils.equals(((ForgetPWActivity) getActivity()).getRegPhone(), phone)) {
                ((ForgetPWActivity) getActivity()).setChangPhone(true);
            }else {
                ((ForgetPWActivity) getActivity()).setChangPhone(false);
            }
            ((ForgetPWActivity) getActivity()).setRegPhone(phone);
            ((ForgetPWActivity) getActivity()).setPhone(phone_edit.getText().toString());
        }
        // The dialog stays open until the 1005 event arrives, or until any event reaches this
        // fragment while its view is hidden.
        showFragmentWaitingDialog();
        // The send runs asynchronously, and its outcome reaches onEventMainThread as event 1005.
        GizWifiSDK.sharedInstance().requestSendPhoneSMSCode("YOUR_GIZWITS_APP_ID", phone);
    }



    /**
     * The adapter calls this with true for the current step and false for the others. Setting GONE
     * keeps the steps from stacking up in the shared frame, and onEventMainThread checks the same
     * visibility.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null)
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo event) {
        // 接受显示不了
        if (getView() == null || getView().getVisibility() == View.GONE) {
            // A hidden or detached fragment ignores the event but still closes its dialog, so a
            // spinner shown here does not outlive the step.
            dismissFragmentWaitingDialog();
            return;
        }
        // 1005: result of the SMS code request
        if (event.getId() == 1005) {
            dismissFragmentWaitingDialog();
            // Only the exact message "success" counts. Any other message, including null, shows
            // the failure toast.
            if (TextUtils.equals(event.getMsg(), "success")) {
                ToastUtils.showLong(getActivity(), R.string.send_sms_success);
                // Moves the activity to step 2, where the received code is entered.
                if (getActivity() instanceof ForgetPWActivity) {
                    ((ForgetPWActivity) getActivity()).showItem(2);
                }
            }else  {
                ToastUtils.showLong(getActivity(), R.string.send_sms_fail);
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so that a fragment whose initView never ran does not try to unregister.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
