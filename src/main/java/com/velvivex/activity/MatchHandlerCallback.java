/*
 * Applies match-list results on the UI thread. what 0 installs a new adapter over matches, what 1
 * updates the existing adapter in place, and what 2 shows a timeout toast; the progress dialog is
 * dismissed in every case.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.adapter.MatchAdapter;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class MatchHandlerCallback implements Handler.Callback {
	final MatchActivity activity;

	MatchHandlerCallback(MatchActivity matchActivity) {
		activity = matchActivity;
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
			case 0:
				if (activity.matches.size() > 0) {
					activity.matchAdapter = new MatchAdapter(activity, activity.listView);
					activity.matchAdapter.setItems(activity.matches);
					activity.listView.setAdapter(activity.matchAdapter);
					activity.emptyLayout.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				} else {
					// An empty matches list hides the list view and shows the empty layout.
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
				break;
			case 1:
				if (activity.matches.size() > 0) {
					// The adapter is created only if none exists yet, then given the current list
					// and notified of the change.
					if (activity.matchAdapter == null) {
						activity.matchAdapter = new MatchAdapter(activity, activity.listView);
						activity.listView.setAdapter(activity.matchAdapter);
					}
					activity.matchAdapter.setItems(activity.matches);
					activity.matchAdapter.notifyDataSetChanged();
					activity.emptyLayout.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				} else {
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
				break;
			case 2:
				ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
				break;
		}
		DialogHelper.dismissProgress();
		// false lets the Handler's own handleMessage run too.
		return false;
	}
}
