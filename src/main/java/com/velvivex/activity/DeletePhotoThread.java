/*
 * Deletes one album photo on a worker thread through photoModel.deletePhoto, passing the photo's
 * getEnd value, and reports to activity.handler. Code 41 carries the photo object so the handler
 * removes exactly that entry, and 42 covers any reply other than "true".
 */
package com.velvivex.activity;

import android.os.Message;
import com.velvivex.model.ChapterRange;

class DeletePhotoThread extends Thread {
    final PhotoAlbumActivity activity;
    final ChapterRange photo;
    
    DeletePhotoThread(PhotoAlbumActivity activity) {
        super();
        this.activity = activity;
        // Read in the constructor, on the thread that creates this object, before start is called.
        this.photo = activity.photoInfo;
    }
    
    @Override
    public void run() {
        // r starts empty, so if the call throws, r still fails the "true" check below.
        String r = "";
        try {
            r = activity.photoModel.deletePhoto(activity.userId, photo.getEnd());
        } catch (Exception e) {
            Message msg = Message.obtain();
            msg.what = 25;
            activity.handler.sendMessage(msg);
            e.printStackTrace();
        }
        if ("true".equals(r)) {
            // The handler removes the photo from the list on the UI thread, then refreshes it.
            Message msg = Message.obtain();
            msg.what = 41;
            msg.obj = photo;
            activity.handler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = 42;
            activity.handler.sendMessage(msg);
        }
        super.run();
    }
}
