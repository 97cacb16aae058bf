/*
 * Opens the duet history screen for the tapped song, passing its id as "relation_id".
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.R;
import com.velvivex.model.ChapterList;

class SongTogetherListItemClickListener implements AdapterView.OnItemClickListener {
	SongTogetherListItemClickListener(SongTogetherListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// rows start after MyListView's pull header, so the loading footer sits at songs.size() + 1
		if (position != activity.songs.size() + 1) {
			// The song comes from the row view's tag, so no header offset is applied to position;
			// only the footer position is screened out above.
			ChapterList model = (ChapterList) view
					.getTag(R.id.together_sing_tag_togetherSing);
			Intent intent = new Intent(activity,SongTogetherHistoryActivity.class);
			intent.putExtra("relation_id", model.getId());
			activity.startActivity(intent);
		}
	}

	final SongTogetherListActivity activity;
}
