/*
 * Loads all singer categories into activity.singers on a background thread, then messages the
 * activity's handler so the list is updated there.
 */
package com.velvivex.activity;

import android.os.Message;

class SingerSortLoadThread extends Thread{
	final SingerSortActivity activity;

	SingerSortLoadThread(SingerSortActivity singerSortActivity) {
		activity=singerSortActivity;
	}
	
	public void startAsync(){
		start();
	}
	@Override
	public void run() {
		super.run();
		try {
			//加载所有的歌手分类
			activity.singers=activity.songDataModel.getSongerSorts();
			//数据加载完成给handler发送消息，handler接收消息更新UI显示
			Message msg=activity.handler.obtainMessage();
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			// On failure, singers keeps its earlier value, and empty message 0 still makes the
			// handler rebind the list and end the refresh.
			activity.handler.sendEmptyMessage(0);
			e.printStackTrace();
		}	
	}
}
