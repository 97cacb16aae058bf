/*
 * Applies late-loaded avatar bitmaps for DynamicResponseAdapter. It finds the avatar view tagged
 * with the loaded path, scales the bitmap to the adapter's avatar height, rounds it and caches it.
 * Only the three-argument onImageLoaded acts.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class ResponseAvatarCallback implements ImageCallback {

	final DynamicResponseAdapter adapter;
	
	ResponseAvatarCallback(DynamicResponseAdapter dynamicResponseAdapter) {
		adapter = dynamicResponseAdapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageTag) {
		
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageTag, boolean force) {
		ImageView img = (ImageView)adapter.listView.findViewWithTag(imageTag);
		if (img != null) {
			
			bitmap = ImageUtils.scaleBitmapUniform(bitmap, adapter.getAvatarSize() / bitmap.getHeight());
			
			Logger.info("loadImage3", "path = "+imageTag +",bitmap = "+bitmap);
			Drawable drawable = new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap, 0f));
			
			// Both caches use the bare path, the key DynamicResponseAdapter.loadAvatar reads, so
			// later binds reuse this drawable.
			adapter.drawableCache.putDrawable(drawable, imageTag);
			img.setBackgroundDrawable(drawable);
			adapter.bitmapCache.put(bitmap, imageTag);
		}
	}
}
