package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.BookNote;
import com.velvivex.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the page at pageStart and pageSize and appends it to peopleList, then posts 1; any
 * exception posts 2.
 */
class NearPeopleNextPageThread extends Thread
{
    NearPeopleNextPageThread(final FindNearPeopleActivity owner)
    {
        super();
        ownerActivity = owner;
    }
    
    @Override
    public void run()
    {
        super.run();
        try
        {
             List<BookNote> listNoteTemp = new ArrayList<BookNote>();
             listNoteTemp =ownerActivity.nearPeopleLoader.listNearPeople(ownerActivity.pageStart, ownerActivity.pageSize, ownerActivity.latitude, ownerActivity.longitude, ownerActivity.userId);
			// Items are appended one by one, so a failure part way through the list leaves only
			// the earlier ones added.
			for(int i=0;i<listNoteTemp.size();i++){
				ownerActivity.peopleList.add(listNoteTemp.get(i));
			}
			Message doAfterLoadLocation = Message.obtain();
           doAfterLoadLocation.what = 1;
           ownerActivity.locationHandler.sendMessage(doAfterLoadLocation);
		}
		catch (Exception e)
		{
			Message timeOut = Message.obtain();
		     timeOut.what = 2;
		     ownerActivity.locationHandler.sendMessage(timeOut);
		     Logger.error("FindNearPeopleActivity-", "出现了错误");
		}
    }
    
    final FindNearPeopleActivity ownerActivity;
    
}
