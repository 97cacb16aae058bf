/*
 * Item-click listener for the SongSortActivity list; onItemClick is empty, so tapping a row does
 * nothing.
 */
package com.velvivex.activity;

import android.view.View;
import android.widget.AdapterView;

class SongSortItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	SongSortItemClickListener(SongSortActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	final SongSortActivity activity;
}
