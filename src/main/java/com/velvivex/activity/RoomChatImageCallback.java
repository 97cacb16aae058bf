/*
 * Receives background images loaded for RoomChatHandler's code 1001 and applies them through
 * setChatBackground together with their file path.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;

import com.velvivex.util.ImageCallback;

class RoomChatImageCallback implements ImageCallback {

	RoomChatImageCallback(RoomChatHandler handler) {
		this.handler = handler;
	}

	final RoomChatHandler handler;

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl) {

	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String file, boolean flag) {
		handler.activity.setChatBackground(bitmap, file);
	}

}
