/*
 * Applies late-loaded avatar bitmaps for DynamicNotifAdapter to the list view whose tag equals the
 * image path. The bitmap is scaled to the adapter's avatar size and its corners rounded by 8. The
 * two-argument onImageLoaded does nothing.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class NotifAdapterCallback implements ImageCallback {

	final DynamicNotifAdapter adapter;
	
	NotifAdapterCallback(DynamicNotifAdapter dynamicNotifAdapter) {
		adapter = dynamicNotifAdapter;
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
			
			Drawable drawable = new BitmapDrawable(ImageUtils.roundCorners(bitmap, 8f));
			// The drawable key has a suffix, while the bitmap uses the bare path. Reads in the
			// adapter must use these exact keys.
			adapter.drawableCache.putDrawable(drawable, imageTag + "dynamicnotif");
			img.setBackgroundDrawable(drawable);
			adapter.bitmapCache.put(bitmap, imageTag);
		}
	}
}
