/*
 * Routes the upload popup's buttons to MySongsAdapter.uploadRecord, passing 1 for singing with
 * someone else and 0 for a plain upload.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.R;
import com.velvivex.model.SongItem;

/**
 * 上传弹出菜单上的按钮响应
 */
class UploadPopupClickListener implements View.OnClickListener {
	final MySongsAdapter adapter;
	SongItem song;
	
	public UploadPopupClickListener(MySongsAdapter adapter, SongItem song){
		this.adapter = adapter;
		this.song = song;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnSingWithSb: //和别人唱
			adapter.uploadRecord(song,1);
			break;
		case R.id.btnUpRecord://上传录音
			adapter.uploadRecord(song,0);
			// Dismissed only after uploadRecord returns, since uploadRecord prepares the file on
			// the calling thread.
			adapter.popupWindow.dismiss();
			break;
		}
	}
}
