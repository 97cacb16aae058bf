/*
 * Main-thread callback that copies a string from msg.obj into a profile text view: code 1 sets the
 * address, 2 the sex and 4 the birthday, while 5 shows a network-timeout toast. Other codes, 3
 * included, are ignored. Each case casts obj, so senders must put a String or null there.
 * Returning false lets the Handler's own handleMessage run too.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.view.ToastUtil;

/*
    主线程消息处理
 */
class UpdateDataHandler implements Handler.Callback 
{
	final MeUpdateDataActivity activity;
	
	UpdateDataHandler(MeUpdateDataActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) 
	{
		switch (msg.what) 
		{ 
	        case 1: 
	        {
	    	    String address = (String)msg.obj;
	    	    activity.addressText.setText(address); 
		    }
	        	break;
	        	
	        case 2:  
	        { 
	      	    String sex = (String)msg.obj;
	      	    activity.sexText.setText(sex);  
	        }  
	            break;
	        
	        case 4:  
		    {
		    	String date = (String)msg.obj;
		        activity.birthdayText.setText(date);
		     }
		        break;
	        
	        case 5: 
	        	ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
	            break;
	            
	        default:
	        break;
		}

		return false;
	}
}
