/*
 * Uploads a local file for a user through serverApi.uploadMusic on its own thread. No message is
 * posted, so callers get no result, and a failure only prints its trace.
 */
package com.velvivex.activity;

class UploadPhotoThread extends Thread {
    final PersonalMainPageActivity activity;
    /**
     * The constructor always overwrites this initial value, even with null.
     */
    private String photoKey = "userPhoto";
    private String userId;
    private String filePath;
    
    public UploadPhotoThread(PersonalMainPageActivity activity, String userId, String photoKey, String filePath) {
        super();
        this.activity = activity;
        this.userId = userId;
        this.photoKey = photoKey;
        this.filePath = filePath;
    }
    
    /**
     * Only calls start, so like start it can be called just once per instance.
     */
    public void startUpload() {
        start();
    }
    
    @Override
    public void run() {
        super.run();
        try {
            this.activity.serverApi.uploadMusic(this.userId + "", this.photoKey, this.filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
