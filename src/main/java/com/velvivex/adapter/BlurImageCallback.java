/*
 * Receives asynchronously loaded bitmaps for RecommendAdapter rows. It finds the view that is
 * still tagged with the image path and sets a rounded copy of the bitmap as that view's
 * background.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

class BlurImageCallback implements ImageCallback {
		final RecommendAdapter adapter;

		BlurImageCallback(RecommendAdapter adapter) {
			// outer class instance
			this.adapter = adapter;

		}

		@Override
		public void onImageLoaded(Bitmap bitmap, String path) {
			// If the row has since been tagged with a different path, no view matches and the
			// bitmap is not shown.
			ImageView imageView = (ImageView) adapter.listView.findViewWithTag(path);
			if(imageView!=null&&bitmap!=null){
				Bitmap rounded = ImageUtils.roundCornersByRadius(bitmap, 10);
				// The rounded bitmap is cached under the path itself. When rounding produced a new
				// bitmap, the original is cached under the path plus "reference".
				adapter.imageCache.put(rounded, path);
				if(rounded!=bitmap){
					adapter.imageCache.put(bitmap, path+"reference");
				}
				imageView.setBackgroundDrawable(new BitmapDrawable(rounded));
			}
		}

		@Override
		public void onImageLoaded(Bitmap bitmap, String path, boolean refresh) {
		}
}
