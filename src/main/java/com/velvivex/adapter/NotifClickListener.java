/*
 * Opens a profile when a notification avatar is clicked, using the id captured when the row was
 * bound.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.util.DeviceUtil;

class NotifClickListener implements View.OnClickListener {
	final DynamicNotifListAdapter adapter;
	private final int voiceId;
	
	NotifClickListener(DynamicNotifListAdapter dynamicNotifListAdapter, int i) {
		adapter = dynamicNotifListAdapter;
		voiceId = i;
	}

	@Override
	public void onClick(View arg0) {
		// Ids 0 and -1 make the click do nothing.
		if (voiceId == 0 || voiceId == -1) {
		} else {
			DeviceUtil.openProfile(adapter.context, voiceId);
		}
	}
}
