/*
 * Plays a tapped local playlist row. It reads the song from the row's tag, opens PlayActivity with
 * that song's music id under "musicid", and closes the playlist screen with result code 1.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.R;
import com.velvivex.model.UserProfile;

class PlayListItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		activity.setResult(1);
		UserProfile song = (UserProfile) view
				.getTag(R.id.play_list_tag_song);
		Intent playIntent = new Intent(activity, PlayActivity.class);
		playIntent.putExtra("musicid", song.getMusicId());
		activity.startActivity(playIntent);
		activity.finish();
	}

	PlayListItemClickListener(PlayListActivity activity) {
		this.activity = activity;
	}

	final PlayListActivity activity;
}
