/*
 * Runnable that copies the avgScore int extra of a received broadcast Intent into the activity's
 * average score text.
 */
package com.velvivex.activity;

import android.content.Intent;

/**
 * 显示平均得分
 */
class AvgScoreRunnable implements Runnable {
	/** 当前活动实例 */
	final PlayActivity activity;
	/** 收到广播的Intent值 */
	private final Intent intent;

	AvgScoreRunnable(PlayActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	/**
	 * The int is converted to text through a StringBuilder, so a score of 87 is shown as "87".
	 */
	@Override
	public void run() {
		// 得分情况显示
		activity.avgScoreText.setText(new StringBuilder()
				.append(intent.getExtras().getInt("avgScore")).toString());
	}
}
