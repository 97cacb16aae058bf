/*
 * A background loop that broadcasts a fixed action every 500 ms through the service's context for
 * as long as service.downloading stays true. Clearing that flag ends the thread after its current
 * sleep.
 */
package com.velvivex.service;

import android.content.Intent;

class DownloadThread extends Thread {
	final MusicDownloadService service;

	

	DownloadThread(MusicDownloadService service) {
		super();
		this.service = service;
	}



	public void run(){
		super.run();
		while (service.downloading) {
			Intent intent = new Intent();
			intent.setAction("com.wmusic.activities.SongRecomAction");
			service.context.sendBroadcast(intent);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	};

}
