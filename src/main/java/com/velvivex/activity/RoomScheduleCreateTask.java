/*
 * Creates a room on a background thread from the form values held in the fields. It sends 1002 to
 * show the wait dialog and calls RoomApi.createRoom with duration converted to a string. It then
 * sends 1003 to close the dialog, followed by 1000 with the new BookRecord, or 1001 when the API
 * returns null or throws.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.api.RoomApi;
import com.velvivex.model.BookRecord;

class RoomScheduleCreateTask implements Runnable {
    final RoomScheduleActivity activity;
    private String title;
    private String description;
    private String password;
    private int capacity;
    private String location;
    private String notice;
    private int duration;
    private String tag;

    public RoomScheduleCreateTask(RoomScheduleActivity activity, String title, String description, String password, int capacity, String location, String notice, int duration, String tag) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.password = password;
        this.capacity = capacity;
        this.location = location;
        this.notice = notice;
        this.duration = duration;
        this.tag = tag;
    }

    @Override
    public void run() {
        try {
            activity.handler.sendEmptyMessage(1002);
            RoomApi roomApi = new RoomApi();
            BookRecord roomInfoVo = roomApi.createRoom(title, description, password, capacity, location, notice, String.valueOf(duration), tag);
            // Closing the dialog first means it is gone before RoomScheduleHandler opens
            // RoomInfoActivity or shows the error toast.
            activity.handler.sendEmptyMessage(1003);
            if (roomInfoVo != null) {
                Message message = new Message();
                message.what = 1000;
                message.obj = roomInfoVo;
                activity.handler.sendMessage(message);
            } else {
                activity.handler.sendEmptyMessage(1001);
            }
        } catch (Exception e) {
            // The exception path sends the same 1003-then-1001 pair as a null result.
            activity.handler.sendEmptyMessage(1003);
            activity.handler.sendEmptyMessage(1001);
            e.printStackTrace();
        }
    }
}
