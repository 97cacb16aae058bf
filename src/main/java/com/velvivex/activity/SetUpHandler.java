/*
 * Main-thread handler for the setup screen. It receives codes 0, 1, 3 and 4 from
 * UpdateSettingThread and codes 1000 and 1001 from ClearFilesThread. On success it stores the
 * messaging choice under FWI, on failure it calls restoreFwiSwitch, and it opens, updates and
 * closes the cache-clearing progress dialog.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.velvivex.view.ToastUtil;

/*
 	主线程消息处理
 */
class SetUpHandler extends Handler 
{
	final MeSetUpActivity activity;	
	
	SetUpHandler(MeSetUpActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	public void handleMessage(Message msg) 
	{            	
    	// Only code 0 writes through this editor, and commit saves each write before returning.
    	SharedPreferences.Editor editor = activity.getSharedPreferences("wmusicSetup", Context.MODE_PRIVATE).edit();
		
    	switch (msg.what) 
		{
    	case 0:    
			// unusedFlag true means only followed friends may message you (the server was sent "F"), so
			// FWI is stored as "false".
			if (activity.unusedFlag) 
			{
				editor.putString("FWI", "false");
				editor.commit();
				ToastUtil.showMessage(activity, "仅关注好友可私信你设置成功");
			} 
			else
			{
				editor.putString("FWI", "true");
				editor.commit();
				ToastUtil.showMessage(activity, "所有用户可以私信你设置成功");
			} 
			activity.clearCacheText.setText((String) msg.obj);
            break;
            
        case 1:			
			if (activity.unusedFlag)
			{
				ToastUtil.showMessage(activity, "仅关注好友可私信你设置失败");
			}
			else 
			{
				ToastUtil.showMessage(activity, "所有用户可以私信你设置失败");
			} 
			activity.restoreFwiSwitch();
            break;
            
        case 3: 		
			ToastUtil.showMessage(activity, activity.cachedText); 
            break;
            
        case 4: 		
			ToastUtil.showLongMessage(activity, "设置失败，请检查你的网络");
			activity.restoreFwiSwitch();
            break;
            
        case 1000:  
        	// The dialog is created only once, and later 1000 messages just update its text.
        	// ClearFilesThread uses sendEmptyMessage, so arg1 is 0 and the text reads 0%.
        	if (activity.progressDialog == null) 
			{   				    
				activity.progressDialog = new ProgressDialog(activity);
				activity.progressDialog.show(); 
				// The dismiss listener resets isDeleting and deletedCount however the dialog
				// closes.
				activity.progressDialog.setOnDismissListener(new ProgressDismissListener(this)); 
			}
        	activity.progressDialog.setMessage("正在清除 " + msg.arg1 + "%"); 
        	break;
        
        case 1001:
        	if (activity.progressDialog != null)
			{
				activity.isDeleting = false;
				activity.progressDialog.dismiss();
				// Clearing the field lets the next 1000 message create a fresh dialog.
				activity.progressDialog = null;
			} 
        	break;
        case 1002: 	
        	activity.clearCacheText.setText((String)msg.obj);
        	break;
        default: 
            break;
		}
	}
}
