/*
 * Opens GengDuoActivity after recording a stats event, with the push-left transition.
 */
package com.example.nineproject;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.yijia.nineproject.util.StatsTracker;

final class MoreClickListener implements OnClickListener {
	final MainActivity activity;
	
	MoreClickListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, GengDuoActivity.class);
		StatsTracker.track();
		activity.startActivity(intent);
		
		// Applies to the activity just started, so it must come right after startActivity.
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
