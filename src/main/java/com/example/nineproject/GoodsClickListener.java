/*
 * Opens the tapped product in WebViewActivity with a detail URL built from its id, records a stats
 * event, then plays the push-left transition.
 */
package com.example.nineproject;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.yijia.nineproject.model.ProductInfo;
import com.yijia.nineproject.util.StatsTracker;

final class GoodsClickListener implements OnItemClickListener {
	final TabFragment fragment;
	
	GoodsClickListener(TabFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter behind the list must return ProductInfo items, or this cast throws.
		ProductInfo productInfo = (ProductInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("title", productInfo.getTitle());
		
		intent.putExtra("url", "http://cloud.shop.example/goto/item.php?app_id=YOUR_APP_ID&" +
									   "sche=miaosha&app_channel=Android&id=" + productInfo.getId());
		
		StatsTracker.track();
		fragment.startActivity(intent);
		// Applies to the activity just started, so it has to follow startActivity directly.
		fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
