/*
 * Caches the avatar and level views of one member cell, so recycled cells are rebound without
 * lookups.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MemberGridViewHolder {

    MemberGridViewHolder(MemberGridAdapter owner2) {
        owner = owner2;
    }

    ImageView avatar;
    ImageView levelIcon;
    TextView levelCount;
    final MemberGridAdapter owner;
}
