/*
 * Tells other parts of the app that change-tone playback has finished by sending a broadcast from
 * the owning service each time the player completes.
 */
package com.velvivex.service;

import android.content.Intent;
import android.media.MediaPlayer;

class ChangeToneCompletionListener implements MediaPlayer.OnCompletionListener {

	final ChangeToneService service;

	ChangeToneCompletionListener(ChangeToneService service) {
		this.service = service;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		Intent ti = new Intent();
		ti.setAction("com.wmusic.activities.changeTonePlayCompleteAction");
		service.sendBroadcast(ti);
	}
}
