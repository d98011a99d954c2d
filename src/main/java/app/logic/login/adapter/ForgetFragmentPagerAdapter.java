/*
 * Serves a fixed list of step fragments to callers that number steps from 1. getItem maps 1 to the
 * first entry, 2 to the second, and any other position, including 0, to the third, so the list
 * must hold at least three fragments.
 */
package app.logic.login.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ForgetFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ForgetFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragList) {
        super(fragmentManager);
        fragments = fragList;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return fragments.get(0);
        }else if (position == 2) {
            return fragments.get(1);
        }else {
            return fragments.get(2);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
