/*
 * Backs a fragment pager with a supplied list of fragments, reading its entries at indices 0, 1
 * and 2.
 */
package app.logic.activity.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.mmm.airpur.R;

import java.util.List;

public class SuperPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;


    public SuperPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;

    }

    // Maps a tab view id to its fragment
    @Override
    public Fragment getItem(int pos) {
        if (pos == R.id.rou_linear) {
            return fragmentList.get(0);
        } else if (pos == R.id.faq_linear) {
            return fragmentList.get(1);
        } else if (pos == R.id.dev_linear) {
            return fragmentList.get(2);
        }

        return null;
    }


    /**
     * The count is fixed at three whatever the size of the list, so the list needs at least three
     * fragments.
     */
    @Override
    public int getCount() {
        return 3;
    }
}
