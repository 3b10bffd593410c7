package com.yijia.nineproject.util;

import android.util.Log;

/**
 * Stand-in for the click-statistics service, which can't be had here: it counts and logs the clicks.
 */
public final class StatsTracker {
	static int clicks;

	public static void track() {
		clicks++;
		Log.i("StatsTracker", "click " + clicks);
	}
}
