/*
 * Handles the result of MeBadgeLoadThread on the handler's thread. Code 0 builds a BadgeAdapter
 * from earnedBadges and allBadges and attaches it to the grid, and code 1 shows a timeout toast.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.adapter.BadgeAdapter;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class MeBadgeHandler implements android.os.Handler.Callback {

	final MeBadgeActivity activity;

	MeBadgeHandler(MeBadgeActivity act) {
		this.activity = act;
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			// With no earned badges the grid keeps its current adapter.
			if (activity.earnedBadges.size() > 0) {
				activity.badgeAdapter = new BadgeAdapter(activity, activity.badgeGrid);
				activity.badgeAdapter.setBadges(activity.earnedBadges, activity.allBadges);
				activity.badgeGrid.setAdapter(activity.badgeAdapter);
			}
			break;
		case 1:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;

		default:
			break;
		}
		// Runs for every code.
		DialogHelper.dismissProgress();
		return false;
	}

}
