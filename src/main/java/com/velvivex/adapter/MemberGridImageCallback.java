/*
 * Finishes an avatar load for MemberGridAdapter. It looks up the grid cell tagged with the loaded
 * path. If found, it scales the bitmap by the adapter's item size over the bitmap height, sets a
 * rounded copy as the background and caches the scaled bitmap.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class MemberGridImageCallback implements ImageCallback {
    MemberGridImageCallback(MemberGridAdapter owner2) {
        owner = owner2;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String path) {
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String path, boolean isCacheImage) {
        ImageView imageView = (ImageView) owner.gridView.findViewWithTag(path);
        // No match means the cell has been rebound to another path or has left the grid, so
        // nothing is drawn or cached.
        if (imageView != null) {
            bitmap = ImageUtils.scaleBitmapUniform(bitmap, owner.getItemSize() / bitmap.getHeight());
            Logger.info("loadImage3", "path = " + path + ",bitmap = " + bitmap);
            imageView.setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap, 0F)));
            // Uses the same path-plus-"member" key that MemberGridAdapter.loadAvatar reads, so the
            // next bind of this path hits the cache.
            owner.imageCache.put(bitmap, (new StringBuilder(String.valueOf(path))).append("member").toString());
        }
    }

    final MemberGridAdapter owner;
}
