/*
 * Fetches the current user's profile off the main thread, passing the configured user id as both
 * arguments. It reports to saveHandler: 7 when data comes back, 4 when the result is null and 6 on
 * an exception.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.AppConfig;

/*
	查询用户资料
*/
class QueryUserThread extends Thread
{
    final MeUpdateDataActivity activity;
	
	QueryUserThread(MeUpdateDataActivity activity)
	{
		super();
		this.activity=activity;
	}
	
    public void run() 
    {
         try 
         { 
        	 activity.userData = activity.dataCache.getUserInfo(AppConfig.userId, AppConfig.userId); 
			
        	 // One message object serves both outcomes; only its code differs.
        	 Message message = Message.obtain();
				
			if (activity.userData == null) 
			{
				message.what=4;
			}
			else 
			{
				message.what=7;
			}
			
			activity.saveHandler.sendMessage(message); //通知显示查询结果
		}
		catch (Exception e) 
	    {
	    	Message message = Message.obtain();
			message.what=6;
			activity.saveHandler.sendMessage(message); 
			e.printStackTrace();
	    }
         
        super.run();
    }
}
