/*
 * A three-tab screen whose tabs pick one of three fragments held by a SuperPageAdapter. initView
 * builds the fragment list in a fixed order, creates the adapter, then simulates a click on the
 * FAQ tab, so the same handler that serves user taps also sets the starting tab. Each tap
 * recolours the chosen tab's label and underline with the highlight colour, resets the other two
 * tabs to fixed colours, and asks the adapter to show a fragment in the frame.
 */
package app.logic.activity.main.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.main.adapter.SuperPageAdapter;
import app.logic.activity.main.fragment.DevFragment;
import app.logic.activity.main.fragment.FaqFragment;
import app.logic.activity.main.fragment.RouFragment;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class SuperActivity extends BaseActivity {
    @Bind(R.id.rou_tv)
    TextView rou_tv;
    @Bind(R.id.rou_view)
    View rou_view;
    @Bind(R.id.faq_tv)
    TextView faq_tv;
    @Bind(R.id.faq_view)
    View  faq_view;
    @Bind(R.id.dev_tv)
    TextView dev_tv;
    @Bind(R.id.dev_view)
    View dev_view;
    @Bind(R.id.faq_linear)
    LinearLayout faq_linear; @Bind(R.id.frame) FrameLayout fragmentContainer;
    @Bind(R.id.ivBack)
    ImageView ivBack;

private SuperPageAdapter superPageAdapter;
    /**
     * The order is router, FAQ, device, and the adapter receives this list as given.
     */
    private List<Fragment> fragmentList;
    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        fragmentList = new ArrayList<>();
        RouFragment routerFragment = RouFragment.newInstance("RouFragment");
        // Each fragment receives this activity as its context before it is added to the list.
        routerFragment.setContext(this);
        FaqFragment faqFragment = FaqFragment.newInstance("FaqFragment");
        faqFragment.setContext(this);
        DevFragment devFragment = DevFragment.newInstance("DevFragment");
        devFragment.setContext(this);
        fragmentList.add(routerFragment);
        fragmentList.add(faqFragment);
        fragmentList.add(devFragment);
        superPageAdapter = new SuperPageAdapter(getSupportFragmentManager(), fragmentList);
        // Must come after the adapter is created, because the click runs onClickbttn, which ends
        // in selectTab and uses superPageAdapter.
        faq_linear.performClick();

        // ivBack has no @OnClick entry, so its listener is set here.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @OnClick({R.id.rou_linear, R.id.faq_linear, R.id.dev_linear})
    public void onClickbttn(View v) {
        // Each case highlights one tab and resets the other two, so adding a tab means updating
        // all three cases as well.
        switch (v.getId()) {
            case R.id.rou_linear:
                rou_tv.setTextColor(ContextCompat.getColor(this,R.color.lego_txt_blue));
                rou_view.setBackgroundColor(ContextCompat.getColor(this,R.color.lego_txt_blue));
                faq_tv.setTextColor(Color.parseColor("#333333"));
                faq_view.setBackgroundColor(Color.parseColor("#ededed"));
                dev_tv.setTextColor(Color.parseColor("#333333"));
                dev_view.setBackgroundColor(Color.parseColor("#ededed"));
                break;
            case R.id.faq_linear:
                faq_tv.setTextColor(ContextCompat.getColor(this,R.color.lego_txt_blue));
                faq_view.setBackgroundColor(ContextCompat.getColor(this,R.color.lego_txt_blue));
                rou_tv.setTextColor(Color.parseColor("#333333"));
                rou_view.setBackgroundColor(Color.parseColor("#ededed"));
                dev_tv.setTextColor(Color.parseColor("#333333"));
                dev_view.setBackgroundColor(Color.parseColor("#ededed"));
                break;
            case R.id.dev_linear:
                dev_tv.setTextColor(ContextCompat.getColor(this,R.color.lego_txt_blue));
                dev_view.setBackgroundColor(ContextCompat.getColor(this,R.color.lego_txt_blue));
                rou_tv.setTextColor(Color.parseColor("#333333"));
                rou_view.setBackgroundColor(Color.parseColor("#ededed"));
                faq_tv.setTextColor(Color.parseColor("#333333"));
                faq_view.setBackgroundColor(Color.parseColor("#ededed"));
                break;
            }
        // Runs after the switch for every click, with the clicked view's id as the argument.
        selectTab(v.getId());
    }


    /**
     * Follows the pager adapter's update cycle: it gets or creates the item for this argument
     * inside the container, marks it primary, then calls finishUpdate to apply the changes.
     */
    private void selectTab(int position) {
        Fragment fragment=(Fragment)superPageAdapter.instantiateItem(fragmentContainer,position);
        superPageAdapter.setPrimaryItem(fragmentContainer, position, fragment);
        superPageAdapter.finishUpdate(fragmentContainer);
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_super;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }
}
