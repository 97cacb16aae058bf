/*
 * For LiveRoomAdapter image loads, the three-argument callback finds the list view tagged with the
 * image key, sets the bitmap as that view's background and stores it in BitmapCache under the key,
 * but only when such a view exists. The two-argument form does nothing.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.velvivex.util.BitmapCache;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.Logger;

class ChatImageCallback implements ImageCallback {

	final LiveRoomAdapter panel;

	ChatImageCallback(LiveRoomAdapter liveRoomAdapter) {
		panel = liveRoomAdapter;
	}

	@Override
	public void onImageLoaded(Bitmap bmp, String imageUrl) {
	}

	@Override
	public void onImageLoaded(Bitmap bmp, String imageUrl, boolean islocl) {

		View view = panel.listView.findViewWithTag(imageUrl);
		if (view != null) {
			Logger.info("loadImage3", "path = " + imageUrl + ",bitmap = " + bmp);
			BitmapDrawable bd = new BitmapDrawable(bmp);
			view.setBackgroundDrawable(bd);
			BitmapCache.put(imageUrl, bmp);
		}

	}

}
