/*
 * Loads one tab's products off the UI thread from the URL given as the first execute argument,
 * maps each JSON object to a ProductInfo and passes the list to the TabFragment. onPostExecute
 * runs whether or not the load worked. On success it replaces fragment.products and notifies
 * productAdapter. In both cases it hides the progress bar and ends the pull-refresh, so a failed
 * reload leaves the old list in place.
 */
package com.example.nineproject;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.yijia.nineproject.model.ProductInfo;
import com.yijia.nineproject.util.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
final class ProductLoadTask extends AsyncTask {
	final TabFragment fragment;
	final Context context;

	ProductLoadTask(TabFragment fragment){
		this.fragment = fragment;
		// The context is taken here, so the task must be built while the fragment is attached;
		// otherwise getActivity() returns null.
		this.context = fragment.getActivity();
	}

	/** Returns null when there is no network, the request fails or the body is no product array. */
	@Override
	protected final Object doInBackground(Object... params) {
		// With no connected network, the method returns before any request is made.
		if (!HttpUtils.isNetworkAvailable(context)) {
			return null;
		}
		try {
			// An empty body or one that is not an array ends in JSONException and a null result.
			JSONArray jsonArr = new JSONArray(HttpUtils.doGet((String) params[0]));
			List result = new ArrayList();
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject productObj = jsonArr.getJSONObject(i);
				ProductInfo productInfo = new ProductInfo();
				// The JSON keys num_iid and sold_num become id and soldCount. A single missing key
				// throws and discards every product.
				productInfo.setId(productObj.getString("num_iid"));
				productInfo.setTitle(productObj.getString("title"));
				productInfo.setPicUrl(productObj.getString("pic_url"));
				productInfo.setNowPrice(productObj.getString("now_price"));
				productInfo.setOriginPrice(productObj.getString("origin_price"));
				productInfo.setDiscount(productObj.getString("discount"));
				productInfo.setSoldCount(productObj.getString("sold_num"));
				result.add(productInfo);
			}
			return result;
		} catch (IOException | JSONException e) {
			Log.e("ProductLoadTask", e.toString());
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (result != null) {
			fragment.products = (List) result;
			fragment.productAdapter.notifyDataSetChanged();
		}
		// The bar is hidden on failure too, so a failed first load shows an empty list and no
		// spinner.
		fragment.progressBar.setVisibility(View.GONE);
		// Clears the refreshing state so a new pull can start, and hides the header.
		fragment.listView.onRefreshComplete();
	}
}
