/*
 * Caches the three views of one collect-list row, so getView finds them without another lookup.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PlayListCollectHolder {
    ImageView avatar;

    TextView songName;

    TextView singer;
}
