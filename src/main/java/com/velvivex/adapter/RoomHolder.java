/*
 * Caches the avatar, name, id, member count and join views of one room row, plus its adapter.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RoomHolder {
    ImageView avatar;
    TextView roomName;
    TextView roomId;
    TextView totalCount;
    TextView joinButton;
    final RoomListAdapter adapter;

    RoomHolder(RoomListAdapter adapter) {
        this.adapter = adapter;
    }
}
