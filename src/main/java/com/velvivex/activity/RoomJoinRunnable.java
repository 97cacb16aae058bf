package com.velvivex.activity;

import com.velvivex.api.RoomApi;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.UserPrefs;

class RoomJoinRunnable implements Runnable {
    final RoomInfoActivity activity;

    RoomJoinRunnable(RoomInfoActivity roomInfoActivity) {
        activity = roomInfoActivity;
    }

    @Override
    public void run() {
        try {
            // Deletes the room with the stored user's id, user name and password. A true result
            // sends 1000 and false sends 1001. An exception sends neither.
            UserProfile2 ownerVo = UserPrefs.loadUser(activity);
            if (new RoomApi().deleteRoom(String.valueOf(activity.roomInfo.getRoomId()), String.valueOf(ownerVo.getId()),
                  ownerVo.getUserName(), ownerVo.getChapterUrl())) {
            activity.handler.sendEmptyMessage(1000);
            return;
          }
          activity.handler.sendEmptyMessage(1001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
