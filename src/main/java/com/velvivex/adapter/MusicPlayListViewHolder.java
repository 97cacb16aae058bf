/*
 * Caches the position, name, singer, avatar and layout views of one playlist row, so
 * MusicPlayListAdapter can rebind recycled rows without lookups.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MusicPlayListViewHolder {

    MusicPlayListViewHolder(MusicPlayListAdapter owner2) {
        owner = owner2;
    }

    ImageView avatar;
    TextView position;
    TextView musicName;
    TextView songerName;
    RelativeLayout itemLayout;
    final MusicPlayListAdapter owner;
}
