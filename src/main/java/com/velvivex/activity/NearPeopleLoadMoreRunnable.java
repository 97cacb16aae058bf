/*
 * Load-more step. pageIndex holds peopleList's size at the last page request, so an unchanged size
 * means that page added nobody, and loading ends with onLoadComplete(false, ...). Otherwise
 * pageStart advances by 20: size 20 and pageIndex 0 give pageIndex 20 and pageStart 20.
 */
package com.velvivex.activity;

class NearPeopleLoadMoreRunnable implements Runnable
{
    
    NearPeopleLoadMoreRunnable(final FindNearPeopleActivity owner)
    {
        super();
        ownerActivity = owner;
    }
    @Override
    public void run()
    {
        if(ownerActivity.pageIndex != ownerActivity.peopleList.size()){
            // This value is kept so the next-page thread can restore pageIndex if its request
            // fails.
            int prevIndex = ownerActivity.pageIndex;
            ownerActivity.pageIndex = ownerActivity.peopleList.size();
            ownerActivity.pageStart=ownerActivity.pageStart+20;
            ownerActivity.pageSize = 20;
            NearPeopleNextPageThread nproThread = new NearPeopleNextPageThread(this.ownerActivity, prevIndex);
            nproThread.start();
        }else{
            ownerActivity.refreshView.onLoadComplete(false, ownerActivity.peopleList.size());
        }
    }
    final FindNearPeopleActivity ownerActivity;
    
}
