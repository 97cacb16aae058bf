/*
 * Opens SongSingActivity for the song bound at construction, passing it as the serializable extra
 * "togtherSingAll" together with the int extra "select" set to 3. Every click starts a new
 * activity carrying the same song.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvivex.model.ChapterList;

/**
 * 一起唱按钮点事件
 */
class DynamicNotifSongClickListener implements View.OnClickListener {
	DynamicNotifThirdActivity activity;
	ChapterList songData;

	public DynamicNotifSongClickListener(DynamicNotifThirdActivity activity,
			ChapterList songData) {
		this.activity = activity;
		this.songData = songData;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, SongSingActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("togtherSingAll", songData);
		bundle.putInt("select", 3);

		intent.putExtras(bundle);
		activity.startActivity(intent);

	}

}
