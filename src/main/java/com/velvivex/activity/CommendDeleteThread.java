/*
 * Deletes one song comment or reply on its own thread and drives CommendListHandler through
 * message codes. It first shows progress (1003) and hides the swipe delete button (9090), then
 * calls the music API. A "true" result sends 1005 with the row position so the handler removes
 * that row, and each path ends with 1004 to hide progress. A CodeException also forwards its
 * message and code through activity.postMessage.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.api.MusicApi;
import com.velvivex.crash.CodeException;
import com.velvivex.util.Logger;

/**
 * 删除评论的线程
 *
 */
class CommendDeleteThread extends Thread {
	final CommendListActivity activity;
	private int songId;
	private int commentId;
	private int replyId;
	/**
	 * List index captured when the thread is built; message 1005 removes whatever comment sits at
	 * that index when it is handled.
	 */
	private int position;
	
	public CommendDeleteThread(CommendListActivity activity, int songId, int commentId, int replyId, int position)
	{
		this.activity = activity;
		this.songId = songId;
		this.commentId = commentId;
		this.replyId = replyId;
		this.position = position;
		// The constructor starts the thread itself, so callers must not call start() again; a
		// second Thread.start throws IllegalThreadStateException.
		start();
	}

    public void run() {
    	try {
    		activity.handler.sendEmptyMessage(1003);
    		activity.handler.sendEmptyMessage(9090);
    		MusicApi musicApi = new MusicApi();
    		
    		String result = musicApi.deleteMusicComment(songId, commentId, replyId);
    		
    		Logger.verbose("CommendListActivity", "result = " + result);
    		if ("true".equals(result))
            {
        	    Message message = new Message();
        	    message.what = 1005;
        	    message.arg1 = position;
        	    activity.handler.sendMessage(message);
            }
    		activity.handler.sendEmptyMessage(1004);
    	} catch (CodeException codeException) {
			activity.handler.sendEmptyMessage(1004);
			activity.postMessage(codeException.getErrorMessage(), codeException.getCode(), activity.handler);
			codeException.printStackTrace();
		} catch (Exception e)
    	{
    		activity.handler.sendEmptyMessage(1004);
    		e.printStackTrace();
    	}
    }
}
