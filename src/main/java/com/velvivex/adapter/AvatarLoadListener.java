package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

/**
 * Receives finished avatar loads for PrivateMsgAdapter and puts each image on the row that asked
 * for it.
 */
class AvatarLoadListener implements ImageCallback {
	final PrivateMsgAdapter adapter;

	AvatarLoadListener(PrivateMsgAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path) {
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path, boolean isDrawable) {
		// The row's ImageView is tagged with its image path, so a row recycled for another message
		// no longer matches and the result is dropped.
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(path);
		if (imageView != null) {
			// Uses float division: an avatar size of 130 px over a 260 px tall bitmap scales by
			// 0.5. The rounded drawable and the scaled, unrounded bitmap go into separate caches.
			bitmap = ImageUtils.scaleBitmapUniform(bitmap, adapter.getAvatarSize() / bitmap.getHeight());
			Logger.info("loadImage3", "path = "+path+",bitmap = "+bitmap);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap, 0.0F));
			adapter.drawableCache.put(bitmapDrawable, path);
			imageView.setBackgroundDrawable(bitmapDrawable);
			adapter.imageCache.put(bitmap, path);
		}
	}
}
