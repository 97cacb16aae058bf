/*
 * Routes a tap on an ordered song by its name string. Names containing "合唱" open
 * SongTogetherHistoryActivity with the number before the first "@" as relation_id. Other names
 * open SongOtherSingActivity with the text between the first and last "@".
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SongHasOrderClickListener implements AdapterView.OnItemClickListener {
	final SongHasOrderActivity activity;

	SongHasOrderClickListener(SongHasOrderActivity songHasOrderActivity) {
		activity = songHasOrderActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		String songname = (String) activity.songNames.get(position);
		int j = songname.lastIndexOf("@");
		// For "12@Song@Singer", i is 2 and j is 7, so the song name is "Song"; on the "合唱" path,
		// "12" would be parsed as the relation id.
		int i = songname.indexOf("@");
		if (songname.contains("合唱")) {
			Intent intent = new Intent(activity,
					SongTogetherHistoryActivity.class);
			intent.putExtra("relation_id", Integer.parseInt(songname.substring(0, i)));
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity,
					SongOtherSingActivity.class);
			intent.putExtra("songName", songname.substring(i + 1, j));
			activity.startActivity(intent);
		}
	}
}
