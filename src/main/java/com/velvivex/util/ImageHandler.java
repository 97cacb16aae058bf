/*
 * Sets a bitmap received from BitmapDownloader on one ImageView, on the thread that created the
 * handler.
 */
package com.velvivex.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

public class ImageHandler extends Handler {
	private ImageView imageView;

	public ImageHandler(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message msg) {
		// A what of 0 sets the bitmap as the image; any other value clears the image and shows the
		// bitmap as the background instead.
		if (msg.what == 0) {
			Bundle data = msg.getData();
			Bitmap bm = (Bitmap) data.getParcelable("droidfu:extra_bitmap");
			imageView.setImageBitmap(bm);
		} else {
			Bundle data = msg.getData();
			Bitmap bm = (Bitmap) data.getParcelable("droidfu:extra_bitmap");
			imageView.setImageBitmap(null);
			BitmapDrawable d = new BitmapDrawable(bm);
			imageView.setBackgroundDrawable(d);
		}
	}
}
