/*
 * Click handler for the order screen that reads the view id and takes no action.
 */
package com.velvivex.activity;

import android.view.View;

class OrderClickListener implements View.OnClickListener {
	final SongOrderActivity activity;
	
	OrderClickListener(SongOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
