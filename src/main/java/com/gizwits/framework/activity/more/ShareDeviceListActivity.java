/*
 * Lists the user's devices in up to three sections and shows how many times each one has been
 * shared. initViews fetches the device groups for types 0, 1 and 2 from YYDeviceController. Each
 * non-empty group gets its own YYBaseListAdapter and is added under a header to one
 * ShareListAdapter. All three adapters build their rows through the shared createView. onCreate
 * then calls getShareInfo for each group, which asks for share counts using a comma-joined did
 * list, writes them into the same WifiDevice objects and refreshes the views. A row's add button
 * opens the share screen for that device's did.
 */
package com.gizwits.framework.activity.more;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.logic.adapter.YYBaseListAdapter;
import app.logic.adapter.YYSectionItem;
import app.logic.controller.UIHelper;
import app.logic.controller.WaterpurifilterController;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.DeviceShareCountInfo;
import app.logic.pojo.ProductInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;
import app.utils.common.Listener;
import app.utils.file.JYFileManager;

import com.gizwits.framework.activity.BaseActivity;
import com.gizwits.framework.adapter.ShareListAdapter;

import java.util.HashMap;
import java.util.List;

public class ShareDeviceListActivity extends BaseActivity implements
		View.OnClickListener{

	private ImageView ivBack;
	private ListView lvDevices;

	// 适配器
	private ShareListAdapter deviceListAdapter;

	private List<WifiDevice> airfilterList;
	private List<WifiDevice> waterfilterList;
	private List<WifiDevice> newFanList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_list);
		initViews();
		initEvents();
		// These calls must follow initViews, which assigns the three lists; each call starts its
		// own asynchronous count query.
		getShareInfo(airfilterList, airpurifiltersAdapter);
		getShareInfo(waterfilterList, waterpurifiltersAdapter);
		getShareInfo(newFanList, newFanAdapter);
	}

    /**
     * The adapters are created with the activity as their context. Each passes itself to
     * createView, so the shared code reads items from the right group.
     */
    YYBaseListAdapter<WifiDevice > airpurifiltersAdapter = new YYBaseListAdapter<WifiDevice>(this) {

        @Override
        public View createView(int position, View view, ViewGroup parent) {
            return ShareDeviceListActivity.this.createView(airpurifiltersAdapter,position, view, parent);
        }
    };

	YYBaseListAdapter<WifiDevice > waterpurifiltersAdapter = new YYBaseListAdapter<WifiDevice>(this) {
		@Override
		public View createView(int position, View view, ViewGroup parent) {

			return ShareDeviceListActivity.this.createView(waterpurifiltersAdapter,position, view, parent);
		}
	};

	YYBaseListAdapter<WifiDevice > newFanAdapter = new YYBaseListAdapter<WifiDevice>(this) {

		@Override
		public View createView(int position, View view, ViewGroup parent) {
			return ShareDeviceListActivity.this.createView(newFanAdapter,position, view, parent);
		}
	};

	/**
	 * Reuses the recycled view when one is given and inflates the cell layout otherwise. It hides
	 * the header part and shows the content part, so the cell always appears as a device row.
	 */
	private View createView(final YYBaseListAdapter adapter, final int position, View view, ViewGroup parent){

		WifiDevice device = (WifiDevice) adapter.getItem(position);
		int category = device.getDeviceategory();
		if (view == null) {
			view = LayoutInflater.from(adapter.getContext()).inflate(R.layout.mmm_share_list_cell, null);
		}

		view.findViewById(R.id.share_list_cell_header).setVisibility(View.GONE);
		view.findViewById(R.id.share_list_cell_content).setVisibility(View.VISIBLE);

		TextView tvNameTextView = (TextView) view.findViewById(R.id.tvName);
		TextView sumTextView = (TextView) view.findViewById(R.id.tv_share_sum);
		Button addShareButton = (Button) view.findViewById(R.id.share_list_add_share);
		ImageView iconImageView = (ImageView) view.findViewById(R.id.icon);

		addShareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is read again at click time through the captured adapter and position
				// instead of the device bound when the row was drawn.
				WifiDevice d = (WifiDevice) adapter.getItem(position);
				UIHelper.toShareDevice(adapter.getContext(), d.getDid());
			}
		});
		String aliasString = device.getAlias();
		// An empty or null alias falls back to the default name registered for the device's
		// product key.
		if(TextUtils.isEmpty(aliasString)){
			aliasString = YYDeviceController.getShareInstance().getDeviceDefaultName(device.getProductKey());
		}
		// Category 2 takes its icon from the product info
		if (category == 2) {
			// Category 2 resolves an icon name from the product info to a drawable id at runtime,
			// while other categories carry an icon id directly.
			ProductInfo product  = YYDeviceController.getShareInstance().
					getProductInfo(device.getDevice().getProductKey(), 0);
			Context context = AndroidFactory.getApplicationContext();
			int resId = JYFileManager.getDrawableResourceIdByName(context, product.getIconName());
			// Only a positive id is applied; otherwise the icon view is cleared.
			if(resId > 0){
				iconImageView.setImageResource(resId);
			}else{
				iconImageView.setImageDrawable(null);
			}
		}else{
			// A non-positive id clears the icon, so a recycled row never keeps the previous
			// device's image.
			if(device.getDeviceIconId() > 0 ){
				iconImageView.setImageResource(device.getDeviceIconId());
			}else{
				iconImageView.setImageDrawable(null);
			}

		}
		tvNameTextView.setText(""+ aliasString);
		// For example, a share count of 3 displays as the shares label followed by "(3)".
		sumTextView.setText(getString(R.string.shares)+ "(" + device.getShareCount() + ")");
		addShareButton.setTag(device);
		return  view;
	}

	private void initViews() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		lvDevices = (ListView) findViewById(R.id.lvDevices);
		// One sectioned adapter wraps the per-group adapters and is the only adapter attached to
		// the ListView.
		deviceListAdapter = new ShareListAdapter(this);
		lvDevices.setAdapter(deviceListAdapter);

		airfilterList = YYDeviceController.getShareInstance().groupDeviceByType(0,true);
		waterfilterList = YYDeviceController.getShareInstance().groupDeviceByType(1,true);
        newFanList = YYDeviceController.getShareInstance().groupDeviceByType(2,true);

		// All three headers get the same background colour. The second argument to createItem is
		// 11 for the first header and 12 for the other two.
		YYSectionItem air_section_header = YYSectionItem.createItem(getString(R.string.airpurifiler),11);
		air_section_header.setBackgroudColor(0xFFE4FEEB);
		YYSectionItem water_section_header = YYSectionItem.createItem(getString(R.string.waterpurifiler),12);
		water_section_header.setBackgroudColor(0xFFE4FEEB);
		YYSectionItem newfan_section_header = YYSectionItem.createItem(getString(R.string.newfanpurifiler),12);
		newfan_section_header.setBackgroudColor(0xFFE4FEEB);

		// Sections are added in the order type 1, type 0, type 2, and a null or empty group gets
		// no section at all.
		if( waterfilterList != null && !waterfilterList.isEmpty()){
			waterpurifiltersAdapter.setDatas(waterfilterList);
			deviceListAdapter.addSection(water_section_header,waterpurifiltersAdapter);
		}
		if( airfilterList != null && !airfilterList.isEmpty()){
			airpurifiltersAdapter.setDatas(airfilterList);
			deviceListAdapter.addSection(air_section_header,airpurifiltersAdapter);
		}

		if( newFanList != null && !newFanList.isEmpty()){
			newFanAdapter.setDatas(newFanList);
			deviceListAdapter.addSection(newfan_section_header,newFanAdapter);
		}

	}

	/**
	 * 更新分享数
	 */
	private void getShareInfo(final List<WifiDevice> datas, final YYBaseListAdapter adapter ) {

		// Joins the dids with commas placed only between items, so dids a, b and c become "a,b,c"
		// and an empty list gives "".
		StringBuilder dids = new StringBuilder();
		int num = datas.size();
		int n = 0;
		for (WifiDevice device : datas) {
			dids.append(device.getDid());
			if(n != (num - 1)){
				dids.append(",");
			}
			n++;
		}
        // The callback maps each returned did to its count; if the same did comes back twice, the
        // later entry wins.
        WaterpurifilterController.queryShareDeviceListInfo(this, dids.toString(), new Listener<Void, List<DeviceShareCountInfo>>() {
            @Override
            public void onCallBack(Void aVoid, List<DeviceShareCountInfo> deviceShareCountInfos) {
                if(deviceShareCountInfos != null){
                    HashMap<String,Integer> countInfoHashMap = new HashMap<>();
                    for (DeviceShareCountInfo info:deviceShareCountInfos) {
                        countInfoHashMap.put(info.getDid(),info.getCount());
                    }
                    for (int i =0; i<datas.size();i++){
                        WifiDevice device = datas.get(i);
                        Integer share_count = countInfoHashMap.get(device.getDid());
                        // Devices missing from the response keep the count they already had.
                        if(share_count != null ){
                            device.setShareCount(share_count);
                        }
                    }
                }
                // Both adapters are notified even when the response is null: the group adapter for
                // its own rows, and the section adapter that wraps it for the visible list.
                adapter.notifyDataSetChanged();
                deviceListAdapter.notifyDataSetChanged();
            }
        });

	}

	private void initEvents() {
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ivBack)
			onBackPressed();
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	/**
	 * 将dip值转换为px值
	 */
	public static int dip2px(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue * scale + 0.5f);
	}
}
