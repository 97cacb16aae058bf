/*
 * Plays from the favorites list when a row is tapped. It hands PlayActivity the whole
 * albumOfMeData list and the tapped index, then closes the playlist screen with result 1.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class PlayListPlayClickListener implements AdapterView.OnItemClickListener {

	PlayListPlayClickListener(PlayListActivity activity) {
		this.activity = activity;
	}

	final PlayListActivity activity;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent playIntent = new Intent(activity, PlayActivity.class);
		playIntent.putExtra("musicid", -2);
		playIntent.putExtra("playSelect", 1);
		// Subtracting one maps the adapter position to a list index, so position 1 sends index 0.
		playIntent.putExtra("position", arg2 - 1);
		playIntent.putExtra("listPlay",
				(Serializable) activity.albumOfMeData);
		// 收藏列表
		activity.startActivity(playIntent);

		activity.setResult(1);
		activity.finish();
	}
}
