/*
 * Receives asynchronously loaded avatars for HallCommendAdapter, paints each one on the tile whose
 * tag equals the image URL, and stores the bitmap in the shared cache.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvivex.util.BitmapCache;
import com.velvivex.util.FlaggedImageCallback;
import com.velvivex.util.Logger;

class HallCommendImageCallback implements FlaggedImageCallback{
    final HallCommendAdapter adapter;
    
    HallCommendImageCallback(HallCommendAdapter hallcommendadapter)
    {
        adapter = hallcommendadapter;
       
    }
    
    @Override
    public void onImageLoaded(Bitmap bitmap, String url, boolean needScaled)
    {
        // No view with this tag means the tile was scrolled away or rebound to another URL; the
        // bitmap is then dropped without being painted or cached.
        View vg = adapter.listView.findViewWithTag(url);
        if(vg == null)
        {
            return;
        }
        if(vg instanceof RelativeLayout)
        {
        	RelativeLayout  img = (RelativeLayout)vg;
            if(img != null)
            {
                Logger.info("loadImage3", "path = " + url + ",bitmap = " + bitmap);
                img.setBackgroundDrawable(new BitmapDrawable(bitmap));
                BitmapCache.put(url, bitmap);
            }
        }
    }

}
