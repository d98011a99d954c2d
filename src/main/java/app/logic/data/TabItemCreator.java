/*
 * Builds an ordered list of tabs through chained addTabItem calls; each tab has a title, an icon
 * resource and a content fragment. getTabs and getFragments read that list back in insertion
 * order. Tab ids come from a counter shared by every instance in the process.
 */
package app.logic.data;

import android.support.v4.app.Fragment;

import app.logic.fragment.BaseFragment;
import app.utils.db.sqlite.DbColumnEnableObj;

import java.util.ArrayList;
import java.util.List;

public class TabItemCreator {

    /**
     * Static, so ids keep rising across instances: two creators with two tabs each get ids 1, 2, 3
     * and 4. Nothing here resets it.
     */
    static int _tabCounts;
    ArrayList<TabItemInfo> tabItemInfos = new ArrayList<>();

    public TabItemCreator() {
    }

    public TabItemCreator addTabItem(String tabName, int tabIconResId, BaseFragment contentFragment) {
        _tabCounts++;
        TabItemInfo tabItemInfo = new TabItemInfo();
        tabItemInfo.contentFragment = contentFragment;
        // The fragment's title is set to the tab name here, so contentFragment must not be null.
        tabItemInfo.contentFragment.setFragmentTitle(tabName);
        tabItemInfo.tabIconResId = tabIconResId;
        tabItemInfo.tabId = _tabCounts;
        tabItemInfo.tabName = tabName;

        tabItemInfos.add(tabItemInfo);
        return this;
    }

    /**
     * Passes 0 as the icon resource id.
     */
    public TabItemCreator addTabItem(String tabName, BaseFragment contentFragment) {
        return addTabItem(tabName, 0, contentFragment);
    }

    public TabItemInfo[] getTabs() {
        TabItemInfo[] infos = new TabItemInfo[tabItemInfos.size()];
        infos = tabItemInfos.toArray(infos);
        return infos;
    }

    /**
     * Builds a new list on each call, so callers may change it without touching the stored tabs.
     */
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        TabItemInfo[] infos = getTabs();
        for (TabItemInfo info : infos) {
            fragments.add(info.getContentFragment());
        }
        return fragments;
    }

    /**
     * An inner, non-static class, so each TabItemInfo holds a reference to the creator that made
     * it.
     */
    public class TabItemInfo extends DbColumnEnableObj {
        int tabId;
        int tabIconResId;
        String tabName;
        BaseFragment contentFragment;

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public int getTabIconResId() {
            return tabIconResId;
        }

        public void setTabIconResId(int tabIconResId) {
            this.tabIconResId = tabIconResId;
        }

        public int getTabId() {
            return tabId;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public Fragment getContentFragment() {
            return contentFragment;
        }

        public void setContentFragment(BaseFragment contentFragment) {
            this.contentFragment = contentFragment;
        }
    }

}
