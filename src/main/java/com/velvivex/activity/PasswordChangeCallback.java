/*
 * Main-thread callback that turns ChangePasswordThread's codes into toasts: 1 reports success and
 * closes the screen, 2 reports failure, 3 shows the server's reply text and 4 reports a network
 * timeout.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

/*
    主线程消息处理
 */
class PasswordChangeCallback implements Handler.Callback 
{
	final MeUpadatePasswordActivity activity;
	
	PasswordChangeCallback(MeUpadatePasswordActivity activity)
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
			   ToastUtil.showLongMessage(activity,"密码修改成功");
			   //关闭当前页面
			   activity.finish();
               break;
               
		   case 2:		    		
			   ToastUtil.showLongMessage(activity,"密码修改失败");
               break;
               
		   case 3:
			   ToastUtil.showLongMessage(activity, activity. unusedText);
			   break;
			   
		   case 4:			   
			   ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			   break;
               
           default:
               break;
		}
		
		// The progress dialog is dismissed for every code, unknown ones included.
		DialogHelper.dismissProgress(); 
		
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
