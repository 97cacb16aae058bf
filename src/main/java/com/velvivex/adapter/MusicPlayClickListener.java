/*
 * Plays a chat item's music through DeviceUtil and binds the music service, unless the previous
 * click came less than a second ago. The timestamp lives in RoomChatAdapter.lastPlayTime, so every
 * music item of that adapter shares one window.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velvivex.model.Music;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.Logger;

class MusicPlayClickListener implements OnClickListener {

    @Override
    public void onClick(View v) {
        // Ignore clicks that follow the previous one within a second
        if (System.currentTimeMillis() - owner.lastPlayTime > 1000L) {
            Logger.info("RoomChatAdapter", "play music name = " + music.getMusicName());
            DeviceUtil.playMusic(owner.context, music.getPlayUrl(), owner.musicServiceName);
            DeviceUtil.bindMusicService((Context) owner.context);
        } else {
            Logger.info("RoomChatAdapter", " not play music name = " + music.getMusicName());
        }
        // Also updated on ignored clicks, so rapid tapping keeps pushing the window forward. For
        // example, taps at 0, 0.8 and 1.6 s play only the first.
        owner.lastPlayTime = System.currentTimeMillis();
    }

    private final Music music;

    MusicPlayClickListener(RoomChatAdapter owner2, Music music2) {
        owner = owner2;
        music = music2;
    }

    final RoomChatAdapter owner;
}
