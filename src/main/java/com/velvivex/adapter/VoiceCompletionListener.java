/*
 * When a voice clip ends, resets RoomChatAdapter's media player, stops its animation and puts back
 * the idle icon for the clip's side.
 */
package com.velvivex.adapter;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.widget.ImageView;

import com.velvivex.R;

class VoiceCompletionListener implements OnCompletionListener {
    private final SenderSide side;
    private final ImageView icon;

    VoiceCompletionListener(VoicePlayClickListener owner2, SenderSide side2, ImageView icon2) {
        owner = owner2;
        side = side2;
        icon = icon2;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // owner.owner is the RoomChatAdapter whose player and animation VoicePlayClickListener set
        // before registering this listener.
        owner.owner.mediaPlayer.reset();
        owner.owner.animation.stop();
        // A null side falls through to the right icon, since feft.equals(null) is false.
        if (SenderSide.feft.equals(side)) {
            icon.setImageResource(R.drawable.chat_video_left_normal);
        } else {
            icon.setImageResource(R.drawable.chat_video_right_normal);
        }
    }

    final VoicePlayClickListener owner;
}
