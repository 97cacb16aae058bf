/*
 * Holds the name, time and share button views of one solo-work row, plus the adapter that created
 * it.
 */
package com.velvivex.adapter;

import android.widget.Button;
import android.widget.TextView;

class PrivateMusicHolder {
    public TextView musicName;

    public TextView time;

    public Button publicButton;

    final PrivateMusicAdapter adapter;

    PrivateMusicHolder(PrivateMusicAdapter adapter) {
        this.adapter = adapter;
    }
}
