/*
 * Timer task that, on the timer's own thread, asks the music service for progress on the current
 * track, skipping runs once the fragment has no activity.
 */
package com.velvivex.activity.fragment;

import java.util.TimerTask;

import com.velvivex.util.DeviceUtil;

class ProgressTimerTask extends TimerTask {
	final RoomMusicPlayListFragment2 fragment;

	ProgressTimerTask(RoomMusicPlayListFragment2 fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.getActivity() != null) {
			DeviceUtil.reportProgress(fragment.getActivity(), fragment.currentMusicUrl, fragment.serviceName);
		}
	}

}
