/*
 * Loads match details from offset loadCount with pageSize entries off the UI thread, replacing
 * matchModel, matchStatusModel, users and rules, then sends what 0 to the handler. Any exception,
 * including a missing profile, sends what 2.
 */
package com.velvivex.activity;

import android.os.Message;

/**
 * 列表更新任务
 */
class MatchDetailsLoadThread extends Thread{
	final MatchDetailsActivity activity;

	MatchDetailsLoadThread(MatchDetailsActivity matchDetailsActivity) {
		activity = matchDetailsActivity;
	}

	@Override
	public void run() {
		try {
			activity.matchModel = activity.matchService.getMatchDetail(activity.matchId, activity.loadCount, activity.pageSize);
			activity.matchStatusModel = activity.matchModel.getProfile();
			//填充数据用做item点击传回播放
			activity.users = activity.matchModel.getFriends();
			activity.rules = activity.matchModel.getProfile().getRules();
			Message message = Message.obtain();
			message.what = 0;
			activity.handler.sendMessage(message);
		} catch (Exception e) {
			Message message = Message.obtain();
			message.what = 2;
			activity.handler.sendMessage(message);
			e.printStackTrace();
		}
		super.run();
	}
}
