/*
 * On click, passes the adapter's context and the item's rank to DeviceUtil.open. The item is fixed
 * when the listener is created.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.model.TrackInfo;
import com.velvivex.util.DeviceUtil;

class RoomActionListener implements View.OnClickListener {

    final ChatAdapter adapter;
    private final TrackInfo item;

    RoomActionListener(ChatAdapter adapter, TrackInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        DeviceUtil.open(adapter.context, this.item.getRank());
    }

}
