/*
 * Asks for confirmation when a local playlist row is long-pressed, passing the song taken from the
 * row's tag to PlayListDeleteConfirmListener. The negative button has no listener, so it only
 * dismisses the dialog.
 */
package com.velvivex.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.R;
import com.velvivex.model.UserProfile;

class PlayListItemLongClickListener implements AdapterView.OnItemLongClickListener {

	PlayListItemLongClickListener(PlayListActivity activity) {
		this.activity = activity;
	}

	final PlayListActivity activity;

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view, int arg2,
			long arg3) {
		// If the row has no tag under this id, song is null here.
		UserProfile song = (UserProfile) view
				.getTag(R.id.play_list_tag_song);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("提示")
				.setMessage("确定删除此歌曲！")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定",
						new PlayListDeleteConfirmListener(this, song)).show();
		// Returns true, so the long press is reported as consumed.
		return true;
	}
}
