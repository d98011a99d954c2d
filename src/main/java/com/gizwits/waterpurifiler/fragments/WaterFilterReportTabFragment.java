/*
 * Supplies a deprecated tab host with three report fragments labelled day, week and month.
 */
package com.gizwits.waterpurifiler.fragments;

import app.logic.data.TabItemCreator;
import app.logic.fragment.BaseTabHostFragment;

@Deprecated
public class WaterFilterReportTabFragment extends BaseTabHostFragment {
    String did;

    /**
     * Each call builds new fragment instances and adds the tabs in day, week, month order.
     */
    @Override
    public TabItemCreator getTabCreator() {

        WaterFilterReportFragment fragment1 = new WaterFilterReportFragment();
        WaterFilterReportFragment fragment2 = new WaterFilterReportFragment();
        new WaterFilterReportFragment();
        WaterFilterReportFragment fragment3 = new WaterFilterReportFragment();
        TabItemCreator tabItemCreator = new TabItemCreator();
        tabItemCreator.addTabItem("天", fragment1);
        tabItemCreator.addTabItem("周", fragment2);
        tabItemCreator.addTabItem("月", fragment3);
        return tabItemCreator;
    }

    public void setDid(String did) {
        this.did = did;

    }
}
