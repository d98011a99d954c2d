/*
 * A ListView that wraps each element given to setDatas in a SelectorItem with a selected flag, and
 * shows them through an adapter that holds the same items list. A click flips that row's flag, and
 * in single-select mode first clears every other flag. getSelectedItems returns the bound objects
 * whose flag is set. Row views come from createCellView, which subclasses can override.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.logic.adapter.YYBaseListAdapter;
import app.logic.pojo.SelectorItem;
import app.mmm.airpur.R;

import java.util.ArrayList;
import java.util.List;

/**
 * this is a select view list ,you can set
 * select title list or list view
 * you can get selected item
 * list<T> = getSelectedItems();
 */
public class SelectorListView<T> extends ListView implements AdapterView.OnItemClickListener{
	
	//adapter
	YYBaseListAdapter<SelectorItem<T>> adapter;
	/**
	 * Shared by setDatas, onItemClick and getSelectedItems, and handed to the adapter as its data.
	 * init creates it, so every constructor must call init first.
	 */
	ArrayList<SelectorItem<T>> items;
	
	
	/**
	 * this is a multible select flag.
	 * if multibleSelect is true then you can select more items
	 */
	boolean multibleSelect = false;
	
	
	public  void setDatas(List<T> list) {
		
		synchronized (items) {
			items.clear();
			
			if(list != null && !list.isEmpty())
			{
				for (T t : list) {
					// Each row title is the element's toString(). A null element would throw here.
					SelectorItem<T> si = SelectorItem.createItem(t.toString(), t);
					items.add(si);
				}
			}
			// A null or empty list still reaches this line, which clears the rows shown.
			adapter.setDatas(items);
		}
		
	}

	
	private void init(){
		items = new ArrayList<SelectorItem<T>>();
		adapter = new YYBaseListAdapter<SelectorItem<T>>(this.getContext()) {
			@Override
			public View createView(int index, View convertView, ViewGroup parent) {
				
				SelectorItem<T> item = (SelectorItem<T>) getItem(index);
				
				// Row views and selection state come only from the SelectorItem at that index.
				return createCellView(item.getBindItem(), convertView, parent, item.isSelected());
			}
		};
		this.setAdapter(adapter);
		this.setOnItemClickListener(this);
	}
	
	public SelectorListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SelectorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SelectorListView(Context context) {
		super(context);
		init();
	}
	
	

	public SelectorListView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init();
	}



	public boolean isMultibleSelect() {
		return multibleSelect;
	}


	public void setMultibleSelect(boolean multibleSelect) {
		this.multibleSelect = multibleSelect;
	}


	/**
	 * when you set datas using #setdatas, this method will be invoke to create view.
	 * 
	 * @param item
	 * @param convertView
	 * @param parent
	 * @param selected
	 * @return
	 */
	 public View createCellView(T item,View convertView,ViewGroup parent,boolean selected){
		 
		 if(null == convertView){
			convertView = LayoutInflater.from(adapter.getContext()).inflate(R.layout.base_view_spiner_item_cell, null);
			// Caches the title TextView under a name on a new row, so recycled rows can find it
			// again at 227.
			adapter.saveView("sp_title_tv", R.id.sp_title_tv, convertView);
		 }
		 TextView titleTv = (TextView) adapter.getViewForName("sp_title_tv", convertView);
		 titleTv.setText(item.toString());
		 titleTv.setSelected(selected);
		 return convertView;
	 }
	
	


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		
		// Single-select: with rows A (selected) and B, a click on B clears A and then selects B.
		if(!multibleSelect)
		{
			for (SelectorItem<T> it : items) {
				it.setSelected(false);
			}
		}
		SelectorItem<T> item = items.get(position);
		// The flag is toggled, not set. In single-select mode a click on the already-selected row
		// clears every selection.
		item.setSelected(!item.isSelected());
		adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Results follow row order, not the order of clicks.
	 */
	public List<T> getSelectedItems(){
		ArrayList<T> list = new ArrayList<T>();
		for (SelectorItem<T> item : items) {
			 if(item.isSelected())
				 list.add(item.getBindItem());
		}
		return list;
	}

}
