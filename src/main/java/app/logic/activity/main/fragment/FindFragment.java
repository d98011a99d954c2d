/*
 * Paged list of discover entries built on the shared recycler-view base class: requestData asks
 * PublicApi for the page given by the inherited mCurrentPage and mPageSize, and the callback
 * either puts the results in the list or shows an error toast. A reload starts whenever the
 * fragment resumes or becomes visible while no refresh is running. Tapping an entry opens its body
 * URL, resolved through HttpConfig, in the web view activity.
 */
package app.logic.activity.main.fragment;

import android.os.Bundle;
import android.view.View;

import app.config.http.HttpConfig;
import app.logic.activity.base.baserecyclerview.BaseRecyclerAdapter;
import app.logic.activity.base.baserecyclerview.BaseRecyclerViewFragment;
import app.logic.activity.main.adapter.FindAdapter;
import app.logic.api.PublicApi;
import app.logic.controller.UIHelper;
import app.logic.pojo.FindInfo;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import com.xpg.ui.utils.ToastUtils;

import java.util.List;

public class FindFragment extends BaseRecyclerViewFragment{
    private static final String PARAM = "param";
    private FindAdapter findAdapter;


    public static FindFragment newInstance(String param) {
        FindFragment fragment = new FindFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // The adapter exists only after this runs, so getRecyclerAdapter returns null if asked
        // earlier.
        findAdapter = new FindAdapter(getActivity(), 2, R.layout.item_findlayout);
    }

    @Override
    public void initData() {
        super.initData();
        // Assigned after super.initData, so this page size of 20 replaces any value the base class
        // set.
        mPageSize = 20;
    }

    @Override
    public void requestData(boolean isRefresh) {
        // isRefresh is not used; which page is fetched depends only on mCurrentPage.
        getFinddiscover();
    }

    /**
     * 获取下拉刷新控件的Adapter
     *
     * @return
     */
    @Override
    public BaseRecyclerAdapter getRecyclerAdapter() {
        return findAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipping while a refresh is running keeps a second request for the same page from being
        // sent.
        if(!mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(true);
            onRefreshing();
        }
    }

    @Override
    public void onItemClick(int position, long id) {
        super.onItemClick(position, id);
        // getItem can return null for a position with no entry, and the tap is then ignored.
        FindInfo sn = (FindInfo) getItem(position);
        if(sn == null){
            return;
        }
        String name = sn.getBody_url();
        UIHelper.toWebViewActivity(getActivity(), HttpConfig.getUrl(name));
    }

    /**
     * Fragment是否显示、隐藏
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
            if(menuVisible) {
                if (!mRefreshLayout.isRefreshing()) {
                    onRefreshing();
                }
            }
        }
    }

    private void getFinddiscover() {
        PublicApi.getFinddiscover(mCurrentPage, mPageSize, new Listener<Integer, List<FindInfo>>() {
            @Override
            public void onCallBack(Integer integer, List<FindInfo> datas) {
                // A reply that arrives after the user has left finds the fragment detached.
                if (getActivity() == null) {
                    return;
                }
                // Status 301 takes the data path; 300 shows the network error text and any other
                // status the generic request error, and both error branches call onRequestError.
                if (integer.intValue() == 301) {
                    setListData(datas);

                    boolean enable = true;
                    // A null or empty page turns paging off, so a reply with zero items stops
                    // further pages being requested.
                    if (datas == null || datas.isEmpty()) {
                        enable = false;
                    }
                    setHaveMorePage(enable);
                } else if (integer.intValue() == 300) {
                    ToastUtils.showShort(getActivity(), getString(R.string.lego_network_error));
                    onRequestError();
                } else {
                    ToastUtils.showShort(getActivity(), getString(R.string.lego_request_error));
                    onRequestError();
                }
                // Reached after every branch, success or error alike.
                onRequestFinish();
            }
        });
    }


        @Override
        public int getLayoutId() {
            return R.layout.fragment_find;
        }
}
