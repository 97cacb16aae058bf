/*
 * Runs the password change off the main thread and reports the outcome to the activity's handler
 * as a message code: 1 when the call returns "true", 2 for "false", 3 for any other string and 4
 * when it throws. The returned string is kept on the activity so that PasswordChangeCallback can
 * show it for code 3.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.AppConfig;

/*
     更新密码
 */
class ChangePasswordThread extends Thread
{
    final MeUpadatePasswordActivity activity;
	
	ChangePasswordThread(MeUpadatePasswordActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	public void run() 
    {
         try 
         {
			activity.unusedText=activity.dataCache.updatePassword(AppConfig.userId,activity.oldPassword,activity.newPassword,activity.confirmPassword);
		
			// Comparing against the literal first means a null reply falls through to code 3
			// instead of throwing.
			if("true".equals(activity.unusedText)) 
			{
				Message message = Message.obtain();
				message.what=1;
				activity.handler.sendMessage(message); 
			}
			else if("false".equals(activity.unusedText))
			{
				Message message = Message.obtain();
				message.what=2;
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
