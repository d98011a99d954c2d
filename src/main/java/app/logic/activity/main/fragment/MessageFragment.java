/*
 * Shows the signed-in user's messages in a vertical list with pull-to-refresh, grouped into a
 * today section and an earlier section, and lets the user delete a message after confirming.
 * initView must run before any load, because it creates the adapter and its backing list. initData
 * posts the first load, and both swiping down and becoming the selected page load again.
 * getMessageList fetches by user uid, getMessageData regroups the result and the adapter receives
 * it. delMessage asks the server to delete and removes the row on success. Server codes are read
 * as 301 success, 300 network error and anything else a request error.
 */
package app.logic.activity.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.logic.activity.main.adapter.MessageAdapter;
import app.logic.api.PublicApi;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.fragment.BaseFragment;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.helpers.DateUtils;

import butterknife.Bind;

import com.gizwits.framework.entity.News;
import com.xpg.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseFragment {

	private static final String PARAM = "param";
	@Bind(R.id.recycler)
	RecyclerView recycler;
	@Bind(R.id.swipe_layout)
	SwipeRefreshLayout swipe_layout;
	@Bind(R.id.no_message_tv)
	TextView no_message_tv;
	private MessageAdapter messageAdapter;
	private List<News> newsList;

	public static MessageFragment newInstance(String param) {
		MessageFragment fragment = new MessageFragment();
		Bundle args = new Bundle();
		args.putString(PARAM, param);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_message;
	}

	@Override
	public void initView(View view) {
		swipe_layout.setColorSchemeColors(Color.RED, Color.BLUE);
		// Swiping down calls getMessageList, which turns the spinner off when its reply arrives.
		swipe_layout.setOnRefreshListener(onRefreshListener);
		// 初始化
		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recycler.setLayoutManager(linearLayoutManager2);
		recycler.setHasFixedSize(true);
		newsList = new ArrayList<>();
		// The adapter starts on an empty list; later loads hand it a new list through setMapList.
		messageAdapter = new MessageAdapter(getActivity(), newsList);
		recycler.setAdapter(messageAdapter);
		messageAdapter.setOnItemDelListiter(new MessageAdapter.OnItemDelListiter() {
			@Override
			public void onItemClick(View view, News news, int position) {
				// A delete tap that carries no message is ignored, so no dialog opens.
				if (news == null) {
					return;
				}
				delMessage(news, position);
			}
		});
	}

	@Override
	public void initData() {
		// The first load is queued on the swipe layout's message queue, so the spinner is switched
		// on through the view's own posting rather than directly during initData.
		swipe_layout.post(new Runnable() {
			@Override
			public void run() {
				if (!swipe_layout.isRefreshing()) {
					swipe_layout.setRefreshing(true);
				}
				getMessageList();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			getMessageList();
		}
	};

	/**
	 * Asks for confirmation, then deletes the message on the server. position is the adapter row
	 * captured at tap time and is removed only when the reply code is 301.
	 */
	private void delMessage(final News news, final int position) {
		UIHelper.showDeleteMessageDialog(getActivity(), new Listener<Boolean, Void>() {
			@Override
			public void onCallBack(Boolean confirmed, Void unused) {
				if (confirmed) {
					showFragmentWaitingDialog();
					PublicApi.delMessage(news.getNews_id(), news.getType(), new Listener<Integer, String>() {
						@Override
						public void onCallBack(Integer code, String message) {
							// A reply that arrives after the user has left finds the fragment detached.
							if (getActivity() == null) {
								return;
							}
							dismissFragmentWaitingDialog();
							// Only 301 removes the row locally; on any other code the list is left
							// as it was and a toast explains the failure.
							if (code == 301) {
								ToastUtils.showShort(getActivity(), getString(R.string.del_success));
								messageAdapter.ondeleteItem(position);
							} else if (code == 300) {
								ToastUtils.showShort(getActivity(), getString(R.string.lego_network_error));
							} else {
								ToastUtils.showShort(getActivity(), getString(R.string.lego_request_error));
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Loads the message list for the current user uid. With no uid it only stops the spinner and
	 * sends no request.
	 */
	private void getMessageList() {
		String uid = YYDeviceController.getShareInstance().getGizUserUID();
		if (TextUtils.isEmpty(uid)) {
			swipe_layout.setRefreshing(false);
			return;
		}
		// The blocking waiting dialog is shown only while the list view is hidden; otherwise the
		// swipe spinner is the only loading indicator.
		if (recycler.getVisibility() == View.GONE) {
			showFragmentWaitingDialog();
		}
		PublicApi.getMessageList(uid, new Listener<Integer, List<News>>() {
			@Override
			public void onCallBack(Integer code, List<News> list) {
				// A reply that arrives after the fragment is detached is dropped before any view
				// or string lookup.
				if (getActivity() == null) {
					return;
				}
				dismissFragmentWaitingDialog();
				if (swipe_layout.isRefreshing()) {
					swipe_layout.setRefreshing(false);
				}
				if (code == 301) {
					if (list != null) {
						// An empty or null list only shows the no-message text; rows already in
						// the adapter stay in place.
						if (list.size() > 0) {
							// newsList is replaced by the regrouped list, which includes header
							// rows.
							newsList = getMessageData(list);
							messageAdapter.setMapList(newsList);
							no_message_tv.setVisibility(View.GONE);
						} else {
							no_message_tv.setVisibility(View.VISIBLE);
						}
					} else {
						no_message_tv.setVisibility(View.VISIBLE);
					}
				} else if (code == 300) {
					ToastUtils.showShort(getActivity(), getString(R.string.lego_network_error));
				} else {
					ToastUtils.showShort(getActivity(), getString(R.string.lego_request_error));
				}
			}
		});
	}

	/**
	 * Splits messages by whether createTime, parsed as yyyy-MM-dd HH:mm:ss, falls on today. Each
	 * non-empty group is placed after a header News of type -1 for today or -2 for earlier, and
	 * input order is kept within each group. Example: one message from today and two older ones
	 * give [header -1, today, header -2, older1, older2], five entries.
	 */
	private List<News> getMessageData(List<News> list) {
		List<News> mapList = new ArrayList<>();
		Map<Integer, List<News>> map = new HashMap<>();
		map.put(1, new ArrayList<News>());//今日
		map.put(2, new ArrayList<News>());//历史
		for (int i = 0; i < list.size(); i++) {
			if (DateUtils.isToday(DateUtils.createDateTimeFromString(list.get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss"))) {
				map.get(1).add(list.get(i));
			} else {
				map.get(2).add(list.get(i));
			}
		}
		if (map.get(1).size() > 0) {
			News news = new News();
			news.setType(-1);
			mapList.add(news);
			mapList.addAll(map.get(1));
		}
		if (map.get(2).size() > 0) {
			News n = new News();
			n.setType(-2);
			mapList.add(n);
			mapList.addAll(map.get(2));
		}
		return mapList;
	}


	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		if (this.getView() != null) {
			this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
			if (visible) {// 当该Fragment被用户选中时,加载数据
				getMessageList();
			}
		}
	}
}
