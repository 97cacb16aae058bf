/*
 * Puts a loaded bitmap into the ImageView under picView whose tag equals the given string; if no
 * view has that tag, the bitmap is dropped. The three-argument variant does nothing.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

class MatchDetailsImageCallback implements ImageCallback{
	final MatchDetailsActivity activity;

	MatchDetailsImageCallback(MatchDetailsActivity matchDetailsActivity) {
		this.activity = matchDetailsActivity;
	}

	public void onImageLoaded(Bitmap paramBitmap, String paramString) {
		ImageView localImageView = (ImageView)this.activity.picView.findViewWithTag(paramString);
		if (localImageView != null)
			localImageView.setImageBitmap(paramBitmap);
	}

	public void onImageLoaded(Bitmap paramBitmap, String url, boolean useCache) {
	}
}
