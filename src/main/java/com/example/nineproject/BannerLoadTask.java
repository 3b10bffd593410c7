/*
 * Fetches the banners in the background from the URL passed as the first execute argument and
 * hands them to the TabFragment on the UI thread. doInBackground turns each JSON object's title,
 * url and pic into a BannerInfo. onPostExecute then swaps the fragment's list, refreshes its
 * adapter and sets the indicator's dot count.
 */
package com.example.nineproject;

import android.os.AsyncTask;
import android.util.Log;

import com.yijia.nineproject.model.BannerInfo;
import com.yijia.nineproject.util.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
final class BannerLoadTask extends AsyncTask {
	final TabFragment fragment;

	BannerLoadTask(TabFragment fragment){
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		try {
			// An empty body ("" from doGet) or one that is not a JSON array throws JSONException
			// here.
			JSONArray jsonArr = new JSONArray(HttpUtils.doGet((String) params[0]));
			List result = new ArrayList();
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject bannerObj = jsonArr.getJSONObject(i);
				BannerInfo banner = new BannerInfo();
				// getString throws when a key is missing, so one incomplete entry drops the whole
				// list.
				banner.setTitle(bannerObj.getString("title"));
				banner.setUrl(bannerObj.getString("url"));
				banner.setPicUrl(bannerObj.getString("pic"));
				result.add(banner);
			}
			return result;
		} catch (IOException | JSONException e) {
			Log.e("BannerLoadTask", e.toString());
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		// On failure, the previous banners, adapter and indicator stay as they were.
		if (result != null) {
			fragment.banners = (List) result;
			fragment.bannerAdapter.notifyDataSetChanged();
			fragment.pageIndicator.setTotalPage(fragment.banners.size());
		}
	}
}
