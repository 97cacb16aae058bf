/*
 * Opens SongSingActivity for one ChapterList song when tapped.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvivex.activity.SongSingActivity;
import com.velvivex.model.ChapterList;

class SongSingClickListener implements View.OnClickListener {
	ChapterList song;
	final DynamicFollowedAdapter outer;

	public SongSingClickListener(DynamicFollowedAdapter adapter, ChapterList song) {
		outer = adapter;
		this.song = song;
	}

	public void onClick(View v) {
		Intent songSing = new Intent(this.outer.context, SongSingActivity.class);
		Bundle bundle = new Bundle();
		// The song travels as a Serializable under "togtherSingAll", with select set to 3, so
		// whatever reads the bundle needs these exact keys. If context is not an Activity, Android
		// requires FLAG_ACTIVITY_NEW_TASK for startActivity.
		bundle.putSerializable("togtherSingAll", song);
		bundle.putInt("select", 3);
		songSing.putExtras(bundle);
		this.outer.context.startActivity(songSing);
	}
}
