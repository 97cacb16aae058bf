/*
 * Image callback for ChorusMusicAdapter that acts only in the two-argument onImageLoaded: it finds
 * the list view tagged with imgUrl and sets the bitmap on it. If no view carries that tag now, the
 * bitmap is dropped.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

/**
 * 标签图片加载监听器
 */
class TaggedImageListener implements ImageCallback {
    final ChorusMusicAdapter adapter;

    TaggedImageListener(ChorusMusicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String imgUrl, boolean loadedFromUrl) {
        // 不需要处理
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String imgUrl) {
        ImageView imageView = (ImageView) adapter.listView.findViewWithTag(imgUrl);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
