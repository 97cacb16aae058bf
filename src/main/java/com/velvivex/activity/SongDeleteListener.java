/*
 * Deletes the selected accompaniments on a dialog click. For each selected index it removes the
 * matching .mp3 from musicDir and the .lrc and .wrc from lrcDir, then reloads the local songs and
 * rebuilds the list adapter. Everything runs within the click call, so the progress dialog opens
 * and closes in that same call.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.velvivex.adapter.SongOrderAdapter;

import java.io.File;

class SongDeleteListener implements DialogInterface.OnClickListener {
	
	final SongHasOrderActivity activity;
	
	SongDeleteListener(SongHasOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("删除中...");
		activity.progressDialog.show();
		for (int i = 0; i < activity.selectedIds.size(); i++) {
			// selectedIds holds list positions as strings. Each one is parsed into an index into
			// songNames as it was before reloading, so a non-numeric entry throws
			// NumberFormatException.
			String song_name = activity.songNames.get(Integer.parseInt(activity.selectedIds.get(i)));
			File mp3 = new File(activity.musicDir + song_name + ".mp3");
			File lrc = new File(activity.lrcDir + song_name + ".lrc");
			File wrc = new File(activity.lrcDir + song_name + ".wrc");
			// Each file is checked on its own, so a song without lyric files still loses its mp3.
			if (mp3.exists()) {
				mp3.delete();
			}
			if (lrc.exists()) {
				lrc.delete();
			}
			if (wrc.exists()) {
				wrc.delete();
			}
		}
		Toast.makeText(activity, "删除伴奏成功!", Toast.LENGTH_SHORT).show();
		activity.loadLocalSongs(activity.musicDir);
		activity.progressDialog.cancel();
		activity.progressDialog.dismiss();
		activity.adapter = new SongOrderAdapter(activity, false);
		activity.adapter.setSongs(activity.songNames);
		activity.loadLocalSongs(activity.musicDir);
		activity.listView.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();
	}

}
