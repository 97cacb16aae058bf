/*
 * Timer task that advances playCount cyclically through playQueue. It asks scoreHandler for the
 * cover with what 1, or for the default cover with what 0 when the queue is null or empty.
 */
package com.velvivex.activity;

import java.util.TimerTask;

/**
 * 播放列表轮转处理任务
 */
class PlaylistRotateTask extends TimerTask {
	/** 当前活动实例 */
	final PlayActivity activity;

	PlaylistRotateTask(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The modulo wraps the index: with 3 entries playCount runs 0, 1, 2, 0.
		if (activity.playQueue != null && activity.playQueue.size() > 0) {
			// 计算下一个轮转位置
			activity.playCount = (activity.playCount + 1) % activity.playQueue.size();
			// 通知刷新封面
			activity.scoreHandler.sendEmptyMessage(1);
		} else {
			activity.scoreHandler.sendEmptyMessage(0);
		}
	}
}
