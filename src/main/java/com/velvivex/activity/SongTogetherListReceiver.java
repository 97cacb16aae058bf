/*
 * Ties the download broadcast to one SongTogetherListActivity: every intent, regardless of its
 * extras, triggers notifyDataSetChanged on that activity's adapter. The adapter has to be created
 * before the receiver can fire.
 */
package com.velvivex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "com.wmusic.activities.SongRecomAction", which the download code sends while a song
 * downloads, when it ends and when one is cancelled. The progress itself is kept in AppConfig, so
 * redrawing the rows shows it.
 */
class SongTogetherListReceiver extends BroadcastReceiver {
	final SongTogetherListActivity activity;

	SongTogetherListReceiver(SongTogetherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.adapter.notifyDataSetChanged();
	}
}
