/*
 * Opens SongTogetherHistoryActivity for the tapped row and passes its relation id. The click
 * position indexes chorusList, so the rows shown must match chorusList one for one.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.ChapterList;

class PersonalMainPageHistoryClickListener implements AdapterView.OnItemClickListener {

	final PersonalMainPageActivity activity;
	PersonalMainPageHistoryClickListener(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ChapterList featureSong = (ChapterList) activity.chorusList.get(position);
		Intent i = new Intent();
		i.setClass(activity, SongTogetherHistoryActivity.class);
		i.putExtra("relation_id", featureSong.getRelationId());
		activity.startActivity(i);
	}

}
