/*
 * On a long press in fwiList2, only the logged-in owner of the page may unfollow a friend. The
 * press stores the position and the user's getId() on the activity, then asks for confirmation by
 * nickname through UnfollowConfirmListener.
 */
package com.velvivex.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;

class UnfollowLongClickListener implements AdapterView.OnItemLongClickListener {

	final PersonalMainPageActivity activity;

	UnfollowLongClickListener(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (AppConfig.loginUserId == activity.userId) {
			UserProfile2 user = (UserProfile2) (activity.fwiList2.get(position));

			activity.unfollowPosition = position;
			activity.unfollowUserId = user.getId();

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage("取消关注好友，“" + user.getNickname() + "”?");
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("取消关注", new UnfollowConfirmListener(
					UnfollowLongClickListener.this));
			builder.show();
			return true;
		}
		// For other users the long press returns false and stays unconsumed.
		return false;
	}

}
