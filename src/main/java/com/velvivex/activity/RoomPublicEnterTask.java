/*
 * Background job that checks a room before opening it. It sends 1003 with arg1 0, which opens the
 * default entering dialog, then calls RoomApi.checkRoom. A non-null result sends 1001 carrying
 * room.toBookRecord() rather than the returned record. 1004 always closes the dialog, and a null
 * result sends nothing more.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.api.RoomApi;
import com.velvivex.model.BookRecord;
import com.velvivex.model.BookSummary;
import com.velvivex.util.AppConfig;
import com.velvivex.crash.CodeException;

class RoomPublicEnterTask implements Runnable {
    final RoomPublicActivity activity;
    private BookSummary room;

    public RoomPublicEnterTask(RoomPublicActivity activity, BookSummary room) {
        this.activity = activity;
        this.room = room;
    }

    @Override
    public void run() {
        try {
            activity.handler.sendEmptyMessage(1003);
                RoomApi roomApi = new RoomApi();
                BookRecord roomInfoVo = roomApi.checkRoom(room.getStatus() + "", room.getCover(), AppConfig.userId);
                if (roomInfoVo != null) {
                    activity.sendMessage(1001,0, room.toBookRecord(), activity.handler);
                }
                activity.handler.sendEmptyMessage(1004);
        } catch (CodeException e) {
            // A CodeException becomes a message whose what is its code and whose obj is its text.
            // RoomPublicHandler handles only 20501, 20502, 20503 and 20505; other codes reach its
            // default and are ignored.
            activity.handler.sendEmptyMessage(1004);
            Message message = new Message();
            message.what = e.getCode();
            message.obj = e.getErrorMessage();
            activity.handler.sendMessage(message);
            e.printStackTrace();
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(1004);
            e.printStackTrace();
        }
    }
}
