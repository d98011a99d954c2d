/*
 * Runs a three-step registration in one frame, built the same way as the password reset. initView
 * reads the launch type from the intent, creates the three step fragments, wraps them in the
 * shared pager adapter and shows step 1. showItem switches steps by instantiating and committing
 * the adapter's fragment into the frame directly. The step fragments share the phone, full number,
 * code and changed-phone flag through the getters and setters, and can read the launch type
 * through getType. Back walks one step backward. Leaving from the first step opens a login screen
 * before finishing, so the user is never left without a screen.
 */
package app.logic.login.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.UIHelper;
import app.logic.login.adapter.ForgetFragmentPagerAdapter;
import app.logic.login.fragment.RegisterOneFragment;
import app.logic.login.fragment.RegisterThreeFragment;
import app.logic.login.fragment.RegisterTwoFragment;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.frame)
    FrameLayout frame;

    private ForgetFragmentPagerAdapter forgetFragmentPagerAdapter;

    private int position = 0;

    private boolean isChangPhone = false;

    private String regPhone;
    private String code;
    private String phone;
    // type 为位0跳转到登录界面，
    public static String TYPE = "type";
    /**
     * Launch type read from the TYPE extra; defaults to 0 when the extra is absent.
     */
    private int type = 0;


    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        // Read before the fragments are built, so the type is known by the time any step or the
        // back button asks for it.
        type = getIntentInteger(TYPE, 0);

        RegisterOneFragment registerOneFragment = RegisterOneFragment.newInstance("RegisterOneFragment");
        registerOneFragment.setContext(this);
        RegisterTwoFragment registerTwoFragment = RegisterTwoFragment.newInstance("RegisterTwoFragment");
        registerTwoFragment.setContext(this);
        RegisterThreeFragment registerThreeFragment = RegisterThreeFragment.newInstance("RegisterThreeFragment");
        registerThreeFragment.setContext(this);


        List<Fragment> fragList = new ArrayList<Fragment>();
        fragList.add(registerOneFragment);
        fragList.add(registerTwoFragment);
        fragList.add(registerThreeFragment);
        // Reuses ForgetFragmentPagerAdapter, so steps use the same 1-based numbering: 1 and 2 give
        // the first two fragments and anything else gives the third.
        forgetFragmentPagerAdapter = new ForgetFragmentPagerAdapter(getSupportFragmentManager(), fragList);
        showItem(1);
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_register2;
    }


    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @OnClick({R.id.ivBack})
    public void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // From step 1 the phone login opens whatever the type, and then this screen
                // closes.
                if (position == 1) {
                    UIHelper.toLoginPhoneActivity(this);
                    finish();
                } else if (position == 2) {
                    showItem(1);
                } else if (position == 3) {
                    showItem(2);
                } else {
                    // Reached only when position is outside 1 to 3. Type 0 opens the phone login,
                    // and any other value opens the other login screen.
                    if (type == 0) {
                        UIHelper.toLoginPhoneActivity(this);
                    }else {
                        UIHelper.toLoginActivity(this);
                    }
                    finish();
                }
                break;
        }
    }

    /**
     * Records the step first, so the back handler sees it, then attaches, marks as primary and
     * commits that step's fragment in the frame.
     */
    public void showItem(int pos) {
        position = pos;
        Fragment fragment = (Fragment) forgetFragmentPagerAdapter
                .instantiateItem(frame, pos);
        forgetFragmentPagerAdapter.setPrimaryItem(frame, pos, fragment);
        forgetFragmentPagerAdapter.finishUpdate(frame);
    }


    public boolean isChangPhone() {
        return isChangPhone;
    }

    public void setChangPhone(boolean changPhone) {
        isChangPhone = changPhone;
    }

    public String getRegPhone() {
        return regPhone;
    }

    public void setRegPhone(String regPhone) {
        this.regPhone = regPhone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Exposes the launch type to the step fragments, which hold this activity through setContext.
     */
    public int getType() {
        return type;
    }

    /**
     * The lifecycle overrides below only delegate to the superclass.
     */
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
    }
}
