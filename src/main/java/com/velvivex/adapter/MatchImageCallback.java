/*
 * Sets a delivered bitmap on the ImageView in MatchAdapter's list whose tag matches the image key,
 * and skips it when no view has that tag; the three-argument callback does nothing.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

class MatchImageCallback implements ImageCallback {

	final MatchAdapter adapter;

	MatchImageCallback(MatchAdapter matchAdapter) {
		adapter = matchAdapter;
	}

	@Override
	public void onImageLoaded(Bitmap bmp, String imageUrl) {
		ImageView view = (ImageView) adapter.listView.findViewWithTag(imageUrl);
		if (view != null) {
			view.setImageBitmap(bmp);
		}
	}

	@Override
	public void onImageLoaded(Bitmap bmp, String imageUrl, boolean islocl) {

	}

}
