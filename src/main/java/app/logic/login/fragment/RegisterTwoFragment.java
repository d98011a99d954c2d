/*
 * Runs the code-entry step of registration. It shows which phone got the SMS, runs a countdown
 * that gates resending, and hands the entered code to the hosting RegisterActivity. initView
 * registers with EventBus, fills the subtitle, watches the code field and starts the countdown;
 * onClickBtn then either advances or asks the Gizwits SDK to resend. A successful event 1005
 * restarts the countdown, and onDestroy unregisters and drops any pending tick.
 */
package app.logic.login.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.logic.fragment.BaseFragment;
import app.logic.login.activity.RegisterActivity;
import app.logic.pojo.EventInfo;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.xpg.ui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 输入验证码页面
 */
public class RegisterTwoFragment extends BaseFragment {

    private static final String PARAM = "param";
    @Bind(R.id.sub_title_tv)
    TextView sub_title_tv;

    @Bind(R.id.code_edit) EditText code_edit;
    @Bind(R.id.scend_tv) TextView scend_tv;

    @Bind(R.id.btn_top_view) View btn_top_view;

    /**
     * Seconds left before a resend is allowed. It counts down to 0, and onClickBtn ignores resend
     * while it is above 0.
     */
    private int scend = 59;
    /**
     * Each message with what == 1 is one tick: decrement, show the number, and post the next tick
     * a second later while the count is above 0. Starting from 59 this takes 59 ticks. On the last
     * tick the text showing 0 is replaced at once by the resend prompt.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                scend--;
                String str = getString(R.string.scendstr);
                scend_tv.setText(String.format(str, "" + scend));
                if(scend>0) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else{
                  scend_tv.setText(getString(R.string.forget_password_verifycode2));
                }
            }
            // Returning false lets the Handler fall through to its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    public RegisterTwoFragment() {
    }

    /**
     * Stores param under PARAM in the arguments bundle, which the system keeps when it recreates
     * the fragment.
     */
    public static RegisterTwoFragment newInstance(String param) {
        RegisterTwoFragment fragment = new RegisterTwoFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_registertwo;
    }

    @Override
    public void initView(View convertView) {
        // The check stops a repeat call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        String str = getString(R.string.searchpw_sended);
        // The subtitle is filled with the phone only under RegisterActivity; otherwise it keeps
        // its layout text.
        if (getActivity() instanceof RegisterActivity) {
            str = String.format(str, ((RegisterActivity) getActivity()).getPhone());
            sub_title_tv.setText(str);
        }

        code_edit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // btn_top_view is visible while the field is empty and hidden as soon as any text
                // is typed.
                if (TextUtils.isEmpty(s)) {
                    btn_top_view.setVisibility(View.VISIBLE);
                } else {
                    btn_top_view.setVisibility(View.GONE);
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });

        // Shows the starting value now, because the first tick only lands a second later.
        scend_tv.setText(String.format(getString(R.string.scendstr),""+scend));
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override public void initData() {

    }

    @OnClick({ R.id.btn_next, R.id.resend_linear })
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                next();
                break;
            case R.id.resend_linear:
                // Resend does nothing while the countdown is still running.
                if(scend>0) return;
                if (getActivity() instanceof RegisterActivity) {
                    String phone = ((RegisterActivity) getActivity()).getRegPhone();
                    // The countdown is not restarted here; only a successful event 1005 in
                    // onEventMainThread restarts it.
                    GizWifiSDK.sharedInstance()
                            .requestSendPhoneSMSCode("YOUR_GIZWITS_APP_ID", phone);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rejects an empty code with a toast. Otherwise it stores the code on RegisterActivity and
     * asks it to show item 3. No length or digit check is made here.
     */
    private void next() {
        String code = code_edit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong(getActivity(), R.string.no_empty);
            return;
        }

        if (getActivity() instanceof RegisterActivity) {
            ((RegisterActivity) getActivity()).setCode(code);
            ((RegisterActivity) getActivity()).showItem(3);
        }
    }

    /**
     * Delivered on the main thread because it updates views and shows toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(EventInfo info) {
        // Skips events while the view is hidden by setMenuVisibility, so only the page currently
        // shown reacts.
        if (getView() == null || getView().getVisibility() == View.GONE) {
            return;
        }

        if (info.getId() == 1005) {
            if (TextUtils.equals(info.getMsg(), "success")) {
                ToastUtils.showLong(getActivity(), R.string.send_sms_success);
                // Resetting to 59 and posting one tick restarts the same countdown the page began
                // with.
                scend=59;
                scend_tv.setText(String.format(getString(R.string.scendstr),""+scend));
                handler.sendEmptyMessageDelayed(1,1000);
            } else {
                ToastUtils.showLong(getActivity(), R.string.send_sms_fail);
            }
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removing pending ticks keeps the handler from updating views after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * Hiding the root view when the menu is not visible is what lets onEventMainThread ignore
     * pages that are not current.
     */
    @Override public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
