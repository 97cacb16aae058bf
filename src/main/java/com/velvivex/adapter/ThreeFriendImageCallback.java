/*
 * Image-load callback for ThreeFriendAdapter. When a head picture arrives, it finds the row view
 * whose tag equals the image path, scales the picture to head height, rounds it, sets it as that
 * view's background and caches it. The two-argument overload does nothing.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class ThreeFriendImageCallback implements ImageCallback {

    ThreeFriendImageCallback(ThreeFriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String path) {
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String path,
                              boolean isLocalFile) {
        // The result is null when no view in the list carries this path as its tag, for example
        // after the row scrolled away or was rebound to another user; the bitmap is then neither
        // shown nor cached.
        ImageView mImageView = (ImageView) adapter.listView.findViewWithTag(path);
        if (mImageView != null) {
            // The ratio brings the height to getHeadScale(); e.g. 300 / 150 = 2.0.
            float ratio = adapter.getHeadScale() / bitmap.getHeight();
            Bitmap bitmap2 = ImageUtils.scaleBitmapUniform(bitmap, ratio);
            Logger.info("loadImage3", "path = " + path + ",bitmap = " + bitmap2);
            //圆角
            @SuppressWarnings("deprecation")
            BitmapDrawable bd = new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap2, 0));
            mImageView.setBackgroundDrawable(bd);
            //localCache
            adapter.imageCache.put(bitmap2, path);
        }
    }

    final ThreeFriendAdapter adapter;
}
