/*
 * Connects SwipeRefreshLayout's pull gesture and a child RecyclerView's scroll to one listener, so
 * a refresh and a load-more never run together. The first RecyclerView child is found at layout
 * time, and scrolling it to its end triggers loadMore. Callers must call onComplete after either
 * callback finishes, or no further load-more is reported.
 */
package app.logic.activity.base.baserecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around a RecyclerView, which also reports load-more when the list is scrolled to
 * its end. onComplete ends either.
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private SuperRefreshLayoutListener listener;
    private RecyclerView recyclerView;
    /**
     * Lets the caller stop load-more, e.g. once the last page has arrived.
     */
    private boolean canLoadMore = true;
    /**
     * True from onLoadMore until onComplete.
     */
    private boolean isOnLoading = false;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The child is looked up once, on the first layout, so the scroll listener is added only
        // once.
        if (recyclerView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RecyclerView) {
                    recyclerView = (RecyclerView) getChildAt(i);
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView view, int dx, int dy) {
                            // Only a scroll towards the end, once the end is reached, loads more.
                            if (dy > 0 && !view.canScrollVertically(1)) {
                                loadMore();
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // A load-more in progress blocks the refresh until it completes.
        if (isOnLoading) {
            // Without this the spinner would stay up with no refresh callback to end it.
            setRefreshing(false);
            return;
        }
        if (listener != null) {
            listener.onRefreshing();
        }
    }

    private void loadMore() {
        // A running refresh also blocks load-more, so the two callbacks never overlap.
        if (!canLoadMore || isOnLoading || isRefreshing() || listener == null) {
            return;
        }
        // Set before the callback so that further scroll events during the load are ignored.
        isOnLoading = true;
        listener.onLoadMore();
    }

    /**
     * Ends a refresh or a load-more.
     */
    public void onComplete() {
        // Clears both flags, since the caller does not say which operation ended.
        isOnLoading = false;
        setRefreshing(false);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        this.listener = listener;
    }

    public interface SuperRefreshLayoutListener {
        void onRefreshing();

        void onLoadMore();
    }
}
