/*
 * Long-pressing a recording opens a confirm dialog. The positive button runs
 * SongByMeDeleteListener for that item, and the negative button just closes the dialog.
 */
package com.velvivex.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.SongItem;

class SongByMeLongClickListener implements AdapterView.OnItemLongClickListener {
	final SongByMeActivity activity;

	SongByMeLongClickListener(SongByMeActivity songByMeActivity) {
		activity = songByMeActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is fetched before the dialog is shown, so the delete listener works on this
		// item rather than on whatever sits at the position later.
		final SongItem songItem = (SongItem) activity.songs.get(position);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
				.setIcon(android.R.drawable.ic_dialog_info).setTitle("提示")
				.setMessage("确定删除该歌曲！").setNegativeButton("取消", null);
		alertDialog.setPositiveButton("确定",
				new SongByMeDeleteListener(this,songItem));
		alertDialog.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
