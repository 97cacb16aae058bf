/*
 * Controls the ChangeToneService's MediaPlayer through three broadcast actions: play a song URL,
 * stop, and seek to a progress value. Play resets the player, prepares it synchronously, starts
 * it, and stores the path, the ready flag and the duration on the service. Stop clears ready.
 */
package com.velvivex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChangeToneReceiver extends BroadcastReceiver {
	
	final ChangeToneService service;
	
	

	ChangeToneReceiver(ChangeToneService service) {
		super();
		this.service = service;
	}



	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("com.wmusic.activities.changeToneMusicPlayAction")){
			service.path = intent.getExtras().getString("songUrl");
			service.ready = true;
			// Reset returns the player to its idle state, which setDataSource requires.
			service.player.reset();
			try {
				service.player.setDataSource(service.path);
				service.player.prepare();
				service.player.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			service.lastPosition = service.player.getDuration();
		}else if(intent.getAction().equals("com.wmusic.activities.changeToneStopAction")){
			service.player.stop();
			service.ready = false;
		}else if(intent.getAction().equals("com.wmusic.activities.changeToneProgressAction")){
			int progress = intent.getExtras().getInt("progress");
			service.player.seekTo(progress);
		}
	}

}
