/*
 * Handles the upload popup's two buttons, mapping them to upload mode 0 (personal page) or 1
 * (publish for chorus), then dismisses the popup; any other id is ignored.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.R;
import com.velvivex.model.SongItem;

class UploadChoiceListener implements View.OnClickListener {
	final SongByMeAdapter adapter;
	SongItem song;

	public UploadChoiceListener(SongByMeAdapter adapter,SongItem song) {
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnUpRecord:
			// 上传到个人主页
			adapter.upload(song,0);
			adapter.uploadPopup.dismiss();
			break;
		case R.id.btnSingWithSb:
			// 发布录音，等待合唱
			adapter.upload(song,1);
			adapter.uploadPopup.dismiss();
			break;
			
	default:
			break;
		}
	}
}
