/*
 * Caches the avatar, song name and singer views of one play-list row between binds.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PlayListHolder {
    ImageView avatar;
    TextView songName;
    TextView singer;

}
