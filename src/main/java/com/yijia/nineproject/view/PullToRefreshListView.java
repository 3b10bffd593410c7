/*
 * Stacks a header TextView above a ListView in a vertical LinearLayout and watches touches before
 * the list gets them, so the list scrolls normally while a drag from the top also drives the
 * header. refreshing is set when a pull is released past the threshold and cleared only by
 * onRefreshComplete; until then no new pull is tracked. The view is its list's own scroll listener
 * and forwards each scroll event to the listener given through setOnScrollListener.
 */
package com.yijia.nineproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView under a header that a drag down from the top pulls out; released past the threshold, it
 * refreshes. Scrolling that stops at the last row asks for more.
 */
public final class PullToRefreshListView extends LinearLayout implements OnScrollListener {
	/**
	 * Public so callers can reach the list itself, for selection or child views.
	 */
	public final ListView refreshableView;
	private final TextView header;
	/**
	 * The threshold is 60 dp in pixels, for example 90 at density 1.5.
	 */
	private final float threshold;
	// Where a drag that can pull the header began, or -1.
	private float startY = -1;
	private boolean refreshing;
	private PullRefreshListener refreshListener;
	private OnScrollListener scrollListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		threshold = 60 * getResources().getDisplayMetrics().density;
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(GONE);
		// Added first, so the header is this layout's child 0, above the list.
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		refreshableView = new ListView(context);
		refreshableView.setOnScrollListener(this);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		// Only stored, never set on the inner list, so this view stays the list's listener and
		// load-more keeps working.
		scrollListener = listener;
	}

	public void setOnRefreshListener(PullRefreshListener listener) {
		refreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// This value is meaningful only when startY >= 0, which the later branches check before
		// using it.
		float distance = event.getY() - startY;
		if (action == MotionEvent.ACTION_DOWN) {
			boolean atTop = refreshableView.getFirstVisiblePosition() == 0
					&& (refreshableView.getChildCount() == 0 || refreshableView.getChildAt(0).getTop() >= 0);
			// A drag that starts below the top, or while a refresh is running, is ignored until
			// the next down.
			startY = atTop && !refreshing ? event.getY() : -1;
		} else if (startY >= 0 && action == MotionEvent.ACTION_MOVE) {
			header.setText(distance > threshold ? "松开刷新" : "下拉刷新");
			// The header shows only while the finger is below its start point; dragging back up
			// hides it.
			header.setVisibility(distance > 0 ? VISIBLE : GONE);
		} else if (startY >= 0 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			startY = -1;
			// A cancelled gesture never refreshes, whatever its distance.
			refreshing = action == MotionEvent.ACTION_UP && distance > threshold;
			header.setText("正在刷新…");
			header.setVisibility(refreshing ? VISIBLE : GONE);
			if (refreshing) {
				// refreshListener must already be set when a pull is released.
				refreshListener.onRefresh();
			}
		}
		// Every event still reaches the list, so it scrolls and handles clicks during a pull.
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		// Example: with 10 rows, settling with row 9 visible asks for more. The count > 0 check
		// matters because an empty list reports last position -1, which equals 0 - 1. The call
		// repeats each time scrolling settles at the end, so the listener must ignore repeats
		// itself.
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			refreshListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
