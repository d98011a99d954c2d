/*
 * Would build two tabs of WaterFilterDetailFragment for the same device, one per filter type.
 */
package com.gizwits.waterpurifiler.fragments;

import app.logic.data.TabItemCreator;
import app.logic.fragment.BaseTabHostFragment;

/**
 * 这个fragment是tab,暂不使用.
 */
@Deprecated
public class WaterFilterDetailsTabFragment extends BaseTabHostFragment {

    String did;

    /**
     * did is copied into each child when the tabs are built, so setDid has to come first. A later
     * change does not reach fragments already created.
     */
    @Override
    public TabItemCreator getTabCreator() {
        TabItemCreator itemCreator=new TabItemCreator();

        WaterFilterDetailFragment caseOneFra =new  WaterFilterDetailFragment ();
        caseOneFra.setDid(did);
        caseOneFra.setContext(this.getContext());
        caseOneFra.setFilterType(WaterFilterDetailFragment.kFilterType_Preposition);

        WaterFilterDetailFragment caseTwoFra =new  WaterFilterDetailFragment ();
        caseTwoFra.setDid(did);
        caseTwoFra.setContext(this.getContext());
        caseTwoFra.setFilterType(WaterFilterDetailFragment.kFilterType_Postposition);


        // Tab labels are fixed strings. The first tab holds the first-filter fragment and the
        // second holds the second.
        itemCreator.addTabItem("前置滤芯",caseOneFra);
        itemCreator.addTabItem("后置滤芯",caseTwoFra);
        return itemCreator;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
