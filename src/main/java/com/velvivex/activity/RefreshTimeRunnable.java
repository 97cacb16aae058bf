/*
 * Handles a pull-to-refresh: shows the current time as the last-updated text, resets pageStart and
 * pageCount to 0 and starts LoadFirstPageThread.
 */
package com.velvivex.activity;

import java.util.Date;

/*
 	下拉刷新数据
 */
class RefreshTimeRunnable implements Runnable
{
	final MePrivateMusicActivity activity;
	
	RefreshTimeRunnable(MePrivateMusicActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	@Override
	public void run() 
	{
		//最近更新时间
		activity.updatedAtView.setText("最近更新:" + new Date().toLocaleString());
		//更新数据（从服务器加载数据）
		activity.pageStart=0;
		activity.pageCount=0;
		// The thread runs in the background, so onRefreshComplete below is called before the data
		// arrives.
		new LoadFirstPageThread(activity).start();
		//通知刷新完成
		activity.refreshView.onRefreshComplete(); 
	}
}
