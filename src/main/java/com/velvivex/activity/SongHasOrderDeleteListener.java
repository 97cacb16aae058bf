/*
 * Deletes a local accompaniment and its lyrics after confirmation: the .mp3 in musicDir and the
 * .lrc and .wrc in lyricDir, all named by the same string. The local song list is reloaded only
 * when the mp3 was deleted.
 */
package com.velvivex.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class SongHasOrderDeleteListener implements DialogInterface.OnClickListener {
	private final String name;
	final SongHasOrderLongClickListener longClickListener;

	SongHasOrderDeleteListener(SongHasOrderLongClickListener longClickListener, String name) {
		this.longClickListener = longClickListener;
		this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Paths are built by plain concatenation, so the directories must end with a separator;
		// dir "/m/" and name "a" give "/m/a.mp3".
		File musicFile = new File(longClickListener.activity.musicDir
				+ name + ".mp3");
		File lyricFile = new File(longClickListener.activity.lyricDir
				+ name + ".lrc");
		File lyricWrcFile = new File(longClickListener.activity.lyricDir
				+ name + ".wrc");
		boolean isTrue = false;
		if (musicFile.exists()) {
			isTrue = musicFile.delete();
		}
		if (isTrue) {
			Toast.makeText(longClickListener.activity, "删除伴奏成功!",
					Toast.LENGTH_SHORT).show();
			// 重新加载歌曲名称列表
			longClickListener.activity.loadLocalSongs(longClickListener.activity.musicDir);
		}
		// The lyric files are removed whether or not the mp3 delete succeeded.
		if (lyricFile.exists()) {
			lyricFile.delete();
		}
		if(lyricWrcFile.exists()){
			lyricWrcFile.delete();
		}
	}
}
