/*
 * Receives loaded bitmaps and sets each one as the background of the view inside the activity's
 * badgePic container whose tag equals the given template id.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

class BadgeImageCallback implements ImageCallback {

	BadgeImageCallback(BadgeActivity activity) {
		this.activity = activity;
	}

	final BadgeActivity activity;

	@Override
	public void onImageLoaded(Bitmap icon, String templateid) {
		ImageView fp = (ImageView) activity.badgePic.findViewWithTag(templateid);
		// When no view carries that tag, the lookup gives null and the bitmap is dropped.
		if (fp != null) {
			fp.setBackgroundDrawable(new BitmapDrawable(icon));
		}

	}

	@Override
	public void onImageLoaded(Bitmap icon, String imageUrl,
			boolean setDefaultImg) {
		
	}

}
