/*
 * Finishes an avatar load that completed later: it finds the list row whose tag equals the
 * delivered url, scales and rounds the bitmap, shows it, and stores it in the adapter's two
 * caches. The drawable key suffix matches the one NotificationAdapter.loadAvatar reads, so later
 * binds of that row hit the cache.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class AvatarCallback implements ImageCallback {
	final NotificationAdapter adapter;

	AvatarCallback(NotificationAdapter owner) {
		this.adapter = owner;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {
	}
	
	@Override
	public void onImageLoaded(Bitmap bitmap, String url, boolean isBlank) {
		
		// A row recycled to another avatar carries a different tag, so this lookup misses and
		// nothing is shown or cached.
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(url);
		
		if (imageView != null) {
			// Scales so the height equals getAvatarSize(): at density 2 the target is 130 px, so a
			// 260 px tall bitmap gets factor 0.5.
			Bitmap newBitmap = ImageUtils.scaleBitmapUniform(bitmap,adapter.getAvatarSize() / (float) bitmap.getHeight());
			
			Logger.info("loadImage3", "path = " + url + ",bitmap = " + newBitmap);
			
			BitmapDrawable bmpDraw = new BitmapDrawable(ImageUtils.roundCornersDefault(newBitmap, 0.0F));
			
			adapter.dynamicCache.put(bmpDraw, url+"dynamicnotif");
			imageView.setBackgroundDrawable(bmpDraw);
			
			adapter.avatarCache.put(newBitmap, url);
		}
	}
}
