/*
 * Runs a three-step password reset inside one frame. initView builds the three step fragments,
 * hands them to a pager adapter and shows step 1. showItem then swaps steps by driving the adapter
 * straight against the frame, with no ViewPager. The activity also keeps state the steps share:
 * the raw phone text, the full number with its area code, a code and a changed-phone flag.
 * Fragments read and write these through the getters and setters, and the back button walks one
 * step backward or closes the screen.
 */
package app.logic.login.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.login.adapter.ForgetFragmentPagerAdapter;
import app.logic.login.fragment.ForgetPWOneFragment;
import app.logic.login.fragment.ForgetPWThreeFragment;
import app.logic.login.fragment.ForgetPWTwoFragment;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class ForgetPWActivity extends BaseActivity {

    @Bind(R.id.frame)
    FrameLayout frame;

    private ForgetFragmentPagerAdapter forgetFragmentPagerAdapter;

    /**
     * Current step as passed to showItem, normally 1, 2 or 3; it stays 0 only until initView calls
     * showItem(1).
     */
    private int position = 0;

    private boolean isChangPhone = false;

    private String regPhone;
    private String code;
    private String phone;



    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        ForgetPWOneFragment forgetPWOneFragment = ForgetPWOneFragment.newInstance("ForgetPWOneFragment");
        forgetPWOneFragment.setContext(this);
        ForgetPWTwoFragment forgetPWTwoFragment = ForgetPWTwoFragment.newInstance("ForgetPWTwoFragment");
        forgetPWTwoFragment.setContext(this);
        ForgetPWThreeFragment forgetPWThreeFragment = ForgetPWThreeFragment.newInstance("ForgetPWThreeFragment");
        forgetPWThreeFragment.setContext(this);


        List<Fragment> fragList = new ArrayList<Fragment>();
        fragList.add(forgetPWOneFragment);
        fragList.add(forgetPWTwoFragment);
        fragList.add(forgetPWThreeFragment);
        forgetFragmentPagerAdapter = new ForgetFragmentPagerAdapter(getSupportFragmentManager(), fragList);
        // Steps are numbered from 1 because the adapter maps 1 and 2 to list indexes 0 and 1, and
        // any other position to index 2.
        showItem(1);
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_forgetpw;
    }


    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @OnClick({R.id.ivBack})
    public void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Back from step 3 returns to step 2, and from step 2 to step 1. Step 1 or any
                // other value closes the screen.
                if (position == 1) {
                    finish();
                }else if (position == 2) {
                    showItem(1);
                }else if (position == 3) {
                    showItem(2);
                }else {
                    finish();
                }
                break;
        }
    }

    public void showItem(int pos) {
        position = pos;
        // instantiateItem adds or reattaches this step's fragment inside frame. setPrimaryItem
        // marks it current and turns off menu visibility on the previous one, which
        // ForgetPWOneFragment uses to hide its view. finishUpdate commits the pending transaction.
        Fragment fragment = (Fragment) forgetFragmentPagerAdapter
                .instantiateItem(frame, pos);
        forgetFragmentPagerAdapter.setPrimaryItem(frame, pos, fragment);
        forgetFragmentPagerAdapter.finishUpdate(frame);
    }


    public boolean isChangPhone() {
        return isChangPhone;
    }

    /**
     * Set by step 1 to true when the full number submitted equals the regPhone already stored from
     * an earlier submit.
     */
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

}
