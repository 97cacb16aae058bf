package com.velvivex.activity;

import android.os.Message;

class DeletePhotoThread extends Thread {
    final PhotoAlbumActivity activity;
    
    DeletePhotoThread(PhotoAlbumActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        String r = "";
        try {
            r = activity.photoModel.deletePhoto(activity.userId, activity.photoInfo.getEnd());
        } catch (Exception e) {
            Message msg = Message.obtain();
            msg.what = 25;
            activity.handler.sendMessage(msg);
            e.printStackTrace();
        }
        // On an exception r stays empty, so 25 is posted and then 42 as well.
        if ("true".equals(r)) {
            // Removes at selectedIndex as read now, on this thread, before 41 makes the handler
            // refresh the list.
            activity.photos.remove(activity.index);
            Message msg = Message.obtain();
            msg.what = 41;
            activity.handler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = 42;
            activity.handler.sendMessage(msg);
        }
        super.run();
    }
}
