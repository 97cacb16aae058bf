/*
 * Receives bitmaps from an asynchronous image loader and places them on the matching view in the
 * album.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.velvivex.util.ImageCallback;

class PhotoImageLoadCallback implements ImageCallback {
    final PhotoAlbumActivity activity;
    
    PhotoImageLoadCallback(PhotoAlbumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onImageLoaded(Bitmap drawable, String filePath) {
        // The view is found by its tag, which must equal filePath. If no view under photoView
        // carries that tag any more, the result is null and the bitmap is dropped.
        ImageView imageView = (ImageView) activity.photoView.findViewWithTag(filePath);
        if (imageView != null) {
            imageView.setBackgroundDrawable(new BitmapDrawable(drawable));
        }
    }
    
    /**
     * The three-argument variant does nothing here.
     */
    @Override
    public void onImageLoaded(Bitmap drawable, String imageUrl, boolean isApartHead) {
    }
}
