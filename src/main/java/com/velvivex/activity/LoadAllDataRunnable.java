package com.velvivex.activity;

/**
 * Loads chapters, album items, feed, status and favorites in that order. The first failure stops
 * the chain, and fields loaded before it keep their new values.
 */
class LoadAllDataRunnable implements Runnable {
    final PersonalMainPageActivity activity;
    
    LoadAllDataRunnable(PersonalMainPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            this.activity.chapterList = this.activity.chapterService.loadChapterList(this.activity.token, this.activity.chapterPage, this.activity.chapterSize);
            this.activity.albumItems = this.activity.musicService.loadAlbumItems(this.activity.token, this.activity.songKey, this.activity.albumPage, this.activity.albumSize);
            this.activity.feedList = this.activity.userService.loadFeedList(this.activity.token, this.activity.feedType, this.activity.feedPage);
            this.activity.profileList = this.activity.userService.loadStatusList(this.activity.token, this.activity.statusType, this.activity.statusPage);
            String c = "";
            this.activity.favoriteList = this.activity.favoriteService.loadFavorites(this.activity.token, c);
            // Album items are shown from this worker thread before 4002 is posted.
            this.activity.showAlbumItems(this.activity.albumItems);
            this.activity.mainHandler.sendEmptyMessage(4002);
        } catch (Exception e) {
            // Failure posts 1005, then 4004, then 4000.
            this.activity.mainHandler.sendEmptyMessage(1005);
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
            this.activity.mainHandler.sendEmptyMessage(4000);
        }
    }
}
