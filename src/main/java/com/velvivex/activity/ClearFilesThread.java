/*
 * Deletes each entry named in the activity's cacheFiles on a background thread and brackets the
 * work with handler messages. Code 1000 opens the progress dialog first. Code 1001 closes it
 * whether the loop finishes or throws. calculateCacheSize then runs again.
 */
package com.velvivex.activity;

import android.os.Environment;

/*
 	删除缓存,确认了按钮之后
 */
class ClearFilesThread extends Thread
{
    final ClearCacheConfirmListener clickListener;
	
	ClearFilesThread(ClearCacheConfirmListener clickListener)
	{
		super();
		this.clickListener=clickListener;
	}
	
	public void run() 
	{
         //显示清除进度
        clickListener.activity.handler.sendEmptyMessage(1000);
           
        //设置删除文件数变量
		clickListener.activity.isDeleting = true; 
		// Both fields are reset before the loop; ProgressDismissListener also resets them when the
		// dialog closes.
		clickListener.activity.deletedCount = 0; 
           
		try 
		{
			// Each name in cacheFiles is resolved under the .valriro folder on external
			// storage.
			for(String file : clickListener.activity.cacheFiles)
			{
				clickListener.activity.deletePath(Environment.getExternalStorageDirectory().getPath()+"/.valriro/"+file);
			}
			clickListener.activity.handler.sendEmptyMessage(1001);
	    }  
		catch (Exception e)
        {
			e.printStackTrace();
            clickListener.activity.handler.sendEmptyMessage(1001);
        }
		// This runs after 1001 is queued, even when a deletion failed.
		clickListener.activity.calculateCacheSize(); 
	}
}
