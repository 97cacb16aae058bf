/*
 * Once the MediaPlayer is prepared, starts it, sets status to 3 (playing) and stores the track
 * duration on the service, where seek requests use it.
 */
package com.velvivex.service;

import android.media.MediaPlayer;

class SongPreparedListener implements MediaPlayer.OnPreparedListener {
	final MusicPlayerService service;
	

	SongPreparedListener(MusicPlayerService service) {
		this.service = service;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		// 3: 播放中
		MusicPlayerService.status = 3;
		service.duration = MusicPlayerService.player.getDuration();
	}

}
