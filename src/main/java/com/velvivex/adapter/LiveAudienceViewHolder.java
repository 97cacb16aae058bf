/*
 * Caches the views of one audience row so recycled rows skip findViewById; owner keeps the
 * creating adapter.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LiveAudienceViewHolder {
    ImageView avatar;
    ImageView levelIcon;
    TextView nicknameView;
    ImageView sexIcon;
    ImageView wealthIcon;
    final LiveAudienceAdapter owner;

    LiveAudienceViewHolder(LiveAudienceAdapter liveaudienceadapter)
    {
        owner = liveaudienceadapter;
    }
}
