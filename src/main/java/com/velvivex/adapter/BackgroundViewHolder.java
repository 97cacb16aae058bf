/*
 * Caches the thumbnail and mark views of one background cell, so a recycled cell skips
 * findViewById.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BackgroundViewHolder {

    BackgroundViewHolder(BackgroundAdapter owner2) {
        owner = owner2;
    }

    ImageView image;
    TextView selectedMark;
    final BackgroundAdapter owner;
}
