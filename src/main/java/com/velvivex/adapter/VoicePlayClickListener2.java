/*
 * Plays a chat voice message when its icon is tapped, keeping one message playing at a time. The
 * ChatAdapter holds the shared player, animation and last icon. Each tap stops and clears the
 * previous player and animation, and restores the last icon's still image from its Side tag. It
 * then starts a new player and animation and records the new icon. ChatVideoCompletionListener
 * restores the style when playback ends.
 */
package com.velvivex.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.velvivex.R;
import com.velvivex.view.ToastUtil;

class VoicePlayClickListener2 implements View.OnClickListener {
	final ChatAdapter adapter;
	private final String path;
	private final ImageView view;
	private final Side side;

	VoicePlayClickListener2(ChatAdapter adapter, String path, ImageView view,
			Side side) {
		this.adapter = adapter;
		this.path = path;
		this.view = view;
		this.side = side;
	}

	@Override
	public void onClick(View clicked) {
		try {

			// 先停止上次播放
			if (adapter.mediaPlayer != null) {
				adapter.mediaPlayer.stop();
				adapter.mediaPlayer.reset();
				adapter.mediaPlayer = null;
			}
			if (adapter.animationDrawable != null) {
				adapter.animationDrawable.stop();
				adapter.animationDrawable = null;
			}

			// 恢复上次播放的样式
			if (adapter.voiceIcon != null) {
				// The tag was set to a Side when that icon started playing; any value other than
				// Side.feft, including null, restores the right-side image.
				Side tag = (Side) adapter.voiceIcon.getTag();
				if (Side.feft.equals(tag)) {
					adapter.voiceIcon
							.setImageResource(R.drawable.chat_video_left_normal);
				} else {
					adapter.voiceIcon
							.setImageResource(R.drawable.chat_video_right_normal);
				}
			}

			adapter.mediaPlayer = new MediaPlayer();
			adapter.mediaPlayer.setDataSource(adapter.getLocalPath(path));

			adapter.mediaPlayer.prepare();
			adapter.mediaPlayer.start();

			// 记录当前播放的语音图标
			adapter.voiceIcon = view;
			adapter.voiceIcon.setTag(side);
			if (Side.feft.equals(side)) {
				view.setImageResource(R.drawable.anim_songs_voice_to_icon);
			} else {
				view.setImageResource(R.drawable.anim_songs_voice_from_icon);
			}
			// The drawable set just above is cast to AnimationDrawable and looped until playback
			// ends.
			adapter.animationDrawable = (AnimationDrawable) view.getDrawable();
			adapter.animationDrawable.start();
			adapter.animationDrawable.setOneShot(false);

			// 播放结束后清理样式
			adapter.mediaPlayer
					.setOnCompletionListener(new ChatVideoCompletionListener(this,side,view));

		} catch (Exception e) {
			ToastUtil.showToast(adapter.context, R.string.chat_video_play_error);
			e.printStackTrace();
		}
	}
}
