/*
 * Flattens an ordered set of sections into one list for an AdapterView, where each section is a
 * header row followed by the rows of its own BaseAdapter. addSection records display order in
 * sortList and the child adapter in datasMap. Every position lookup walks sortList, subtracting
 * each section's header-plus-rows size until the position falls inside one. The total row count is
 * cached in itemCounts by updateDatas, so it must be rerun whenever a child adapter's count
 * changes. Header rows get view type 0 and are drawn by the subclass's getViewForSection.
 */
package app.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class YYSectionListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Maps each section item to the adapter that supplies its rows; HashMap order is unspecified,
     * so display order comes only from sortList.
     */
    HashMap<YYSectionItem, BaseAdapter> datasMap;
    ArrayList<YYSectionItem> sortList;
    int itemCounts;

    public static final int TYPE_SECTION_HEADER = 0;
    public abstract View getViewForSection(int index, YYSectionItem sectionItem,
                                         View convertView, ViewGroup parent);

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolderHelper {
        int viewType;
        View bindView;
    }

    boolean isEditing;
    public void setEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }

    public boolean isEditing() {
        return isEditing;
    }

    /**
     * A flattened position, in the same numbering getItem uses, where -1 means nothing is
     * selected.
     */
    int selectedIndex = -1;

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public boolean isSelected(int index) {
        return selectedIndex == index;
    }

    /**
     * At a header position this returns the section item itself, cast to T.
     */
    public T getSelectedItem() {
        if (selectedIndex < 0) {
            return null;
        }
        return (T) getItem(selectedIndex);
    }

    public YYSectionListAdapter(Context context) {
        super();
        mContext = context;
        datasMap = new HashMap<>();
        sortList = new ArrayList<>();
    }

    /**
     * Adding an item that is already present replaces its adapter in the map but appends it to
     * sortList a second time.
     */
    public void addSection(YYSectionItem sectionItem, BaseAdapter adapter) {
        datasMap.put(sectionItem, adapter);
        sortList.add(sectionItem);
        updateDatas();
    }

    /**
     * Scans the map keys and returns the first one with a matching id, or null; with duplicate
     * ids, which one is found depends on hash order.
     */
    public YYSectionItem getSectionItemByID(int sectionItemID) {

        Iterator iter = datasMap.keySet().iterator();
        while (iter.hasNext()) {
            YYSectionItem key = (YYSectionItem) iter.next();
            if (key.getId() == sectionItemID) {
                return key;
            }
        }
        return null;
    }

    public void removeSection(YYSectionItem sectionItem) {
        datasMap.remove(sectionItem);
        sortList.remove(sectionItem);
        updateDatas();
    }

    public void cleanData(){
        datasMap.clear();
        sortList.clear();
        updateDatas();
    }

    /**
     * Counts one header row per sortList entry plus every child adapter's rows; for example,
     * sections of 2 and 3 rows give 2 + 5 = 7.
     */
    public void updateDatas() {
        itemCounts = sortList.size();
        for (Object o : datasMap.keySet()) {
            BaseAdapter adapter = datasMap.get(o);
            itemCounts += adapter.getCount();
        }
    }


    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_SECTION_HEADER;
    }

    /**
     * Reserves type 0 for headers and gives each section a block as wide as its adapter's own type
     * count, which matches the offsets used in getItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        int count = 1;
        Iterator<BaseAdapter> it = datasMap.values().iterator();
        while (it.hasNext()) {
            BaseAdapter adapter = it.next();
            count += adapter.getViewTypeCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Child types start at 1, and after each section the base moves past that section's types.
        // With a first section of 2 types, the second section's type 0 becomes 3. Positions past
        // the last section fall through to -1.
        int type = 1;
        Iterator<YYSectionItem> it = sortList.iterator();
        while (it.hasNext()) {
            YYSectionItem key = it.next();
            Adapter adapter = datasMap.get(key);
            int size = adapter.getCount() + 1;

            if (position == 0) {
                return TYPE_SECTION_HEADER;
            }

            if (position < size) {
                return type + adapter.getItemViewType(position - 1);
            }

            // otherwise jump into next section
            position -= size;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public int getCount() {
        return itemCounts;
    }

    /**
     * For sections of 2 and 3 rows, position 3 yields the second section item. Position 4 falls
     * outside the first section (size 3), becomes 1, and yields the second adapter's item 0.
     */
    @Override
    public Object getItem(int position) {
        for (Object o : sortList) {
            Adapter adapter = datasMap.get(o);
            int size = adapter.getCount() + 1;

            if (position == 0) {
                return o;
            }

            if (position < size) {
                return adapter.getItem(position - 1);
            }

            // otherwise jump into next section
            position -= size;
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Counts the sections passed so that getViewForSection receives the header's section
        // index.
        int sectionnum = 0;
        for (Object o : sortList) {
            Adapter adapter = datasMap.get(o);
            int size = adapter.getCount() + 1;

            if (position == 0) {
                return getViewForSection(sectionnum, (YYSectionItem) o, convertView, parent);
            }

            if (position < size) {
                return adapter.getView(position - 1, convertView, parent);
            }

            // otherwise jump into next section
            position -= size;
            sectionnum++;
        }
        return convertView;
    }
}
