/*
 * Lists the two channels by title. A tap opens GuangYiGuangListActivity with that channel's title,
 * a URL ending in "page=" for the page number to be appended, and a dataType of position + 1.
 */
package com.example.nineproject;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yijia.nineproject.util.StatsTracker;

/** "更多": the channels of the paged product list. */
public final class GengDuoActivity extends ListActivity {
	/**
	 * TITLES and PATHS are parallel: entry i of one belongs with entry i of the other, so both
	 * must keep the same length and order.
	 */
	static final String[] TITLES = {"逛一逛", "品牌折扣"};
	static final String[] PATHS = {"guang", "pinpai"};

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, TITLES));
	}

	@Override
	protected final void onListItemClick(ListView list, View v, int position, long id) {
		// Every tap is counted before the channel opens.
		StatsTracker.track();
		// ItemListTask's formats: 1 an array, 2 an object holding a "list" array.
		startActivity(new Intent(this, GuangYiGuangListActivity.class).putExtra("title", TITLES[position])
				.putExtra("url", "http://zhekou.deals.example/lws/model/" + PATHS[position]
						+ ".php?app_id=YOUR_APP_ID&sche=miaosha&app_channel=Android&page=")
				.putExtra("dataType", position + 1));
	}
}
