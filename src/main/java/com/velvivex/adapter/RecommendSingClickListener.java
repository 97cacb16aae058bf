/*
 * Opens SongSingActivity for a recommended song that is already on the device, passing the whole
 * MediaInfo as a serializable extra under "recomSong" and 0 under "select".
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvivex.activity.SongSingActivity;
import com.velvivex.model.MediaInfo;

class RecommendSingClickListener implements View.OnClickListener {

	
	MediaInfo songOrder;
	final RecommendSongAdapter adapter;
	public RecommendSingClickListener(RecommendSongAdapter adapter,
			MediaInfo songOrder) {
		super();
		this.adapter=adapter;
		this.songOrder = songOrder;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, SongSingActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("recomSong", songOrder);
		bundle.putInt("select", 0);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	
		
	}

}
