/*
 * Registered as the item-click listener of the nickname search list. The tapped row's UserProfile2
 * supplies the id that PersonalMainPageActivity receives as its "userId" extra.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.UserProfile2;

/**
 * Opens the personal page of the tapped user.
 */
class FindUserItemClickListener implements AdapterView.OnItemClickListener {
	final FindUserByNickNameActivity activity;

	FindUserItemClickListener(FindUserByNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The position indexes userList directly, so userList must be the same list, in the same
		// order, that the list view shows.
		UserProfile2 userInfo = (UserProfile2) activity.userList.get(position);
		Intent intent = new Intent();
		intent.setClass(activity, PersonalMainPageActivity.class);
		intent.putExtra("userId", userInfo.getId());
		activity.startActivity(intent);
	}
}
