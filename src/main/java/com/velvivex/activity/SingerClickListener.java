/*
 * Opens SingerSongActivity for the tapped singer and passes the singer's name as the "singerName"
 * extra.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.R;
import com.velvivex.model.StringPair;

class SingerClickListener implements AdapterView.OnItemClickListener {
	final SingerListActivity activity;

	SingerClickListener(SingerListActivity singerListActivity) {
		activity = singerListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The StringPair comes from the row view's tag, not from the position. Its key is a singer
		// name and its value is the group name, as SingerIndexThread builds them.
		StringPair stringPair = (StringPair) view
				.getTag(R.id.song_singer_list_tag_singer);
		Intent intent = new Intent(activity, SingerSongActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("singerName", stringPair.getKey());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
