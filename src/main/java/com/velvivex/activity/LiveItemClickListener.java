/*
 * Click handler for the song-request list: it reloads the current user, then builds an
 * XRoomLiveJoinThread from the room's host id and room number, the current user id, and the id and
 * name of the clicked song.
 */
package com.velvivex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velvivex.util.AppConfig;
import com.velvivex.util.UserPrefs;

/**
 * 点歌列表项目点击
 */

public class LiveItemClickListener implements AdapterView.OnItemClickListener {
	final XRoomLiveActivity activity;

	public LiveItemClickListener(XRoomLiveActivity act) {
		this.activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserPrefs.loadCurrentUser(activity);
		// The song is looked up by the clicked row position in vodAdapter, twice, for its id and
		// its name.
		new XRoomLiveJoinThread(activity,activity.roomVo.getHostId(),activity.roomVo.getRoomNumber(),AppConfig.currentUserId,activity.vodAdapter.getSong(position).getSongId(),activity.vodAdapter.getSong(position).getSongName());
	}
}
