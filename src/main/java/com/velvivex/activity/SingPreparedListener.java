/*
 * Once the backing track is prepared, starts an AudioRecordThread and then playback, so recording
 * begins just before the music.
 */
package com.velvivex.activity;

import android.media.MediaPlayer;

class SingPreparedListener implements MediaPlayer.OnPreparedListener {
	final SongSingActivity activity;
	
	SingPreparedListener(SongSingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		new Thread(new AudioRecordThread(activity)).start();
		mp.start();
	}
}
