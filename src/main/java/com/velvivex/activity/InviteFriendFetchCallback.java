/*
 * Handles the reply to a Renren friend-list request for the invite screen. On failure it posts
 * 1004 so the handler hides progress, shows a failure toast and drops the progress dialog. On
 * success it drops the dialog, appends the parsed friends to the activity's shared list, then
 * posts 1000 to refresh the adapter and 1004.
 */
package com.velvivex.activity;

import android.widget.Toast;

import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;
import com.velvivex.model.UserProfile2;

import java.util.ArrayList;

class InviteFriendFetchCallback implements RennExecutor.CallBack {

	final InviteFriendSelectedActivity activity;

	InviteFriendFetchCallback(InviteFriendSelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(String arg0, String arg1) {
		activity.handler.sendEmptyMessage(1004);
		Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}

	@Override
	public void onSuccess(RennResponse arg0) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		UserProfile2 userProfile2 = new UserProfile2();
		// The list is created on first use; each later reply appends, so pages build up in the
		// order they arrive.
		if (activity.friends == null) {
			activity.friends = new ArrayList<UserProfile2>();
		}
		activity.friends.addAll(activity.parseRennFriends(arg0.toString()));
		activity.handler.sendEmptyMessage(1000);
		activity.handler.sendEmptyMessage(1004);
	}
}
