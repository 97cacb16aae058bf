/*
 * View references for a row with an image, a title, a subtitle and an AlwaysMarqueeTextView, tied
 * to the RecommendAdapter that created it.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.view.AlwaysMarqueeTextView;

class MarqueeHolder {
    final RecommendAdapter adapter;

    ImageView image;
    TextView title;
    TextView subtitle;
    AlwaysMarqueeTextView marqueeText;

    MarqueeHolder(RecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
