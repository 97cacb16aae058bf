/*
 * Runs giveFlower for the current song and user off the main thread, then posts its string result
 * under "bl" to the activity's play-state handler, which reads it on the handler's own thread.
 */
package com.velvivex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

class FetchPrimaryTask extends AsyncTask<Object, Object, Object> {
    final PlayActivity activity;

    FetchPrimaryTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        try {

            String bl = activity.commentData.giveFlower(activity.musicId, activity.currentUserId);
            Message movieMessage = activity.playStateHandler.obtainMessage();
            Bundle commentValue = new Bundle();
            commentValue.putString("bl", bl);
            movieMessage.setData(commentValue);
            activity.playStateHandler.sendMessage(movieMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
