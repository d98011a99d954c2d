package app.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * List adapter whose rows come from createView. Each row keeps a name-to-view map in its tag, filled
 * by saveView and read by getViewForName, so recycled rows skip findViewById.
 */
public abstract class YYBaseListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	private List<T> datas = new ArrayList<T>();
	/**
	 * -1 means no row is selected.
	 */
	private int selectedIndex = -1;

	public YYBaseListAdapter(Context context) {
		mContext = context;
	}

	public abstract View createView(int position, View convertView, ViewGroup parent);

	/**
	 * Copies the elements into the adapter's own list; null leaves zero rows.
	 */
	public void setDatas(List<T> data) {
		datas.clear();
		if (data != null) {
			datas.addAll(data);
		}
		notifyDataSetChanged();
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	/**
	 * Returns null for an index outside the list.
	 */
	@Override
	public T getItem(int position) {
		if (position > -1 && position < datas.size()) {
			return datas.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public boolean isSelected(int position) {
		return position == selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}

	/**
	 * Looks the view up once per row; a name already saved on this row is kept.
	 */
	@SuppressWarnings("unchecked")
	public void saveView(String viewName, int viewId, View convertView) {
		HashMap<String, View> viewMaps = (HashMap<String, View>) convertView.getTag();
		if (viewMaps == null) {
			viewMaps = new HashMap<String, View>();
			convertView.setTag(viewMaps);
		}
		if (!viewMaps.containsKey(viewName)) {
			viewMaps.put(viewName, convertView.findViewById(viewId));
		}
	}

	/**
	 * Null when the name was never saved on this row.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V getViewForName(String viewName, View convertView) {
		HashMap<String, View> viewMaps = (HashMap<String, View>) convertView.getTag();
		if (viewMaps == null) {
			return null;
		}
		return (V) viewMaps.get(viewName);
	}

	/**
	 * Does nothing when the name was never saved.
	 */
	public void setTextToViewText(String value, String viewName, View convertView) {
		TextView view = getViewForName(viewName, convertView);
		if (view != null) {
			view.setText(value);
		}
	}
}
