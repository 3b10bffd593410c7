/*
 * Binds the fragment's shared product list to recycled list rows, filling in the title, both
 * prices, the discount, a label, a monthly sales figure and an image loaded through ImageLoader.
 */
package com.example.nineproject;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yijia.nineproject.model.ProductInfo;

import java.util.Random;

final class ProductAdapter extends BaseAdapter {
	final TabFragment fragment;

	ProductAdapter(TabFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final int getCount() {
		return fragment.products.size();
	}

	@Override
	public final Object getItem(int position) {
		return fragment.products.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows cache their child views in a holder stored as the view's tag, so recycled rows
		// skip the findViewById lookups.
		if (convertView == null) {
			convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.zhuye_item, null);
			holder = new ViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.nowPrice = (TextView) convertView.findViewById(R.id.now_price);
			holder.originPrice = (TextView) convertView.findViewById(R.id.origin_price);
			holder.loveNum = (TextView) convertView.findViewById(R.id.love_num);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.baoyou = (TextView) convertView.findViewById(R.id.baoyou);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ProductInfo product = (ProductInfo) fragment.products.get(position);
		
		holder.title.setText(product.getTitle());

		holder.nowPrice.setText("\uffe5" + product.getNowPrice());

		// Set on every bind so the original price is always drawn struck through, whichever row
		// the view was recycled from.
		holder.originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.originPrice.setText("\uffe5" + product.getOriginPrice());

		holder.loveNum.setText(product.getDiscount() + "折");
		
		// roll is 1 to 10, so 6 to 10 pick the first label; with a fresh Random per bind, a row's
		// label can change each time it is redrawn.
		int roll = new Random().nextInt(10) + 1;
		if(roll > 5){
			holder.baoyou.setText("包邮");
		}else{
			holder.baoyou.setText("新品");
		}
		
		// Both strings must parse as numbers or this throws NumberFormatException. The figure is
		// (sold + price) × 12 truncated, e.g. 100 sold at 9.9 gives 109.9 × 12 = 1318.8, shown as
		// 1318.
		double now_price = Double.valueOf(product.getNowPrice());
		int count = Integer.valueOf(product.getSoldCount()).intValue();
		holder.count.setText("月销"+(int) ((count + now_price) * 12) + "件");

		// A fixed size suffix is appended to the picture URL before loading.
		ImageLoader.getInstance().displayImage(product.getPicUrl() + "_310x310.jpg", holder.image);
		
		return convertView;
	}
}
