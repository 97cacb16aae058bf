/*
 * Opens PersonalMainPageActivity for the tapped user, passing its id as "userId". position indexes
 * userList while firstLoad is true and resultList after a search, so firstLoad must match the list
 * the adapter currently shows.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.UserProfile2;

class MeFWIItemClickListener implements AdapterView.OnItemClickListener {

	final MeFWIActivity activity;

	MeFWIItemClickListener(MeFWIActivity act) {
		this.activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		UserProfile2 entity;
		if (activity.firstLoad) {
			entity = activity.userList.get(position);
		} else {
			entity = activity.resultList.get(position);
		}
		Intent intent = new Intent();
		intent.setClass(activity, PersonalMainPageActivity.class);
		intent.putExtra("userId", entity.getId());
		activity.startActivity(intent);
	}

}
