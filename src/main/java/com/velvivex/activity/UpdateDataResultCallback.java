/*
 * Main-thread callback for the profile edit screen. It handles codes from QueryUserThread (4, 6,
 * 7) and UpdateUserThread (1, 2, 3, 5). It shows the loaded profile, falls back to the intent's
 * values when the query fails and reports save results. On a successful save it stores the brief
 * profile, opens the personal main page and closes this screen.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velvivex.util.UserPrefs;
import com.velvivex.view.ToastUtil;

/*
    主线程消息处理
 */
class UpdateDataResultCallback implements Handler.Callback 
{
	final MeUpdateDataActivity activity;
	
	UpdateDataResultCallback(MeUpdateDataActivity activity)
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
	    		ToastUtil.showMessage(activity,"修改成功");
	    		//更新简要资料
	    		UserPrefs.saveUserBrief(activity, activity.userData);
	            // The activity's userId is passed as the userId extra; userData is saved before
	            // the screen finishes.
	            Intent to = new Intent().setClass(activity, PersonalMainPageActivity.class);                    
	            activity.startActivity(to.putExtra("userId", activity.userId));
	            //关闭当前页面
	            activity.finish();   
	    	}
	            break;
	            
	        case 2:
	        	ToastUtil.showMessage(activity,"修改失败");
	            break;
	            
	        case 3:
	        	// Code 3 shows the reply string that UpdateUserThread stored in unusedText.
	        	ToastUtil.showMessage(activity,activity.unusedText);
	            break;
	            
	        case 4: 
	        	ToastUtil.showLongMessage(activity, "没有查到该用户");
	        	break;
	        	
	        case 5: 
	        	ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
	            break;
	            
	        // Codes 5 and 6 show the same toast; only 6, a failed profile query, also calls
	        // showIntentValues.
	        case 6: 
	        	ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
	        	activity.showIntentValues();    		
	            break;
	            
	        case 7:
	        	activity.showProfile();
	            break;
	            
	        default:
	        break;
		}

		return false;
	}
}
