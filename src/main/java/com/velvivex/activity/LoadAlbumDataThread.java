package com.velvivex.activity;

class LoadAlbumDataThread extends Thread {
    final PersonalMainPageActivity activity;
    
    LoadAlbumDataThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // This call does nothing, since no Runnable target was passed.
        super.run();
        try {
            // Replaces albumItems for songKey, albumPage and albumSize, shows them from this
            // thread, then posts 2006.
            this.activity.albumItems = this.activity.musicService.loadAlbumItems(this.activity.token, this.activity.songKey, this.activity.albumPage, this.activity.albumSize);
            this.activity.showAlbumItems(this.activity.albumItems);
            this.activity.mainHandler.sendEmptyMessage(2006);
        } catch (Exception e) {
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
    }
}
