/*
 * Sends a reply to a comment from a worker thread and reports the result to CommentReturnHandler.
 * The reply carries the song, its owner, the current user, the text, the replied-to user and the
 * comment id, all read from the activity when run starts. A true result sends message 1, false
 * sends 2 and any exception sends 3.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.AppConfig;

/**
 * 回复评论发送评论线程
 */
class CommentReturnSubmitThread extends Thread{
	final CommentReturnActivity activity;
	
	CommentReturnSubmitThread(CommentReturnActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void run() {
    	try
        {	  
        	boolean iRet = activity.commentApi.sendCommentReply(activity.musicId, activity.musicUserId, AppConfig.currentUserId, activity.content, activity.userId, activity.commentId, "");  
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
        // Built without a Runnable, so Thread.run here does nothing.
        super.run();
    }
}
