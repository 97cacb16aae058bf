/*
 * Confirm handler for leaving the live room, with the same steps as the exit dialog: flag exiting,
 * leave the chat room, stop the video, finish.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

import com.velvivex.util.DeviceUtil;
import com.velvivex.xmpp.MucRoomManager;

class LiveExitOkListener implements DialogInterface.OnClickListener{
	final XRoomLiveActivity activity;

	LiveExitOkListener(XRoomLiveActivity act){
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg){
		// Must come before finish, because LiveHandler checks exiting before it resumes the video.
		activity.exiting = true;
		// Errors from leaveRoom are logged only; playback stops and the activity closes
		// regardless.
		try{
			MucRoomManager.getInstance2().leaveRoom(activity);
		}catch(Exception e){
			e.printStackTrace();
		}
		activity.videoView.stopPlayback();
		activity.finish();
		DeviceUtil.applyExitTransition(activity);
	}
}
