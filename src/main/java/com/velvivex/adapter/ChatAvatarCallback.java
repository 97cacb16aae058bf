/*
 * Takes avatar bitmaps that finish loading for RoomChatAdapter and finds the list view tagged with
 * the loaded path. If that view is still there, it scales and rounds the bitmap, sets it as the
 * view's background and caches it under the path.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

class ChatAvatarCallback implements ImageCallback {

    ChatAvatarCallback(RoomChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String path) {
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String path, boolean isCacheImage) {
        ImageView imageView = (ImageView) owner.listView.findViewWithTag(path);
        // Null when the row has scrolled away or now shows another path; the bitmap is then
        // neither drawn nor cached.
        if (imageView != null) {
            int drawSize = bitmap.getWidth();
            bitmap = ImageUtils.scaleBitmapUniform(bitmap, owner.getHalfWidthRatio(drawSize));
            bitmap = ImageUtils.roundCornersDefault(bitmap, 0F);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            // Sets the target density from the screen's display metrics, so the drawable's size
            // follows this display.
            drawable.setTargetDensity(owner.context.getResources().getDisplayMetrics());
            imageView.setBackgroundDrawable(drawable);
            owner.imageCache.put(bitmap, path);
        }
    }

    final RoomChatAdapter owner;
}
