/*
 * Confirms deletion of a song from the local playlist. It deletes by the song's music id through
 * the activity helper, then starts PlayListLocalLoadTask so the list is reread and redrawn.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

import com.velvivex.model.UserProfile;

class PlayListDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final PlayListItemLongClickListener owner;

	PlayListDeleteConfirmListener(
			PlayListItemLongClickListener listener, UserProfile song) {
		owner = listener;
		this.song = song;
	}

	private final UserProfile song;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.activityHelper.deleteByUpId(song.getMusicId());
		new PlayListLocalLoadTask(owner.activity)
				.execute("");
	}
}
