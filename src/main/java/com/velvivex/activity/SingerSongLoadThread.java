/*
 * Fetches up to 10 songs for activity.singerName, starting at offset activity.page, on a
 * background thread. It hands the list to the activity's handler under the "list" key. An
 * exception sends empty message 0, which carries no list.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class SingerSongLoadThread extends Thread{
	final SingerSongActivity activity;

	SingerSongLoadThread(SingerSongActivity singerSongActivity) {
		activity=singerSongActivity;
	}
	
	public void startAsync(){
		start();
	}
	@Override
	public void run() {
		super.run();
		try {
			List songs=new ArrayList();
			//加载该歌手名下的歌曲
			songs=activity.songDataModel.getMusicBySonger(activity.singerName,activity.page, 10);
			Message msg=activity.handler.obtainMessage();
			Bundle data=new Bundle();
			data.putSerializable("list", (Serializable)songs);
			msg.setData(data);
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(0);
			e.printStackTrace();
		}	
	}
}
