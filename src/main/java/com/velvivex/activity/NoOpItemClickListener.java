/*
 * Item click listener for the singer song list whose handler is empty, so tapping a row has no
 * effect; it only holds the activity.
 */
package com.velvivex.activity;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {
	final SingerSongActivity activity;

	NoOpItemClickListener(SingerSongActivity singerSongActivity) {
		activity=singerSongActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
