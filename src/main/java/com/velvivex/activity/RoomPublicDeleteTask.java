/*
 * Background job that leaves a room and, on success, hands that room on to be entered. It opens
 * the exiting wait dialog with 1003 and calls RoomApi.exitRoom. On success it waits one second and
 * sends 1006 with the room, which RoomPublicHandler answers by starting RoomPublicEnterTask.
 * Failure or any exception sends 1007. 1004 is sent last on every path to close the dialog.
 */
package com.velvivex.activity;

import android.os.SystemClock;

import com.velvivex.R;
import com.velvivex.api.RoomApi;
import com.velvivex.model.BookSummary;
import com.velvivex.util.AppConfig;

class RoomPublicDeleteTask implements Runnable {
    final RoomPublicActivity activity;
    private BookSummary room;

    public RoomPublicDeleteTask(RoomPublicActivity activity, BookSummary room) {
        this.activity = activity;
        this.room = room;
    }

    @Override
    public void run() {
        try {
            activity.sendMessage(1003,R.string.room_info_more_exiting,null,activity.handler);
            RoomApi roomApi = new RoomApi();
            boolean finish = roomApi.exitRoom(room.getStatus()+"", AppConfig.userId+ "");
            if (finish) {
                // 退出成功后等待1秒再进入房间
                SystemClock.sleep(1 * 1000);
                activity.sendMessage(1006, 0, room, activity.handler);
            } else {
                activity.handler.sendEmptyMessage(1007);
            }
            activity.handler.sendEmptyMessage(1004);
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(1007);
            activity.handler.sendEmptyMessage(1004);
            e.printStackTrace();
        }
    }
}
