package com.velvivex.activity;

import com.velvivex.model.LyricBlock;
import java.util.ArrayList;
import java.util.List;

class LoadAlbumItemsThread extends Thread {
    final PersonalMainPageActivity activity;
    
    LoadAlbumItemsThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        super.run();
        try {
            List temp = new ArrayList();
            temp = this.activity.musicService.loadAlbumItems(this.activity.token, this.activity.songKey, this.activity.albumPage, this.activity.albumSize);
            for (int i = 0; i < temp.size(); i++) {
                // Album entries are LyricBlock as well. albumItems must already be a list.
                this.activity.albumItems.add((LyricBlock) temp.get(i));
            }
            // The whole list is redisplayed, not just the new page. 2006 matches a fresh load.
            this.activity.showAlbumItems(this.activity.albumItems);
            this.activity.mainHandler.sendEmptyMessage(2006);
        } catch (Exception e) {
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
    }
}
