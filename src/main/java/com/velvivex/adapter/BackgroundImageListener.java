/*
 * Image callback for ChatAdapter that acts only in the three-argument onImageLoaded. It finds the
 * list view tagged with imgUrl, scales the bitmap by the owner's item size over the bitmap height,
 * and sets it as that view's background with corner rounding (radius argument 0.0f). It then
 * caches the scaled bitmap with the URL.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

/**
 * 背景图片监听器
 */
class BackgroundImageListener implements ImageCallback {
    final ChatAdapter owner;

    BackgroundImageListener(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String imgUrl) {
        // 不需要处理
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String imgUrl, boolean loadedFromUrl) {
        ImageView target = (ImageView) owner.listView.findViewWithTag(imgUrl);
        // When a tagged view is found, the bitmap must be non-null, since its height is read
        // first.
        if (target != null) {
            // 计算缩放比例
            float scale = owner.getItemSize() / bitmap.getHeight();
            // 缩放图片
            bitmap = ImageUtils.scaleBitmapUniform(bitmap,scale);
            Logger.info("loadImage3", "path = " + imgUrl + ",bitmap = " + bitmap);
            // 设置为圆角矩形
            target.setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap,0.0f)));
            // 缓存图片
            owner.imageCache.put(bitmap, imgUrl);
        }
    }
}
