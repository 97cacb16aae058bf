/*
 * Row button listener used when the file exists but its task is still below 100 percent; a tap
 * opens the same cancel dialog.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.model.MediaInfo;

class CancelLoadingClickListener implements View.OnClickListener {
	final SingerSongAdapter adapter;
	private final MediaInfo song;
	private final int position;

	CancelLoadingClickListener(SingerSongAdapter adapter,
			MediaInfo song,int position) {
		this.adapter = adapter;
		this.song = song;
		this.position = position;

	}

	@Override
	public void onClick(View view) {
		adapter.showCancelDialog(song,position);
	}
}
