/*
 * Opens CommendListActivity for one sung entry when its comment block in OtherSingAdapter is
 * tapped, passing the music id, song name and user id as extras.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;

import com.velvivex.activity.CommendListActivity;
import com.velvivex.model.SectionGroup;

/**
 * 评论事件点击
 * @ClassName: CommentListClickListener 
 */
class CommentListClickListener implements View.OnClickListener {

	private SectionGroup song;
	final OtherSingAdapter adapter;
	public CommentListClickListener(OtherSingAdapter adapter,SectionGroup song) {
		super();
		this.adapter=adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context, the one given to the OtherSingAdapter constructor, starts the
		// activity.
		Intent intent = new Intent(adapter.context,
				CommendListActivity.class);
		intent.putExtra("musicid", song.getMusicId());
		intent.putExtra("musicname", song.getSongName());
		intent.putExtra("userId", song.getUserId());
		adapter.context.startActivity(intent);
	}

}
