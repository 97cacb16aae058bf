/*
 * Pull-to-refresh step that stamps the update label with the local time, resets paging to offset 0
 * and starts the first-page thread. It ends the refresh animation at once, without waiting for
 * that thread's result.
 */
package com.velvivex.activity;

import java.util.Date;

class NearPeopleRefreshRunnable implements Runnable
{
    NearPeopleRefreshRunnable(final FindNearPeopleActivity owner)
    {
        super();
        ownerActivity = owner;
    }
    
    @Override
    public void run()
    {
        ownerActivity.updatedAtText.setText("最近更新:" + (new Date()).toLocaleString());
        ownerActivity.pageIndex = 0;
        ownerActivity.pageStart=0;
        NearPeopleFirstPageThread nproThread = new NearPeopleFirstPageThread(this.ownerActivity);
        nproThread.start();
        ownerActivity.refreshView.finishRefresh();
    }
    final FindNearPeopleActivity ownerActivity;
    
}
