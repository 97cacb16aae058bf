/*
 * Background worker that asks the activity's photoModel to make the photo named by photoInfo the
 * user's head image. It sends what 11 when the call returns true and 12 otherwise.
 */
package com.velvivex.activity;

import android.os.Message;

/**
 * 提交选中图片的线程，按结果发送消息 11 或 12
 * @see com.velvivex.activity.PhotoAlbumActivity
 */
class AlbumOperationThread extends Thread
{
	/** 当前活动实例 */
	final PhotoAlbumActivity activity;
	
	/**
	 * 类构造器
	 * @param activity 当前活动实例
	 */
	AlbumOperationThread(PhotoAlbumActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 执行线程工作
	 */
	@Override
	public void run() 
	{
		boolean result;	// 操作结果
		// Starts false so that an exception thrown by setHeadImg falls through to the failure
		// message 12.
		result = false;
		
		try 
		{
			result = activity.photoModel.setHeadImg(activity.userId, activity.photoInfo.getText());
		} 
		// 如果发生错误则打印错误信息
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (result) 
		{
			// 发送操作成功消息
			Message msg = Message.obtain();
			msg.what = 11;
			activity.handler.sendMessage(msg);
		}
		else 
		{
			// 发送操作失败消息
			Message msg = Message.obtain();
			msg.what = 12;
			activity.handler.sendMessage(msg);
		}
		super.run();
	}
}
