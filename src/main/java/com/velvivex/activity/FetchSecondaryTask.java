/*
 * Runs giveFlowerByCredits for the current song and user in the background, then posts its string
 * result under "bl" to the activity's refresh handler.
 */
package com.velvivex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

class FetchSecondaryTask extends AsyncTask<Object, Object, Object> {
    final PlayActivity activity;

    FetchSecondaryTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        try {
            String bl = activity.commentData.giveFlowerByCredits(activity.musicId, activity.currentUserId);
            Message movieMessage = activity.refreshHandler.obtainMessage();
            Bundle commentValue = new Bundle();
            commentValue.putString("bl", bl);
            movieMessage.setData(commentValue);
            activity.refreshHandler.sendMessage(movieMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
