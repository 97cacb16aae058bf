/*
 * Opens SongSortActivity for the tapped category, passing its text as the "classifyName" extra.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.R;
import com.velvivex.model.IndexedText;

class SongSortListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	SongSortListItemClickListener(SongSortListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The category is read from the row view's tag rather than looked up by position, so
		// header rows don't shift the index.
		IndexedText text = (IndexedText) view
				.getTag(R.id.song_sort_list_tag_song);
		Intent intent = new Intent(activity, SongSortActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("classifyName", text.getText());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	final SongSortListActivity activity;
}
