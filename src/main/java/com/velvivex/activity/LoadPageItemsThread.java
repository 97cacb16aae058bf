/*
 * Loads further works for the viewed user on a worker thread. Calls that follow one another
 * advance worksOffset to page through the list, and each adds to the same list.
 */
package com.velvivex.activity;

import com.velvivex.model.LyricBlock;
import java.util.ArrayList;
import java.util.List;

/**
 * Appends the page at worksOffset and worksPageSize to lyricBlocks, which must already be a list. It then
 * redisplays the whole list and posts 2001.
 */
class LoadPageItemsThread extends Thread {
    final PersonalMainPageActivity activity;
    
    LoadPageItemsThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            List temp = new ArrayList();
            // A null result throws at size() below and is reported as 4004.
            temp = this.activity.musicApi.getMusicInfosByUser(this.activity.userId, 3, this.activity.worksOffset, this.activity.worksPageSize);
            for (int i = 0; i < temp.size(); i++) {
                this.activity.lyricBlocks.add((LyricBlock) temp.get(i));
            }
            // lyricBlocks can still be null here only when the fetched page was empty, since the
            // loop never calls add then. This check skips the display in that case and for an
            // empty list.
            if (this.activity.lyricBlocks != null && this.activity.lyricBlocks.size() > 0) {
                this.activity.showLyricBlocks(this.activity.lyricBlocks);
            }
            // Posted even when nothing was shown, so the handler learns the load finished.
            this.activity.mainHandler.sendEmptyMessage(2001);
        } catch (Exception e) {
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
        super.run();
    }
}
