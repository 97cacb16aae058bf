/*
 * Runs the confirmed batch delete of the user's own recordings. For each selected row it removes
 * the song_by_me record and deletes the file at the item's getLyricUrl path. It then reloads the
 * list and installs a fresh adapter. All of this runs inside the click callback while a progress
 * dialog is shown.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.velvivex.adapter.SongByMeAdapter;
import com.velvivex.model.SongItem;

import java.io.File;

class SongByMeBatchDeleteListener implements DialogInterface.OnClickListener {
	final SongByMeActivity activity;

	SongByMeBatchDeleteListener(SongByMeActivity songByMeActivity) {
		activity = songByMeActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("删除中...");
		activity.progressDialog.show();
		for (int i = 0; i < activity.selectedIds.size(); i++) {
			// selectedIds holds row positions as strings; "3" selects songs.get(3). The positions
			// refer to songs before it is cleared below.
			int selectedNo = Integer.parseInt((String) activity.selectedIds.get(i));
			SongItem songItem = (SongItem) activity.songs.get(selectedNo);
			File file = new File(songItem.getLyricUrl());
			// 删除数据库中该录音记录
			activity.database = activity.dbHelper.openDatabase();
			activity.database.delete("song_by_me", "_id=?",
					new String[] { songItem.getSongId() });
			if (file.exists()) {
				file.delete();
			}
		}
		// songs is cleared before loadSongs so the reloaded rows are not appended to the deleted
		// ones.
		activity.songs.clear();
		activity.loadSongs();
		if (activity.database != null)
			activity.database.close();
		Toast.makeText(activity, "删除录音成功!", Toast.LENGTH_SHORT).show();
		activity.progressDialog.cancel();
		activity.progressDialog.dismiss();
		// The old adapter is replaced by a new one built with false and bound to the reloaded
		// songs.
		activity.adapter = new SongByMeAdapter(activity, false);
		activity.adapter.setSongs(activity.songs);
		activity.listView.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();
	}
}
