/*
 * Keeps the page indicator in step with the banner gallery's selected item.
 */
package com.example.nineproject;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

final class BannerSelectListener implements OnItemSelectedListener {
	final TabFragment fragment;
	
	BannerSelectListener(TabFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemSelected(AdapterView adapter, View layout, int position,
			long id) {
		int size = fragment.banners.size();
		// Skipped while no banners have loaded; the position is wrapped onto the banner count,
		// e.g. position 5 with 3 banners marks page 2.
		if(size != 0){
			fragment.pageIndicator.setCurrentPage(position % size);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapter) {}
}
