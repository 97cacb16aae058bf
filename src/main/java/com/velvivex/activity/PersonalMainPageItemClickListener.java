/*
 * Opens the song behind a tapped row through DeviceUtil.openSong. The row position indexes
 * worksList, whose items must be LyricBlock objects or the cast throws ClassCastException.
 */
package com.velvivex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.LyricBlock;
import com.velvivex.util.DeviceUtil;

class PersonalMainPageItemClickListener implements AdapterView.OnItemClickListener {

	final PersonalMainPageActivity activity;
	PersonalMainPageItemClickListener(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LyricBlock mi = (LyricBlock) activity.worksList.get(position);
		DeviceUtil.openSong(activity, mi
				.getSongId());
	}
}
