/*
 * A Handler for RoomMusicPlayService. Message code 1000 shows the room music loading toast, and
 * every other code is ignored.
 */
package com.velvivex.service;

import android.os.Handler;
import android.os.Message;

import com.velvivex.R;
import com.velvivex.view.ToastUtil;

class MusicPlayHandler extends Handler {
	final RoomMusicPlayService service;
	

	MusicPlayHandler(RoomMusicPlayService service) {
		super();
		this.service = service;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			ToastUtil.showToast(service, R.string.room_play_music_loading);
			break;
		}
	}
}
