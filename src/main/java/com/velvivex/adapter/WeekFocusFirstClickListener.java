/*
 * Starts PlayActivity for the first song of a WeekFocusAdapter row, writing the song and its id
 * into the row's shared Intent on each click. When the adapter hides ranks, it also sets songType
 * to 1.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;

import com.velvivex.model.SongEntry;

class WeekFocusFirstClickListener implements View.OnClickListener {

	final WeekFocusAdapter adapter;
	private final Intent intent;
	private final SongEntry song;

	WeekFocusFirstClickListener(WeekFocusAdapter adapter, Intent intent, SongEntry song) {
		this.adapter = adapter;
		this.intent = intent;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		intent.putExtra("usermusichallvo", song);
		intent.putExtra("musicid", song.getId());
		// showRank is read at click time, not when the listener was built.
		if (!adapter.showRank) {
			intent.putExtra("songType", 1);
		}
		adapter.context.startActivity(intent);
	}

}
