/*
 * Fetches the next page of original works for userId (type argument 3, at originalOffset and
 * originalPageSize) and appends it to originalList2. It then redisplays the whole list and posts
 * 2006. Any failure posts 4004.
 */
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
            // The empty list is replaced at once. A null result throws at size() and leads to
            // 4004.
            List temp = new ArrayList();
            temp = this.activity.musicApi.getOriginalMusicInfosByUser(this.activity.userId, 3, this.activity.originalOffset, this.activity.originalPageSize);
            for (int i = 0; i < temp.size(); i++) {
                // Album entries are LyricBlock as well. originalList2 must already be a list.
                this.activity.originalList2.add((LyricBlock) temp.get(i));
            }
            // The full accumulated list is passed, not only the new page.
            this.activity.showAlbumItems(this.activity.originalList2);
            this.activity.mainHandler.sendEmptyMessage(2006);
        } catch (Exception e) {
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
    }
}
