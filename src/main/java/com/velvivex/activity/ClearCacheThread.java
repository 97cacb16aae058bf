/*
 * Runs the activity's cache size calculation on a background thread and then logs fileCount; if
 * the calculation throws, the error is printed and the log line still runs.
 */
package com.velvivex.activity;

import com.velvivex.util.Logger;

/*
 	计算缓存大小
 */
class ClearCacheThread extends Thread
{
    final MeSetUpActivity activity;
	
	ClearCacheThread(MeSetUpActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	public void run()
    {
         try 
         {
			activity.calculateCacheSize();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		Logger.info("SetUpActivity", "fileCount = " + activity.fileCount);
    }
}
