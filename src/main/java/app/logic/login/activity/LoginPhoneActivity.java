/*
 * Runs the phone login screen. It offers three login paths: SMS-code login, one-key login through
 * JVerificationInterface, and links to the password login and registration screens. Text watchers
 * and the agreement toggle update flags, and submitEnble turns those flags into visibility for the
 * btn_top_view and btn_reg_view overlays. getCode and login start requests on GizWifiSDK, and
 * their results come back as EventBus EventInfo events, so the activity registers in initView and
 * unregisters in onDestroy. A Handler drives the SMS resend countdown and the delayed jump to the
 * home screen after a successful login. One-key login first checks permissions, then opens the
 * verification page, then exchanges its token through UserApi, and finally hands the uid and token
 * to YYDeviceController.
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
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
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

public class LoginPhoneActivity extends BaseActivity {
    @Bind(R.id.areacode_linear)
    LinearLayout areacode_linear;
    @Bind(R.id.areacode_linear2)
    LinearLayout areacode_linear2;
    @Bind(R.id.areacode_tv)
    TextView areacode_tv;
    @Bind(R.id.phone_edit)
    EditText phone_edit;
    @Bind(R.id.code_edit)
    EditText code_edit;
    @Bind(R.id.code_tv)
    TextView code_tv;
    @Bind(R.id.btn_top_view)
    View btn_top_view;
    @Bind(R.id.xy_img)
    ImageView xy_img;
    @Bind(R.id.xy_tv)
    TextView xy_tv;
    @Bind(R.id.phone_error_linear)
    LinearLayout phone_error_linear;
    @Bind(R.id.code_error_linear)
    LinearLayout code_error_linear;
    @Bind(R.id.btn_reg_view)
    View btn_reg_view;

    /**
     * Picks the dialing prefix that the phone watcher, login and getCode put in front of the
     * number. Only 0, 1 and 2 are mapped; any other value leaves the prefix empty.
     */
    private int position = 0;//0 中国大陆(+86) 1 香港特别行政区(+852) 2 澳门特别行政区(+853)
    /**
     * Set true by the phone watcher whenever the field holds text and false when it is cleared;
     * submitEnble requires it to be true.
     */
    private boolean isPhoneEmpty = false;
    /**
     * Set true by the code watcher whenever the code field holds text and false when it is
     * cleared.
     */
    private boolean isCodeEmpty = false;
    /**
     * Seconds left before another SMS code may be requested; getCode returns silently while it is
     * above zero.
     */
    private int scend = 0;
    /**
     * Toggled only by the xy_img_linear click; login, registration and one-key login all refuse to
     * proceed while it is false.
     */
    private boolean isAgree_xy = false;
    private LegoResultDialog legoResultDialog;
    /**
     * winWidth and winHeight hold the short and long sides of the display in pixels, whatever the
     * current orientation, so the dialog configs size the same way in portrait and landscape.
     */
    private int winWidth;
    private int winHeight;
    private boolean isHasPermission = false;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_loginphone;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public String[] requestPermissonList() {
        // Declares no permissions here; the storage and phone-state permissions are requested on
        // demand in initPermission.
        return new String[0];
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber is registered twice, so the registration is
        // guarded in case initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initSystemBarTitle(-1);
        init_sys_status_bar(getColor(org.ql.bundle.R.color.white));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Normalises orientation by swapping the sides when needed. For example, a 1920x1080
        // landscape size gives winHeight 1920 and winWidth 1080, which is the same result as a
        // 1080x1920 portrait size.
        if(size.x>size.y)
        {
            winHeight=size.x;
            winWidth=size.y;
        }
        else
        {
            winHeight=size.y;
            winWidth=size.x;
        }

        phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validates the number on every edit. For example, with position 1 and the text
                // 91234567, the full number checked is +85291234567 and the region passed is 852.
                // The error row shows while the number is invalid.
                if (TextUtils.isEmpty(s)) {
                    isPhoneEmpty = false;
                } else {
                    String code = "";
                    if (position == 0) {
                        code = "+86";
                    } else if (position == 1) {
                        code = "+852";
                    } else if (position == 2) {
                        code = "+853";
                    }
                    String phonestr = s.toString();
                    // If the user already typed the prefix, it is not added a second time.
                    if (!phonestr.startsWith(code)) {
                        phonestr = code + phonestr;
                    }
                    if (!Public.isPhoneNumberValid(phonestr, code.replace("+", ""))) {
                        phone_error_linear.setVisibility(View.VISIBLE);
                    } else {
                        phone_error_linear.setVisibility(View.GONE);
                    }
                    isPhoneEmpty = true;
                }
                submitEnble();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text in the code field hides the code error row that a failed login showed.
                if (TextUtils.isEmpty(s)) {
                    isCodeEmpty = false;
                } else {
                    isCodeEmpty = true;
                    code_error_linear.setVisibility(View.GONE);
                }
                submitEnble();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        String agressStr = getString(R.string.login_xy);
        // clickable titleShow
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        int start = 0;
        int end = 0;

        ssb.append(agressStr);
        // Finds the clickable part of the agreement text. English text uses the first and last
        // apostrophes, and other languages use the 《 》 marks. The +1 on end makes the span include
        // the closing mark.
        if (TextUtils.equals(Public.getLanguage(), "en")) {
            start = agressStr.indexOf("'");
            end = agressStr.lastIndexOf("'") + 1;

        } else {
            start = agressStr.indexOf("《");
            end = agressStr.indexOf("》") + 1;

        }
        ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            toLicence();
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getColor(R.color.lego_txt_blue));
                            ds.setUnderlineText(false);
                        }
                    }, start, end,
                0);
        // LinkMovementMethod is what lets the ClickableSpan receive taps, and the transparent
        // highlight hides the tap highlight on the link text.
        xy_tv.setMovementMethod(LinkMovementMethod.getInstance());
        xy_tv.setText(ssb, TextView.BufferType.SPANNABLE);
        xy_tv.setHighlightColor(getResources().getColor(android.R.color.transparent));

    }

    /**
     * Asks for storage and phone-state permissions. A grant goes straight on to
     * JVerificationLogin, while a denial only records the flag and shows nothing.
     */
    private void initPermission()
    {
        PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                isHasPermission=true;
                JVerificationLogin();
            }


            @Override
            public void onDenied() {
                isHasPermission=false;
            }
        }).request();
    }

    public void toLicence() {
        UIHelper.toYSZC_YHXY(this);
    }


    /**
     * btn_top_view stays visible unless the phone has text, the code has text and the agreement is
     * on; btn_reg_view stays visible until the agreement is on. Both views route into the same
     * handlers as btn_login and btn_reg, so a tap still reaches login or the agreement check.
     */
    private void submitEnble() {
        if (isPhoneEmpty && isCodeEmpty && isAgree_xy) {
            btn_top_view.setVisibility(View.GONE);
        } else {
            btn_top_view.setVisibility(View.VISIBLE);
        }

        if (isAgree_xy) {
            btn_reg_view.setVisibility(View.GONE);
        } else {
            btn_reg_view.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.areacode_linear, R.id.onekey_tv, R.id.btn_top_view, R.id.phmm_tv, R.id.china_linear, R.id.aom_linear, R.id.getcode_linear, R.id.btn_login, R.id.hongkong_linear, R.id.xy_img_linear, R.id.btn_reg, R.id.btn_reg_view})
    public void onClickBtn(View view) {
        // Every bound click lands here and is dispatched by the clicked view's id.
        switch (view.getId()) {
            case R.id.areacode_linear:
                // Swaps the area code row for the picker row (areacode_linear2); choosing one of
                // the three regions below swaps it back.
                visibilityareacode(true);
                break;
            case R.id.hongkong_linear:
                // Changing position does not re-run the phone watcher, so the phone error row
                // keeps its old state until the next edit. login and getCode do re-check the
                // number with the new prefix.
                position = 1;
                visibilityareacode(false);
                areacode_tv.setText(getString(R.string.hk_areacode));
                break;
            case R.id.aom_linear:
                position = 2;
                visibilityareacode(false);
                areacode_tv.setText(getString(R.string.am_areacode));
                break;
            case R.id.china_linear:
                position = 0;
                visibilityareacode(false);
                areacode_tv.setText(getString(R.string.china_areacode));
                break;
            case R.id.getcode_linear:
                getCode();
                break;
            case R.id.btn_login:
            // btn_top_view and btn_login share the same path, so whichever one receives the tap,
            // login performs the full validation.
            case R.id.btn_top_view:
                login();
                break;
            case R.id.phmm_tv:
                UIHelper.toLoginActivity(this);
                finish();
                break;
            case R.id.btn_reg:
            case R.id.btn_reg_view:
                // Registration is gated on the agreement the same way, and the screen is opened
                // with argument 1.
                if (!isAgree_xy) {
                    ToastUtils.showLong(this, getString(R.string.yhxy_ysxy));
                    return;
                }
                UIHelper.toRegisterActivity(this, 1);
                break;

            case R.id.xy_img_linear:
                // Flips the agreement, updates the checkbox image to match, and re-evaluates the
                // overlays.
                isAgree_xy = !isAgree_xy;
                if (isAgree_xy) {
                    xy_img.setImageResource(R.drawable.icon_loginxy_s);
                } else {
                    xy_img.setImageResource(R.drawable.icon_loginxy_n);
                }
                submitEnble();
                break;
            case R.id.onekey_tv:
                if (!isAgree_xy) {
                    ToastUtils.showLong(this, getString(R.string.yhxy_ysxy));
                    return;
                }
                // If both permissions are already granted, one-key login starts immediately.
                // Otherwise an explanation dialog is shown, and permissions are requested only
                // when its callback reports true with a second value of 2.
                if(PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")) {
                        isHasPermission=true;
                        JVerificationLogin();
                }
                else
                {
                    UIHelper.showMessageDialog(this, getString(R.string.tip), getString(R.string.permiss_phone_content), getString(R.string.cancel), getString(R.string.iknow), new Listener<Boolean, Integer>() {
                        @Override
                        public void onCallBack(Boolean aBoolean, Integer integer) {
                            if (aBoolean) {
                                if (integer == 2) {
                                    initPermission();
                                }
                            }
                        }
                    });
                }
                break;

        }
    }

    /**
     * Without the permission flag, it asks for permissions again, and a grant there calls back
     * into this method. It also stops if the verification service reports it cannot be used on
     * this device.
     */
    private void JVerificationLogin() {
        if (!isHasPermission) {
            ToastUtils.showLong(LoginPhoneActivity.this, getString(R.string.no_app_permission));
            initPermission();
            return;
        }

        if (!JVerificationInterface.checkVerifyEnable(this)) {
            ToastUtils.showLong(LoginPhoneActivity.this, getString(R.string.no_jverification));
            return;
        }

        // The waiting dialog is dismissed in onResult. The UI config must be set before loginAuth
        // so that the verification page uses the portrait and landscape layouts built below.
        showWaitingDialog();
        JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfig(),getDialogLandscapeConfig());
        JVerificationInterface.loginAuth(this, new VerifyListener() {
            @Override
            public void onResult(final int code, final String token, String msg) {
                // The result is moved onto the main thread because the dialog and toasts it
                // touches must run there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        // Only code 6000 with a non-empty token continues to the server exchange.
                        // Code 6002 is ignored silently, and any other code shows the token
                        // argument as a toast.
                        if (code == 6000) {
                            if (!TextUtils.isEmpty(token)) {
                                OneKeyLoginInfo oneKeyLoginInfo = new OneKeyLoginInfo();
                                OneKeyLoginInfo.Data data = new OneKeyLoginInfo.Data();
                                data.setHomeName("");
                                data.setLang("zh-Hans-CN");
                                data.setLoginToken(token);
                                oneKeyLoginInfo.setData(data);
                                oneKeyLoginInfo.setVersion("0.1");
                                oneKeyLoginInfo.setType("appId");
                                oneKeyLoginInfo.setAppKey("YOUR_ONEKEY_APP_KEY");
                                showWaitingDialog();
                                // The server callback separates three outcomes: 301 with a uid and
                                // user token continues the login, 301 without those fields or 302
                                // shows a request error, and any other code shows a network error.
                                UserApi.onekeylogin(oneKeyLoginInfo, new Listener<Integer, OneKeyLoginResult.Data>() {
                                    @Override
                                    public void onCallBack(Integer code, OneKeyLoginResult.Data data) {
                                        dismissWaitingDialog();
                                        if (code == 301) {
                                            if (data != null) {
                                                //一键登录成功
                                                if (!TextUtils.isEmpty(data.getUid()) && !TextUtils.isEmpty(data.getUserToken())) {
                                                    // The verification page is closed first, and then
                                                    // the uid and user token are handed to
                                                    // YYDeviceController to finish the login.
                                                    JVerificationInterface.dismissLoginAuthActivity();
                                                    YYDeviceController.getShareInstance().OneKeyLogin(data.getUid(), data.getUserToken());
                                                }
                                                else
                                                {
                                                    ToastUtils.showLong(LoginPhoneActivity.this, R.string.lego_request_error);
                                                }
                                            }
                                            else
                                            {
                                                ToastUtils.showLong(LoginPhoneActivity.this, R.string.lego_request_error);
                                            }
                                        } else if (code == 302) {
                                            ToastUtils.showLong(LoginPhoneActivity.this, R.string.lego_request_error);
                                        } else {
                                            ToastUtils.showLong(LoginPhoneActivity.this, R.string.lego_network_error);
                                        }

                                    }
                                });
                            }
                        } else if (code != 6002) {
                            ToastUtils.showLong(LoginPhoneActivity.this, token);
                        }
                    }
                });
            }
        });
    }

    /**
     * Validation runs in a fixed order: phone present, phone valid with its prefix, code present,
     * and agreement on. The first failure shows a toast and stops. The result of dynamicLogin
     * arrives later as an EventInfo event in onEventMainThread.
     */
    private void login() {
        String phonestr = phone_edit.getText().toString();
        if (TextUtils.isEmpty(phonestr)) {
            ToastUtils.showLong(this, R.string.phone_no_empty);
            return;
        }
        String code = "";
        if (position == 0) {
            code = "+86";
        } else if (position == 1) {
            code = "+852";
        } else if (position == 2) {
            code = "+853";
        }
        // For example, with position 0 and input 13800000000, the number sent is +8613800000000.
        if (!phonestr.startsWith(code)) {
            phonestr = code + phonestr;
        }
        if (!Public.isPhoneNumberValid(phonestr, code.replace("+", ""))) {
            ToastUtils.showLong(this, R.string.phone_valid);
            return;
        }
        String codestr = code_edit.getText().toString();
        if (TextUtils.isEmpty(codestr)) {
            ToastUtils.showLong(this, R.string.code_no_empty);
            return;
        }
        if (!isAgree_xy) {
            ToastUtils.showLong(this, getString(R.string.yhxy_ysxy));
            return;
        }
        showWaitingDialog();
        GizWifiSDK.sharedInstance().dynamicLogin(phonestr, codestr);
    }

    /**
     * Builds and checks the number the same way login does, but needs no code or agreement. The
     * send result arrives as an EventInfo event, which starts the countdown.
     */
    private void getCode() {
        // A countdown above zero means a code was sent recently, so the tap is ignored without any
        // message.
        if (scend > 0) {
            return;
        }
        String phonestr = phone_edit.getText().toString();
        if (TextUtils.isEmpty(phonestr)) {
            ToastUtils.showLong(this, R.string.phone_no_empty);
            return;
        }
        String code = "";
        if (position == 0) {
            code = "+86";
        } else if (position == 1) {
            code = "+852";
        } else if (position == 2) {
            code = "+853";
        }
        if (!phonestr.startsWith(code)) {
            phonestr = code + phonestr;
        }
        if (!Public.isPhoneNumberValid(phonestr, code.replace("+", ""))) {
            ToastUtils.showLong(this, R.string.phone_valid);
            return;
        }
        showWaitingDialog();
        GizWifiSDK.sharedInstance().requestSendPhoneSMSCode("YOUR_GIZWITS_APP_SECRET", phonestr);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden row's space, so the surrounding layout does not
     * shift when the rows swap.
     */
    private void visibilityareacode(boolean visi) {
        if (visi) {
            areacode_linear.setVisibility(View.INVISIBLE);
            areacode_linear2.setVisibility(View.VISIBLE);
        } else {
            areacode_linear.setVisibility(View.VISIBLE);
            areacode_linear2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Delivered on the main thread, so it can dismiss the waiting dialog and update views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo eventInfo) {
        // 1005: SMS code request result, 1004: dynamic login result
        if (eventInfo.getId() == 1005) {
            dismissWaitingDialog();
            if (TextUtils.equals(eventInfo.getMsg(), "success")) {
                ToastUtils.showLong(LoginPhoneActivity.this, R.string.send_sms_success);
                // Starts the countdown at 59 and shows it at once, and each handler tick one
                // second later lowers it by one. That makes 59 ticks before the prompt text comes
                // back.
                scend = 59;
                String scendstr = getString(R.string.scendstr);
                code_tv.setText(String.format(scendstr, "" + scend));
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                ToastUtils.showLong(LoginPhoneActivity.this, R.string.send_sms_fail);
            }
        } else if (eventInfo.getId() == 1004) {
            dismissWaitingDialog();
            if (TextUtils.equals(eventInfo.getMsg(), "success")) {

                legoResultDialog = new LegoResultDialog(this, getString(R.string.loginsuccess), R.drawable.lego_success);
                legoResultDialog.show();

                // The success dialog stays up for two seconds before the handler closes it and
                // opens the home screen.
                handler.sendEmptyMessageDelayed(2, 2000);

            } else {
                // On failure the code error row is shown; it stays visible until the user types
                // into the code field again.
                code_error_linear.setVisibility(View.VISIBLE);
                ToastUtils.showLong(LoginPhoneActivity.this, R.string.loginfail);
            }
        }
    }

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
        super.onDestroy();
        // Unregistering stops EventBus from delivering further events to this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            // Stops pending countdown ticks and the delayed home launch after destroy.
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
        // A success dialog that is still showing is closed here, because the delayed message that
        // would close it has just been removed.
        if (legoResultDialog != null && legoResultDialog.isShowing()) {
            legoResultDialog.dismiss();
        }
    }

    // what 1: SMS countdown tick, what 2: go to home after login success
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // For what 1, each tick lowers scend, shows it, and schedules the next tick until
            // scend reaches 0. At 0 the prompt text is restored and getCode accepts taps again.
            // For example, 3 becomes 2, then 1, then 0, with the last step showing the prompt. For
            // what 2, the dialog is closed, the home screen opens and this screen finishes.
            if (msg.what == 1) {
                scend--;
                String scendstr = getString(R.string.scendstr);
                code_tv.setText(String.format(scendstr, scend + ""));
                if (scend > 0) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    code_tv.setText(getString(R.string.forget_password_verifycode));
                }
            } else if (msg.what == 2) {
                if (legoResultDialog != null && legoResultDialog.isShowing()) {
                    legoResultDialog.dismiss();
                }
                UIHelper.toHomeActivity(LoginPhoneActivity.this);
                finish();
            }
            // Returning false lets the Handler's own handleMessage run as well; that one is not
            // overridden here.
            return false;
        }
    });



    /**
     * The dialog width is the short screen side in dp minus 60, with a fixed height of 300. For
     * example, 1080 px at density 3.0 gives 360 dp, so the dialog is 300 wide.
     */
    private JVerifyUIConfig getDialogPortraitConfig() {
        int width=px2dip(this,winWidth);
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder()
                .setDialogTheme(width-60, 300, 0, 0, false);

        //设置是否隐藏logo图标
        builder.setLogoHidden(true);

        //设置号码相对于顶部的位置
        builder.setNumFieldOffsetY(104).setNumberColor(Color.BLACK);

        //设置slogan距离顶部的距离
        builder.setSloganOffsetY(135);
        //设置slogan颜色
        builder.setSloganTextColor(0xffd0d0d9);

        //设置登录按钮相对顶部的位置
        builder.setLogBtnOffsetY(180);
        builder.setPrivacyOffsetY(15);

        builder.setCheckedImgPath("cb_chosen");
        builder.setUncheckedImgPath("cb_unchosen");
        //设置号码颜色
        builder.setNumberColor(0xff222328);
        //设置登录按钮背景图片
        builder.setLogBtnImgPath("selector_btn_normal");
        builder.setPrivacyState(true);
        builder.setLogBtnText(getString(R.string.one_click_login));
        builder.setLogBtnHeight(40);
        builder.setLogBtnWidth(220);
        builder.setAppPrivacyColor(0xffbbbcc5, 0xff8998ff);
        builder.setPrivacyText(getString(R.string.one_click_xy1), "","", getString(R.string.one_click_xy2));

        builder.setPrivacyCheckboxHidden(true);
        builder.setPrivacyTextCenterGravity(true);
        builder.setPrivacyTextSize(10);
        // Adds the one-click icon above the form, horizontally centred with a 30 dp top margin.
        LinearLayout linearLayout=new LinearLayout(this);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,dp2Pix(this,30),0,0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        layoutParams.setLayoutDirection(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParams);
        ImageView iconImage=new ImageView(this);
        iconImage.setImageResource(R.drawable.icon_one_click);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,0,dp2Pix(this,50));
        linearLayout.addView(iconImage,params);
        builder.addCustomView(linearLayout,false,null);

        // The close image in the top-right corner is the only custom view given a click callback,
        // and that callback dismisses the verification page.
        ImageView closeImage=new ImageView(this);
        RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0,dp2Pix(this,10),dp2Pix(this,10),0);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        closeImage.setLayoutParams(layoutParams1);
        closeImage.setImageResource(R.drawable.btn_close);
        builder.addCustomView(closeImage,true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });
        return builder.build();
    }


    /**
     * Uses the same elements as the portrait config, with a fixed width of 480 and a height of the
     * short side in dp minus 100. For example, 360 dp gives 260. The login button sits higher
     * here, at offset 161, and the number size is set to 22.
     */
    private JVerifyUIConfig getDialogLandscapeConfig() {
        int width=px2dip(this,winWidth);
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder().setDialogTheme(480,width-100, 0, 0, false);

        //设置是否隐藏logo图标
        builder.setLogoHidden(true);

        //设置号码相对于顶部的位置
        builder.setNumFieldOffsetY(104).setNumberColor(Color.BLACK);
        builder.setNumberSize(22);
        //设置slogan距离顶部的距离
        builder.setSloganOffsetY(135);
        //设置slogan颜色
        builder.setSloganTextColor(0xffd0d0d9);

        //设置登录按钮相对顶部的位置
        builder.setLogBtnOffsetY(161);
        builder.setPrivacyOffsetY(15);

        builder.setCheckedImgPath("cb_chosen");
        builder.setUncheckedImgPath("cb_unchosen");
        //设置号码颜色
        builder.setNumberColor(0xff222328);
        //设置登录按钮背景图片
        builder.setLogBtnImgPath("selector_btn_normal");
        builder.setPrivacyState(true);
        builder.setLogBtnText(getString(R.string.one_click_login));
        builder.setLogBtnHeight(40);
        builder.setLogBtnWidth(220);
        builder.setAppPrivacyColor(0xffbbbcc5, 0xff8998ff);
        builder.setPrivacyText(getString(R.string.one_click_xy1), "","", getString(R.string.one_click_xy2));

        builder.setPrivacyCheckboxHidden(true);
        builder.setPrivacyTextCenterGravity(true);
        builder.setPrivacyTextSize(10);
        LinearLayout linearLayout=new LinearLayout(this);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // In landscape the icon is pinned to the top-left, with 20 dp and 15 dp margins instead of
        // being centred.
        layoutParams.setMargins(dp2Pix(this,20),dp2Pix(this,15),0,0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        layoutParams.setLayoutDirection(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        ImageView iconImage=new ImageView(this);
        iconImage.setImageResource(R.drawable.icon_one_click);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,0,dp2Pix(this,10));
        linearLayout.addView(iconImage,params);
        builder.addCustomView(linearLayout,false,null);

        ImageView closeImage=new ImageView(this);
        RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0,dp2Pix(this,10),dp2Pix(this,10),0);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        closeImage.setLayoutParams(layoutParams1);
        closeImage.setImageResource(R.drawable.btn_close);
        builder.addCustomView(closeImage,true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });
        return builder.build();
    }

    /**
     * Converts dp to pixels with the screen density and rounds to the nearest pixel by adding 0.5
     * before truncating. For example, 30 dp at density 2.75 gives 82.5 + 0.5 = 83 px. If reading
     * the metrics throws, the dp value is returned unchanged.
     */
    private int dp2Pix(Context context,float dpValue)
    {
        float ref=1.5f;
        try {
            DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
            ref=displayMetrics.density;
        }
        catch (Exception ex)
        {
            return (int)dpValue;
        }
        return (int)(dpValue*ref+0.5f);
    }

    /**
     * Converts pixels to dp by dividing by the density and rounding the same way. For example,
     * 1080 px at density 2.75 gives 392.7 + 0.5, which truncates to 393.
     */
    private int px2dip(Context context,int pxValue)
    {
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        float scale=displayMetrics.density;
        return (int)(pxValue/scale+0.5f);
    }




}
