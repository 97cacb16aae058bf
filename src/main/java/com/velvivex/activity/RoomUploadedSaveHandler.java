/*
 * Completes a song upload on the main thread. On success it shows a toast, marks the matching
 * "song_by_me" row as uploaded, closes activity.database and finishes the activity. Otherwise it
 * shows a failure toast and the activity stays open.
 */
package com.velvivex.activity;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.velvivex.application.ActivityStack;
import com.velvivex.model.BaseBean;
import com.velvivex.view.ToastUtil;

/**
 * Every message is treated as an upload result, whatever msg.what is. Success means
 * ActivityStack.uploadedWork is non-null. msg.obj must be the row _id as a String.
 */
class RoomUploadedSaveHandler extends Handler {
    final RoomUploadedActivity activity;

    RoomUploadedSaveHandler(RoomUploadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (ActivityStack.uploadedWork != null) {
                BaseBean baseBean = ActivityStack.uploadedWork;
                ToastUtil.showMessage(activity, "上传成功");
                ContentValues values = new ContentValues();
                // objSong receives baseBean.getCleanValue(), and isUpload becomes 1, for the row
                // whose _id equals msg.obj.
                values.put("objSong", baseBean.getCleanValue());
                values.put("isUpload", 1);
                activity.database.update("song_by_me", values, "_id=?", new String[] { (String) msg.obj });
                if (activity.database != null) {
                    activity.database.close();
                }
                activity.finish();
            }else {
                ToastUtil.showMessage(activity, "上传失败");
            }
        } catch (Exception e) {
            // Any exception lands here, for example when msg.obj is not a String. The toast again
            // depends only on uploadedWork, and the steps that did not run before the exception
            // are skipped, including finish().
            if (ActivityStack.uploadedWork != null) {
                ToastUtil.showMessage(activity, "上传成功");
            }else {
                ToastUtil.showMessage(activity, "上传失败");
            }
            e.printStackTrace();
        }
    }
}
