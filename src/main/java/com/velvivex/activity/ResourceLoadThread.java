/*
 * Background thread that obtains an image through ImageUtils.loadOrDownload for the given path and
 * file name and stores it in the activity's loadedImage. It sends what 53 on success, or 25 on any
 * exception.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.ImageUtils;

/**
 * 用于异步加载图片资源线程
 */
class ResourceLoadThread extends Thread {
	/** 本地图片文件名 */
	private String fileName;
	/** 资源图片路径 */
	private String path;

	/** 当前活动实例。 */
	final PhotoAlbumActivity activity;

	/**
	 * 类构造器
	 * @param activity 当前活动实例
	 * @param path 资源图片路径
	 * @param fileName 本地图片文件名
	 */
	public ResourceLoadThread(PhotoAlbumActivity activity, String path, String fileName) {
		super();
		this.activity = activity;
		this.fileName = fileName;
		this.path = path;
	}
	
	/**
	 * 执行工作线程
	 */
	@Override
	public void run() 
	{
		super.run();
		try 
		{
			// 加载或下载图片
			activity.loadedImage = ImageUtils.loadOrDownload(path, fileName);
			
			// 发送加载完成消息
			Message message = Message.obtain();
			message.what = 53;
			activity.handler.sendMessage(message);
		}
		// 如果捕捉到错误则发送失败消息
		catch (Exception e) 
		{
			Message message = Message.obtain();
			message.what = 25;
			activity.handler.sendMessage(message);
		}
	}
}
