package com.velvivex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

/**
 * Sets the loaded avatar bitmap on a view that carries the URL tag.
 */
class AvatarPicLoadCallback implements ImageCallback {
		final PersonalMainPageActivity activity;
		AvatarPicLoadCallback(PersonalMainPageActivity activity){
			this.activity= activity;
		}
		@Override
		public void onImageLoaded(Bitmap bitmap, String imageUrl) {
			// findViewWithTag also checks userPicImage itself. A match gets the bitmap as its
			// background, not as its image.
			ImageView imageViewByTag = (ImageView) activity.userPicImage
					.findViewWithTag(imageUrl);
			if (imageViewByTag != null) {
				imageViewByTag.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}

		/**
		 * The update variant is ignored.
		 */
		@Override
		public void onImageLoaded(Bitmap bitmap, String imageUrl, boolean update) {
		}
	}
