/*
 * Lists the filter install history of the device named by the intent extras in a pull-to-refresh
 * list. initData looks up the cached device, gives its product key to the adapter and queries the
 * server; the callback marks the first record as in use, fills the adapter, ends the refresh and
 * switches the empty-state text. Each pull-to-refresh calls initData again.
 */
package com.gizwits.airpurifier.activity.control;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.api.AirApi;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.FilterInstallHistoryInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import com.gizwits.framework.activity.BaseActivity;
import com.gizwits.framework.adapter.HistoryListAdapter;
import com.gizwits.framework.widget.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements RefreshableListView.OnRefreshListener {

	private ImageView ivBack;
	private RefreshableListView listView;
	private HistoryListAdapter historyAdapter;
	private String currMac;
	private String currDid;
	private TextView no_data_tv;
	

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_history);
		
		currMac = getIntent().getStringExtra("kCurrDeviceMacKey");
		// Same extra keys that FilterInfoActivity puts into its intent.
		currDid=getIntent().getStringExtra("kDIDKey");
		
		initViews();
		// initViews must come first, because initData uses the list, the adapter and the empty
		// text it sets up.
		initData();
	}

	private void initViews() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		listView = (RefreshableListView) findViewById(R.id.lvHistory);
		no_data_tv = (TextView) findViewById(R.id.no_data_tv);
		historyAdapter = new HistoryListAdapter(this);
		listView.setAdapter(historyAdapter);
		listView.setOnRefreshListener(this);

		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	/**
	 * Used both on creation and on every pull-to-refresh. If no device matches, it ends the
	 * refreshing state, shows the no-data text and returns.
	 */
	public void initData() {
		WifiDevice deviceInfoBean = YYDeviceController.getShareInstance().getDeviceInfoByMac(currMac, currDid);
		if (deviceInfoBean == null) {
			listView.completeRefreshing();
			no_data_tv.setVisibility(View.VISIBLE);
			return;
		}
		// The product key is set before the query, so it is already on the adapter when the rows
		// arrive.
		historyAdapter.setProductKey(deviceInfoBean.getProductKey());
		AirApi.queryFilterInstallHistory(deviceInfoBean.getDid(),
				new Listener<Integer, List<FilterInstallHistoryInfo>>() {
					@Override
					public void onCallBack(Integer t, List<FilterInstallHistoryInfo> result) {
						// A null or empty result yields an empty list, which still replaces the
						// adapter's old rows.
						List<FilterInstallHistoryInfo> datas = new ArrayList<>();
						if (result != null && result.size() > 0) {
							for (int i = 0; i < result.size(); ++i) {
								FilterInstallHistoryInfo temp1 = result.get(i);
								// The first entry is the filter currently in use
								if (i == 0) {
									temp1.setInUsing(true);
								}
								datas.add(temp1);
							}
						}
						historyAdapter.setDatas(datas);
						// The refresh indicator is cleared on this path and on the missing-device
						// path alike, so a pull never stays spinning.
						listView.completeRefreshing();
						if(historyAdapter.getData().size()<=0){
							no_data_tv.setVisibility(View.VISIBLE);
						}else{
							no_data_tv.setVisibility(View.GONE);
						}
					}
				});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onRefresh(RefreshableListView listView) {
		// A pull repeats the whole lookup and query, including the product key.
		initData();
	}

}
