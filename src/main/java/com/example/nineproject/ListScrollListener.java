/*
 * Shows the back-to-top button only when the list comes to rest far from its start, and hides it
 * during a fling.
 */
package com.example.nineproject;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class ListScrollListener implements OnScrollListener {
	final TabFragment fragment;
	
	ListScrollListener(TabFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_FLING:    // 开始滚动
        	System.out.println("开始滚动...");
        	fragment.backTopButton.setVisibility(View.GONE);
            break;
        case OnScrollListener.SCROLL_STATE_IDLE:     // 停止滚动
        	// The threshold is exclusive: a first visible position of 31 shows the button, 30
        	// hides it.
        	if (view.getFirstVisiblePosition() > 30) {
        		fragment.backTopButton.setVisibility(View.VISIBLE);
    		} else {
    			fragment.backTopButton.setVisibility(View.GONE);
    		}
        	System.out.println("停止...");
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 正在滑动
        	System.out.println("正在滑动...");
        	break;
        }
    }
}
