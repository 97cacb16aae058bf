/*
 * On click, sets the ActivityStack flags singingForRoom and isInitialized to true, then asks
 * DeviceUtil to start the music by its name. The flags are set first, so they are already true
 * when startMusic runs.
 */
package com.velvivex.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.velvivex.application.ActivityStack;
import com.velvivex.model.Music;
import com.velvivex.util.DeviceUtil;

class MusicStartClickListener implements OnClickListener {

    @Override
    public void onClick(View v) {
        ActivityStack.singingForRoom = true;
        ActivityStack.isInitialized = true;
        DeviceUtil.startMusic(owner.context, music.getMusicName());
    }

    private final Music music;

    MusicStartClickListener(RoomChatAdapter owner2, Music music2) {
        owner = owner2;
        music = music2;
    }

    final RoomChatAdapter owner;
}
