/*
 * Receives avatar bitmaps for the selected-friends strip. When an ImageView in friendsLayout
 * carries the image URL as its tag, the bitmap is scaled to the icon height, given rounded corners
 * and set as that view's background. It is then stored in both the drawable and bitmap caches
 * under the URL plus "invite".
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class InviteFriendImageCallback implements ImageCallback {
	final InviteFriendSelectedActivity activity;

	InviteFriendImageCallback(InviteFriendSelectedActivity activity) {
		this.activity = activity;
	}

	/**
	 * The two-argument form does nothing; only the three-argument form updates views.
	 */
	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {

	}

	public void onImageLoaded(Bitmap bitmap, String url, boolean isSave) {

		ImageView imageView = (ImageView) activity.friendsLayout.findViewWithTag(url);
		// A null result means no view in the strip carries this URL, so nothing is drawn or
		// cached.
		if (imageView != null) {
			bitmap = ImageUtils.scaleBitmapUniform(bitmap, activity.getIconSize() / bitmap.getHeight());
			Logger.info("loadImage3", "path = " + url + ",bitmap = " + bitmap);
			BitmapDrawable drawable = new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap, 0));
			activity.imageCache.putDrawable(drawable, url + "invite");
			imageView.setBackgroundDrawable(drawable);
			activity.bitmapCache.put(bitmap, url + "invite");
		}
	}
}
