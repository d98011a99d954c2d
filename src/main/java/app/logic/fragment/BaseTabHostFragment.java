/*
 * Base fragment that builds a TabHost from the subclass's TabItemCreator, one tab per item, using
 * the item's name as both tag and label. The shared factory looks up the item by tag and returns
 * its fragment's view as the tab content. updateTabItemState then applies label size and colors.
 */
package app.logic.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import app.logic.data.TabItemCreator;
import app.mmm.airpur.R;

import butterknife.Bind;

public abstract class BaseTabHostFragment extends BaseFragment {

    @Bind(R.id.base_tabhost_th)
    TabHost tabHost;

    TabItemCreator.TabItemInfo[] items;

    protected int tabBackgroudColor = Color.GREEN;
    protected int tabSelectedBackgroudColor = Color.RED;
    protected int tabTitleSize = 16;

    TabHost.TabContentFactory tabContentFactory = new TabHost.TabContentFactory() {
        @Override
        public View createTabContent(String tag) {
            View tabView = null;
            // Takes the first item whose name equals the tag, so two tabs with the same name both
            // show the first one's view. It returns null when nothing matches or the fragment has
            // no view yet.
            for (TabItemCreator.TabItemInfo item : items) {
                if (item.getTabName().equals(tag)) {
                    tabView = item.getContentFragment().getView();
                    break;
                }
            }

            return tabView;
        }
    };

    @Override
    public void initView(View view) {

        TabItemCreator tabCreator = getTabCreator();
        items = tabCreator.getTabs();
        // setup must come before addTab, since that is where TabHost finds its tab widget and
        // content area.
        tabHost.setup();

        for (TabItemCreator.TabItemInfo item : items) {
            TabHost.TabSpec spec = tabHost.newTabSpec(item.getTabName());
            spec.setIndicator(item.getTabName());
            spec.setContent(tabContentFactory);
            tabHost.addTab(spec);
        }
        tabHost.setCurrentTab(0);
        updateTabItemState();
    }

    /**
     * Runs once from initView; after a tab change, the colors update only if this is called again.
     */
    protected void updateTabItemState() {
        int count = tabHost.getTabWidget().getChildCount();
        for (int i = 0; i < count; i++) {
            boolean isSelected = (tabHost.getCurrentTab() == i) ? true : false;
            View v = tabHost.getTabWidget().getChildTabViewAt(i);
            updateTabItemStatus(v, isSelected);
        }
    }

    //更新tab item 状态
    public void updateTabItemStatus(View tabItemView, boolean isSelected) {
        // Expects the stock indicator layout, whose label has the id android.R.id.title.
        TextView tv = (TextView) tabItemView.findViewById(android.R.id.title);
        tv.setTextSize(tabTitleSize);
        tv.setBackgroundColor(isSelected ? tabSelectedBackgroudColor : tabBackgroudColor);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_tabhost_fragment;
    }

    @Override
    public void initData() {

    }

    public abstract TabItemCreator getTabCreator();
}
