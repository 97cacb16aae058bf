/*
 * Applies late-loaded avatar bitmaps for DynamicNotifListAdapter to the row that still shows that
 * image, using the adapter's size, 8-pixel rounding and caches. The two-argument onImageLoaded
 * does nothing.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class ListAvatarCallback implements ImageCallback {

	final DynamicNotifListAdapter adapter;
	
	ListAvatarCallback(DynamicNotifListAdapter dynamicNotifListAdapter) {
		adapter = dynamicNotifListAdapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageTag) {
		
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageTag, boolean force) {
		// Matches the avatar whose tag equals the loaded path. If the row was recycled or scrolled
		// off, nothing matches and the bitmap is not applied or cached.
		ImageView img = (ImageView)adapter.listView.findViewWithTag(imageTag);
		if (img != null) {
			
			bitmap = ImageUtils.scaleBitmapUniform(bitmap, adapter.getAvatarSize() / bitmap.getHeight());
			
			Logger.info("loadImage3", "path = "+imageTag +",bitmap = "+bitmap);
			
			Drawable drawable = new BitmapDrawable(ImageUtils.roundCorners(bitmap, 8f));
			// The suffix must equal the adapter's tag field so loadAvatar finds this drawable
			// later.
			adapter.drawableCache.putDrawable(drawable, imageTag + "DynamicNotifListAdapter");
			img.setBackgroundDrawable(drawable);
			adapter.bitmapCache.put(bitmap, imageTag + "DynamicNotifListAdapter");
		}
	}
}
