/*
 * Rebuilds the song list when any dialog button is pressed. A new adapter takes the current
 * songNames, local songs are reloaded from musicDir, and the list view is bound to the adapter
 * again.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

import com.velvivex.adapter.SongOrderAdapter;

class SongListRefreshListener implements DialogInterface.OnClickListener {
	
	final SongHasOrderActivity activity;
	
	SongListRefreshListener(SongHasOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.adapter = new SongOrderAdapter(activity, false);
		activity.adapter.setSongs(activity.songNames);
		activity.loadLocalSongs(activity.musicDir);
		activity.listView.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();
	}

}
