/*
 * Builds the FAQ screen in onCreate: an optional device id from the intent is turned into a
 * product key by the shared device controller, QAInfo loads the question set from assets, and the
 * items for that key go to a vertical RecyclerView through FaqAdapter.
 */
package com.gizwits.framework.activity.more;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.logic.activity.main.adapter.FaqAdapter;
import app.logic.controller.YYDeviceController;
import app.logic.data.QAInfo;
import app.logic.data.QAItem;
import app.mmm.airpur.R;

import com.gizwits.framework.activity.BaseActivity;

import java.util.List;

/**
 * FAQ list. With the extra "kDIDKey" the questions are those of the device's product key, which
 * QAInfo falls back from to the default module when it has none of its own.
 */
public class FaqActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_faq);
		((TextView) findViewById(R.id.ui_title_tv)).setText(R.string.ui_faq_title);
		findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String did = getIntent().getStringExtra("kDIDKey");
		// Without the extra, module stays null and getItems receives null; the list for that case
		// is whatever QAInfo returns.
		String module = did == null ? null : YYDeviceController.getShareInstance().getDeviceProuctKey(did);
		QAInfo qaInfo = new QAInfo();
		qaInfo.loadFromAssets(this);
		List<QAItem> items = qaInfo.getItems(module);

		RecyclerView recycler = (RecyclerView) findViewById(R.id.ui_faq_recycler);
		recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recycler.setAdapter(new FaqAdapter(this, items));
		// The empty hint covers both a null and an empty list; the adapter is still set in either
		// case, and it is given the list exactly as returned, null included.
		boolean empty = items == null || items.isEmpty();
		findViewById(R.id.ui_faq_empty_tv).setVisibility(empty ? View.VISIBLE : View.GONE);
	}
}
