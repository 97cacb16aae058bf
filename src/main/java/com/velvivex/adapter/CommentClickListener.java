/*
 * Opens the comment list screen for one music entry when its comment area is tapped. The adapter
 * creates one instance per bound row, and onClick copies the entry's id, name and user id into an
 * explicit intent started from the adapter's context.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;

import com.velvivex.activity.CommendListActivity;
import com.velvivex.model.LyricBlock;
import com.velvivex.util.Logger;

class CommentClickListener implements View.OnClickListener{
	final MusicCommentAdapter adapter;
	private final LyricBlock music;

	CommentClickListener(MusicCommentAdapter musicCommentAdapter,
			LyricBlock music) {
		this.adapter = musicCommentAdapter;
		this.music = music;
	}

	@Override
	public void onClick(View v) {
		Logger.error("PMPMusicAdapter-musicId",
				music.getMusicId() + "");
		Intent intent = new Intent();
		intent.putExtra("musicid", music.getMusicId());
		intent.putExtra("musicname", music.getMusicName());
		intent.putExtra("userId", music.getUserId());
		intent.setClass(adapter.context,
				CommendListActivity.class);
		adapter.context.startActivity(intent);
	}
	
}
