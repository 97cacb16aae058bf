/*
 * Holds an ImageView reference for a BadgeGridAdapter row, keeping that adapter as parent.
 */
package com.velvivex.adapter;

import android.widget.ImageView;

// 图片 ViewHolder
class ImageViewHolder {
    public ImageView imageView;

    ImageViewHolder(BadgeGridAdapter parent) {
        this.parent = parent;
    }

    final BadgeGridAdapter parent;
}
