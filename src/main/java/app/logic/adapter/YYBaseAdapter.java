/*
 * Backs a list view with an in-memory list and hands each row's binding to a
 * YYAdapterItemViewCreator. getView inflates the creator's layout only when no recycled row is
 * supplied, keeps a ViewHolder on the row's tag, and passes index, item and holder to
 * onCreateView; the holder caches child views by id so rebinding skips findViewById.
 */
package app.logic.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class YYBaseAdapter<T> extends BaseAdapter {
	
	private List<T> datas;
	private YYAdapterItemViewCreator<T> itemViewCreator;
	private Context mContext;

	public YYBaseAdapter(Context context, YYAdapterItemViewCreator itemCreator) {
		datas = new ArrayList<T>();
		mContext = context;
		itemViewCreator = itemCreator;
	}
	
	/**
	 * Copies the elements into the adapter's own list, so later changes to the caller's list are
	 * not seen; null or empty input leaves the adapter empty.
	 */
	public void setDatas(List<T> data) {
		datas.clear();
		if(data != null && !data.isEmpty()){
			datas.addAll(data);
		}
		
		this.notifyDataSetChanged();
	}
	
	public void appendDatas(List<T> data) {
		if(data != null && !data.isEmpty()){
			datas.addAll(data);
		}
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * Unlike setDatas and appendDatas this does not call notifyDataSetChanged, so the caller must
	 * refresh the view; an out-of-range index changes nothing and returns false.
	 */
	public boolean setItem(int index, T item) {
		if(index > -1 && index < datas.size()){
			datas.set(index, item);
			return true;
		}
		
		return false;
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int index) {
		if(index > -1 && index < datas.size()){
			return datas.get(index);
		}
		
		return null;
	}

	@SuppressWarnings("unchecked")
	public T getItemAt(int index) {
		if(index > -1 && index < datas.size()){
			return (T) datas.get(index);
		}
		
		return null;
	}
	
	@Override
	public long getItemId(int index) {
		return index;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int index, View converView, ViewGroup parent) {
		ViewHolder holder;
		if(converView == null) {
			// Inflated with no parent; storing the holder in the tag lets the else branch reuse it
			// for a recycled row.
			converView = LayoutInflater.from(mContext).inflate(itemViewCreator.getItemLayout(), null);
			holder = new ViewHolder();
			holder.converView = converView;
			converView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) converView.getTag();
		}
		
		itemViewCreator.onCreateView(index, (T)getItemAt(index), holder);
		
		return converView;
	}

	
	public class ViewHolder
	{
		SparseArray<View> subViews;
		public View converView;
		
		public ViewHolder() {
			subViews = new SparseArray<View>();
		}
		
		@SuppressWarnings("unchecked")
		public <E> E getView(int id) {
			// A null lookup result is stored but reads back as absent, so an id not in the row is
			// searched again on each call.
			View v = subViews.get(id);
			if(v == null) {
				v = converView.findViewById(id);
				subViews.put(id, v);
			}
			
			return (E)v;
		}
	}
}
