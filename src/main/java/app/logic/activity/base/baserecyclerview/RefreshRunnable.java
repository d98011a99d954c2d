/*
 * Shows the given fragment's refresh indicator, then starts a refresh through its onRefreshing.
 */
package app.logic.activity.base.baserecyclerview;

class RefreshRunnable implements Runnable {

    final BaseRecyclerViewFragment fragment;

    RefreshRunnable(BaseRecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mRefreshLayout.setRefreshing(true);
        fragment.onRefreshing();
    }
}
