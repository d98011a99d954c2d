/*
 * Third password-reset step: the user types a new password, which is checked, MD5-hashed and sent
 * to GizWifiSDK.resetPassword together with the phone and code that ForgetPWActivity holds.
 * initView registers the fragment on EventBus. The reply comes back as event 1007 on the main
 * thread. On "success" a result dialog appears, and a delayed handler message closes it and
 * finishes the activity two seconds later. onDestroy undoes all three: it unregisters, removes the
 * pending message and dismisses the dialog. setMenuVisibility hides the root view while the
 * fragment is not current, and events that arrive while it is hidden are ignored.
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
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.activity.legopurifiler.view.LegoResultDialog;
import app.logic.fragment.BaseFragment;
import app.logic.login.activity.ForgetPWActivity;
import app.logic.pojo.EventInfo;
import app.mmm.airpur.R;
import app.utils.common.EncryptUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.xpg.ui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码三，修改密码
 * Use the {@link ForgetPWThreeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ForgetPWThreeFragment extends BaseFragment {
    private static final String PARAM = "param";
    @Bind(R.id.sub_title_tv)
    TextView sub_title_tv;
    @Bind(R.id.eye_img)
    ImageView eye_img;
    @Bind(R.id.mm_edit)
    EditText mm_edit;
    @Bind(R.id.btn_top_view)
    View btn_top_view;

    /**
     * Kept in a field so the delayed handler message and onDestroy can dismiss the same dialog.
     */
    private LegoResultDialog legoResultDialog;

    /**
     * false means the password is masked; only setMMVisible flips it.
     */
    private boolean isMMVisible = false;

    /**
     * Puts param into the arguments bundle under PARAM, so the value survives fragment
     * re-creation.
     */
    public static ForgetPWThreeFragment newInstance(String param) {
        ForgetPWThreeFragment fragment = new ForgetPWThreeFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    public ForgetPWThreeFragment() {
        // Required empty public constructor
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View view) {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getActivity() instanceof ForgetPWActivity) {
            String regPhone = ((ForgetPWActivity) getActivity()).getPhone();
            String str = getString(R.string.searchpw_subnewpwtitle);
            // The string resource holds a format placeholder that is filled with the phone number
            // from the activity.
            String title = String.format(str, regPhone);
            sub_title_tv.setText(title);
        }
        mm_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // btn_top_view is shown while the field is empty and hidden as soon as it has
                // text. Clearing the field shows it again.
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
    }

    @OnClick({R.id.eye_img, R.id.btn_submit})
    public void onClickBtn(View view) {
        // The annotation binds both ids to this method, so the view id decides which action runs.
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
     * Checks run in order: empty, contains a space, shorter than 6, longer than 32. The first
     * failure shows a toast and stops, so "ab cd" fails on the space before length is checked.
     * Lengths 6 and 32 both pass.
     */
    private void submit() {
        String mm = mm_edit.getText().toString();
        if (TextUtils.isEmpty(mm)) {
            ToastUtils.showLong(getActivity(), R.string.mm_no_empty);
            return;
        }
        if (mm.contains(" ")) {
            ToastUtils.showLong(getActivity(), R.string.psw_no_empty);
            return;
        }
        if (mm.length() < 6) {
            ToastUtils.showLong(getActivity(), R.string.mm_no_six);
            return;
        }
        if (mm.length() > 32) {
            ToastUtils.showLong(getActivity(), R.string.mm_no_32);
            return;
        }
        // Only the MD5 hash of the password goes to the SDK call below; the plain text is used
        // only for the checks above.
        String md5 = EncryptUtils.getMD5(mm);
        if (getActivity() instanceof ForgetPWActivity) {
            String regPhone = ((ForgetPWActivity) getActivity()).getRegPhone();
            String code = ((ForgetPWActivity) getActivity()).getCode();
            // The waiting dialog stays up until onEventMainThread dismisses it, either on event
            // 1007 or when an event arrives while the view is hidden.
            showFragmentWaitingDialog();
            GizWifiSDK.sharedInstance().resetPassword(regPhone, code, md5, GizUserAccountType.GizUserPhone);
        }
    }

    /**
     * Each call flips the flag and swaps the icon. HideReturnsTransformationMethod shows the text
     * in plain form, and PasswordTransformationMethod masks it.
     */
    private void setMMVisible() {
        isMMVisible = !isMMVisible;
        TransformationMethod method;
        if (isMMVisible) {
            eye_img.setImageResource(R.drawable.icon_ps_look);
            method = HideReturnsTransformationMethod.getInstance();
            mm_edit.setTransformationMethod(method);
        } else {
            eye_img.setImageResource(R.drawable.icon_ps_hide);
            method = PasswordTransformationMethod.getInstance();
            mm_edit.setTransformationMethod(method);
        }
        // Replacing the transformation method can move the cursor, so it is placed after the last
        // character again.
        mm_edit.setSelection(mm_edit.getText().toString().length());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forgetthree;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo event) {
        // When the fragment is not on screen the event is dropped, but the waiting dialog is still
        // closed so it cannot stay up.
        if (getView() == null || getView().getVisibility() == View.GONE) {
            dismissFragmentWaitingDialog();
            return;
        }
        switch (event.getId()) {
            case 1007://忘记密码
                dismissFragmentWaitingDialog();
                String msg = event.getMsg();
                if (TextUtils.equals(msg, "success")) {
                    legoResultDialog = new LegoResultDialog(getActivity(), getString(R.string.changepwsuccess), R.drawable.lego_success);
                    legoResultDialog.show();
                    // Posts message 1 for two seconds later; the handler then closes the dialog
                    // and finishes the activity.
                    handler.sendEmptyMessageDelayed(1, 2000);
                } else {
                    ToastUtils.showLong(getActivity(), R.string.changepwfail);
                }
                break;
        }
    }

    /**
     * The callback returns false, so the Handler's own handleMessage also runs after it.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    if(legoResultDialog != null && legoResultDialog.isShowing()){
                        legoResultDialog.dismiss();
                    }
                    getActivity().finish();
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
        // Removing message 1 stops the delayed finish from running after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeMessages(1);
        }
        if(legoResultDialog != null && legoResultDialog.isShowing()){
            legoResultDialog.dismiss();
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
