/*
 * Loads one page of product items over HTTP off the main thread and merges them into the owning
 * list activity. onPreExecute marks the activity as loading, doInBackground fetches and parses the
 * JSON at the URL in the first parameter, and onPostExecute, back on the main thread, hides the
 * progress bar, ends the pull-to-refresh state and either replaces or extends the activity's items
 * depending on its page number. Which JSON shape is read depends on the activity's dataType.
 */
package com.example.nineproject;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.yijia.nineproject.model.ProductItem;
import com.yijia.nineproject.util.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
final class ItemListTask extends AsyncTask {
	
	final GuangYiGuangListActivity activity;
	
	ItemListTask(GuangYiGuangListActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Returns null when the request throws or the body is empty, which includes no network, since
	 * jsonStr then stays empty. If parsing throws partway, the list built so far is returned, so
	 * the failing element and all later ones are left out.
	 */
	private List fetchItems(String... params)
	{
		List result = null;
		
		String jsonStr = "";
		
		System.out.println("url=" + params[0]);
		
		if (HttpUtils.isNetworkAvailable(activity)) {
			try {
				jsonStr = HttpUtils.doGet(params[0]);
			} catch (IOException e) {
				Log.e("IOException is : ", e.toString());
				e.printStackTrace();
				return result;
			}
		}
		System.out.println("JSON:" + jsonStr);
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				result = new ArrayList();
				
				// dataType 1 expects a top-level array using num_iid, pic_url, now_price and
				// origin_price; any other value expects an object whose list array uses item_id,
				// pic_path, price_with_rate and price.
				if(activity.dataType == 1){
					JSONArray jsonArr = new JSONArray(jsonStr);
					
					for(int i = 0; i < jsonArr.length(); i++){
						JSONObject productObj = jsonArr.getJSONObject(i);
						if (productObj != null) {
							ProductItem productInfo = new ProductItem();
							productInfo.setId(productObj.getString("num_iid"));
							productInfo.setTitle(productObj.getString("title"));
							productInfo.setPicUrl(productObj.getString("pic_url"));
							productInfo.setNowPrice(productObj.getString("now_price"));
							productInfo.setOriginPrice(productObj.getString("origin_price"));
							productInfo.setDiscount(productObj.getString("discount"));
							result.add(productInfo);
						}
					}
				}else{
					JSONObject jsonObj = new JSONObject(jsonStr);
					JSONArray jsonArr = jsonObj.getJSONArray("list");
					
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject productObj = jsonArr.getJSONObject(i);
						if (productObj != null) {
							ProductItem productInfo = new ProductItem();
							productInfo.setId(productObj.getString("item_id"));
							productInfo.setTitle(productObj.getString("title"));
							productInfo.setPicUrl(productObj.getString("pic_path"));
							productInfo.setNowPrice(productObj.getString("price_with_rate"));
							productInfo.setOriginPrice(productObj.getString("price"));
							productInfo.setDiscount(productObj.getString("discount"));
							result.add(productInfo);
						}
					}
				}
				System.out.println("--> 解析成功");
				
			}  catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return null;// 请求的数据为空，返回null
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The cast needs execute to have been called with a String array, whose first element is
		// the URL.
		return fetchItems((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		List itemList = (List) result;
		activity.loadingBar.setVisibility(View.GONE);
		activity.listView.onRefreshComplete();
		
		if(itemList != null){
			// Later pages are appended to the current items; page 1 replaces the list outright and
			// invalidates the adapter's data.
			if(activity.page != 1){
				Iterator iter = itemList.iterator();
				while(iter.hasNext()){
					activity.items.add(iter.next());
				}
				
				activity.adapter.notifyDataSetChanged();
			}else{
				activity.items = itemList;
				activity.adapter.notifyDataSetInvalidated();
			}
			
			activity.isLoading = false;
		}
		
		super.onPostExecute(itemList);
	}

	@Override
	protected final void onPreExecute() {
		activity.isLoading = true;
		super.onPreExecute();
	}
}
