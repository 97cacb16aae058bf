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
    NearPeopleNextPageThread(final FindNearPeopleActivity owner, int prevIndex)
    {
        super();
        ownerActivity = owner;
        this.prevIndex = prevIndex;
    }
    
    @Override
    public void run()
    {
        super.run();
        try
        {
             List<BookNote> listNoteTemp = new ArrayList<BookNote>();
             listNoteTemp =ownerActivity.nearPeopleLoader.listNearPeople(ownerActivity.pageStart, ownerActivity.pageSize, ownerActivity.latitude, ownerActivity.longitude, ownerActivity.userId);
			// The page is added to a copy, as the adapter is showing peopleList; the handler shows
			// the copy.
			List<BookNote> people = new ArrayList<BookNote>(ownerActivity.peopleList);
			for(int i=0;i<listNoteTemp.size();i++){
				people.add(listNoteTemp.get(i));
			}
			ownerActivity.peopleList = people;
			Message doAfterLoadLocation = Message.obtain();
           doAfterLoadLocation.what = 1;
           ownerActivity.locationHandler.sendMessage(doAfterLoadLocation);
		}
		catch (Exception e)
		{
			// The page was not fetched, so the next pull-up asks for it again.
			ownerActivity.pageIndex = prevIndex;
			ownerActivity.pageStart -= 20;
			Message timeOut = Message.obtain();
		     timeOut.what = 2;
		     ownerActivity.locationHandler.sendMessage(timeOut);
		     Logger.error("FindNearPeopleActivity-", "出现了错误");
		}
    }
    
    final FindNearPeopleActivity ownerActivity;

    private final int prevIndex;
    
}
