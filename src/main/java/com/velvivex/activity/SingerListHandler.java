/*
 * Replaces the activity's singer groups and names with the lists SingerIndexThread put in the
 * message. It then refreshes the adapter, cancels the loading dialog and ends the pull-to-refresh
 * state.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class SingerListHandler extends Handler {
	final SingerListActivity activity;

	SingerListHandler(SingerListActivity singerListActivity) {
		activity = singerListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Both lists are cleared first, so a reload replaces the rows instead of appending to
		// them.
		activity.singerList.clear();
		activity.singerNames.clear();
		if (activity.singerList != null) {
			activity.singerList.addAll((List) msg.getData()
					.getSerializable("tempList"));
			activity.singerNames.addAll((List) msg.getData()
					.getSerializable("tempistSecondary"));
		}
		activity.singerAdapter.notifyDataSetChanged();
		activity.loadingDialog.cancel();
		activity.singerListView.onRefreshComplete();
	}
}
