/*
 * Shows a downloaded bitmap on one ImageView with a randomly chosen entrance animation. It runs on
 * the thread whose Looper the handler was created on, and BitmapDownloader sends it the bitmap in
 * the message bundle under the droidfu:extra_bitmap key.
 */
package com.velvivex.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.velvivex.R;

import java.util.Random;

/**
 *	自定义图片显示动画
 *
 */
public class AnimatingImageHandler extends Handler {
    private ImageView imageView;
    /**
     * The handler picks from these animations with nextInt(4), which returns 0 to 3, so every
     * entry can be chosen.
     */
    int[] animIds = {R.anim.play_photo_alpha_in, R.anim.play_photo_left_in
               , R.anim.play_photo_like_anim, R.anim.play_photo_slide_left_in};
    Animation animation = null;
    public AnimatingImageHandler(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        Bitmap bm = (Bitmap) data.getParcelable("droidfu:extra_bitmap");
        imageView.setImageBitmap(null); //clear out any previous bitmap, before setting a new 1
        Random r = new Random();
    	int index = r.nextInt(animIds.length);
    	animation = AnimationUtils.loadAnimation(imageView.getContext(), animIds[index]);
    	imageView.startAnimation(animation);
    	// The image itself was cleared above, so the bitmap shows only as the background.
    	BitmapDrawable d = new BitmapDrawable(bm);
    	imageView.setBackgroundDrawable(d);
    }
}
