/*
 * Calls the share helper's addCollect for the current song and user in the background, and posts
 * the returned string to the activity's share handler under the key "bl".
 */
package com.velvivex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

class FetchDataTask extends AsyncTask<Object, Object, Object>{
    final PlayActivity activity;

    FetchDataTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        try {
            String bl = activity.shareHelper.addCollect(activity.musicId, activity.currentUserId);
            Message shareMessage = activity.shareHandler.obtainMessage();
            Bundle shareValue = new Bundle();
            shareValue.putString("bl", bl);
            shareMessage.setData(shareValue);
            activity.shareHandler.sendMessage(shareMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
