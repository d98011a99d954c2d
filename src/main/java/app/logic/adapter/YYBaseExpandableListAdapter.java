/*
 * Base for expandable lists in which groups keep insertion order in groupList and their children
 * live in datas keyed by the group; subclasses supply only the section and child views. Every view
 * returned gets a HashMap tag, which saveView fills with views found by id under a chosen name and
 * which getViewForName and setTextToViewText read back, so a subclass calls saveView on a row
 * before reading names from it. Group positions map to keys through groupList, so an out-of-range
 * position throws from the list.
 */
package app.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class YYBaseExpandableListAdapter<K, V> extends BaseExpandableListAdapter {
	protected Context mContext;
	HashMap<K, List<V>> datas;
	ArrayList<K> groupList;
	
	public YYBaseExpandableListAdapter(Context context) {
		mContext = context;
		datas = new HashMap<K, List<V>>();
		groupList = new ArrayList<K>();
	}
	
	/**
	 * Re-adding an existing group keeps its position but replaces its children; the list is stored
	 * as given, not copied.
	 */
	public void addSection(K group, List<V> subItems) {
		if(!groupList.contains(group))
			groupList.add(group);
		
		datas.put(group, subItems);
	}
	
	/**
	 * Replaces any earlier children of the group with a new empty list.
	 */
	public void addSection(K group) {
		if(!groupList.contains(group))
			groupList.add(group);
		
		datas.put(group, new ArrayList<V>());
	}
	
	/**
	 * Neither addSection nor cleanData notifies the view; the caller must call
	 * notifyDataSetChanged after changing sections.
	 */
	public void cleanData() {
		datas.clear();
		groupList.clear();
	}
	
	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		K groupKey = groupList.get(groupPosition);
		
		return subItemCount(groupKey);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	/**
	 * A group with no entry in datas counts as having zero children rather than failing.
	 */
	public int subItemCount(K group) {
		List<V> subItems = datas.get(group);
		return subItems == null ? 0 : subItems.size();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object group = getGroup(groupPosition);
		List<V> subItems = datas.get(group);
		if(subItems != null)
			return subItems.get(childPosition);
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		K group = (K) getGroup(groupPosition);
		// hasChild is false when the group has no children, e.g. right after addSection(group)
		// alone.
		View v = getSectionView(groupPosition, group, isExpanded, subItemCount(group) > 0, convertView, parent);
		// Guarantees the tag map exists for saveView and getViewForName; a non-null tag of another
		// type makes this cast throw.
		if((HashMap<String, View>) v.getTag() == null) v.setTag(new HashMap<String, View>());
		
		return v;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		K group = (K) getGroup(groupPosition);
		V child = (V) getChild(groupPosition, childPosition);
		
		View v = getChildView(groupPosition, group, child, isLastChild, convertView, parent);
		if((HashMap<String, View>) v.getTag() == null) v.setTag(new HashMap<String, View>());
		
		return v;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	public abstract View getSectionView(int index, K section, boolean isExpanded, boolean hasChild, View convertView, ViewGroup parent);
	public abstract View getChildView(int sectionIndex, K section, V child, boolean isLastChild, View convertView, ViewGroup parent);
	
	@SuppressWarnings("unchecked")
	public void saveView(String viewName, int viewId, View convertView){
		// The first view saved under a name is kept; a later call with the same name but another
		// id does not replace it.
		HashMap<String, View> viewMaps = (HashMap<String, View>) convertView.getTag();
		if(viewMaps != null && viewMaps.containsKey(viewName)) {
			return;
		}
		
		if(viewMaps == null) {
			viewMaps = new HashMap<String, View>();
			convertView.setTag(viewMaps);
		}
		
		View theView = convertView.findViewById(viewId);
		viewMaps.put(viewName, theView);
	}
	
	@SuppressWarnings("unchecked")
	public <V> V getViewForName(String viewName, View convertView) {
		HashMap<String, View> viewMaps = (HashMap<String, View>) convertView.getTag();
		if(viewMaps != null && viewMaps.containsKey(viewName)) {
			return (V) viewMaps.get(viewName);
		}
		return null;
	}
	
	public void setTextToViewText(String value, String viewName, View convertView){
		// Null when the name was never saved on this row; a saved view that is not a TextView
		// throws on this assignment.
		TextView view = getViewForName(viewName, convertView);
		if(view == null){
			return;
		}
		
		view.setText(value);
	}
}
