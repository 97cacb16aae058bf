/*
 * Receives bitmaps loaded for RoomFixedAdapter and puts each into the grid cell still tagged with
 * its path; the two-argument overload does nothing.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.util.ImageCallback;

class RoomFixedImageCallback implements ImageCallback {
    final RoomFixedAdapter owner;

    RoomFixedImageCallback(RoomFixedAdapter roomfixedadapter)
    {
        owner = roomfixedadapter;
    }

    public void onImageLoaded(Bitmap imageDrawable, String imageUrl)
    {
    }

    public void onImageLoaded(Bitmap imageDrawable, String imageUrl, boolean isFromCache)
    {
        // The tags match those set in loadImage. If no view carries the path any longer, the
        // bitmap is neither shown nor cached.
        ImageView imageView = (ImageView)owner.gridView.findViewWithTag(imageUrl);
        TextView textView = (TextView)owner.gridView.findViewWithTag((new StringBuilder(String.valueOf(imageUrl))).append("name").toString());
        if(imageView != null)
        {
            textView.setVisibility(View.GONE);
            imageView.setImageBitmap(imageDrawable);
            owner.imageCache.put(imageDrawable, imageUrl);
        }
    }
}
