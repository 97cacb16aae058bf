/*
 * Dispatches control broadcasts to a MusicPlayerService by comparing the intent action against a
 * fixed set of action strings. Play and pause drive the service's static player and status field
 * (2 paused, 3 playing), then rebuild the notification and copy currentSong into
 * MyApplication.currentMusic. Track changes and list replacement go through the service's
 * playPrevious, playNext, playIndex and playPath methods. The receiver keeps the service it was
 * built with and reads and writes that service's fields directly.
 */
package com.velvivex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvivex.application.MyApplication;
import com.velvivex.notification.NotificationHelper;

import java.util.List;

class ActionReceiver extends BroadcastReceiver {
	final MusicPlayerService service;
	
	ActionReceiver(MusicPlayerService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.valriro.action.PLAY".equals(intent.getAction())) {
			// 状态: 2 暂停, 3 播放中
			switch (MusicPlayerService.status) {

			case 2:
				MusicPlayerService.player.start();
				break;

			case 3:
				MusicPlayerService.player.pause();
				service.sendBroadcast(new Intent("com.valriro.action.PAUSE"));
				MusicPlayerService.status = 2;
				break;

			default:
				break;
			}
			MusicPlayerService.status = 3;
			// The notification is rebuilt only after status has been updated, so it is built from
			// the new status.
			NotificationHelper.showNotification(service, service.currentSong, service.notificationManager);
			MyApplication.currentMusic = service.currentSong;
		} else if ("com.valriro.action.PAUSE".equals(intent.getAction())) {
			MusicPlayerService.player.pause();
			MusicPlayerService.status = 2;

			NotificationHelper.showNotification(service, service.currentSong, service.notificationManager);
			MyApplication.currentMusic = service.currentSong;

		} else if ("com.valriro.action.STOP".equals(intent.getAction())) {
			// The null check guards against stopping before any player exists; stopSelf then ends
			// the service either way.
			if (MusicPlayerService.player != null) {
				MusicPlayerService.player.stop();
			}
			service.stopSelf();

		} else if ("com.valriro.action.PREVIOUS".equals(intent.getAction())) {
			service.playPrevious();
			MusicPlayerService.status = 3;

		} else if ("com.valriro.action.NEXT".equals(intent.getAction())) {
			service.playNext();
			MusicPlayerService.status = 3;

		} else if ("com.valriro.action.JUMP".equals(intent.getAction())) {
			// A missing extra gives position 0, and negative values are dropped, so playIndex only
			// ever receives a non-negative index.
			int pos = intent.getIntExtra("position", 0);
			if (pos >= 0) {
				service.playIndex(pos);
			}
		} else if ("com.valriro.action.JUMP_OTHER".equals(intent.getAction())) {
			String id = intent.getStringExtra("name");
		} else if ("com.valriro.action.FIND".equals(intent.getAction())) {
			String keyword = intent.getStringExtra("name");

		} else if ("com.valriro.action.SEEK".equals(intent.getAction())) { 
			/**seekbar拖动后跳转到对应位置*/
			try {
					// The percentage is multiplied before dividing, so integer division loses
					// little. For example, seekcurr 25 with a duration of 200000 ms gives 25 *
					// 200000 / 100 = 50000, a seek to 50 s.
					service.unusedCounter = intent.getIntExtra("seekcurr", 0) * service.duration / 100;
					MusicPlayerService.player.seekTo(service.unusedCounter);
					if(MusicPlayerService.status == 2){
						MusicPlayerService.player.start();
					}
			} catch (IllegalStateException e1) {
				// Seek failures are only printed, and the player's state is left as it was.
				e1.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}
		} else if ("com.valriro.action.UPDATE_ALL".equals(intent.getAction())) { 

		} else if ("com.valriro.action.PALY_MODE".equals(intent.getAction())) { //播放模式的动作判断
			// A missing play_mode extra gives -1. Mode 2 also copies currentIndex into
			// pendingIndex.
			service.playMode = intent.getIntExtra("play_mode",-1);
			
			if(service.playMode == 2){
				service.pendingIndex = service.currentIndex;
			}
			
		} else if ("com.valriro.action.LISTCHANGED".equals(intent.getAction())) {
			// The existing list is cleared and refilled in place, so every holder of this playlist
			// reference sees the new songs. The listPlay extra must be a List.
			service.playlist.clear();
			service.playlist.addAll((List) intent
					.getSerializableExtra("listPlay"));
			int pos = intent.getIntExtra("position", 0);
			if (pos >= 0) {
				service.playIndex(pos);
			}
		} else if ("com.valriro.action.NET_PLAY".equals(intent.getAction())) {
		}else if ("com.valriro.action.PLAY_BY_ME".equals(intent.getAction())) {
			/**接收播放的动作,进行播放(本地，自己决定的)*/
			String uri = intent.getExtras().getString("songPath");
			service.playPath(uri);
			
			
		}else if(intent.getAction().equals("android.intent.action.SCREEN_ON")){
			//屏幕点亮时
			if(service.currentSong != null){
				// On screen-on, an update broadcast is sent for the current song, with false as
				// the flag; nothing is sent while no song is set.
				service.sendUpdateBroadcast(false, service.currentSong);
			}
			
		}
	}
}
