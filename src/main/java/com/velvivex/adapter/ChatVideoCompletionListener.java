/*
 * Resets playback when a chat clip ends: the player owned by the focused item's adapter is reset,
 * its animation stops, and the message icon goes back to the idle drawable for its side.
 */
package com.velvivex.adapter;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.velvivex.R;

class ChatVideoCompletionListener implements MediaPlayer.OnCompletionListener {

			final VoicePlayClickListener2 focusedItem;
			private final Side side;
			private final ImageView imageView;

			ChatVideoCompletionListener(VoicePlayClickListener2 focusedItem, Side msgSide,
					ImageView imageView) {
				this.focusedItem = focusedItem;
				this.side = msgSide;
				this.imageView = imageView;
			}

			@Override
			public void onCompletion(MediaPlayer mp) {
				focusedItem.adapter.mediaPlayer.reset();
				focusedItem.adapter.animationDrawable.stop();
				// Only Side.feft picks the left drawable; any other side, null included, gets the
				// right one.
				if (Side.feft.equals(side)) {
					imageView.setImageResource(R.drawable.chat_video_left_normal);
				} else {
					imageView.setImageResource(R.drawable.chat_video_right_normal);
				}
			}
		}
