/*
 * Opens PlayActivity for one sung entry when its row in OtherSingAdapter is tapped. Only the music
 * id is passed, under "musicid", the same key CommentListClickListener uses.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;

import com.velvivex.activity.PlayActivity;
import com.velvivex.model.SectionGroup;

/**
 * 播放歌曲事件点击
 * 
 * @ClassName: PlaySongClickListener
 */
class PlaySongClickListener implements View.OnClickListener {

	private SectionGroup song;
	final OtherSingAdapter adapter;

	public PlaySongClickListener(OtherSingAdapter adapter, SectionGroup song) {
		super();
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, PlayActivity.class);
		intent.putExtra("musicid", song.getMusicId());
		adapter.context.startActivity(intent);
	}

}
