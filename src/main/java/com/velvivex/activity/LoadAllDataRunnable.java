/*
 * Runs the page's bulk data load on one worker thread. It fills five activity fields in sequence,
 * shows the originals, and then signals the handler once with 4002. A thrown step skips the
 * remaining fetches and the display call. The handler then gets three messages instead of 4002.
 */
package com.velvivex.activity;

/**
 * Loads chorus, originals, fans, follows and badges in that order. The first failure stops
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
            this.activity.chorusList = this.activity.heChangClient.fetchUserStartList(this.activity.userId, this.activity.chorusOffset, this.activity.chorusPageSize);
            this.activity.originalList2 = this.activity.musicApi.getOriginalMusicInfosByUser(this.activity.userId, 3, this.activity.originalOffset, this.activity.originalPageSize);
            // The fans page size is the literal 20, the same value the separate fans loaders pass,
            // not a field.
            this.activity.fansList2 = this.activity.friendshipApi.getFollowersList(this.activity.userId, this.activity.fansOffset, 20);
            this.activity.fwiList2 = this.activity.friendshipApi.getAttentionList(this.activity.userId, this.activity.fwiOffset, this.activity.fwiPageSize);
            String c = "";
            this.activity.badgeList = this.activity.badgeApi.getUserBadges(this.activity.userId, c);
            // Display runs here on the worker thread, before 4002 is queued.
            this.activity.showAlbumItems(this.activity.originalList2);
            this.activity.mainHandler.sendEmptyMessage(4002);
        } catch (Exception e) {
            // All three go to the same handler and are queued in this order: 1005, then 4004, then
            // 4000.
            this.activity.mainHandler.sendEmptyMessage(1005);
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
            this.activity.mainHandler.sendEmptyMessage(4000);
        }
    }
}
