/*
 * Holds the picture view of a MatchAdapter row, stored as that row's tag.
 */
package com.velvivex.adapter;

import android.widget.ImageView;

class MatchViewHolder {
        public ImageView imageView;
    }
