/*
 * Dismisses the AlbumMenuPopup when a finger lifts above the llPAMLookPhone panel, treating that
 * area as outside the menu.
 */
package com.velvivex.view;

import android.view.MotionEvent;
import android.view.View;

import com.velvivex.R;

class AlbumMenuTouchListener implements View.OnTouchListener {

	final AlbumMenuPopup owner;

	AlbumMenuTouchListener(AlbumMenuPopup albumMenuPopup) {
		owner = albumMenuPopup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getTop is measured in the panel's parent, while getY is measured in contentView, where
		// this listener is attached.
		int top = owner.contentView.findViewById(R.id.llPAMLookPhone).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < top) {
				owner.dismiss();
			}
		}
		// Returns true for every event, so touches on the backdrop are consumed here.
		return true;
	}

}
