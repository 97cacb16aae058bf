/*
 * Plays one voice clip at a time from a chat row. RoomChatAdapter holds the shared mediaPlayer,
 * animation and avatarView. Each click stops and clears whatever the previous click started and
 * restores that icon from the side kept in its tag. It then prepares and starts a new player on
 * the talk file path, swaps in an animated icon and registers a VoiceCompletionListener to undo
 * this when playback ends. Any exception shows a toast.
 */
package com.velvivex.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.velvivex.R;
import com.velvivex.view.ToastUtil;

class VoicePlayClickListener implements OnClickListener {
    private final SenderSide side;
    private final ImageView icon;
    private final String voicePath;

    VoicePlayClickListener(RoomChatAdapter owner2, String voicePath2, ImageView icon2, SenderSide side2) {
        owner = owner2;
        voicePath = voicePath2;
        icon = icon2;
        side = side2;
    }

    @Override
    public void onClick(View v) {
        try {
            // Stops the previous clip even if it is still playing, so two clips never overlap; a
            // new player is built below.
            if (owner.mediaPlayer != null) {
                owner.mediaPlayer.stop();
                owner.mediaPlayer.reset();
                owner.mediaPlayer = null;
            }
            if (owner.animation != null) {
                owner.animation.stop();
                owner.animation = null;
            }
            if (owner.avatarView != null) {
                // The side was stored in this tag when the icon started animating, so the matching
                // idle drawable can be restored.
                SenderSide side = (SenderSide) owner.avatarView.getTag();
                if (SenderSide.feft.equals(side)) {
                    owner.avatarView.setImageResource(R.drawable.chat_video_left_normal);
                } else {
                    owner.avatarView.setImageResource(R.drawable.chat_video_right_normal);
                }
            }
            owner.mediaPlayer = new MediaPlayer();
            owner.mediaPlayer.setDataSource(owner.getTalkFilePath(voicePath));
            // prepare() runs synchronously on the click thread; a bad path or unreadable file
            // throws into the catch.
            owner.mediaPlayer.prepare();
            owner.mediaPlayer.start();
            owner.avatarView = icon;
            // Saved so the next click can restore this icon to the right idle drawable.
            owner.avatarView.setTag(side);
            if (SenderSide.feft.equals(side)) {
                icon.setImageResource(R.drawable.anim_songs_voice_to_icon);
            } else {
                icon.setImageResource(R.drawable.anim_songs_voice_from_icon);
            }
            // The anim_songs drawables must be animation lists, because the drawable is cast to
            // AnimationDrawable here.
            owner.animation = (AnimationDrawable) icon.getDrawable();
            owner.animation.start();
            owner.animation.setOneShot(false);
            owner.mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this, side, icon));
        } catch (Exception e) {
            // Any exception in the steps above lands here. Fields already replaced before the
            // failure, such as a new mediaPlayer, keep their new values.
            ToastUtil.showToast(owner.context, R.string.chat_video_play_error);
            e.printStackTrace();
        }
    }

    final RoomChatAdapter owner;
}
