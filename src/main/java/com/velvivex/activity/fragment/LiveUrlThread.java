/*
 * Thread that fetches the live image path and hands it to the room handler as message 1009, which
 * loads it into the live view with a placeholder; failures only print a trace.
 */
package com.velvivex.activity.fragment;

import android.os.Message;

import com.velvivex.api.RoomApi;

class LiveUrlThread extends Thread{
	final RoomHomeFragment fragment;

	LiveUrlThread(RoomHomeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			String url = new RoomApi().getLiveImagePath(1);
			Message msg = new Message();
			msg.obj = url;
			msg.what = 1009;
			fragment.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
