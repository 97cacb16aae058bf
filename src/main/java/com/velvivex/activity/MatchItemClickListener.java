/*
 * Opens MatchDetailsActivity for a tapped match, sending the entry's getRank value as the
 * "matchId" extra. The row position indexes matches directly, so position 0 opens matches.get(0).
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.UserProfile3;

class MatchItemClickListener implements AdapterView.OnItemClickListener {
	final MatchActivity activity;

	MatchItemClickListener(MatchActivity activity2) {
		activity = activity2;
	}

	/**
	 * 打开比赛详情
	 */
	public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
		UserProfile3 localUserProfile3 = (UserProfile3) this.activity.matches.get(paramInt);
		Intent localIntent = new Intent();
		localIntent.setClass(this.activity, MatchDetailsActivity.class);
		localIntent.putExtra("matchId", localUserProfile3.getRank());
		this.activity.startActivity(localIntent);
	}
}
