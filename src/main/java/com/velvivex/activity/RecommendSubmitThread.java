/*
 * Submits the self-recommendation in the background and reports the outcome to submitHandler by
 * code. It sends 1 for the reply "true", 2 for "false", 3 for any other reply including null, and
 * 4 if the request throws.
 */
package com.velvivex.activity;

import android.os.Message;

class RecommendSubmitThread extends Thread
{
	RecommendSubmitThread(RecommendMyselfActivity activity)
	{
		this.activity = activity;
	}

	final RecommendMyselfActivity activity;

	@Override
	public void run()
	{
		try
		{
			// The reply is kept in recommendContent so that the handler can show it for code 3.
			activity.recommendContent = activity.recommendRequest
					.insertSelfRecommend(activity.userId, activity.musicId);
			if ("true".equals(activity.recommendContent))
			{
				Message msg = Message.obtain();
				msg.what = 1;
				activity.submitHandler.sendMessage(msg);
			} else if ("false".equals(activity.recommendContent))
			{
				Message msg = Message.obtain();
				msg.what = 2;
				activity.submitHandler.sendMessage(msg);
			}
			else
			{
				Message msg = Message.obtain();
				msg.what = 3;
				activity.submitHandler.sendMessage(msg);
			}
		} catch (Exception e)
		{
			Message msg = Message.obtain();
			msg.what = 4;
			activity.submitHandler.sendMessage(msg);
			e.printStackTrace();
		}
		super.run();
	}
}
