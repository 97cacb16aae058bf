/*
 * Opens SongSingActivity for a downloaded song, passing the whole MediaInfo under "recomSong" and
 * "select" as 0.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvivex.activity.SongSingActivity;
import com.velvivex.model.MediaInfo;

class SingClickListener implements View.OnClickListener {
	final SingerSongAdapter adapter;
	MediaInfo song;
	public SingClickListener(SingerSongAdapter adapter,MediaInfo song) {
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View view) {
		// 点歌或者练歌
		Intent intent = new Intent(adapter.context,SongSingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("recomSong", song);
		// Unlike SingOrderClickListener, which passes the adapter's singMode, this always sends 0.
		bundle.putInt("select", 0);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
