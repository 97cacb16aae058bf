/*
 * Sends a delete request for currentMusicId with the configured user id on a background thread and
 * stores the reply in the activity's userName field. It reports to messageHandler: 2 for "true", 3
 * for "false", 4 for any other reply and 5 on an exception.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.AppConfig;

/*
  	提交删除私密歌曲请求
 */
class QueryStatusThread extends Thread
{
    final MePrivateMusicActivity activity;
	
	QueryStatusThread(MePrivateMusicActivity activity)
	{
		super();
		this.activity=activity;
	}
	
    public void run()
    {
        try 
		{ 
            // currentMusicId must already be set by the long-click listener when this thread
            // starts.
            activity.userName = activity.playlistService.deleteUploadMusic(AppConfig.userId,activity.currentMusicId);
            
            if("true".equals(activity.userName))
			{
				Message message = Message.obtain();
				message.what=2;
				activity.messageHandler.sendMessage(message); 
			}
			else if("false".equals(activity.userName))
			{
				Message message = Message.obtain();
				message.what=3;
				activity.messageHandler.sendMessage(message); 
			}
			else
			{
				Message message = Message.obtain();
				message.what=4;
				activity.messageHandler.sendMessage(message); 
			}           
		}
        catch (Exception e)
        {
        	Message message = Message.obtain();
    		message.what=5;
    		activity.messageHandler.sendMessage(message); 
            e.printStackTrace();
        }
        
        super.run();
    }
}
