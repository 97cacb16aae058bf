package com.velvivex.activity;

import com.velvivex.util.AppConfig;

class VerifyPhotoFlagThread extends Thread {
    final PersonalMainPageActivity activity;
    
    VerifyPhotoFlagThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            // Deletes the uploaded work deleteSongId. "true" posts 5001, "false"
            // posts 5002, and anything else, including null, posts 5003.
            this.activity.verifyPhotoResult = this.activity.musicApi.deleteUploadMusic(AppConfig.loginUserId, this.activity.deleteSongId);
            if ("true".equals(this.activity.verifyPhotoResult)) {
                this.activity.mainHandler.sendEmptyMessage(5001);
            } else if ("false".equals(this.activity.verifyPhotoResult)) {
                this.activity.mainHandler.sendEmptyMessage(5002);
            } else {
                this.activity.mainHandler.sendEmptyMessage(5003);
            }
        } catch (Exception e) {
            // If the call throws, verifyPhotoResult keeps its previous value.
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
        super.run();
    }
}
