/*
 * Sends a new comment from a worker thread and reports the result to CommentNewHandler. The
 * comment API's boolean result maps to message 1 for true and 2 for false, and any exception maps
 * to 3. musicId, userId and content are read from the activity when run starts.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.AppConfig;

class CommentNewSubmitThread extends Thread{
	final CommentNewActivity activity;
	
	CommentNewSubmitThread(CommentNewActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void run() {
    	try
        {	  
        	boolean iRet = activity.commentApi.sendComment(activity.musicId, activity.userId,  AppConfig.currentUserId, activity.content);  
        	if(iRet)
        	{
        		Message message = Message.obtain();  
                message.what = 1;  
                activity.handler.sendMessage(message);
        	}else
        	{
        		Message message = Message.obtain();  
                message.what = 2;  
                activity.handler.sendMessage(message);
        	}
        	  
        } 
    	catch(Exception e)
        {  
            Message message = Message.obtain();  
            message.what = 3;  
            activity.handler.sendMessage(message); 
            e.printStackTrace();
        } 
        // The thread was built without a Runnable, so Thread.run here does nothing.
        super.run();
    }
}
