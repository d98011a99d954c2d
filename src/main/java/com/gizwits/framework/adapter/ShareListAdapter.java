/*
 * Draws the section rows of a sectioned list from the base section adapter. Each section row
 * reuses the share-list cell layout, shows only its header part with the item's name and hides the
 * content part and the logo. The header background is painted in the item's own color.
 */
package com.gizwits.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.adapter.YYSectionItem;
import app.logic.adapter.YYSectionListAdapter;
import app.mmm.airpur.R;

public class ShareListAdapter extends YYSectionListAdapter {

	public ShareListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getViewForSection(int position, final YYSectionItem item,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mmm_share_list_cell, null);
		}
		
		View header = convertView.findViewById(R.id.share_list_cell_header);
		// Visibility is set on every call, not only when inflating, so a reused cell always shows
		// the header and hides the content part.
		header.setVisibility(View.VISIBLE);

		View content = convertView.findViewById(R.id.share_list_cell_content);
		content.setVisibility(View.GONE);

		((TextView) convertView.findViewById(R.id.tv_device_sum))
				.setText(item.getName());
		((ImageView) convertView.findViewById(R.id.iv_logo))
				.setVisibility(View.GONE);
		
		int backgroudColor = item.getBackgroudColor();
		header.setBackgroundColor(backgroudColor);
		

		return convertView;
	}

}
