/*
 * Opens the tapped banner in WebViewActivity, passing its url and title, after recording a stats
 * event.
 */
package com.example.nineproject;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.yijia.nineproject.model.BannerInfo;
import com.yijia.nineproject.util.StatsTracker;

final class BannerClickListener implements OnItemClickListener {
	final TabFragment fragment;
	
	BannerClickListener(TabFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onItemClick(AdapterView view, View v, int position, long id) {
		int size = fragment.banners.size();
		// Guards the modulo below, since an empty banner list would make it divide by zero.
		if(size == 0){
			return;
		}
		// The row id is wrapped onto the banner list, e.g. id 7 with 3 banners gives index 1.
		BannerInfo oneBanner = (BannerInfo) fragment.banners.get((int)id % size);
		
		Intent i = new Intent();
		i.putExtra("url", oneBanner.getUrl());
		i.putExtra("title", oneBanner.getTitle());
		i.putExtra("type", 1);
		i.setClass(fragment.getActivity(), WebViewActivity.class);
		StatsTracker.track();
		fragment.startActivity(i);
	}
}
