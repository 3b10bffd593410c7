/*
 * Restarts the product load when the user pulls the list to refresh.
 */
package com.example.nineproject;

import android.os.AsyncTask.Status;

import com.yijia.nineproject.view.PullRefreshListener;

final class RefreshListener implements PullRefreshListener {
	final TabFragment fragment;

	RefreshListener(TabFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onRefresh() {
	    // A new task is built each time because an AsyncTask can execute only once; a task still
	    // running blocks the restart, and a null task skips it too.
	    if(fragment.productTask != null && fragment.productTask.getStatus() != Status.RUNNING){
	    	fragment.productTask = new ProductLoadTask(fragment);
	    	fragment.productTask.execute(new String[]{fragment.buildUrl()});
	    }
	}

	@Override
	public final void onLoadMore() {}
}
