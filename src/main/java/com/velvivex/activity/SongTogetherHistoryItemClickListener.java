/*
 * Opens PlayActivity for the tapped duet record, passing its id as "musicid".
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.ChapterList;

class SongTogetherHistoryItemClickListener implements AdapterView.OnItemClickListener {
	SongTogetherHistoryItemClickListener(SongTogetherHistoryActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the list header, so records map to 1..size; with 3 records, positions 1 to
		// 3 open records 0 to 2 and position 4, the footer, is ignored.
		if (position < 1 || position > activity.records.size()) {
			return;
		}
		ChapterList model = (ChapterList) activity.records
				.get(position - 1);

		Intent playIntent = new Intent(activity, PlayActivity.class);
		playIntent.putExtra("musicid", model.getId());
		activity.startActivity(playIntent);
	}

	final SongTogetherHistoryActivity activity;
}
