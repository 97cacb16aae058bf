/*
 * Background thread that fetches the user's photo list from photoModel into the activity's photos
 * field. It sends what 24 when a list arrives, or 25 when the result is null or the call throws.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.Logger;

/**
 * 专辑加载线程
 */
class UserAlbumLoadThread extends Thread
{
	/** 当前活动实例。*/
	final PhotoAlbumActivity activity;
	
	/**
	 * 类构造器
	 * @param activity 当前活动实例
	 */
	UserAlbumLoadThread(PhotoAlbumActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 执行工作线程
	 */
	@Override
	public void run() 
	{
		try 
		{
			Logger.error("PhotoAlbumActivity - userId ", activity.userId + "");
			// photos is assigned before the message is sent, so the handler sees the new list on
			// 24; if getPhotoList throws, the field keeps its previous value.
			activity.photos = activity.photoModel.getPhotoList(activity.userId);
			if (activity.photos == null) 
			{
				Message message = Message.obtain();
				message.what = 25;
				activity.handler.sendMessage(message);
			}
			else 
			{
				Message message = Message.obtain();
				message.what = 24;
				activity.handler.sendMessage(message);
			}
		} 
		catch (Exception e) 
		{
			Message message = Message.obtain();
			message.what = 25;
			activity.handler.sendMessage(message);
			e.printStackTrace();
		}
		super.run();
	}
}
