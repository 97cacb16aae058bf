/*
 * Opens the song for a tapped row. The row position indexes users directly, so position 2 opens
 * users.get(2), and that entry's getIndex value is passed to DeviceUtil.openSong.
 */
package com.velvivex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.SongMetadata;
import com.velvivex.util.DeviceUtil;

class MatchDetailsItemClickListener implements AdapterView.OnItemClickListener {
	final MatchDetailsActivity activity;

	MatchDetailsItemClickListener(MatchDetailsActivity matchDetailsActivity) {
		activity = matchDetailsActivity;
	}

	public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
		SongMetadata localSongMetadata = (SongMetadata) activity.users.get(paramInt);
		DeviceUtil.openSong(this.activity, localSongMetadata.getIndex());
	}
}
