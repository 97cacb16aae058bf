/*
 * Puts head images that finish loading after FollowAdapter.setHeadImage into the list row whose
 * ImageView carries their path as tag. The two-argument onImageLoaded does nothing, and
 * imageViewable is not used.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;
import com.velvivex.util.ImageCallback;

class FollowImageCallback implements ImageCallback {
    final FollowAdapter adapter;

    FollowImageCallback(FollowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String path) {
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String path, boolean imageViewable) {
        // Null when no view carries this path any more, such as a row retagged for another
        // profile. The bitmap is then neither displayed nor cached.
        ImageView iv = (ImageView) adapter.listView.findViewWithTag(path);
        if (iv != null) {

            Bitmap bitmap1 = ImageUtils.scaleBitmapUniform(bitmap, this.adapter.getIconSize() / bitmap.getHeight());
            Logger.log("loadImage3", "path = " + path + ",bitmap = " + bitmap1);

            iv.setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap1, 0)));
            adapter.imageCache.put(bitmap1, path);

        }

    }
}
