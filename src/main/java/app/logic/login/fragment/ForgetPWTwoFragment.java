/*
 * Second password-reset step: it shows the phone number, collects the SMS verification code and
 * runs a countdown that keeps resending locked. The countdown works by posting handler message 1
 * once a second and decrementing scend until it reaches 0. Resend asks GizWifiSDK for a new SMS,
 * and the result arrives as EventBus event 1005; "success" restarts the countdown at 59. next
 * stores the code in ForgetPWActivity and calls showItem(3). onDestroy unregisters from EventBus
 * and removes any pending tick.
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
import app.logic.login.activity.ForgetPWActivity;
import app.logic.pojo.EventInfo;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.xpg.ui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPWTwoFragment extends BaseFragment {
    private static final String PARAM = "param";
    @Bind(R.id.sub_title_tv)
    TextView sub_title_tv;
    @Bind(R.id.scend_tv)
    TextView scend_tv;
    @Bind(R.id.code_edit)
    EditText code_edit;
    @Bind(R.id.btn_top_view)
    View btn_top_view;
    /**
     * Seconds left before resend is allowed. It starts at 59, is reset to 59 after a successful
     * resend, and resend_linear works only once it is 0.
     */
    private int scend = 59;

    public static ForgetPWTwoFragment newInstance(String param) {
        ForgetPWTwoFragment fragment = new ForgetPWTwoFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    public ForgetPWTwoFragment() {
        // Required empty public constructor
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String send_str = getString(R.string.searchpw_sended);
        if (getActivity() instanceof ForgetPWActivity) {
            String str = ((ForgetPWActivity) getActivity()).getPhone();
            String title = String.format(send_str, str);
            sub_title_tv.setText(title);
        }
        code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (TextUtils.isEmpty(text)) {
                    btn_top_view.setVisibility(View.VISIBLE);
                } else {
                    btn_top_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable text) {

            }
        });
        String scend_str = getString(R.string.scendstr);
        scend_tv.setText(String.format(scend_str, "" + scend));
        // Starts the tick chain, with the first decrement one second after the view is set up.
        handler.sendEmptyMessageDelayed(1, 1000);

    }

    @OnClick({R.id.btn_next, R.id.resend_linear})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                next();
                break;
            case R.id.resend_linear:
                // A tap during the countdown is ignored, and nothing is shown.
                if (scend > 0) {
                    return;
                } else {
                    if (getActivity() instanceof ForgetPWActivity) {
                        String regPhone = ((ForgetPWActivity) getActivity()).getRegPhone();
                        GizWifiSDK.sharedInstance().requestSendPhoneSMSCode("YOUR_GIZWITS_APP_SECRET", regPhone);
                    }
                }
                break;
        }
    }

    /**
     * Only checks that the field is non-empty. The code is checked later, when step three sends it
     * with resetPassword.
     */
    private void next() {
        String code = code_edit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong(getActivity(), R.string.no_empty);
            return;
        }
        if (getActivity() instanceof ForgetPWActivity) {
            ((ForgetPWActivity) getActivity()).setCode(code);
            ((ForgetPWActivity) getActivity()).showItem(3);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forgettwo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo event) {
        // Events that arrive while this step is hidden are dropped, so a reply meant for another
        // step does not touch this one.
        if (getView() == null || getView().getVisibility() == View.GONE) {
            return;
        }
        switch (event.getId()) {
            case 1005:
                String msg = event.getMsg();
                if (TextUtils.equals(msg, "success")) {
                    ToastUtils.showLong(getActivity(), R.string.send_sms_success);
                    // Resets the counter and posts a new first tick, restarting the same chain
                    // that initView started.
                    scend = 59;
                    String scend_str = getString(R.string.scendstr);
                    scend_tv.setText(String.format(scend_str, "" + scend));
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    ToastUtils.showLong(getActivity(), R.string.send_sms_fail);
                }
                break;
        }
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // Each tick lowers scend and shows it. Starting from 59 the chain runs 59
                    // times. On the last tick scend becomes 0, the "0" text is replaced by
                    // forget_password_verifycode2, and no further message is posted.
                    scend--;
                    String scend_str = getString(R.string.scendstr);
                    scend_tv.setText(String.format(scend_str, "" + scend));
                    if (scend > 0) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        scend_tv.setText(getString(R.string.forget_password_verifycode2));
                    }
                    break;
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
        // Clears the pending tick so the countdown stops after destroy.
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // The root view follows menu visibility, and the GONE check in onEventMainThread depends
        // on that.
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }
}
