/*
 * Row button listener used while a download runs and its file does not exist yet; a tap only opens
 * the adapter's cancel dialog.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.model.MediaInfo;

class CancelDownloadClickListener implements View.OnClickListener {
	final SingerSongAdapter adapter;
	private final MediaInfo song;
	private final int position;

	CancelDownloadClickListener(SingerSongAdapter adapter,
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
