/*
 * Starts SongSingActivity for a local song file, passing its file name under "songName" and 2
 * under "select". RecommendSingClickListener passes 0 and TogetherSingClickListener passes 3.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;

import com.velvivex.activity.SongSingActivity;

/**
 * 演唱点击事件
 * @ClassName: LocalSongSingClickListener 
 */
class LocalSongSingClickListener implements View.OnClickListener {

	private String songName;           //本机存储歌曲名
	final LocalSongAdapter adapter;
	
	public LocalSongSingClickListener(LocalSongAdapter adapter,
			String songName) {
		super();
		this.adapter = adapter;
		this.songName = songName;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, SongSingActivity.class);
		// The file name is passed with its extension, unlike the text LocalSongAdapter shows.
		intent.putExtra("songName", songName);
		intent.putExtra("select", 2);
		adapter.context.startActivity(intent);		
	}

}
