/*
 * Consumes every touch that reaches the search popup's panel, so those touches never reach the
 * outer dismiss listener.
 */
package com.velvivex.popup;

import android.view.MotionEvent;
import android.view.View;

class PassThroughTouchListener implements View.OnTouchListener {

	final SongSearchPopup popup;

	PassThroughTouchListener(SongSearchPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return true;
	}

}
