/*
 * Holds the background, member-count and name views of one room cell, plus its adapter.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RoomFixedViewHolder {
    ImageView background;
    TextView countView;
    TextView nameView;
    final RoomFixedAdapter owner;

    RoomFixedViewHolder(RoomFixedAdapter roomfixedadapter)
    {
        owner = roomfixedadapter;
    }
}
