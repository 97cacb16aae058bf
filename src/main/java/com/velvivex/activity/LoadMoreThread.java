/*
 * Fetches the next page from listNotOpenMusic on a background thread, appends each song to the
 * activity's musicList and sends message 1 to messageHandler; an exception sends 5.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

/*
    分页加载数据线程
 */
class LoadMoreThread extends Thread
{
	final MePrivateMusicActivity activity;
	
	LoadMoreThread(MePrivateMusicActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	public void run() 
	{
        super.run();
        
	    try 
		{
	    	List<SongInfo> songList =null;
	    		    	
	    	//获取歌单
			songList=new ArrayList<SongInfo>();
			songList=activity.musicService.listNotOpenMusic(activity.userId,activity.pageStart, activity.pageSize);			
			// An empty page leaves musicList's size unchanged, so LoadMoreCheckRunnable stops
			// paging on its next run.
			for(int i=0;i<songList.size();i++)
	        {
				activity.musicList.add(songList.get(i));
	        }
			
			//消息通知
			String messageWhat = "1";// 加载下一页
			Message message = Message.obtain();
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
