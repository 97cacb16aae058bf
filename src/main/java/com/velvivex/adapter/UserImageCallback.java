/*
 * Image-load callback for FindUserAdapter. When a head picture arrives, it finds the row whose tag
 * equals the path, scales and rounds the picture, sets it as that view's background and caches it.
 * The two-argument overload does nothing.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class UserImageCallback implements ImageCallback {

    UserImageCallback(FindUserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String path) {
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String path, boolean isLocalFile) {
        // The result is null when no current row carries this path, e.g. after the row scrolled
        // away; nothing is shown or cached then.
        ImageView mImageView = (ImageView) adapter.listView.findViewWithTag(path);
        if (mImageView != null) {
            // The float cast keeps the division fractional; e.g. 200 / 80 = 2.5.
            float ratio = adapter.getHeadScale() / (float) bitmap.getHeight();
            Bitmap bitmap2 = ImageUtils.scaleBitmapUniform(bitmap, ratio);
            Logger.info("loadImage3", "path = " + path + ",bitmap = " + bitmap2);

            @SuppressWarnings("deprecation")
			BitmapDrawable bd = new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap2, 0.0F));
            mImageView.setBackgroundDrawable(bd);

            // The scaled bitmap is cached under the path for later setHeadImage cache hits.
            adapter.imageCache.put(bitmap2, path);
        }
    }

    final FindUserAdapter adapter;
}
