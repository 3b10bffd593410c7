/*
 * Caches one product row's views for ProductAdapter; the constructor sets only the adapter,
 * leaving every view null.
 */
package com.example.nineproject;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	final ProductAdapter adapter;
	ImageView image;
	TextView title, nowPrice, originPrice, loveNum, count, baoyou;

	ViewHolder(ProductAdapter adapter){
		this.adapter = adapter;
	}
}
