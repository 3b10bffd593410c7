package com.example.nineproject;

import java.util.TimerTask;

/**
 * Runs on the Timer's own thread, so it only posts message 1 to the fragment's handler instead of
 * touching views itself.
 */
final class BannerTimerTask extends TimerTask {
	final TabFragment fragment;
	
	BannerTimerTask(TabFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.handler.sendEmptyMessage(1);
	}
}
