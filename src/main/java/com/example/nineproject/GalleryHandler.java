/*
 * Receives the banner timer's messages on the handler's thread and advances the banner gallery one
 * item by feeding it a right-arrow key press.
 */
package com.example.nineproject;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

final class GalleryHandler extends Handler {
	
	final TabFragment fragment;
	
	GalleryHandler(TabFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// gallery is only assigned for type 1 tabs once their view is built.
		if(fragment.gallery != null){
			fragment.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		super.handleMessage(msg);
	}
}
