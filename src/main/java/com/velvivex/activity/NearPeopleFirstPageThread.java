/*
 * Worker thread that reports the user's position, then loads the first 20 nearby people from
 * offset 0 into peopleList and posts code 0 to locationHandler. An exception from either call
 * posts code 2 instead, which the handler shows as a timeout.
 */
package com.velvivex.activity;

import android.os.Message;

class NearPeopleFirstPageThread extends Thread
{
    
    NearPeopleFirstPageThread(final FindNearPeopleActivity owner)
    {
        super();
        ownerActivity = owner;
    }
    @Override
    public void run()
    {
        try
        {
            // This runs before the list request; if it throws, the list is not fetched at all.
            ownerActivity.nearPeopleLoader.reportPosition(ownerActivity.latitude, ownerActivity.longitude, ownerActivity.userId);
            ownerActivity.peopleList = ownerActivity.nearPeopleLoader.listNearPeople(0, 20, ownerActivity.latitude, ownerActivity.longitude,
                    ownerActivity.userId);
            Message doAfterLoadLocation = Message.obtain();
            doAfterLoadLocation.what = 0;
            ownerActivity.locationHandler.sendMessage(doAfterLoadLocation);
        }
        catch (Exception ex)
        {
            Message timeOut = Message.obtain();
            timeOut.what = 2;
            ownerActivity.locationHandler.sendMessage(timeOut);
            ex.printStackTrace();
        }
        super.run();
    }
    
    final FindNearPeopleActivity ownerActivity;
    
}
