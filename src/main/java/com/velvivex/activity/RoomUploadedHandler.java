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
            // 1000 hands the loaded uploadedSongs to the adapter. All other codes are ignored.
            case 1000:
                activity.uploadedAdapter.setItems(activity.uploadedSongs);
                break;
            default:
                break;
        }
    }
}
