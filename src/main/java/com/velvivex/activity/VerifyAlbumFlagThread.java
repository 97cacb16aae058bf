/*
 * Deletes an original work for the logged-in user off the UI thread. The server reply is turned
 * into one of three mainHandler codes, and the shared 4004 is posted when the call throws.
 */
package com.velvivex.activity;

import com.velvivex.util.AppConfig;

class VerifyAlbumFlagThread extends Thread {
    final PersonalMainPageActivity activity;
    
    VerifyAlbumFlagThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            // Deletes the original deleteOriginalId. "true" posts 5010, "false" posts 5011, and
            // anything else, including null, posts 5012. On an exception verifyAlbumResult keeps
            // its previous value.
            this.activity.verifyAlbumResult = this.activity.musicApi.deleteOriginalMusic(AppConfig.loginUserId, this.activity.deleteOriginalId);
            if ("true".equals(this.activity.verifyAlbumResult)) {
                this.activity.mainHandler.sendEmptyMessage(5010);
            } else if ("false".equals(this.activity.verifyAlbumResult)) {
                this.activity.mainHandler.sendEmptyMessage(5011);
            } else {
                this.activity.mainHandler.sendEmptyMessage(5012);
            }
        } catch (Exception e) {
            // 4004 is the shared load-failure code, not one of the 5010 to 5012 results.
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
        super.run();
    }
}
