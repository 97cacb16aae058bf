/*
 * Image callback for BadgeGridAdapter that acts only in the two-argument onImageLoaded: it finds
 * the grid view tagged with imgUrl, caches the bitmap with that URL and shows it. A null bitmap or
 * no tagged view means nothing happens.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

/**
 * 缓存图片监听器
 */
class CachingImageListener implements ImageCallback {
    final BadgeGridAdapter parent;

    CachingImageListener(BadgeGridAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String imgUrl, boolean loadedFromUrl) {
        // 不需要处理
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String imgUrl) {
        ImageView imageView = (ImageView) parent.gridView.findViewWithTag(imgUrl);
        if (imageView != null && bitmap != null) {
            parent.imageCache.put(bitmap, imgUrl);
            imageView.setImageBitmap(bitmap);
        }
    }
}
