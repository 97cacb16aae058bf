/*
 * If musicList's size changed since the last check, it records the new size, moves pageStart on by
 * 20 and starts LoadMoreThread; otherwise it tells the refresh view that loading is done.
 */
package com.velvivex.activity;

/*
	设定是否上拉加载更多
 */
class LoadMoreCheckRunnable implements Runnable
{
	final MePrivateMusicActivity activity;
	
	LoadMoreCheckRunnable(MePrivateMusicActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	@Override
	public void run() 
	{			
		//判断是否显示加载更多
		if(activity.pageCount!=activity.musicList.size())
		{
			activity.pageCount=activity.musicList.size();
			activity.pageStart+=20;
			activity.pageSize=20;
			//进入下一页
			new LoadMoreThread(activity).start();
		}
		else
		{
			//通知加载完成
			activity.refreshView.onLoadMoreComplete(false, activity.musicList.size());
		}		
	}
}
