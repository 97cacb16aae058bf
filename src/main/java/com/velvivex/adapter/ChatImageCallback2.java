/*
 * Receives the results of asynchronous avatar loads started by RoomChatAdapter.loadAvatar. Each
 * result is written into the matching row of the adapter's list view: it is scaled by the
 * adapter's computeScale, given rounded corners, and stored in the adapter's shared image cache.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

/**
 * 异步加载图片的回调，用来刷新显示的聊天内容的头像
 */
class ChatImageCallback2 implements ImageCallback {

    final RoomChatAdapter adapter;

    ChatImageCallback2(RoomChatAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Left empty; only the three-argument form below updates the list.
     */
    @Override
    public void onImageLoaded(Bitmap bitmap, String strUrl){
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String strUrl, boolean rounding) {
        // Only a row whose view still carries strUrl as its tag is updated, so rows that were
        // re-tagged after recycling are skipped.
        ImageView content = (ImageView) adapter.listView.findViewWithTag(strUrl);
        if (content != null) {
            int desiredWidth = bitmap.getWidth();
            int desiredHeight = bitmap.getHeight();

            float[] scale = adapter.computeScale(bitmap, desiredWidth, desiredHeight);
            Bitmap scaledBitmap = ImageUtils.roundCornersDefault(ImageUtils.scaleBitmap(bitmap, scale[0], scale[1]), 0.0f);

            content.setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCornersDefault(scaledBitmap, 0)));

            adapter.imageCache.put(scaledBitmap, strUrl);
        }
    }


}
