/*
 * Opens PlayActivity for a tapped recording, passing its song name, its flower count as "isUp",
 * its file path, and a lyric path built from the nickname, song name and singer.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.SongItem;

class SongByMeClickListener implements AdapterView.OnItemClickListener {
	final SongByMeActivity activity;

	SongByMeClickListener(SongByMeActivity songByMeActivity) {
		activity = songByMeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every field is read from songs at the tapped position, so songs must be in the same
		// order as the adapter rows.
		String avatar = ((SongItem) activity.songs.get(position)).getHeadUrl();
		int goodNum = ((SongItem) activity.songs.get(position)).getFlowers();
		String musicPath = ((SongItem) activity.songs.get(position)).getLyricUrl();
		String songname = ((SongItem) activity.songs.get(position)).getSongName(); // 歌名
		String singerName = ((SongItem) activity.songs.get(position)).getSinger(); // 歌手
		String nickName = ((SongItem) activity.songs.get(position)).getNickName(); // 昵称
		Intent intent = new Intent(activity, PlayActivity.class);
		intent.putExtra("songName", songname);
		intent.putExtra("isUp", goodNum);
		intent.putExtra("songPath", musicPath);
		if (nickName.endsWith("wrc")) {
			activity.songTitle = "/sdcard/.valriro/lrc/" + nickName + "@" + songname
					+ "@" + singerName + ".wrc";
		} else {
			activity.songTitle = "/sdcard/.valriro/lrc/" + nickName + "@" + songname
					+ "@" + singerName + ".lrc";
		}
		// The same path is also kept in the activity's songTitle.
		intent.putExtra("lrcPath", activity.songTitle);
		activity.startActivity(intent);
	}
}
