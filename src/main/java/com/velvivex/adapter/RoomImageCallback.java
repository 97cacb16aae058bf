/*
 * Receives images fetched for RoomListAdapter and applies them when the target avatar is still on
 * screen. It finds the avatar by tag, scales the bitmap to the row height and rounds its corners.
 * It then stores the drawable and the scaled bitmap under the same key.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class RoomImageCallback implements ImageCallback {

    final RoomListAdapter adapter;

    RoomImageCallback(RoomListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Bitmap result, String path) {
    }

    /**
     * 获取图片成功回调
     *
     * @param bitmap    图片数据
     * @param cacheKey  图片缓存KEY
     */
    @Override
    public void onImageLoaded(Bitmap bitmap, String cacheKey, boolean fromCache) {
        // Only a view whose tag equals cacheKey matches. loadAvatar tags each avatar with its full
        // path, so if cacheKey is that path, a row recycled for another room no longer matches and
        // the image is dropped.
        ImageView view = (ImageView) adapter.listView.findViewWithTag(cacheKey);
        if (view != null) {
            bitmap = ImageUtils.scaleBitmapUniform(bitmap, adapter.getItemHeight() / bitmap.getHeight());
            Logger.info("loadImage3", "path = " + cacheKey + ",bitmap = " + bitmap);
            BitmapDrawable drawable = new BitmapDrawable(ImageUtils.roundCorners(bitmap, 20));
            adapter.drawableCache.put(drawable, cacheKey);
            view.setBackgroundDrawable(drawable);
            adapter.bitmapCache.put(bitmap, cacheKey);
        }
    }
}
