/*
 * Caches one song row's views so TogetherSingAdapter looks them up only when inflating. The
 * adapter stores it on the row as a keyed tag.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.view.RoundedImageView;

class TogetherSingViewHolder {
    RoundedImageView head;
    TextView level;
    ImageView levelImage;
    TextView songCount;
    TextView songName;
    TextView time;
    TextView upContent;
    TextView userName;
    final TogetherSingAdapter adapter;

    TogetherSingViewHolder(TogetherSingAdapter adapter) {
        this.adapter = adapter;
    }
}
