/*
 * Loads one page of 15 original songs on a worker thread and hands it to
 * CreateSongMyselfListHandler. Type "1", compared ignoring case, uses activity.firePage as the
 * offset, and any other type uses activity.newPage. The list goes into the message bundle under
 * "list", with what left at 0. If an exception occurs, no message is sent.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class CreateSongLoadThread extends Thread{
	final CreateSongMyselfListActivity activity;
	private String type;
	
	public CreateSongLoadThread(CreateSongMyselfListActivity activity, String type)
	{
		super();
		this.activity = activity;
	    this.type = type;
	}
	
	 @Override  
     public void run() {  
         super.run();  
         try {  
        	
        	 List tmpList = new ArrayList();
        	 if(type.equalsIgnoreCase("1"))
        	 {
        		 tmpList = activity.songRepository.getOriginalList(type,activity.firePage,15);
        	 }
        	 else
        	 {
        		 tmpList = activity.songRepository.getOriginalList(type,activity.newPage,15);
        	 }

            Bundle bundle = new Bundle();  
            // A list from the repository that is not Serializable throws ClassCastException here,
            // which the catch below prints.
            bundle.putSerializable("list", (Serializable)tmpList);  
            Message msg = activity.handler.obtainMessage();  
            msg.setData(bundle);  
            activity.handler.sendMessage(msg);  
         } catch (Exception e) {  
             e.printStackTrace();  
         }  
     }  
}
