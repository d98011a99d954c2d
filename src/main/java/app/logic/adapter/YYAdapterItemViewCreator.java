package app.logic.adapter;

import android.content.Context;
import android.view.View;

/**
 * Supplies one row layout and fills rows for a YYBaseAdapter; one instance serves every row.
 */
public abstract class YYAdapterItemViewCreator<E> {
	int itemLayoutId;
	
	public YYAdapterItemViewCreator(Context context, int itemLayoutId) {
		this.itemLayoutId = itemLayoutId;
	}
	
	public int getItemLayout() {
		return itemLayoutId;
	}

	/**
	 * 子类来实现显示界面逻辑
	 * @param index，索引
	 * @param item， 当前数据源
	 * @param holder， 用于复用子控件的缓存
	 * @return 构建好的View
	 */
    public abstract View onCreateView(int index, E item, YYBaseAdapter.ViewHolder holder);
}
