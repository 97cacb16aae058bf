/*
 * Puts a finished avatar download into the list row that still shows it. The adapter tags each
 * avatar ImageView with its image key, and the two-argument callback finds that view by tag within
 * the list.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

class HeadImageCallback implements ImageCallback {
	final MusicCommentAdapter adapter;

	HeadImageCallback(MusicCommentAdapter musicCommentAdapter) {
		adapter = musicCommentAdapter;
	}

	@Override
	public void onImageLoaded(Bitmap networkBitmap, String requestUrl) {
		ImageView imageView = (ImageView) adapter.listView
				.findViewWithTag(requestUrl);
		if (imageView != null) {
			imageView.setImageBitmap(networkBitmap);
		}
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageId, boolean update) {
		
	}

}
