/*
 * Handles a tap on a recommended song's button while its download is flagged as running and its
 * file is not yet present, by asking through RecommendSongAdapter.showCancelConfirm whether to
 * cancel.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.model.MediaInfo;

class RecommendLoadingClickListener implements View.OnClickListener {

	private final MediaInfo songOrder;
	private final int position;
	final RecommendSongAdapter adapter;

	RecommendLoadingClickListener(RecommendSongAdapter adapter,
			MediaInfo songOrder, int position) {
		super();
		this.adapter=adapter;
		this.songOrder = songOrder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		adapter.showCancelConfirm(songOrder, position);

	}

}
