/*
 * Clears the list on the page currently shown when the dialog button is pressed. On page 0, local
 * songs are deleted through the activity helper and the list is reloaded. On page 1, every
 * favorite is deleted through a background thread.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

import com.velvivex.model.UserProfile;
import com.velvivex.util.DeviceUtil;

class PlayListClearDialogListener implements DialogInterface.OnClickListener {
	PlayListClearDialogListener(PlayListActivity activity) {
		this.activity = activity;
	}

	final PlayListActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (activity.pageIndex) {
		case 0:
			activity.activityHelper.deleteAllSongs();
			new PlayListLocalLoadTask(activity).execute("");
			break;
		case 1:
			if (DeviceUtil.isNetworkAvailable(activity.context)) {
				String songId = "";
				for (int i = 0; i < activity.albumOfMeData.size(); i++) {
					// Ids are joined with a trailing comma, so collect ids 3 and 7 give "3,7,".
					songId += ((UserProfile) activity.albumOfMeData.get(i)).getCollectId() + ",";
				}
				new PlayListDeleteThread(activity, activity.userIndex, songId)
						.start();
			}
			break;
		default:
			break;
		}
	}
}
