/*
 * Fetches the current song's details from the lyric helper in the background, passing the song id,
 * the device id and the current user id. It then posts the resulting profile to the song-load
 * handler under "songInfo".
 */
package com.velvivex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.velvivex.model.UserProfile;
import com.velvivex.util.DeviceUtil;

class LoadSongInfoTask extends AsyncTask<Object, Object, Object> {

    final PlayActivity activity;

    LoadSongInfoTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            UserProfile songInfo = null;
            // A songType other than -1 selects the typed lookup with the fixed type argument "1";
            // -1 selects the untyped one.
            if(activity.songType != -1) {
                songInfo = activity.lrcHelper.getMusicInfoWithType(activity.musicId, DeviceUtil.getDeviceId(activity), activity.currentUserId,"1");
            }
            else {
                songInfo = activity.lrcHelper.getMusicInfo(activity.musicId, DeviceUtil.getDeviceId(activity), activity.currentUserId);
            }
            
            Bundle commentValue = new Bundle();
            commentValue.putSerializable("songInfo", songInfo);
            Message movieMessage = activity.songLoadHandler.obtainMessage();
            movieMessage.setData(commentValue);
            activity.songLoadHandler.sendMessage(movieMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
