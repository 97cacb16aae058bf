/*
 * On a long press in worksList, only the logged-in owner of the page may delete a song. The press
 * stores the position and work id on the activity, then shows a confirm dialog whose delete button
 * goes to DeleteSongConfirmListener.
 */
package com.velvivex.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.LyricBlock;
import com.velvivex.util.AppConfig;

class DeleteSongLongClickListener implements AdapterView.OnItemLongClickListener {

	final PersonalMainPageActivity activity;

	DeleteSongLongClickListener(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (AppConfig.loginUserId == activity.userId) {
			activity.deleteSongPosition = position;
			LyricBlock lb = (LyricBlock) activity.worksList.get(position);
			activity.deleteSongId = lb.getWorkId();

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage("删除作品你的经验和积分会相应减少，确定删除吗？");
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("删除歌曲", new DeleteSongConfirmListener(
					DeleteSongLongClickListener.this));
			builder.show();
			return true;
		}
		// Other users get false, so the press is not consumed.
		return false;
	}

}
