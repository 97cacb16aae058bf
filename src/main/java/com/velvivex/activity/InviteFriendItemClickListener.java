/*
 * Toggles a friend's selection when a row of the friend list is tapped. The id used depends on the
 * activity's inviteFrom platform. That id keys selectedFriends and finds the row's checkbox image
 * by tag. The friend's name labels the strip view added through addFriendView and is used to
 * remove it again. Each change updates the checkbox drawable, the strip and the map; inside the
 * limit the map is then pushed to the adapter.
 */
package com.velvivex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.velvivex.R;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.SharePlatform;
import com.velvivex.view.ToastUtil;

class InviteFriendItemClickListener implements OnItemClickListener {

	final InviteFriendSelectedActivity activity;

	InviteFriendItemClickListener(InviteFriendSelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		UserProfile2 userProfile = activity.friends.get(position);
		Object userId = null;
		// wxc keys by getPrice(), tx by getUid(), sina by getIdStr() and renren by getRenrenId();
		// any other platform leaves userId null.
		if (SharePlatform.wxc.equals(activity.inviteFrom)) {
			userId = userProfile.getPrice();
		} else if (SharePlatform.tx.equals(activity.inviteFrom)) {
			userId = userProfile.getUid();
		} else if (SharePlatform.sina.equals(activity.inviteFrom)) {
			userId = userProfile.getIdStr();
		} else if (SharePlatform.renren.equals(activity.inviteFrom)) {
			userId = userProfile.getRenrenId();
		}
		boolean isChecked = activity.selectedFriends.get(userId) == null ? false : true;
		ImageView imageView = (ImageView) activity.friendListView.findViewWithTag(userId);
		// Adding is allowed while the map holds at most 9 entries, so up to 10 can be selected, or
		// at most 7 for renren, so up to 8. For example, with 10 already selected only the else
		// branch runs, and it can only deselect.
		if (activity.selectedFriends.size() <= 9
				&& !(SharePlatform.renren.equals(activity.inviteFrom) && activity.selectedFriends.size() > 7)) {
			if (!isChecked) {
				imageView.setImageResource(R.drawable.checked);
				activity.addFriendView(userProfile.getName(), userId);
				if (SharePlatform.renren.equals(activity.inviteFrom)) {
					// For renren the map value is the profile's idStr, while other platforms store
					// true; a row counts as checked whenever its key is present.
					activity.selectedFriends.put(userId, userProfile.getIdStr());
				} else {
					activity.selectedFriends.put(userId, true);
				}
			} else {
				imageView.setImageResource(R.drawable.checkbox_normal);
				activity.removeFriendView(userProfile.getName());
				activity.selectedFriends.remove(userId);
			}
			activity.friendAdapter.setCheckedMap(activity.selectedFriends);
		} else {
			// At the limit a row that is not selected only gets a toast, while a selected row can
			// still be removed.
			if (!activity.selectedFriends.containsKey(userId)) {
				ToastUtil.showMessage(activity, activity.getString(R.string.invite_full));
			} else {
				imageView.setImageResource(R.drawable.checkbox_normal);
				activity.removeFriendView(userProfile.getName());
				activity.selectedFriends.remove(userId);
			}
		}
	}

}
