/*
 * Lists songs in one of two modes chosen by the boolean intent extra "localmusic". In server mode,
 * loadData fetches the current user's uploads through MusicApi and signals RoomUploadedHandler
 * with message 1000. In local mode, the song_by_me table of SongDatabase is read into SongItem
 * objects for MySongsAdapter. initView decides the mode, and onCreate's body branches on localMode
 * afterwards.
 */
package com.velvivex.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.MySongsAdapter;
import com.velvivex.adapter.RoomUploadedAdapter;
import com.velvivex.api.MusicApi;
import com.velvivex.db.SongDatabase;
import com.velvivex.model.SongItem;
import com.velvivex.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明: 已上传歌曲列表
 */
public class RoomUploadedActivity extends BaseActivity {
	private Button backButton;
	private TextView titleView;
	private ListView listView;
	List uploadedSongs;
	RoomUploadedAdapter uploadedAdapter;
	/**
	 * Set only in initView. When it is true, the local list, the adapter and the database helper
	 * are created at the same time, so all three stay null in server mode.
	 */
	private boolean localMode = false;
	private List localSongs;
	private MySongsAdapter localAdapter;
	SongDatabase songDatabase = null;
	SQLiteDatabase database = null;

	private Handler loadHandler = new RoomUploadedHandler(this);

	@Override
	protected void initView() {
		setContentView(R.layout.room_uploaded);
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getBoolean("localmusic", false)) {
				localMode = true;
				localSongs = new ArrayList();
				// saveHandler is set by a field initializer, and every field initializer runs at
				// construction, so it is already non-null here even though it is declared further
				// down.
				localAdapter = new MySongsAdapter(this, saveHandler);
				songDatabase = SongDatabase.getInstance(this);
			}
		}
	}

	Handler saveHandler = new RoomUploadedSaveHandler(this);

	@Override
	protected void initData() {
		backButton = (Button) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.chat_title);
		listView = (ListView) findViewById(R.id.room_uploaded);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		try {
			if (localMode == false) {
				MusicApi api = new MusicApi();
				// Passes the global user id followed by 0, 0 and 20. Any exception leaves
				// uploadedSongs unchanged and sends no message.
				uploadedSongs = api.getMusicInfosByUser(AppConfig.userId, 0, 0, 20);
				loadHandler.sendEmptyMessage(1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (localMode == true) {
			titleView.setText(R.string.room_uploaded_title_local);
			loadLocalSongs();
		} else {
			// The adapter is built from uploadedSongs exactly as it stands at this point.
			uploadedAdapter = new RoomUploadedAdapter(this, uploadedSongs);
			listView.setAdapter(uploadedAdapter);
			titleView.setText(R.string.room_uploaded_title);
		}
	}

	private void loadLocalSongs() {
		database = songDatabase.openDatabase();
		// 没进过K歌页(建表处)的用户也能打开
		songDatabase.createSongByMeTable();
		String[] columns = new String[]{
				"_id", "songName",
				"singer", "recordDate", "isUpload", "songUrl", "lrc", "objSong", "upId"
		};

		// Rows come newest first, by highest _id.
		Cursor cursor = database.query("song_by_me", columns, null, null, null, null, "_id DESC");
		cursor.moveToFirst();

		// moveToFirst returns false on an empty table, which leaves localSongs empty. Otherwise
		// the loop reads getCount rows, advancing after each one.
		if (cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				SongItem info = new SongItem();
				info.setSongId(String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
				info.setSongName(cursor.getString(cursor.getColumnIndex("songName")));
				info.setSinger(cursor.getString(cursor.getColumnIndex("singer")));
				// Columns go into SongItem fields with other names: recordDate as the mp3 URL,
				// songUrl as the lyric URL, isUpload as flowers, lrc as the nick name, objSong as
				// the head URL and upId as the listen count. Code that reads these items has to
				// use the same mapping.
				info.setMp3Url(cursor.getString(cursor.getColumnIndex("recordDate")));
				info.setLyricUrl(cursor.getString(cursor.getColumnIndex("songUrl")));
				info.setFlowers(cursor.getInt(cursor.getColumnIndex("isUpload")));
				info.setNickName(cursor.getString(cursor.getColumnIndex("lrc")));
				info.setHeadUrl(cursor.getString(cursor.getColumnIndex("objSong")));
				info.setListenCount(cursor.getInt(cursor.getColumnIndex("upId")));
				localSongs.add(info);
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			try {
				cursor.close();
			} catch (SQLiteException e) {
				e.printStackTrace();
				if (database != null) {
					database.close();
				}
			}
		}

		localAdapter.setSongs(localSongs);
		listView.setAdapter(localAdapter);
		localAdapter.notifyDataSetChanged();
	}
}
