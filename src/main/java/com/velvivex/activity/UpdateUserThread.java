/*
 * Submits the edited userData on a background thread and maps the reply to saveHandler codes: 1
 * for "true", 2 for "false", 3 for any other text, which is kept in unusedText for display, and 5
 * on an exception.
 */
package com.velvivex.activity;

import android.os.Message;

/*
	修改用户资料
*/
class UpdateUserThread extends Thread
{
    final MeUpdateDataActivity activity;
	
	UpdateUserThread(MeUpdateDataActivity activity)
	{
		super();
		this.activity=activity;
	}
	
    public void run() 
    {
         try 
         { 
  		     // userData must be filled in before start; a null reply goes to code 3 because the
  		     // literal is compared first.
  		     activity.unusedText = activity.dataCache.updateUserInfo(activity.userData); 
  			
  				if("true".equals(activity.unusedText))
  				{		    				   
  					 Message message = Message.obtain();
  					 message.what=1;
  					 activity.saveHandler.sendMessage(message);  		
  				}
  				else if("false".equals(activity.unusedText)) 
  				{				 					
  					 Message message = Message.obtain();
  					 message.what=2;
  					 activity.saveHandler.sendMessage(message); 	
  				}
  				else 
  				{
  					Message message = Message.obtain();
  					message.what=3;
  					activity.saveHandler.sendMessage(message); 
  				} 
		}
		catch (Exception e) 
	    {
	    	Message message = Message.obtain();
			message.what=5;
			activity.saveHandler.sendMessage(message); 
			e.printStackTrace();
	    }
 			
        super.run();
    }
}
