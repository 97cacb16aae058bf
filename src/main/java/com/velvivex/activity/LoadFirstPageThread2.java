package com.velvivex.activity;

class LoadFirstPageThread2 extends Thread {
    final PersonalMainPageActivity activity;
    
    LoadFirstPageThread2(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            // Always loads 20 items from offset 0, whatever worksOffset and worksPageSize hold. No handler
            // message is sent on success; the only display step is showLyricBlocks.
            this.activity.lyricBlocks = this.activity.musicApi.getMusicInfosByUser(this.activity.userId, 3, 0, 20);
            if (this.activity.lyricBlocks != null && this.activity.lyricBlocks.size() > 0) {
                this.activity.showLyricBlocks(this.activity.lyricBlocks);
            }
        } catch (Exception e) {
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
        super.run();
    }
}
