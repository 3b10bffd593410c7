/*
 * Shows one channel's products in a PullToRefreshListView and loads them page by page through
 * ItemListTask, started with url + page. The intent supplies the title, the base url and dataType,
 * which is 1 when absent. A pull resets page to 1 and reloads; stopping on the last row moves to
 * the next page unless isLoading is set.
 */
package com.example.nineproject;

import android.app.Activity;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.yijia.nineproject.view.PullRefreshListener;
import com.yijia.nineproject.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/** A paged product list: page N is the extra "url" followed by N. */
public final class GuangYiGuangListActivity extends Activity implements PullRefreshListener {
	int dataType;
	String url;
	ProgressBar loadingBar;
	PullToRefreshListView listView;
	/**
	 * Pages count from 1.
	 */
	int page = 1;
	/**
	 * Shared with ItemAdapter, which reads this list on every call.
	 */
	List items = new ArrayList();
	BaseAdapter adapter;
	boolean isLoading;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_fragment);
		setTitle(getIntent().getStringExtra("title"));
		url = getIntent().getStringExtra("url");
		dataType = getIntent().getIntExtra("dataType", 1);

		loadingBar = (ProgressBar) findViewById(R.id.loading_bar);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		adapter = new ItemAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		load();
	}

	final void load() {
		// Example: a url ending in "page=" with page 2 requests "…page=2".
		new ItemListTask(this).execute(new String[]{url + page});
	}

	@Override
	public final void onRefresh() {
		page = 1;
		load();
	}

	@Override
	public final void onLoadMore() {
		if (!isLoading) {
			// page is raised before load() so that the task asks for the next page.
			page++;
			load();
		}
	}
}
