/*
 * Feeds an ad banner that appears endless: once any ad is loaded it reports Integer.MAX_VALUE
 * items and maps every position back into the ad list by remainder. Each row shows the ad's remote
 * image through Glide or a local drawable. It also tags its view with the position, so onClick can
 * pass that position to the public onClickListener.
 */
package com.gizwits.framework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.config.http.HttpConfig;
import app.logic.pojo.AdsInfo;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter implements View.OnClickListener {
	ArrayList<AdsInfo> imgUrls = new ArrayList<AdsInfo>();

	Context context;

	public Listener<Void, Integer> onClickListener;

	public ImageAdapter(Context context) {
		this.context = context;
	}
	
	public Context getContext(){
		return context;
	}

	/**
	 * Copies the ads in without calling notifyDataSetChanged.
	 */
	public void setDatas(List<AdsInfo> adsImgUrls) {
		imgUrls.clear();
		if (adsImgUrls != null && adsImgUrls.size() > 0) {
			imgUrls.addAll(adsImgUrls);
		}
	}

	@Override
	public int getCount() {
		return imgUrls.size() < 1 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// With 3 ads, position 7 maps to 7 % 3 = 1, the second ad.
		return imgUrls.size() < 1 ? null : imgUrls.get(position % imgUrls.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_ad_cell, null);
		}

		ImageView mImageView = (ImageView) convertView.findViewById(R.id.ad_img_view);

		if(imgUrls.size() > 0){
			AdsInfo adsInfo = imgUrls.get(position % imgUrls.size());
			// Without a picture path, the Glide request on the view is cleared first, so a pending
			// load cannot replace the local image; the ad's resource id is used when positive,
			// else the default banner.
			if (TextUtils.isEmpty(adsInfo.getPic_path())) {
				Glide.clear(mImageView);
				if (adsInfo.getResId() > 0) {
					mImageView.setImageResource(adsInfo.getResId());
				} else {
					mImageView.setImageResource(R.drawable.bg_banner);
				}
			} else {
				String url = HttpConfig.getAdImage(adsInfo.getPic_path());
				Glide.with(context)
						.load(url)
						.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
						.placeholder(R.drawable.bg_banner).into(mImageView);
			}
		}else{
			mImageView.setImageResource(R.drawable.bg_banner);
		}
		
		
		convertView.setOnClickListener(this);
		convertView.setTag(position);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		
		if (onClickListener != null) {
			// The listener gets the raw adapter position, not the remainder into the ad list.
			onClickListener.onCallBack(null, (Integer) obj);
		}
	}
}
