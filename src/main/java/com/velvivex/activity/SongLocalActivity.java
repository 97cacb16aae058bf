/*
 * Lists the mp3 files found directly in a fixed local song directory, sorted, and hides the
 * empty-state text once any are found. onCreate creates the directory when external storage is
 * mounted and then scans it once. scanLocalSongs turns each regular file with an mp3 extension
 * into a FileItem and binds the adapter.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.LocalSongAdapter;
import com.velvivex.application.ActivityStack;
import com.velvivex.model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 有奖点歌界面本地歌曲模块的界面<br>
 */
public class SongLocalActivity extends Activity implements View.OnClickListener {
	private ImageButton backButton;
	private ListView listView;
	private TextView emptyText;

	private List localSongs = new ArrayList();

	private String localDir = "sdcard/valriro/localsong";

	private LocalSongAdapter adapter = null;

	/**
	 * 扫描本地目录下的所有mp3文件
	 * 
	 * @param downloadDir
	 */
	private void scanLocalSongs(String downloadDir) {
		if (downloadDir != null) {
			File dir = new File(downloadDir);

			// listFiles returns null when the directory is missing or unreadable, and the list is
			// then left unbound.
			File[] files = dir.listFiles();

			if (files != null) {
				localSongs.clear();

				for (File file : files) {
					if (!file.isDirectory()) {
						FileItem item = new FileItem(2,
								file.getPath(), file.length(), false, null, file
										.getPath());

						String filepath = file.getPath();

						// The extension is the text after the last dot, e.g. "a/Song.MP3" gives
						// "MP3", which matches because it is compared in lower case; a path with
						// no dot yields the whole path.
						String fileExt = filepath.substring(filepath
								.lastIndexOf(".") + 1, filepath.length());

						if (fileExt.toLowerCase().equals("mp3")) {
							localSongs.add(item);
						}
					}

				}
				// The raw list is sorted by FileItem's natural order, so FileItem must be
				// Comparable or this throws ClassCastException.
				Collections.sort(localSongs);
				// The adapter is created only on the first scan; later scans would reuse it
				// together with the same localSongs list.
				if (adapter == null) {
					adapter = new LocalSongAdapter(this);
					adapter.setSongs(localSongs);
				}
				listView.setAdapter(adapter);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSongsLocalBack:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.song_order_local);
		BaseActivity.runningActivities.add(this);
		ActivityStack.getInstance().addActivity(this);
		backButton = (ImageButton) this.findViewById(R.id.btnSongsLocalBack);
		listView = (ListView) this.findViewById(R.id.lsvSongLocalSong);
		emptyText = (TextView) this
				.findViewById(R.id.txtSongLocalSongNoneRemind);

		backButton.setOnClickListener(this);

		// "mounted" is the value of Environment.MEDIA_MOUNTED. mkdir creates only the last path
		// level and fails when a parent is missing.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			File dir = new File(localDir);
			if (!dir.exists()) {
				dir.mkdir();
			}
		}

		this.scanLocalSongs(localDir);

		// Visibility changes only when songs exist; otherwise the layout's initial visibilities
		// stay.
		if (localSongs.size() > 0) {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
}
