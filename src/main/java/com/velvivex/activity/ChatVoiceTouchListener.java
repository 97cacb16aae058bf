/*
 * Drives press-to-talk on the voice button. Pressing starts a recording and remembers the press
 * height. Moving sets unusedFlag from where the finger is relative to that height, and releasing
 * or cancelling restores the button and calls stopRecording with the flag.
 */
package com.velvivex.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velvivex.R;

import java.io.IOException;

class ChatVoiceTouchListener implements View.OnTouchListener {
	final ChatActivity activity;

	ChatVoiceTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		// 手指摁下
			case MotionEvent.ACTION_DOWN:
				activity.videoSayButton
						.setBackgroundResource(R.drawable.chat_video_click_bg_pressed);
				v.getLocationInWindow(activity.location); // 获取录制起始位置
				// The button's top in window coordinates becomes the reference height that
				// ACTION_MOVE compares raw y values against.
				activity.unusedCounter = activity.location[1];
				activity.showRecordPopup();
				activity.videoSayButton.setText("松开  结束");
				// Setup failures are only printed; the popup and the pressed look stay until the
				// finger lifts.
				try {
					activity.init();

				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				activity.unusedFlag = false;
				// falls through to the release handling
			case MotionEvent.ACTION_UP:
				activity.videoSayButton.setText("按住  说话");
				activity.videoSayButton
						.setBackgroundResource(R.drawable.chat_video_click_bg_normal);
				if (activity.recordPopup != null) {
					activity.recordPopup.dismiss();
					activity.recordPopup = null;
				}
				activity.stopRecording(activity.unusedFlag);
				break;
			case MotionEvent.ACTION_MOVE:
				float y = event.getRawY();
				// For example, with a reference of 1500, a finger at 1520 sets the flag and a
				// finger at 1400 clears it.
				if (y > activity.unusedCounter) {
					activity.unusedFlag = true;
					activity.moveView.setText("上滑手指，取消发送");
				} else {
					activity.unusedFlag = false;
					activity.moveView.setText("松开手指，取消发送");
				}
				break;

		}
		// Returning false leaves the event to the view's own touch handling as well.
		return false;
	}
}
