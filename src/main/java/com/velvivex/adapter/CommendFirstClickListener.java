/*
 * Starts PlayActivity for the first song of a CommendAdapter row: each click puts the song under
 * "usermusichallvo" and its id under "musicid" into the given Intent, then starts it with the
 * adapter's context.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;

import com.velvivex.model.SongEntry;

class CommendFirstClickListener implements View.OnClickListener{
	final CommendAdapter adapter;
	private final Intent intent;
	private final SongEntry song;

	CommendFirstClickListener(CommendAdapter adapter, Intent intent, SongEntry song) {
		this.adapter = adapter;
		this.intent = intent;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		// Written on every click because the row's other two listeners write into this same
		// Intent.
		intent.putExtra("usermusichallvo", song);
		intent.putExtra("musicid", song.getId());
		adapter.context.startActivity(intent);
	}
}
