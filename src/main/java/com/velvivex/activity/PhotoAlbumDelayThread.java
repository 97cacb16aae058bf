/*
 * Background thread that checks the activity's showing flag once when it starts. If the flag is
 * set, it sleeps five seconds and then sends what 51 to the activity's handler.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.Logger;

/**
 * 延迟五秒后发送消息 51
 */
class PhotoAlbumDelayThread extends Thread
{
	/** 当前活动实例。*/
	final PhotoAlbumActivity activity;
	
	/**
	 * 类构造器
	 * @param activity 当前活动实例
	 */
	PhotoAlbumDelayThread(PhotoAlbumActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 执行线程中的工作
	 */
	@Override
	public void run() 
	{
		super.run();
		try 
		{
			// showing is read once before the sleep, so clearing it during the five seconds does
			// not cancel the message.
			if (activity.showing) 
			{
				Thread.sleep(5000);
				Message message = Message.obtain();
				message.what = 51;
				activity.handler.sendMessage(message);
			}
		} 
		// 如果发生错误捕捉并打印错误信息
		catch (Exception e) 
		{
			Logger.error("UseTwoListActivity", "第二欢迎出错");
		}
	}
}
