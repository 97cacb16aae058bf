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
            // Uses checkAlbumFlag on albumFlagCode. "true" posts 5010, "false" posts 5011, and
            // anything else, including null, posts 5012. On an exception verifyAlbumResult keeps
            // its previous value.
            this.activity.verifyAlbumResult = this.activity.musicService.checkAlbumFlag(AppConfig.userId, this.activity.albumFlagCode);
            if ("true".equals(this.activity.verifyAlbumResult)) {
                this.activity.mainHandler.sendEmptyMessage(5010);
            } else if ("false".equals(this.activity.verifyAlbumResult)) {
                this.activity.mainHandler.sendEmptyMessage(5011);
            } else {
                this.activity.mainHandler.sendEmptyMessage(5012);
            }
        } catch (Exception e) {
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
        super.run();
    }
}
