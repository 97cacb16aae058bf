/*
 * Image-load callback that puts a loaded avatar into DynamicNotifThirdActivity. Only the
 * three-argument form acts. isMain selects avatarView or avatarView1, and the bitmap is scaled by
 * getAvatarSize(isMain) divided by its height. The result is wrapped in a drawable and stored in
 * the memory and disk caches under the path followed by isMain.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class DynamicNotifThirdImageListener implements ImageCallback {

	final DynamicNotifThirdActivity activity;

	DynamicNotifThirdImageListener(DynamicNotifThirdActivity activity) {
		this.activity = activity;
	}

	public void onImageLoaded(Bitmap bitmap, String path) {

	}

	public void onImageLoaded(Bitmap bitmap, String path, boolean isMain) {
		ImageView avatarView3 = null;
		if (isMain) {
			avatarView3 = activity.avatarView;
		} else {
			avatarView3 = activity.avatarView1;
		}
		// If the chosen view is null, the bitmap is neither shown nor cached.
		if (avatarView3 != null) {
			Bitmap b = ImageUtils.scaleBitmapUniform(bitmap,
					activity.getAvatarSize(isMain) / bitmap.getHeight());
			Logger.info("loadImage3", "path = " + path + ",bitmap = " + b);
			BitmapDrawable drawable = new BitmapDrawable(ImageUtils
					.roundCornersDefault(b, 0f));
			// Key example: path "a.png" with isMain true gives "a.pngtrue", so the main and
			// secondary versions of one image are cached apart.
			activity.imageCache.put(drawable, path + isMain);
			avatarView3.setBackgroundDrawable(drawable);
			activity.diskCache.put(b, path + isMain);
		}
	}
}
