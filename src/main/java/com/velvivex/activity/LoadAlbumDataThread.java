/*
 * Reloads the user's original works for the current page on a worker thread and reports through
 * mainHandler.
 */
package com.velvivex.activity;

class LoadAlbumDataThread extends Thread {
    final PersonalMainPageActivity activity;
    
    LoadAlbumDataThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        super.run();
        try {
            // Replaces originalList2 for originalOffset and originalPageSize, shows them from this
            // thread, then posts 2006.
            this.activity.originalList2 = this.activity.musicApi.getOriginalMusicInfosByUser(this.activity.userId, 3, this.activity.originalOffset, this.activity.originalPageSize);
            // If the fetch succeeded but this call throws, originalList2 already holds the new
            // page when 4004 is posted.
            this.activity.showAlbumItems(this.activity.originalList2);
            this.activity.mainHandler.sendEmptyMessage(2006);
        } catch (Exception e) {
            // 4004 is the failure code shared by the loaders in this package.
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
    }
}
