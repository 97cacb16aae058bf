/*
 * Polls the shared media player about once a second while the activity is active. Only while music
 * is playing does it copy the current position and duration into the activity and ping the
 * progress handler.
 */
package com.velvivex.activity;

import com.velvivex.application.MyApplication;

class ProgressUpdateThread extends Thread {

    final PlayActivity activity;

    ProgressUpdateThread(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clearing isActive ends the loop within about one sleep interval.
        while (activity.isActive) {
            if (MyApplication.mediaPlayer != null && MyApplication.mediaPlayer.isPlaying()) {
                activity.playedSecond = MyApplication.mediaPlayer.getCurrentPosition();
                activity.lastPosition = MyApplication.mediaPlayer.getDuration();
                activity.progressHandler.sendEmptyMessage(0);
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.run();
    }
}
