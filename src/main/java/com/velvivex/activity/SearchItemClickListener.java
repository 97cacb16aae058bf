/*
 * Opens SongOtherSingActivity for a tapped search result and passes the row's tagged MediaInfo
 * getImage value as songName.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.R;
import com.velvivex.model.MediaInfo;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SongSearchActivity activity;
	
	SearchItemClickListener(SongSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every row must carry this tag. A row without one fails at info.getImage().
		MediaInfo info = (MediaInfo) view.getTag(R.id.song_search_tag_singer);
		
		Intent intent = new Intent(activity, SongOtherSingActivity.class);
		intent.putExtra("songName", info.getImage());
		activity.startActivity(intent);
	}

}
