/*
 * Rebuilds the recordings list: it creates a new adapter with false, clears and reloads songs, and
 * binds the adapter to the list view again.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

import com.velvivex.adapter.SongByMeAdapter;

class SongByMeResetListener implements DialogInterface.OnClickListener {
	final SongByMeActivity activity;

	SongByMeResetListener(SongByMeActivity songByMeActivity) {
		activity = songByMeActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 重新创建adapter并重新加载歌曲
		activity.adapter = new SongByMeAdapter(activity, false);
		// Clearing before loadSongs keeps the reload from appending to the old rows.
		activity.songs.clear();
		activity.loadSongs();
		activity.adapter.setSongs(activity.songs);
		activity.listView.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();
	}
}
