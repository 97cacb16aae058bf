/*
 * Runs on the UI thread and applies what the comment list's threads and touch listener post, keyed
 * by msg.what. Worker threads send progress show and hide (1003/1004), a list refresh (1000), row
 * removal (1005) and error codes. The touch listener sends 1002 and 1006 to reset row state after
 * a swipe, and 9090 hides the delete button.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.velvivex.util.DeviceUtil;
import com.velvivex.view.ToastUtil;

class CommendListHandler extends Handler{
	final CommendListActivity activity;
	
	CommendListHandler(CommendListActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
    	switch (msg.what)
    	{
    		//显示评论列表
    		case 1000:
    			activity.adapter.setNotifications(activity.comments);
    			activity.adapter.notifyDataSetChanged();
    			break;
    		case 1002:
    			try
    			{
    				// arg1 is an adapter position; subtracting the first visible position gives a
    				// child index, e.g. position 12 with first visible 10 gives child 2. A row
    				// scrolled off screen yields null, and the exception is swallowed.
    				activity.commentListView.getChildAt(msg.arg1 - activity.commentListView.getFirstVisiblePosition()).setPressed(false);
    			}
    			catch (Exception e)
    			{
    				
    			}
    			break;
    		//显示加载进度条
    		case 1003:
    			activity.progressBar.setVisibility(View.VISIBLE);
    			break;
    		//隐藏加载进度条
    		case 1004:
    			activity.progressBar.setVisibility(View.GONE);
    			break;
    		//删除评论并刷新列表
    		case 1005:
    			try
        		{
    				// arg1 is the index sent by CommendDeleteThread; clearing commendListHeader
    				// afterwards leaves no delete button tied to the removed row.
    				activity.comments.remove(msg.arg1);
        			activity.adapter.setNotifications(activity.comments);
        			activity.adapter.notifyDataSetChanged();
        			activity.commendListHeader = null;
        		}
        		catch (Exception e)
        		{
        			e.printStackTrace();
        		}
    			break;
    		case 1006:
    			activity.commentListView.clearFocus();
    			
    			activity.adapter.notifyDataSetChanged();
    			if(activity.commendListHeader != null) {
    				
    				activity.commendListHeader.clearFocus();
    			}
    			break;
    		//获取结果错误码
    		case 4000:
    			int code = msg.arg1;
    			// Codes below 2 show nothing; other values go to the Toast.makeText overload
    			// taking an int, which reads it as a string resource id.
    			if (code < 2)
    			{
    				
    			}
    			else
    			{
    				Toast.makeText(activity, code, Toast.LENGTH_SHORT).show();
    			}
    			break;
    		case 9090:
    			DeviceUtil.hideView(activity.commendListHeader);
    			break;
    		case 21801:
		    	String content = (String)msg.obj;
		    	ToastUtil.showMessage(activity, content);
		    	break;
    	}
    }
}
