/*
 * Loads the first page from listNotOpenMusic on a background thread, replacing musicList, then
 * sends message 0 to messageHandler; an exception sends 5 instead. RefreshTimeRunnable sets
 * pageStart to 0 before it starts this thread.
 */
package com.velvivex.activity;

import android.os.Message;

/*
    加载第一页
 */
class LoadFirstPageThread extends Thread
{
	final MePrivateMusicActivity activity; 
	
	LoadFirstPageThread(MePrivateMusicActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	public void run() 
	{
	    super.run();
	    
	    try 
		{
			//获取歌单
			activity.musicList=activity.musicService.listNotOpenMusic(activity.userId,activity.pageStart, activity.pageSize);
			
			//消息通知
			String messageWhat = "0";// 加载第一页
			Message message = Message.obtain();
			// Parsing "0" gives code 0, the first-page case.
			message.what = Integer.parseInt(messageWhat);

			activity.messageHandler.sendMessage(message);
		}
		catch (Exception e) 
		{
			Message message = Message.obtain();
			message.what=5;
			activity.messageHandler.sendMessage(message); 
			e.printStackTrace();
		}
	}
}
