/*
 * Supplies the banner gallery of a TabFragment. Every call reads the fragment's banners list
 * afresh, so a refresh only needs that list replaced and notifyDataSetChanged called, which is
 * what BannerLoadTask does. Each view is an ImageView stretched to fill its cell, and the
 * Universal Image Loader fetches its picture from the banner's picUrl.
 */
package com.example.nineproject;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yijia.nineproject.model.BannerInfo;

/** Endless: position p shows banner p % size, and its id is p. Empty until banners load. */
final class BannerAdapter extends BaseAdapter {
	final TabFragment fragment;
	final Context context;

	BannerAdapter(TabFragment fragment, Context context){
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public final int getCount() {
		// Returning 0 while the list is empty also keeps getItem from running position % 0.
		return fragment.banners.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public final Object getItem(int position) {
		// Example: with 3 banners, position 7 gives banner 7 % 3 = 1.
		return fragment.banners.get(position % fragment.banners.size());
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call; convertView is not reused.
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ImageLoader.getInstance().displayImage(((BannerInfo) getItem(position)).getPicUrl(), image);
		return image;
	}
}
