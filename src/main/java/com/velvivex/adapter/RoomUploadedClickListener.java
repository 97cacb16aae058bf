package com.velvivex.adapter;

import android.app.Activity;
import android.view.View;

import com.velvivex.application.ActivityStack;
import com.velvivex.model.LyricBlock;

class RoomUploadedClickListener implements View.OnClickListener {
	final RoomUploadedAdapter adapter;
	private final LyricBlock song;
	RoomUploadedClickListener(RoomUploadedAdapter roomUploadedAdapter, LyricBlock Musics) {
		super();
		this.adapter = roomUploadedAdapter;
		this.song = Musics;
	}

	@Override
	public void onClick(View v) {
		// The chosen block is passed on through the static ActivityStack.pickedWork before
		// finishing. adapter.context must be an Activity, or the cast throws ClassCastException.
		ActivityStack.pickedWork=song;
		((Activity) this.adapter.context).finish();
	}
	
}
