/*
 * Click listener for DynamicNotifThirdActivity whose onClick does nothing, so clicks on its view
 * have no effect.
 */
package com.velvivex.activity;

import android.view.View;

class DynamicNotifThirdEmptyClickListener implements View.OnClickListener {

	final DynamicNotifThirdActivity activity;

	DynamicNotifThirdEmptyClickListener(DynamicNotifThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
