package com.velvivex.activity;

import com.velvivex.util.AppConfig;

/**
 * Deletes the started chorus deleteChorusId. "true" posts 5007, "false" posts 5008, and any other reply,
 * including null, posts 5009. The raw reply stays in verifyFlagResult.
 */
class VerifyFlagThread extends Thread {
    final PersonalMainPageActivity activity;
    
    VerifyFlagThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            this.activity.verifyFlagResult = this.activity.musicApi.deleteUploadMusic(AppConfig.loginUserId, this.activity.deleteChorusId);
            if ("true".equals(this.activity.verifyFlagResult)) {
                this.activity.mainHandler.sendEmptyMessage(5007);
            } else if ("false".equals(this.activity.verifyFlagResult)) {
                this.activity.mainHandler.sendEmptyMessage(5008);
            } else {
                this.activity.mainHandler.sendEmptyMessage(5009);
            }
        } catch (Exception e) {
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
        // Thread.run with no Runnable target does nothing, so this call has no effect.
        super.run();
    }
}
