package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

class RoomUploadedHandler extends Handler {
    final RoomUploadedActivity activity;

    RoomUploadedHandler(RoomUploadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            // 1000 hands the loaded songList to the adapter. All other codes are ignored.
            case 1000:
                activity.adapter.setData(activity.songList);
                break;
            default:
                break;
        }
    }
}
