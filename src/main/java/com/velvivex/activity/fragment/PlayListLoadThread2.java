/*
 * Thread that downloads the room's music list, stores it in the fragment's musicList and sends
 * 1000 so the handler refreshes the adapter; a failure leaves the list as it was.
 */
package com.velvivex.activity.fragment;

import com.velvivex.api.RoomApi;

class PlayListLoadThread2 extends Thread{
	final RoomMusicPlayListFragment2 fragment;

	PlayListLoadThread2(RoomMusicPlayListFragment2 fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			fragment.musicList = new RoomApi().getRoomMusic(String.valueOf(fragment.roomId));
			fragment.handler.sendEmptyMessage(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
