/*
 * Holds the views of one RoomChatAdapter chat row, from the avatar and header texts to the bubble
 * and its text, web and image content. A recycled row can then be rebound without lookups.
 */
package com.velvivex.adapter;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class ChatViewHolder2 {
    ImageView avatar;
    ImageView levelIcon;
    TextView nameText;
    TextView timeText;
    ProgressBar progressBar;
    LinearLayout bubble;
    TextView contentText;
    WebView webView;
    ImageView imageView;

    ChatViewHolder2(RoomChatAdapter owner2) {
        owner = owner2;
    }

    final RoomChatAdapter owner;
}
