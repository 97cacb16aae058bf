/*
 * Main-thread handler that replaces the introduction input's text when message 0 arrives with a
 * commentInfo string in its data bundle; other codes are ignored.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

/*
    监听评论消息
 */
class CommentHandler extends Handler
{
	final MeUpadateIntrofuceActivity activity; 
	
	CommentHandler(MeUpadateIntrofuceActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	public void handleMessage(Message msg) 
	{
	    super.handleMessage(msg);
	    
	    switch (msg.what) 
	    { 	
           case 0:
           {  		
        	    String commentInfo = msg.getData().getString("commentInfo");
        	    // Appending "" turns a missing value into the text "null" instead of passing null
        	    // to setText.
        	    activity.introduceInput.setText(commentInfo+"");
	        }
        	    break;
        	    
           default:
           break;
        }
	}
}
