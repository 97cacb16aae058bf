/*
 * Receives fetched avatars for InviteFriendAdapter. The three-argument callback finds the
 * ImageView tagged with the URL, scales the bitmap to the avatar height, rounds it, and caches
 * both the drawable and the bitmap; the two-argument callback does nothing.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class InviteFriendImageCallback implements ImageCallback{
	final InviteFriendAdapter adapter;
	
	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {
		
	}
	InviteFriendImageCallback(InviteFriendAdapter inviteFriendAdapter)
	{
		adapter = inviteFriendAdapter;
	}
	
	@Override
	public void onImageLoaded(Bitmap bitmap, String url,boolean isTwoTimes) {
		ImageView img = (ImageView) adapter.listView
				.findViewWithTag(url);
		// A missing view means the row now shows another friend or is gone, so nothing is drawn or
		// cached.
		if (img != null) {
			float beilv = adapter.getAvatarSize() / (float) bitmap.getHeight();
			bitmap = ImageUtils
					.scaleBitmapUniform(bitmap, beilv);
			Logger.info("loadImage3", "path = " + url
					+ ",bitmap = " + bitmap);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap,0f));
			adapter.drawableCache.put(bitmapDrawable, url);
			img.setBackgroundDrawable(bitmapDrawable);
			adapter.bitmapCache.put(bitmap, url);
		}
	}
}
