package app.logic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.logic.fragment.IBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a fragment list; a page's title is its fragment's title when it has one.
 */
public class YYFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public YYFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Copies the list; the caller still has to call notifyDataSetChanged.
     */
    public void setFragments(List<Fragment> list) {
        fragments.clear();
        if (list != null) {
            fragments.addAll(list);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment instanceof IBaseFragment) {
            return ((IBaseFragment) fragment).getFragmentTitle();
        }
        return null;
    }
}
