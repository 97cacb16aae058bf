/*
 * Finishes an avatar load for MusicPlayListAdapter. It finds the row tagged with the loaded path
 * and scales the bitmap by the avatar size over its height. It then sets a rounded copy as the
 * background and caches the scaled bitmap under the bare path.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class MusicPlayListImageCallback implements ImageCallback {

    MusicPlayListImageCallback(MusicPlayListAdapter owner2) {
        owner = owner2;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String path) {
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String path, boolean isCacheImage) {
        ImageView imageView = (ImageView) owner.listView.findViewWithTag(path);
        // Null when the row is gone or now shows another path, in which case nothing is drawn or
        // cached.
        if (imageView != null) {
            bitmap = ImageUtils.scaleBitmapUniform(bitmap, owner.getAvatarSize() / bitmap.getHeight());
            Logger.info("loadImage3", "path = " + path + ",bitmap = " + bitmap);
            imageView.setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap, 0F)));
            // Stored under the same key that MusicPlayListAdapter.loadAvatar reads.
            owner.imageCache.put(bitmap, path);
        }
    }

    final MusicPlayListAdapter owner;
}
