/*
 * Background worker that loads the image named by the activity's photoInfo text from the image
 * directory and hands it to the activity's savePhoto. It then reports through the activity's
 * handler: what 21 once saving returns, or 22 if savePhoto throws IOException.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.velvivex.util.ImageUtils;

import java.io.IOException;

/**
 * 加载选中图片并保存，完成后发送消息 21
 */
class AlbumBitmapLoadThread extends Thread
{
	/** 当前活动实例 */
	final PhotoAlbumActivity activity;
	
	/**
	 * 构造器
	 * @param activity 当前活动实例
	 */
	AlbumBitmapLoadThread(PhotoAlbumActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 执行线程工作
	 */
	@Override
	public void run() 
	{
		// 加载选中图片
		Bitmap bmp;
		// The photoInfo text is appended to the image directory to form the file path, and is also
		// passed again as the second argument.
		bmp = ImageUtils.loadBitmapWithCallback(ImageUtils.getImageDirectory().concat(activity.photoInfo.getText()), activity.photoInfo.getText(), activity.loadCallback);

		try 
		{
			// 保存图片
			activity.savePhoto(bmp);
			
			// 发送成功消息
			Message msg;
			msg	= Message.obtain();
			msg.what = 21;
			activity.handler.sendMessage(msg);
		} 
		// 捕获错误并发送失败消息
		catch (IOException e) 
		{
			Message msg;
			msg	= Message.obtain();
			msg.what = 22;
			activity.handler.sendMessage(msg);
			// 出错时打印错误信息
			e.printStackTrace();
		}
		super.run();
	}
}
