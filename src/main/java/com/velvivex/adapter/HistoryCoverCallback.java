/*
 * Finishes cover loads for TogetherSingHistoryAdapter: it finds the view tagged with the loaded
 * path, then scales the bitmap to the row height, rounds it, caches it and sets it as the
 * background.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

// 传递图片缓存地址回调类
class HistoryCoverCallback implements ImageCallback {
    final TogetherSingHistoryAdapter adapter;

    @Override
    public void onImageLoaded(Bitmap bitmap, String s, boolean flag) {
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String s) {
        // A null lookup means no row in the ListView is tagged with this path any more, for
        // example after recycling, so the bitmap is neither cached nor shown.
        ImageView imageview = (ImageView)adapter.listView.findViewWithTag(s);
        if(imageview != null && bitmap != null) {
            float f = (float)((adapter.context.getResources().getDisplayMetrics().density * 36.67D) / (double)bitmap.getHeight());
            bitmap = adapter.scaleBitmap(bitmap, f);
            bitmap = ImageUtils.roundCornersByRadius(bitmap, 10);
            adapter.bitmapCache.put(bitmap, s);
            BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
            imageview.setBackgroundDrawable(bitmapdrawable);
        }
    }

    HistoryCoverCallback(TogetherSingHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
