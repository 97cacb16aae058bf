/*
 * Broadcast receiver bound to a DynamicFollowedFragment that only triggers a redraw of the
 * fragment's list; it holds no data of its own.
 */
package com.velvivex.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "com.wmusic.activities.SongRecomAction", which the download code sends while a chorus
 * song downloads and when it ends, and redraws the followed list so each row's download state
 * shows.
 */
class SongRecomReceiver extends BroadcastReceiver {
	final DynamicFollowedFragment fragment;

	SongRecomReceiver(DynamicFollowedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The adapter is made in onActivityCreated, after the receiver is registered in onCreate.
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
