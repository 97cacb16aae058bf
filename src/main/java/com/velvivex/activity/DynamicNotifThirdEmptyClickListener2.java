/*
 * A second click listener for DynamicNotifThirdActivity; its onClick is empty, so clicks on its
 * view have no effect.
 */
package com.velvivex.activity;

import android.view.View;

class DynamicNotifThirdEmptyClickListener2 implements View.OnClickListener {

	final DynamicNotifThirdActivity activity;

	DynamicNotifThirdEmptyClickListener2(DynamicNotifThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
