/*
 * Sends the stranger-messaging setting on a background thread, "F" when unusedFlag is true and "T"
 * otherwise, and stores the reply in cachedText. It then posts a code to the handler: 0 for
 * "true", 1 for "false", 3 for any other reply, which SetUpHandler shows as text, and 4 on an
 * exception.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.AppConfig;

/*
	更新接收陌生人设置
 */
class UpdateSettingThread extends Thread
{
    final MeSetUpActivity activity;
	
	UpdateSettingThread(MeSetUpActivity activity)
	{
		super();
		this.activity=activity;
	}
	

	public void run()
    {
         try 
         {    
             	// MessageSwitchListener sets unusedFlag just before starting this thread; toggle
             	// on gives false, so "T" is sent.
             	if(activity.unusedFlag) 
  				{
  					activity.cachedText=activity.dataCache.updateSendStatus(AppConfig.userId,"F");
  				}
  				else 
  				{
  					activity.cachedText=activity.dataCache.updateSendStatus(AppConfig.userId,"T"); 
  				}
             	
  				if("true".equals(activity.cachedText)) 
  				{  					 
  					Message message = Message.obtain();
  					message.what=0;
  					activity.handler.sendMessage(message); 
  				}
  				else if("false".equals(activity.cachedText))
  				{
  					Message message = Message.obtain();
  					message.what=1;
  					activity.handler.sendMessage(message); 
  				}
  				else
  				{
  					Message message = Message.obtain();
  					message.what=3;
  					activity.handler.sendMessage(message); 
  				} 
		}
		catch (Exception e) 
	    {
	    	Message message = Message.obtain();
			message.what=4;
			activity.handler.sendMessage(message); 
			e.printStackTrace();
	    } 
         
        super.run();
    }
}
