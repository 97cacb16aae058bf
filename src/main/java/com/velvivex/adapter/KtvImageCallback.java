/*
 * Delivers loaded KtvAdapter pictures. It looks up the ImageView in the adapter's list whose tag
 * equals the path and sets the bitmap; if no view carries that path, nothing happens.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

class KtvImageCallback implements ImageCallback {
		final KtvAdapter adapter;

		KtvImageCallback(KtvAdapter adapter) {
			// outer class instance
			this.adapter = adapter;
		}

		@Override
		public void onImageLoaded(Bitmap bitmap, String path) {
			ImageView imageView = (ImageView) adapter.listView.findViewWithTag(path);
			if(imageView!=null){
				imageView.setImageBitmap(bitmap);
			}
		}

		@Override
		public void onImageLoaded(Bitmap bitmap, String path, boolean refresh) {
		}
}
