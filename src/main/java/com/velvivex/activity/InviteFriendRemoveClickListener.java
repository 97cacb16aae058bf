/*
 * Removes a selected friend when its view in the selected-friends strip is clicked. The view
 * leaves friendsLayout and the entry keyed by tag leaves selectedFriends. The adapter then gets
 * the updated map and redraws.
 */
package com.velvivex.activity;

import android.view.View;
import android.view.View.OnClickListener;

class InviteFriendRemoveClickListener implements OnClickListener {

	final InviteFriendSelectedActivity activity;
	private final Object tag;

	InviteFriendRemoveClickListener(InviteFriendSelectedActivity activity, Object tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onClick(View view) {
		activity.friendsLayout.removeView(view);
		activity.selectedFriends.remove(tag);
		activity.friendAdapter.setCheckedMap(activity.selectedFriends);
		activity.friendAdapter.notifyDataSetChanged();
	}

}
