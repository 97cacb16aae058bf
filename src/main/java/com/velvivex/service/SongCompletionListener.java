/*
 * When the MediaPlayer finishes a track, moves playback on by calling the service's playNext.
 */
package com.velvivex.service;

import android.media.MediaPlayer;

class SongCompletionListener implements MediaPlayer.OnCompletionListener {
	final MusicPlayerService service;
	

	SongCompletionListener(MusicPlayerService service) {
		this.service = service;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		service.playNext();
	}

}
