package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.view.AlwaysMarqueeTextView;

/**
 * Holds one row's image, two text lines and a marquee text. The fields are package-private so
 * adapters here set them directly.
 */
class MarqueeHolder {
    ImageView image;
    TextView title;
    TextView subtitle;
    AlwaysMarqueeTextView marqueeText;
}
