/*
 * Runs a phone-and-password login screen with an area-code picker, a terms agreement toggle and a
 * one-key login path through JVerificationInterface. initView registers for EventBus events,
 * records the screen size and adds text watchers that update isPhoneEmpty and isMMEmpty and then
 * call submitEnble, which hides overlay views once the fields and the agreement are all set.
 * login() validates the input and passes the phone number and the value from EncryptUtils.getMD5
 * to GizWifiSDK.userLogin. onEventMainThread handles EventInfo id 1004: on success it shows a
 * dialog, and handler opens the home screen two seconds later. The one-key path needs the
 * agreement and two permissions, gets a token from JVerificationInterface and exchanges it through
 * UserApi.onekeylogin. onDestroy unregisters from EventBus and drops the pending delayed message.
 */
package app.logic.login.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.legopurifiler.view.LegoResultDialog;
import app.logic.api.UserApi;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.EventInfo;
import app.logic.pojo.OneKeyLoginInfo;
import app.logic.pojo.OneKeyLoginResult;
import app.mmm.airpur.R;
import app.utils.common.EncryptUtils;
import app.utils.common.Listener;
import app.utils.common.Public;
import app.utils.managers.PermissionUtils;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.xpg.ui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity {
    /**
     * Picks the prefix in both the phone watcher and login(): 0 gives "+86", 1 gives "+852", 2
     * gives "+853", and any other value gives an empty prefix; only the three area-code rows in
     * onClickBtn set it.
     */
    private int position = 0;//手机区号选择（0：中国，1：香港，2：澳门）

   /**
    * These fields are filled by the generated ViewBinder, so they stay package-visible and are
    * null before binding and after unbind.
    */
   @Bind(R.id.areacode_linear)
   LinearLayout areacode_linear;
    @Bind(R.id.areacode_linear2)
    LinearLayout areacode_linear2;
    @Bind(R.id.areacode_tv)
    TextView areacode_tv;

    @Bind(R.id.mm_edit)
    EditText mm_edit;
    @Bind(R.id.phone_edit)
    EditText phone_edit;
    @Bind(R.id.eye_img)
    ImageView eye_img;
    /**
     * Shown while submitEnble finds the form incomplete and hidden once it is complete; taps on it
     * and on btn_login both call login(), so an incomplete form gets the toast for its first
     * failing check.
     */
    @Bind(R.id.btn_top_view)
    View btn_top_view;

    @Bind(R.id.xy_img)
    ImageView xy_img;
    @Bind(R.id.xy_tv)
    TextView xy_tv;

    @Bind(R.id.phone_error_linear)
    LinearLayout phone_error_linear;
    @Bind(R.id.mm_error_linear)
    LinearLayout mm_error_linear;
    /**
     * Visible until the agreement is ticked; taps on it and on btn_reg share the registration
     * branch, which shows a toast while isAgree_xy is false.
     */
    @Bind(R.id.btn_reg_view)
    View btn_reg_view;

    /**
     * True once the phone field holds any text and false when it is cleared; it does not depend on
     * whether the number is valid.
     */
    private boolean isPhoneEmpty=false;
    /**
     * Same meaning for the password field: true while it holds text.
     */
    private boolean isMMEmpty = false;
    /**
     * Whether the password is currently shown as clear text; only setMMVisible flips it.
     */
    private boolean isMMVisible=false;
    /**
     * Agreement checkbox state, flipped by the xy_img_linear row; login(), one-key login and
     * registration all stop with a toast while it is false.
     */
    private boolean isAgree_xy=false;

    //一键登录授权弹框尺寸所用的屏幕尺寸
    private int winWidth;
    /**
     * winWidth holds the shorter and winHeight the longer screen side in pixels, so the one-key
     * dialog sizes do not depend on the rotation when initView ran.
     */
    private int winHeight;

    /**
     * Set from permission checks and results; JVerificationLogin checks it before doing anything
     * else.
     */
    private boolean isHasPermission = false;

    /**
     * Kept in a field so the delayed handler message and onDestroy can dismiss the success dialog.
     */
    private LegoResultDialog legoResultDialog;

    @Override
    public String[] requestPermissonList() {
        // Returns an empty list; the one-key path asks for its permissions itself in
        // initPermission.
        return new String[0];
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_login2;
    }

    @Override
    public void initView() {
        // The check avoids a second registration if initView runs again, because EventBus throws
        // when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initSystemBarTitle(Color.WHITE);
        init_sys_status_bar(getColor(org.ql.bundle.R.color.white));

        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Example: a 1920x1080 landscape size gives winHeight 1920 and winWidth 1080, the same as
        // a 1080x1920 portrait size.
        if (size.x>size.y){
            winHeight = size.x;
            winWidth = size.y;
        }else {
            winHeight = size.y;
            winWidth = size.x;
        }

        phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field only resets the flag; the error row keeps whatever visibility
                // it had before.
                if (TextUtils.isEmpty(s)){
                    isPhoneEmpty=false;
                }else {
                    // The prefix logic matches login(), so the inline error row agrees with what
                    // login() would reject.
                    String countryCode = "";
                    if (position == 0) {
                        countryCode = "+86";
                    } else if (position == 1) {
                        countryCode = "+852";
                    } else if (position == 2) {
                        countryCode = "+853";
                    }
                    String no = s.toString();
                    // Example: with position 1 and input 91234567, the check runs on +85291234567
                    // with "852"; input that already starts with +852 is left unchanged.
                    if (!no.startsWith(countryCode)) {
                        no = countryCode + no;
                    }
                    if (!Public.isPhoneNumberValid(no, countryCode.replace("+", ""))) {
                        phone_error_linear.setVisibility(View.VISIBLE);
                    } else {
                        phone_error_linear.setVisibility(View.GONE);
                    }
                    isPhoneEmpty = true;
                }
                // Runs on every edit, including clearing, so both overlay views follow the field
                // contents.
                submitEnble();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mm_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)){
                    isMMEmpty = false;
                }else {
                    isMMEmpty = true;
                    // Typing in the password field hides the password error row that
                    // onEventMainThread shows after a failed login.
                    mm_error_linear.setVisibility(View.GONE);
                }
                submitEnble();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The agreement sentence is one string resource, and only the part between the markers
        // becomes a tappable link.
        String text = getString(R.string.login_xy);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        spannableString.append(text);

        //协议名称在文案中的起止位置
        int _xxxy1_start = 0;
        int _xxxy1_end = 0;
        // English text marks the document name between its first and last single quotes, other
        // languages between 《 and 》; the +1 makes the end include the closing marker. The resource
        // must contain the markers, because indexOf returns -1 when one is absent and setSpan
        // rejects a negative start.
        if (TextUtils.equals(Public.getLanguage(), "en")) {
            _xxxy1_start = text.indexOf("'");
            _xxxy1_end = text.lastIndexOf("'") + 1;
        } else {
            _xxxy1_start = text.indexOf("《");
            _xxxy1_end = text.indexOf("》") + 1;
        }

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in the blue colour resource, without an underline.
                ds.setColor(getColor(R.color.lego_txt_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                toLicence();
            }
        }, _xxxy1_start, _xxxy1_end, 0);

        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
        xy_tv.setMovementMethod(LinkMovementMethod.getInstance());
        xy_tv.setText(spannableString, TextView.BufferType.SPANNABLE);
        // A transparent highlight hides the press colour when the link is tapped.
        xy_tv.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private void initPermission() {
        // Requests storage and phone-state permissions; only a grant goes on to
        // JVerificationLogin, and a denial just clears the flag.
        PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_PHONE_STATE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                isHasPermission = true;
                JVerificationLogin();
            }

            @Override
            public void onDenied() {
                isHasPermission = false;
            }
        }).request();
    }

    /**
     * 跳转乐高隐私协议弹窗
     */
    public void toLicence() {
       UIHelper.toYSZC_YHXY(this);
    }

    /**
     * Hides btn_top_view only when both fields hold text and the agreement is ticked, and hides
     * btn_reg_view whenever the agreement is ticked. Each call recomputes both from the flags, so
     * callers never need to track the previous state.
     */
    private void submitEnble() {
        if (isPhoneEmpty && isMMEmpty && isAgree_xy) {
            btn_top_view.setVisibility(View.GONE);
        } else {
            btn_top_view.setVisibility(View.VISIBLE);
        }
        if (isAgree_xy){
            btn_reg_view.setVisibility(View.GONE);
        }else {
            btn_reg_view.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.areacode_linear,R.id.china_linear,R.id.hongkong_linear,R.id.aom_linear,R.id.eye_img
            ,R.id.btn_top_view,R.id.xy_img_linear,R.id.btn_login,R.id.smslogin_tv,R.id.onekey_tv,R.id.forgetpw_tv
            ,R.id.btn_reg,R.id.btn_reg_view})
    public void onClickBtn(View v){
        // One handler for every bound click; the generated binder sends each listed id here, and
        // the switch chooses the action by id.
        switch (v.getId()){
            // Opening the picker swaps the current-code row for the row of choices. Each choice
            // below sets position, swaps the rows back and shows its code.
            case R.id.areacode_linear:
                visibilityareacode(true);
                break;
            case R.id.china_linear:
                // Changing position does not re-run the phone watcher, so the phone error row
                // reflects the old prefix until the next edit.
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
            case R.id.eye_img:
                setMMVisible();
                break;
            case R.id.btn_login://点击登录按钮
            case R.id.btn_top_view:
                login();
                break;
            case R.id.xy_img_linear:
                // Flips the agreement, swaps the checkbox image and recomputes both overlays.
                isAgree_xy = !isAgree_xy;
                if (isAgree_xy){
                    xy_img.setImageResource(R.drawable.icon_loginxy_s);
                }else {
                    xy_img.setImageResource(R.drawable.icon_loginxy_n);
                }
                submitEnble();
                break;
            case R.id.smslogin_tv:
                // Opens the SMS login screen and closes this one.
                UIHelper.toLoginPhoneActivity(this);
                finish();
                break;
            case R.id.onekey_tv://点击一键登录
                // One-key login needs the agreement first. If both permissions are already granted
                // it starts at once; otherwise a dialog explains why, and only the callback (true,
                // 2) goes on to request them.
                if (!isAgree_xy){
                    ToastUtils.showLong(this,getString(R.string.yhxy_ysxy));
                    return;
                }

                if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_PHONE_STATE")){
                    isHasPermission = true;
                    JVerificationLogin();
                }else {
                    UIHelper.showMessageDialog(this, getString(R.string.tip)
                            , getString(R.string.permiss_phone_content)
                            , getString(R.string.cancel)
                            , getString(R.string.iknow), new Listener<Boolean, Integer>() {
                                @Override
                                public void onCallBack(Boolean aBoolean, Integer integer) {
                                    if (aBoolean && integer==2){
                                        initPermission();
                                    }
                                }
                            });
                }
                break;
            case R.id.forgetpw_tv:
                UIHelper.toForgetPWActivity(this);
                break;
            case R.id.btn_reg:
            case R.id.btn_reg_view:
                if (!isAgree_xy){
                    ToastUtils.showLong(this,getString(R.string.yhxy_ysxy));
                    return;
                }

                UIHelper.toRegisterActivity(LoginActivity.this,1);
                break;
        }
    }

    /**
     * The guards run in order: without permission it shows a toast and asks again, and when
     * checkVerifyEnable is false it shows a toast and stops. Otherwise a waiting dialog covers the
     * authorization request.
     */
    private void JVerificationLogin() {
        if (!isHasPermission) {
            ToastUtils.showLong(LoginActivity.this,getString(R.string.no_app_permission));
            initPermission();
            return;
        }
        if (!JVerificationInterface.checkVerifyEnable(LoginActivity.this)) {
            ToastUtils.showLong(LoginActivity.this,getString(R.string.no_jverification));
            return;
        }

        showWaitingDialog();
        // Both orientation configs are set before loginAuth, so the authorization page uses them.
        JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfig(),getDialogLandscapeConfig());
        JVerificationInterface.loginAuth(this, new VerifyListener() {
            @Override
            public void onResult(final int code, final String token, String s1) {
                // The result is handled inside runOnUiThread, because it dismisses dialogs and
                // shows toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();

                        // Only code 6000 with a non-empty token goes on. Code 6000 with an empty
                        // token and code 6002 do nothing, and any other code shows the second
                        // argument as a toast.
                        if (code == 6000) {
                            if (!TextUtils.isEmpty(token)) {
                                // The token is wrapped with fixed language, version and type
                                // values into the request for UserApi.onekeylogin.
                                OneKeyLoginInfo.Data data = new OneKeyLoginInfo.Data();
                                data.setHomeName("");
                                data.setLang("zh-Hans-CN");
                                data.setLoginToken(token);

                                OneKeyLoginInfo loginInfo = new OneKeyLoginInfo();
                                loginInfo.setData(data);
                                loginInfo.setVersion("0.1");
                                loginInfo.setType("appId");
                                loginInfo.setAppKey("YOUR_APP_KEY");

                                showWaitingDialog();
                                // Server reply: 301 with a non-empty uid and userToken closes the
                                // authorization page and passes both to
                                // YYDeviceController.OneKeyLogin. 301 without them, or 302, shows
                                // the request error, and any other code shows the network error.
                                UserApi.onekeylogin(loginInfo, new Listener<Integer, OneKeyLoginResult.Data>() {
                                    @Override
                                    public void onCallBack(Integer code, OneKeyLoginResult.Data data) {
                                        dismissWaitingDialog();
                                        if (code == 301) {
                                            if (data != null) {
                                                if (!TextUtils.isEmpty(data.getUid()) && !TextUtils.isEmpty(data.getUserToken())) {
                                                    JVerificationInterface.dismissLoginAuthActivity();
                                                    YYDeviceController.getShareInstance().OneKeyLogin(data.getUid(), data.getUserToken());
                                                } else {
                                                    ToastUtils.showLong(LoginActivity.this, R.string.lego_request_error);
                                                }
                                            } else {
                                                ToastUtils.showLong(LoginActivity.this, R.string.lego_request_error);
                                            }
                                        } else if (code == 302) {
                                            ToastUtils.showLong(LoginActivity.this, R.string.lego_request_error);
                                        } else {
                                            ToastUtils.showLong(LoginActivity.this, R.string.lego_network_error);
                                        }
                                    }
                                });

                            }
                        } else if (code == 6002) {

                        } else {
                            ToastUtils.showLong(LoginActivity.this, token);
                        }
                    }
                });
            }
        });
    }

    /**
     * 登录
     */
    private void login() {
        // The checks run in order and stop at the first failure, each with its own toast: empty
        // phone, invalid number, empty password, password under 6 characters, agreement not
        // ticked.
        String phone = phone_edit.getText().toString();
        if (TextUtils.isEmpty(phone)) {//手机号不能为空
            ToastUtils.showLong(this, R.string.phone_no_empty);
            return;
        }
        String countryCode = "";
        if (position == 0) {
            countryCode = "+86";
        } else if (position == 1) {
            countryCode = "+852";
        } else if (position == 2) {
            countryCode = "+853";
        }
        // Same prefixing as the watcher: with position 0 and input 13800000000, the number checked
        // and sent is +8613800000000.
        if (!phone.startsWith(countryCode)) {
            phone = countryCode+phone;
        }
        if (!Public.isPhoneNumberValid(phone,countryCode.replace("+",""))) {//手机号不合法
            ToastUtils.showLong(this, R.string.phone_valid);
            return;
        }
        String mm = mm_edit.getText().toString();
        if (TextUtils.isEmpty(mm)) {//密码不能为空
            ToastUtils.showLong(this, R.string.mm_no_empty);
            return;
        }
        if (mm.length() < 6) {//密码不能少于6位
            ToastUtils.showLong(this, R.string.mm_no_six);
            return;
        }
        if(!isAgree_xy){
            ToastUtils.showLong(this,getString(R.string.yhxy_ysxy));
            return;
        }
        // The value from EncryptUtils.getMD5 replaces the password before userLogin. The waiting
        // dialog opened here is closed by onEventMainThread when id 1004 arrives.
        mm = EncryptUtils.getMD5(mm);
        showWaitingDialog();
        GizWifiSDK.sharedInstance().userLogin(phone, mm);
    }

    /**
     * 密码显示与隐藏
     */
    private void setMMVisible() {
        // Each tap switches between clear text (HideReturnsTransformationMethod) and masked text,
        // with the matching eye icon.
        isMMVisible = ! isMMVisible;
        if (isMMVisible){
            eye_img.setImageResource(R.drawable.icon_ps_look);
            HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
            mm_edit.setTransformationMethod(method1);
        }else {
            eye_img.setImageResource(R.drawable.icon_ps_hide);
            PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
            mm_edit.setTransformationMethod(method);
        }
        mm_edit.setSelection(mm_edit.getText().toString().length());//光标位置置于最后一位
    }


    /**
     * true shows the row of code choices and hides the current-code row, and false does the
     * reverse; INVISIBLE keeps each hidden row's space in the layout.
     */
    private void visibilityareacode(boolean isTrue){
        if (isTrue){
            areacode_linear.setVisibility(View.INVISIBLE);
            areacode_linear2.setVisibility(View.VISIBLE);
        }else {
            areacode_linear.setVisibility(View.VISIBLE);
            areacode_linear2.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo eventInfo) {
        int id = eventInfo.getId();
        // On success, a result dialog appears and message 1 is queued for 2000 ms. On any other
        // msg, the password error row is shown along with a failure toast.
        if (id == 1004) {//登录结果回调
            dismissWaitingDialog();
            if (TextUtils.equals(eventInfo.getMsg(), "success")) {
                legoResultDialog = new LegoResultDialog(this, getString(R.string.loginsuccess), R.drawable.lego_success);
                legoResultDialog.show();
                handler.sendEmptyMessageDelayed(1, 2000);
            } else {
               mm_error_linear.setVisibility(View.VISIBLE);
               ToastUtils.showLong(this,R.string.loginfail);
            }
        }
    }

    /**
     * Message 1 dismisses the success dialog if it is still showing, opens the home screen and
     * finishes the activity; other messages are ignored.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                if (legoResultDialog != null && legoResultDialog.isShowing()) {
                    legoResultDialog.dismiss();
                }
                UIHelper.toHomeActivity(LoginActivity.this);
                finish();
                return false;
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops login events from reaching a destroyed activity, and removing
        // message 1 stops the delayed home navigation from running afterwards.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeMessages(1);
        }
        if (legoResultDialog != null && legoResultDialog.isShowing()) {
            legoResultDialog.dismiss();
        }
    }

    /**
     * 竖版配置
     */
    private JVerifyUIConfig getDialogPortraitConfig() {
        // winWidth is the shorter side in pixels, and px2dip turns it into dp. Example: 1080 px at
        // density 3 gives 360, so the dialog is 300 wide and 300 high.
        int width = px2dip(this, winWidth);
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder()
                .setDialogTheme(width-60, 300, 0, 0, false);

        builder.setLogoHidden(true);

        builder.setNumFieldOffsetY(104).setNumberColor(0xFF000000);
        builder.setSloganOffsetY(135);
        builder.setSloganTextColor(0xFFd0d0d9);
        builder.setLogBtnOffsetY(180);
        builder.setPrivacyOffsetY(15);

        // Checkbox and button images are given by drawable name rather than resource id.
        builder.setCheckedImgPath("cb_chosen");
        builder.setUncheckedImgPath("cb_unchosen");
        builder.setNumberColor(0xFF222328);
        builder.setLogBtnImgPath("selector_btn_normal");
        builder.setPrivacyState(true);
        builder.setLogBtnText(getString(R.string.one_click_login));
        builder.setLogBtnHeight(40);
        builder.setLogBtnWidth(220);
        builder.setAppPrivacyColor(0xffbbbcc5, 0xff8998ff);
        builder.setPrivacyText(getString(R.string.one_click_xy1), "", "",getString(R.string.one_click_xy2)) ;
        builder.setPrivacyCheckboxHidden(true);
        builder.setPrivacyTextCenterGravity(true);
        builder.setPrivacyTextSize(10);

        // Custom header with the one-click icon, centred horizontally with a 30 dp top margin and
        // 50 dp of space below the icon.
        LinearLayout linearLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dp2Pix(this, 30), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        linearLayout.setLayoutParams(params);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.icon_one_click);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParams.setMargins(0, 0, 0, dp2Pix(this, 50));
        linearLayout.addView(imageView, lParams);
        builder.addCustomView(linearLayout, false, null);

        // Close image pinned to the top-right corner; its callback dismisses the authorization
        // page.
        ImageView closeBtn = new ImageView(this);
        RelativeLayout.LayoutParams lyp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lyp.setMargins(0, dp2Pix(this, 10), dp2Pix(this, 10), 0);
        lyp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lyp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeBtn.setLayoutParams(lyp);
        closeBtn.setImageResource(R.drawable.btn_close);
        builder.addCustomView(closeBtn, true, new JVerifyUIClickCallback() {

            @Override
            public void onClicked(Context context, View view) {
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });

        return builder.build();
    }

    /**
     * 横版配置
     */
    private JVerifyUIConfig getDialogLandscapeConfig() {
        // The landscape dialog is 480 wide, and its height is the shorter side minus 100. Example:
        // 360 gives a height of 260.
        int width = px2dip(this, winWidth);
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder()
                .setDialogTheme(480, width-100, 0, 0, false);

        builder.setLogoHidden(true);
        builder.setNumFieldOffsetY(104).setNumberColor(0xFF000000);
        builder.setNumberSize(22);
        builder.setSloganOffsetY(135);
        builder.setSloganTextColor(0xFFd0d0d9);
        builder.setLogBtnOffsetY(161);
        builder.setPrivacyOffsetY(15);

        builder.setCheckedImgPath("cb_chosen");
        builder.setUncheckedImgPath("cb_unchosen");
        builder.setNumberColor(0xFF222328);
        builder.setLogBtnImgPath("selector_btn_normal");
        builder.setPrivacyState(true);
        builder.setLogBtnText(getString(R.string.one_click_login));
        builder.setLogBtnHeight(40);
        builder.setLogBtnWidth(220);
        builder.setAppPrivacyColor(0xffbbbcc5, 0xff8998ff);
        builder.setPrivacyText(getString(R.string.one_click_xy1), "", "",getString(R.string.one_click_xy2)) ;
        builder.setPrivacyCheckboxHidden(true);
        builder.setPrivacyTextCenterGravity(true);
        builder.setPrivacyTextSize(10);

        LinearLayout linearLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Here the header sits at the top left with 20 and 15 dp margins, and leaves only 10 dp
        // below the icon.
        params.setMargins(dp2Pix(this, 20), dp2Pix(this, 15), 0, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        linearLayout.setLayoutParams(params);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.icon_one_click);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParams.setMargins(0, 0, 0, dp2Pix(this, 10));
        linearLayout.addView(imageView, lParams);
        builder.addCustomView(linearLayout, false, null);

        ImageView closeBtn = new ImageView(this);
        RelativeLayout.LayoutParams lyp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lyp.setMargins(0, dp2Pix(this, 10), dp2Pix(this, 10), 0);
        lyp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lyp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeBtn.setLayoutParams(lyp);
        closeBtn.setImageResource(R.drawable.btn_close);

        builder.addCustomView(closeBtn, true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });

        return builder.build();
    }

    /**
     * Rounds to the nearest pixel: 30 dp at density 3 gives 30*3+0.5 = 90.5, so 90 px. If reading
     * the density throws, the dp value is returned unchanged.
     */
    private int dp2Pix(Context mContext, float f) {
        try{
            final float scale = mContext.getResources().getDisplayMetrics().density;
            return (int) (f * scale + 0.5f);
        } catch(Exception e){
            return (int)f;
        }
    }

    /**
     * Inverse conversion with the same rounding: 1080 px at density 3 gives 1080/3+0.5 = 360.5, so
     * 360.
     */
    private int px2dip(Context context, int px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

}
