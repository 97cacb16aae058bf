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
		if (position != activity.songs.size()) {
			ChapterList model = (ChapterList) view
					.getTag(R.id.together_sing_tag_togetherSing);
			Intent intent = new Intent(activity,SongTogetherHistoryActivity.class);
			intent.putExtra("relation_id", model.getId());
			activity.startActivity(intent);
		}
	}

	final SongTogetherListActivity activity;
}
