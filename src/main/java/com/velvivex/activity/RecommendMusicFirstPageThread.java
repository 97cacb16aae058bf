/*
 * Loads the first page in the background with offset 0 and size 20, where the next-page thread
 * passes pageOffset and pageSize. It replaces musicList with the result and sends code 0 to
 * dataHandler, or code 2 on any exception.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.AppConfig;

class RecommendMusicFirstPageThread extends Thread
{
	RecommendMusicFirstPageThread(RecommendMyselfMusicActivity activity)
	{
		this.activity = activity;
	}

	final RecommendMyselfMusicActivity activity;

	@Override
	public void run()
	{
		try
		{
			activity.musicList = activity.musicRequest
					.getMusicInfosByUser(AppConfig.currentUserId,
							4, 0,
							20);
			Message msg = Message.obtain();
			msg.what = 0;
			activity.dataHandler.sendMessage(msg);
		} catch (Exception e)
		{
			Message msg = Message.obtain();
			msg.what = 2;
			activity.dataHandler.sendMessage(msg);
			e.printStackTrace();
		}
		super.run();
	}
}
