/*
 * Jumps the tab's product list back to its first row and hides the back-to-top button, which the
 * scroll listener shows again after a long scroll.
 */
package com.example.nineproject;

import android.view.View;
import android.view.View.OnClickListener;

final class BackToTopListener implements OnClickListener {
	final TabFragment fragment;
	
	BackToTopListener(TabFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
    	fragment.listView.refreshableView.setSelection(0);
    	fragment.backTopButton.setVisibility(View.GONE);
    }
}
