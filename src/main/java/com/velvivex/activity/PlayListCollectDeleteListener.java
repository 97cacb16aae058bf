/*
 * Handles the confirm button of the favorite-delete dialog by starting a PlayListDeleteThread for
 * the one song it was built with, which deletes that song and reloads the list.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

import com.velvivex.model.UserProfile;

class PlayListCollectDeleteListener implements
		DialogInterface.OnClickListener {
	final PlayListCollectLongClickListener listener;

	PlayListCollectDeleteListener(
			PlayListCollectLongClickListener listener, UserProfile song) {
		this.listener = listener;
		this.song = song;
	}

	private final UserProfile song;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String songId = "" + song.getCollectId();
		new PlayListDeleteThread(listener.activity,
				listener.activity.userIndex, songId).start();
	}
}
