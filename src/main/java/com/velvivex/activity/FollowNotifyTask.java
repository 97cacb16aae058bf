/*
 * Sends a follow request from the current user to the song's uploader in the background, then
 * posts the server's string reply under "bl" to the activity's seek handler.
 */
package com.velvivex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

class FollowNotifyTask extends AsyncTask<Object, Object, Object> {
    final PlayActivity activity;

    FollowNotifyTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // The notice packs its fields with "||||" between them: the nickname plus message
            // text, then the head image URL, then the user id. For example, nickname "Ann", head
            // "a.jpg" and id 7 give "Ann开始关注你了||||a.jpg||||7".
            String message = activity.loginUser.getNickName() + "开始关注你了" + "||||" + activity.loginUser.getHeadUrl()
                    + "||||" + activity.loginUser.getUserId();
            String bl = activity.flowerData.addFriendship(
                    String.valueOf(activity.currentUserId), activity.songInfo.getUserId(), message);
            Message movieMessage = activity.seekHandler.obtainMessage();
            Bundle commentValue = new Bundle();
            commentValue.putString("bl", bl);
            movieMessage.setData(commentValue);
            activity.seekHandler.sendMessage(movieMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
