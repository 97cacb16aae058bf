/*
 * Timer task that, on each run, broadcasts the owning service's player position, formatted current
 * and total times and total length, so a seek bar can follow playback.
 */
package com.velvivex.service;

import android.content.Intent;

import java.util.TimerTask;

class ChangeToneProgressTask extends TimerTask {

	final ChangeToneService service;

	ChangeToneProgressTask(ChangeToneService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// The tick is skipped unless the service is ready and its player exists and is playing, so
		// a paused or released player sends nothing.
		if (service.ready && (service.player != null) && service.player.isPlaying()) {
			int currentPosition = service.player.getCurrentPosition();
			String currentTimeStr = service.formatTime(currentPosition);
			String totalTimeStr = service.formatTime(service.lastPosition);
			Intent ti = new Intent();
			ti.setAction("com.wmusic.activities.changeToneSeekBarAction");
			ti.putExtra("progress", currentPosition);
			ti.putExtra("currentTime", currentTimeStr);
			ti.putExtra("totalTime", totalTimeStr);
			ti.putExtra("duration", service.lastPosition);
			service.sendBroadcast(ti);
		}
	}
}
