/*
 * Background worker with the same flow as AlbumBitmapLoadThread: it loads the image named by
 * photoInfo and saves it through the activity. It then posts what 23 on success, or 22 when
 * savePhoto throws IOException, so the handler can tell this path from the one that posts 21.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.velvivex.util.ImageUtils;

import java.io.IOException;

/**
 * 加载选中图片并保存，完成后发送消息 23
 * @see com.velvivex.activity.PhotoAlbumActivity
 */
class AlbumBitmapSaveThread extends Thread
{
	/** 当前活动实例 */
	final PhotoAlbumActivity activity;
	
	/**
	 * 构造器。
	 * @param activity 当前活动实例
	 */
	AlbumBitmapSaveThread(PhotoAlbumActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 执行线程工作。
	 */
	@Override
	public void run() 
	{
		// 加载选中图片
		Bitmap bmp = ImageUtils.loadBitmapWithCallback(ImageUtils.getImageDirectory().concat(activity.photoInfo.getText()), activity.photoInfo.getText(), activity.loadCallback);

		try 
		{
			// 保存图片
			activity.savePhoto(bmp);
			// 发送成功消息
			Message msg = Message.obtain();
			// 23 is the only difference from AlbumBitmapLoadThread's success code; the failure
			// code 22 is shared by both threads.
			msg.what = 23;
			activity.handler.sendMessage(msg);
		} 
		// 捕获错误并发送失败消息
		catch (IOException e) 
		{
			Message msg = Message.obtain();
			msg.what = 22;
			activity.handler.sendMessage(msg);
			// 出错时打印错误信息
			e.printStackTrace();
		}
		super.run();
	}
}
