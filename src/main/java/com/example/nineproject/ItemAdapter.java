/*
 * Binds the items list of GuangYiGuangListActivity to rows of the zhuye_item layout, reading the
 * list on every call. Each row shows the title, both prices after a fullwidth yen sign, the
 * discount followed by 折, and a picture loaded by the Universal Image Loader.
 */
package com.example.nineproject;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yijia.nineproject.model.ProductItem;

final class ItemAdapter extends BaseAdapter {
	final GuangYiGuangListActivity activity;

	ItemAdapter(GuangYiGuangListActivity activity){
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is refilled as it is; a new one is inflated only when there is none.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.zhuye_item, null);
		}
		// Entries must be ProductItem instances, or this cast throws ClassCastException.
		ProductItem item = (ProductItem) activity.items.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.now_price)).setText("\uffe5" + item.getNowPrice());
		TextView originPrice = (TextView) convertView.findViewById(R.id.origin_price);
		// The strike-through is set again on every bind, recycled rows included.
		originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		originPrice.setText("\uffe5" + item.getOriginPrice());
		((TextView) convertView.findViewById(R.id.love_num)).setText(item.getDiscount() + "折");
		ImageLoader.getInstance().displayImage(item.getPicUrl(), (ImageView) convertView.findViewById(R.id.image));
		return convertView;
	}
}
