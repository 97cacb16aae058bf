/*
 * Drives hold-to-talk recording on the voice button. Pressing starts recording and shows the
 * volume popup. Moving sets activity.unusedFlag by comparing the finger with the button's top
 * edge. Releasing or cancelling restores the button, dismisses the popup, and passes the flag to
 * stopRecording.
 */
package com.velvivex.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velvivex.R;

import java.io.IOException;

class XmppRoomChatVoiceTouchListener implements View.OnTouchListener
{
    final XmppRoomChatActivity activity;

    XmppRoomChatVoiceTouchListener(XmppRoomChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int action = event.getAction();
        switch (action)
        {
        case MotionEvent.ACTION_DOWN:
            activity.videoSayButton.setBackgroundResource(R.drawable.chat_video_click_bg_pressed);
            v.getLocationInWindow(activity.windowLocation);
            // Index 1 of the window location is the button's top y, kept as the threshold that
            // ACTION_MOVE compares against.
            activity.unusedCount = activity.windowLocation[1];
            activity.showVolumePopup();
            activity.videoSayButton.setText("松开  结束");
            // The flag starts true, so a press released without moving reaches stopRecording with
            // true.
            activity.unusedFlag = true;
            try
            {
                // A failure to initialise recording is only logged; the button still shows the
                // recording state.
                activity.init();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture therefore always reaches stopRecording with false, whatever the
            // last move set.
            activity.unusedFlag = false;
            // falls through to the release handling
        case MotionEvent.ACTION_UP:
            activity.videoSayButton.setText("按住  说话");
            activity.videoSayButton.setBackgroundResource(R.drawable.chat_video_click_bg_normal);
            // Nulling the popup after dismissing it keeps a later release from dismissing it
            // twice.
            if (activity.volumePopup != null)
            {
                activity.volumePopup.dismiss();
                activity.volumePopup = null;
            }
            activity.stopRecording(activity.unusedFlag);
            break;
        case MotionEvent.ACTION_MOVE:
            // For example, if the button top is at 1500, a finger at raw y 1520 sets the flag true
            // with the slide-up-to-cancel hint, and dragging up to 1400 sets it false with the
            // release-to-cancel hint.
            if (event.getRawY() > activity.unusedCount)
            {
                activity.unusedFlag = true;
                activity.videoMoveHint.setText("上滑手指，取消发送");
            }
            else
            {
                activity.unusedFlag = false;
                activity.videoMoveHint.setText("松开手指，取消发送");
            }
            break;
        }
        return false;
    }
}
