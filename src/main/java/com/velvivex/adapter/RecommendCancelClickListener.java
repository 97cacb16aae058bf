/*
 * Handles a tap on a recommended song's button while its file exists but its download is below 100
 * percent, by asking for confirmation through RecommendSongAdapter.showCancelConfirm.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.model.MediaInfo;

class RecommendCancelClickListener implements View.OnClickListener {

	private final MediaInfo songOrder;
	private final int position;
	final RecommendSongAdapter adapter;

	RecommendCancelClickListener(RecommendSongAdapter adapter,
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
