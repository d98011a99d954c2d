/*
 * Builds the four filter detail pages of a pager for one device. Each page is a new fragment that
 * gets the context and device id passed to the constructor, plus its own filter type. Because
 * newInstance has already attached an arguments bundle, the device id and filter type given to the
 * setters are stored there, and the fragment's initView reads them back.
 */
package app.logic.activity.deltawaterpurifiler.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.logic.activity.deltawaterpurifiler.fragment.DeltaFilterDetailFragment1;
import app.logic.activity.deltawaterpurifiler.fragment.DeltaFilterDetailFragment2;
import app.logic.activity.deltawaterpurifiler.fragment.DeltaFilterDetailFragment3;
import app.logic.activity.deltawaterpurifiler.fragment.DeltaFilterDetailFragment4;
import app.mmm.airpur.R;

public class DeltaFilterDetailPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private String did;
    public DeltaFilterDetailPagerAdapter(FragmentManager fm, Context cont,String did_) {
        super(fm);
        context = cont;
        did =did_;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is compared with tab item resource ids, not with small indexes. A position
        // that matches none of the first three ids falls through to the fourth page.
        if (position == R.id.tab_item_filter1) {
            DeltaFilterDetailFragment1 fragment = DeltaFilterDetailFragment1.newInstance("DeltaFilterDetailFragment1");
            fragment.setContext(context);
            fragment.setFilterType(DeltaFilterDetailFragment1.kFilterType_Preposition);
            fragment.setDid(did);
            return fragment;
        } else if (position == R.id.tab_item_filter2) {
            DeltaFilterDetailFragment2 fragment = DeltaFilterDetailFragment2.newInstance("DeltaFilterDetailFragment2");
            fragment.setContext(context);
            fragment.setFilterType(DeltaFilterDetailFragment2.kFilterType_Postposition);
            fragment.setDid(did);
            return fragment;
        } else if (position == R.id.tab_item_filter3) {
            DeltaFilterDetailFragment3 fragment = DeltaFilterDetailFragment3.newInstance("DeltaFilterDetailFragment3");
            fragment.setContext(context);
            fragment.setDid(did);
            fragment.setFilterType(DeltaFilterDetailFragment3.kFilterType_Afterposition);
            return fragment;
        } else{
            DeltaFilterDetailFragment4 fragment = DeltaFilterDetailFragment4.newInstance("DeltaFilterDetailFragment4");
            fragment.setContext(context);
            fragment.setDid(did);
            // The storage filter type comes from the first fragment's constant, whose value is 4.
            fragment.setFilterType(DeltaFilterDetailFragment1.kFilterType_Storagetposition);
            return fragment;
        }
    }

    @Override
    public int getCount() {
        // Fixed at four pages, one for each branch of getItem.
        return 4;
    }
}
