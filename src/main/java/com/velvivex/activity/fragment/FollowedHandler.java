/*
 * Handler that moves the background load results of a DynamicFollowedFragment onto its views.
 */
package com.velvivex.activity.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Applies load results on the thread that constructed the fragment. 1000 pushes dataList into
 * the adapter; 1001 ends the list's refresh state.
 */
class FollowedHandler extends Handler {

	final DynamicFollowedFragment fragment;

	FollowedHandler(DynamicFollowedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1000:
			// dataList is read when the message is handled, so the list the loader last assigned
			// is the one shown.
			fragment.adapter.setItems(fragment.dataList);
			fragment.adapter.notifyDataSetChanged();
			break;

		case 1001:
			fragment.listView.stopRefresh();
			break;
		}
	}
}
