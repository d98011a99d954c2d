/*
 * A paged list fragment: a ListView inside a SwipeRefreshLayout, filled through YYBaseAdapter with
 * rows from onCreateItemView. Subclasses implement requestData and answer with onRequestSuccess or
 * onRequestFailt. A swipe refresh replaces the shown data, while a tap on the load-more footer
 * appends to it; listViewState records which of the two is pending. The first request is sent from
 * onActivityCreated.
 */
package app.logic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.logic.adapter.YYAdapterItemViewCreator;
import app.logic.adapter.YYBaseAdapter;
import app.mmm.airpur.R;

import butterknife.Bind;

import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    @Bind(R.id.listfragment_listview)
    protected ListView listView;
    @Bind(R.id.listfragment_refreshlayout)
    SwipeRefreshLayout refreshLayout;
    protected YYBaseAdapter<T> adapter;
    YYAdapterItemViewCreator<T> itemViewCreator;

    protected int mMaxPageSize;
    protected int mPageTotals;
    /**
     * Count of items received so far. onRefresh resets it to defaultStartPageIndex, and each
     * result adds its size; with the default 0, two pages of 20 bring it to 40.
     */
    protected int mCurrLastItemIndex;
    protected int defaultStartPageIndex = 0;

    View emptyDataView;
    View loadMorePageFootView;

    /**
     * Null until the first state change, so the first onRequestSuccess is treated as a fresh load.
     */
    ListViewStateEnum listViewState;
    /**
     * Must be set before initView runs, since initView decides from it whether to add the footer.
     */
    protected boolean showLoadMoreFootbar = true;

    @Override
    public int getLayoutId() {
        return R.layout.base_view_listfragment;
    }

    @Override
    public void initView(View view) {

        refreshLayout.setOnRefreshListener(this);

        emptyDataView = getEmptyDataView();

        // The anonymous creator forwards each row request to onCreateItemView.
        itemViewCreator = new YYAdapterItemViewCreator<T>(getContext(), getItemLayoutId()) {
            @Override
            public View onCreateView(int Position, T item, YYBaseAdapter.ViewHolder holder) {
                return onCreateItemView(Position, item, holder);
            }
        };
        adapter = new YYBaseAdapter<>(getContext(), itemViewCreator);

        mCurrLastItemIndex = defaultStartPageIndex;
        mPageTotals = defaultStartPageIndex + 1;
        mMaxPageSize = 20;

        View headerView = createHeadView();
        // The header is added before setAdapter, the order that older ListView versions require.
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }
        listView.setAdapter(adapter);
        if (showLoadMoreFootbar)
            listView.addFooterView(createLoadMorePageFooterView());
        listView.setOnItemClickListener(this);

    }

    /**
     * 返回itemView id
     *
     * @return
     */
    public abstract int getItemLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached root from BaseFragment keeps this same adapter, so clearing it here leaves no
        // stale rows when the view is reused.
        adapter.setDatas(null);
    }

    /**
     * 删除翻页footer
     */
    public void removeLoadMoreFootView() {
        // Takes the adapter off while the footer is removed, then sets it again so the list
        // rebuilds without the footer.
        showLoadMoreFootbar = false;
        if (loadMorePageFootView != null) {
            listView.setAdapter(null);
            listView.removeFooterView(loadMorePageFootView);
            listView.setAdapter(adapter);
        }
    }

    public T getItem(int position) {
        return adapter.getItemAt(position);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the footer row loads the next page instead of reaching the subclass. Positions
        // passed on count any header view, while the item comes from the list's wrapping adapter,
        // which skips headers.
        if (view == loadMorePageFootView) {
            nextPage();
            return;
        }
        T item = (T) parent.getAdapter().getItem(position);
        this.onItemClick(position, item);
    }

    /**
     * 创建翻页footer
     *
     * @return
     */
    private View createLoadMorePageFooterView() {
        if (loadMorePageFootView == null) {
            loadMorePageFootView = LayoutInflater.from(getContext()).inflate(R.layout.base_view_load_more_page_footer, null);
        }
        return loadMorePageFootView;
    }

    /**
     * 此方法可创建加载空view
     */
    public View getEmptyDataView() {

        return null;
    }

    private void changeStatu(ListViewStateEnum stateEnum) {
        this.listViewState = stateEnum;
        switch (listViewState) {
            case STATE_EMPTY:
                showEmptyDataView(true);
                break;
            case STATE_LOADING_MORE:
                showEmptyDataView(false);
                break;
            case STATE_NORMAL:
                showEmptyDataView(false);
                break;
            case STATE_REFRESHING:
                showEmptyDataView(false);
                break;
        }
    }

    /**
     * 控制空view的显示状态
     *
     * @param isShow
     */
    private void showEmptyDataView(boolean isShow) {
        if (emptyDataView == null) {
            return;
        }
        emptyDataView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    enum ListViewStateEnum {
        STATE_EMPTY,
        STATE_NORMAL,
        STATE_REFRESHING,
        STATE_LOADING_MORE
    }

    public abstract void requestData();


    public void onRequestSuccess(List<T> result) {

        // A null result counts as an empty page: it adds nothing to the counters, and the footer
        // switches to the no-more text.
        int pageSize = 0;

        if (result != null) {
            pageSize = result.size();
        }


        // Any state other than loading-more replaces the list, so the first load and a refresh
        // both start from the returned items.
        if (listViewState != ListViewStateEnum.STATE_LOADING_MORE) {
            // 刷新或首次加载
            appendData(result, false);
        } else {
            // 加载更多
            appendData(result, true);
        }

        // For example, starting from 0 with a page of 20, mCurrLastItemIndex becomes 20 and
        // mPageTotals becomes 21.
        mPageTotals += pageSize;
        mCurrLastItemIndex += pageSize;

        // Any non-empty page is taken to mean more may follow; only an empty page switches the
        // footer to the no-more text.
        isHaveMorePages(pageSize);
        changeStatu(ListViewStateEnum.STATE_NORMAL);
        refreshLayout.setRefreshing(false);
    }

    public void onRequestFailt() {
        // The empty view shows only when the adapter holds no rows; the refresh spinner stops
        // either way.
        if (adapter.getCount() < 1) {
            showEmptyDataView(true);
        } else {
            showEmptyDataView(false);
        }
        changeStatu(adapter.getCount() < 1 ? ListViewStateEnum.STATE_EMPTY : ListViewStateEnum.STATE_NORMAL);
        refreshLayout.setRefreshing(false);
    }

    private void appendData(List<T> datas, boolean isAppend) {


        if (isAppend) {
            adapter.appendDatas(datas);
        } else {
            adapter.setDatas(datas);
        }
    }

    private boolean isHaveMorePages(int pageSize) {
        boolean hanMorePage = false;

        if (pageSize > 0) {
            hanMorePage = true;
        }

        if (loadMorePageFootView != null) {
            TextView footer_textview = (TextView) loadMorePageFootView.findViewById(R.id.footer_textview);

            if (hanMorePage) {
                footer_textview.setText(R.string.load_more_page);
            } else {
                footer_textview.setText(R.string.no_more_page);
            }
        }

        return hanMorePage;
    }

    private void nextPage() {
        // The state is set before requestData so the next onRequestSuccess appends rather than
        // replaces.
        changeStatu(ListViewStateEnum.STATE_LOADING_MORE);
        requestData();
    }

    public abstract void onItemClick(int Position, T item);

    @Override
    public void onRefresh() {

        // Only mCurrLastItemIndex returns to the start; the refreshing state makes the next
        // onRequestSuccess replace the list.
        mCurrLastItemIndex = defaultStartPageIndex;
        changeStatu(ListViewStateEnum.STATE_REFRESHING);
        requestData();
    }

    public View createHeadView() {
        return null;
    }

    /**
     * 创建列表项 view
     *
     * @param position
     * @param item
     * @param holder
     * @return
     */
    public abstract View onCreateItemView(int position, T item, YYBaseAdapter.ViewHolder holder);
}
