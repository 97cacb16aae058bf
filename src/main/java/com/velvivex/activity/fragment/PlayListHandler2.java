/*
 * Main-thread handler for the play list fragment: message 1000 pushes the current musicList into
 * the adapter, and is dropped while the adapter has not been created yet.
 */
package com.velvivex.activity.fragment;

import android.os.Handler;
import android.os.Message;

class PlayListHandler2 extends Handler {
	final RoomMusicPlayListFragment2 fragment;

	PlayListHandler2(RoomMusicPlayListFragment2 fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1000:
			if (fragment.adapter != null) {
				fragment.adapter.setMusics(fragment.musicList);
			}
			break;
		}
	}
	
}
