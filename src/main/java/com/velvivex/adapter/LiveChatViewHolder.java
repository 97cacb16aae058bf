/*
 * Holds the time, content and gift views of one chat row, plus the adapter that created it.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LiveChatViewHolder {
    TextView contentView;
    ImageView giftIcon;
    TextView timeView;
    final LiveChatAdapter owner;

    LiveChatViewHolder(LiveChatAdapter livechatadapter)
    {
        owner = livechatadapter;
    }
}
