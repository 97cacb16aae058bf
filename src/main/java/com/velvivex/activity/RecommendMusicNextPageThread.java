/*
 * Fetches the page at pageOffset and pageSize in the background, appends its items to musicList,
 * and sends code 1 to dataHandler, or code 2 if the request throws.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.LyricBlock;
import com.velvivex.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

class RecommendMusicNextPageThread extends Thread
{
	RecommendMusicNextPageThread(RecommendMyselfMusicActivity activity)
	{
		this.activity = activity;
	}

	final RecommendMyselfMusicActivity activity;

	@Override
	public void run()
	{
		try
		{
			List<LyricBlock> musicList = new ArrayList<LyricBlock>();
			musicList = activity.musicRequest
					.getMusicInfosByUser(AppConfig.currentUserId,
							4,
							activity.pageOffset, activity.pageSize);
			for (int i = 0; i < musicList.size(); i++)
			{
				// Appending rather than replacing keeps earlier pages, so musicList.size() is the
				// count that RecommendMusicLoadMoreRunnable compares.
				activity.musicList.add(musicList.get(i));
			}
			Message msg = Message.obtain();
			msg.what = 1;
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
