/*
 * Base fragment that shows a TabLayout over a ViewPager. The pager's pages are the fragments from
 * the subclass's TabItemCreator, in the order they were added; getTabCreator must return a
 * non-null creator by the time initView runs.
 */
package app.logic.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.logic.adapter.YYFragmentAdapter;
import app.logic.data.TabItemCreator;
import app.mmm.airpur.R;

import butterknife.Bind;

public abstract class BaseTabFragment extends BaseFragment {

    @Bind(R.id.base_tab_layout)
    protected TabLayout tabLayout;
    @Bind(R.id.base_tab_content_viewpager)
    ViewPager viewPager;
    YYFragmentAdapter pagerAdapter;


    @Override
    public void initView(View view) {
        TabItemCreator tabCreator = getTabCreator();
        // The pages go through this fragment's child manager, so they live and die with it.
        FragmentManager fManager = getChildFragmentManager();
        pagerAdapter = new YYFragmentAdapter(fManager);
        pagerAdapter.setFragments(tabCreator.getFragments());
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, since setupWithViewPager builds its tabs from the pager's
        // adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_tab_fragment;
    }

    @Override
    public void initData() {

    }

    public abstract TabItemCreator getTabCreator();
}
