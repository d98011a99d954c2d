/*
 * Supplies pages for a FragmentPagerAdapter from a fixed list of four fragments chosen by
 * bottom-tab id, with the page count taken from the list size.
 */
package app.logic.activity.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.mmm.airpur.R;

import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public HomeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int v) {
        if (v == R.id.rad_home) {
            return fragmentList.get(0);
        } else if (v == R.id.rad_find) {
            return fragmentList.get(1);
        } else if (v == R.id.rad_message) {
            return fragmentList.get(2);
        } else if (v == R.id.rad_setting) {
            return fragmentList.get(3);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
