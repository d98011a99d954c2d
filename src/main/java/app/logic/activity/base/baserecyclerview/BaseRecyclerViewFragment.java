/*
 * Base fragment for a paged, pull-to-refresh list. Subclasses supply the adapter, implement
 * requestData, and report back through setListData, setHaveMorePage, onRequestError and
 * onRequestFinish. A refresh resets the offset to 0 and sets mIsRefresh, so the next setListData
 * replaces the adapter's items. A load-more advances the offset by mPageSize and appends. The
 * error layout shows loading, error or no-data states, and its retry button starts a new refresh
 * through onClick; setListData must run before onRequestFinish, because onComplete clears
 * mIsRefresh.
 */
package app.logic.activity.base.baserecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.logic.fragment.BaseFragment;
import app.logic.view.dialog.YYProgressDialog;
import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewFragment<T> extends BaseFragment
        implements RecyclerRefreshLayout.SuperRefreshLayoutListener,
        BaseRecyclerAdapter.OnItemClickListener,
        BaseRecyclerAdapter.OnItemLongClickListener,
        View.OnClickListener {

    protected String CACHE_NAME = this.getClass().getName();
    protected RecyclerView mRecyclerView;
    protected RecyclerRefreshLayout mRefreshLayout;
    protected BaseRecyclerAdapter<T> mAdapter;
    protected ErrorLayout mErrorLayout;
    protected View headerView;
    /**
     * Item offset rather than a page index: it steps by mPageSize, so with the default 25 it goes
     * 0, 25, 50 as load-more runs.
     */
    protected int mCurrentPage = 0;
    /**
     * True between a refresh request and onComplete; setListData reads it to choose between
     * replacing and appending.
     */
    protected boolean mIsRefresh;
    protected int mPageSize = 25;
    /**
     * When true, onLoadMore returns at once; set through setNoLoadMore.
     */
    private boolean noLoadMore = false;

    @Override
    public void initView(View view) {
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.mRefreshLayout = (RecyclerRefreshLayout) view.findViewById(R.id.refreshLayout);
        this.mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
    }

    @Override
    public void initData() {
        mRecyclerView.setLayoutManager(getLayoutManager());
        //设置适配器
        mAdapter = getRecyclerAdapter();
        mAdapter.setState(5, false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mErrorLayout.setOnLayoutClickListener(this);
        mRefreshLayout.setSuperRefreshLayoutListener(this);

        mAdapter.setState(5, false);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setItemViewCacheSize(30);

        // Any positive layout id is inflated into a header and handed to the adapter; the default
        // 0 adds none.
        int headerViewLayout = getHeaderViewLayout();
        if (headerViewLayout > 0) {
            headerView = View.inflate(getMContext(), headerViewLayout, null);
            mAdapter.setHeaderView(headerView);
        }
        // 是否需要空布局
        if (isNeedEmptyView()) {
            // With the empty view enabled, the list stays hidden and the error layout shows
            // loading until the first refresh delivers items or fails.
            mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
            mRefreshLayout.setVisibility(View.GONE);
            List<T> list = new ArrayList<>();
            onRefreshing();
        } else {
            mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);

        }
    }

    protected boolean isNeedEmptyView() {
        return false;
    }

    public View getHeaderView() {
        return headerView;
    }

    @Override
    public void onClick(View v) {
        // Reached through the error layout's retry button, registered in initData.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        onRefreshing();
    }

    @Override
    public void onRefreshing() {
        mIsRefresh = true;
        this.mCurrentPage = 0;
        requestData(true);
    }

    /**
     * Only sets the mode and offset without requesting, so the caller's next setListData replaces
     * or appends accordingly.
     */
    public void setRefresh(boolean isRefresh) {
        this.mIsRefresh = isRefresh;
        this.mCurrentPage = 0;
    }

    @Override
    public void onLoadMore() {
        if (noLoadMore) {
            return;
        }
        // Posted to the view's message queue, so the adapter state change and the request run on
        // the UI thread after the current call returns.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mIsRefresh = false;
                mAdapter.setState(8, true);
                mCurrentPage = mCurrentPage + mPageSize;
                requestData(false);
            }
        });
    }

    public void setNoLoadMore(boolean noLoadMore) {
        this.noLoadMore = noLoadMore;
    }

    public abstract void requestData(boolean isRefresh);

    public void onRequestFinish() {
        onComplete();
    }

    protected void onRequestError() {
        // The page that failed was not loaded, so the next load-more requests it again.
        if (mCurrentPage >= mPageSize) {
            mCurrentPage = mCurrentPage - mPageSize;
        }
        // Only an empty list changes the display on error; items already shown stay in place.
        if (mAdapter.getItems().size() == 0) {
            if (isNeedEmptyView()) {
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
            }
            mAdapter.setState(7, true);

        }
    }

    protected void onComplete() {
        mRefreshLayout.onComplete();
        // 置为false
        mIsRefresh = false;
    }

    public abstract BaseRecyclerAdapter<T> getRecyclerAdapter();

    public void setListData(List<T> data) {

        // A refresh also re-enables load-more, which setHaveMorePage(false) may have turned off.
        if (mIsRefresh) {
            mAdapter.clear();
            mAdapter.addAll(data);
            mRefreshLayout.setCanLoadMore(true);
        } else {
            mAdapter.addAll(data);
        }
        // Adapter state 8 when this batch has at least 10 items, otherwise 1, and a null batch
        // counts as short; for example, 12 items give 8 and 9 give 1.
        mAdapter.setState(data != null && data.size() >= 10 ? 8 : 1, true);

        // Checks the adapter's total rather than this batch, so an empty load-more after earlier
        // pages keeps the list showing.
        if (mAdapter.getItems().size() > 0) {
            mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mErrorLayout.setErrorType(isNeedEmptyView() ? ErrorLayout.NODATA : ErrorLayout.HIDE_LAYOUT);
        }
    }

    @Override
    public void onItemClick(int position, long itemId) {
        // 默认为空的实现
    }

    @Override
    public void onLongClick(int position, long itemId) {
        // 默认为空的实现
    }

    public T getItem(int position) {
        // Returns null before initData has created the adapter.
        if (mAdapter != null) {
            return mAdapter.getItem(position);
        }
        return null;
    }

    public void setHaveMorePage(boolean haveMorePage) {
        Log.e("TAG", "===========" + haveMorePage);
        // Only false has an effect; passing true does not restore load-more, which only a refresh
        // through setListData does.
        if (!haveMorePage) {
            mRefreshLayout.setCanLoadMore(false);
            mAdapter.setState(1, true);
        }
    }


    // 设置布局方式
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    public int getHeaderViewLayout() {
        return 0;
    }

    protected void isNeedFrash(boolean isNeed) {
        if (!isNeed) {
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }

    }

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 准备滑动时，收起键盘
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState &&
                    getActivity() != null &&
                    getActivity().getCurrentFocus() != null) {
                View view = getActivity().getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) AndroidFactory.getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private YYProgressDialog yyProgressDialog;

    public void showWaitDialog() {
        // Created on first use and reused after that.
        if (yyProgressDialog == null) {
            yyProgressDialog = new YYProgressDialog(mContext);
        }
        if (yyProgressDialog != null && !yyProgressDialog.isShowing()) {
            yyProgressDialog.show();
        }
    }

    public void dismissWaitDialog() {
        if (yyProgressDialog != null && yyProgressDialog.isShowing()) {
            yyProgressDialog.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must provide the recyclerView, refreshLayout and error_layout ids looked up
        // in initView.
        return R.layout.base_fragment_recycler_view;
    }
}
