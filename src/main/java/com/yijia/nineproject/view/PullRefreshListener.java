/*
 * Callbacks of PullToRefreshListView: onRefresh when a pull is released past the threshold,
 * onLoadMore when scrolling settles on the last row.
 */
package com.yijia.nineproject.view;

public interface PullRefreshListener {
	void onRefresh();

	void onLoadMore();
}
