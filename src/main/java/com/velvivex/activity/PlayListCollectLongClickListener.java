/*
 * Opens a confirmation dialog when a favorites row is long-pressed. The song stored in the row
 * view's tag goes to PlayListCollectDeleteListener, which runs only if the positive button is
 * pressed.
 */
package com.velvivex.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.R;
import com.velvivex.model.UserProfile;

class PlayListCollectLongClickListener implements
		AdapterView.OnItemLongClickListener {

	PlayListCollectLongClickListener(PlayListActivity activity) {
		this.activity = activity;
	}

	final PlayListActivity activity;

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view, int arg2,
			long arg3) {
		UserProfile song = (UserProfile) view
				.getTag(R.id.play_list_collect_tag_song);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("提示")
				.setMessage("确定删除此歌曲！")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定",
						new PlayListCollectDeleteListener(this,
								song)).show();
		// Returning true consumes the press, so the list does not also fire a normal item click.
		return true;
	}
}
