/*
 * Performs the first load of the personal page on a worker thread: preferences, the user's
 * profile, the first works page and the photo list. The works are shown directly from this thread,
 * and the outcome reaches the handler as a pair of messages.
 */
package com.velvivex.activity;

import com.velvivex.util.AppConfig;
import com.velvivex.util.Logger;

class LoadUserDataRunnable implements Runnable {
    final PersonalMainPageActivity activity;
    
    LoadUserDataRunnable(PersonalMainPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            // These steps run in order. The first one that throws skips the rest, so userProfile,
            // lyricBlocks and heartbeatList may keep earlier values.
            this.activity.loadLoginPrefs();
            // The profile is requested for the viewed userId as seen by the logged-in user.
            this.activity.userProfile = this.activity.serverApi.getUserInfo(this.activity.userId, AppConfig.loginUserId);
            this.activity.lyricBlocks = this.activity.musicApi.getMusicInfosByUser(this.activity.userId, 3, this.activity.worksOffset, this.activity.worksPageSize);
            this.activity.heartbeatList = this.activity.photoApi.getPhotoList(this.activity.userId);
            if (this.activity.lyricBlocks != null && this.activity.lyricBlocks.size() > 0) {
                this.activity.showLyricBlocks(this.activity.lyricBlocks);
            }
            // 1005 is queued on both the success and the failure path. Here 1000 follows it; on
            // failure 4000 does.
            this.activity.mainHandler.sendEmptyMessage(1005);
            this.activity.mainHandler.sendEmptyMessage(1000);
        } catch (Exception e) {
            this.activity.mainHandler.sendEmptyMessage(1005);
            // Tagged with the activity's name, so the log lines group with that screen.
            Logger.error("PersonalMainPageActivity", "查询用户出现了错误");
            e.printStackTrace();
            this.activity.mainHandler.sendEmptyMessage(4000);
        }
    }
}
