/*
 * Lists the user's own recordings from the song_by_me SQLite table, newest first, and supports
 * deleting several at once. loadSongs reads every row into SongItem objects, closes the cursor and
 * database, and rebinds the adapter. onResume clears songs and reloads. The edit button switches
 * between a plain adapter and a checkbox adapter. onCheck records checked positions in selectedIds
 * and in the shared AppConfig.checkStates map, and loadSongs clears both. Confirming a deletion
 * hands off to SongByMeBatchDeleteListener, and cancelling hands off to SongByMeResetListener.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.SongByMeAdapter;
import com.velvivex.application.ActivityStack;
import com.velvivex.db.SongDatabase;
import com.velvivex.model.BaseBean;
import com.velvivex.model.SongItem;
import com.velvivex.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的录音图谱界面<br>
 */
public class SongByMeActivity extends Activity implements View.OnClickListener {

	BaseBean songHelper = null;

	/**
	 * 标题栏返回按钮
	 */
	private ImageButton backButton = null;

	/**
	 * 标题栏编辑按钮
	 */
	private Button editButton = null;

	/**
	 * Positions of checked rows are stored as decimal strings, so remove(Object) drops the
	 * matching value instead of treating it as an index.
	 */
	ArrayList selectedIds = new ArrayList();

	ProgressDialog progressDialog = null;

	/**
	 * 当前是否处于编辑模式
	 */
	private boolean editMode = false;

	/**
	 * 当前的歌曲列表
	 */
	List songs = new ArrayList();

	/**
	 * 显示本地歌曲
	 */
	SongByMeAdapter adapter;

	/**
	 * dbHelper is assigned in onResume, so loadSongs must not run before the first onResume.
	 */
	SongDatabase dbHelper = null;
	SQLiteDatabase database = null;
	ListView listView;
	String songTitle;

	/**
	 * 加载本地歌曲
	 */
	final void loadSongs() {
		// 清空所有的选择的ID集合与选择的标记集合
		selectedIds.clear();
		AppConfig.checkStates.clear();
		// Each load opens the database and closes it again at the end, so no connection stays open
		// between loads.
		database = dbHelper.openDatabase();
		// Sorting by _id DESC puts the most recently inserted rows first.
		Cursor cursor = database.query("song_by_me", new String[] { "_id",
				"songName", "singer", "recordDate", "isUpload", "songUrl",
				"lrc", "objSong", "upId" }, null, null, null, null, "_id DESC");
		cursor.moveToFirst();
		if (cursor.moveToFirst()) {
			// Rows are walked by count and advanced with moveToNext; an empty table skips the loop
			// because moveToFirst returns false.
			for (int i = 0; i < cursor.getCount(); i++) {
				SongItem songItem = new SongItem();
				// The integer _id becomes the string song id, e.g. 42 becomes "42".
				songItem.setSongId(String.valueOf(cursor.getInt(cursor
						.getColumnIndex("_id"))));
				songItem.setSongName(cursor.getString(cursor
						.getColumnIndex("songName")));
				songItem.setSinger(cursor.getString(cursor
						.getColumnIndex("singer")));
				// Columns map onto SongItem setters as written: recordDate fills the mp3 url,
				// songUrl the lyric url, isUpload the flower count, lrc the nick name, objSong the
				// head url and upId the listen count. Code that reads these items must use the
				// same pairings.
				songItem.setMp3Url(cursor.getString(cursor
						.getColumnIndex("recordDate")));
				songItem.setLyricUrl(cursor.getString(cursor
						.getColumnIndex("songUrl")));
				songItem.setFlowers(cursor.getInt(cursor
						.getColumnIndex("isUpload")));
				songItem.setNickName(cursor.getString(cursor
						.getColumnIndex("lrc")));
				songItem.setHeadUrl(cursor.getString(cursor
						.getColumnIndex("objSong")));
				songItem.setListenCount(cursor.getInt(cursor
						.getColumnIndex("upId")));
				songs.add(songItem);
				cursor.moveToNext();
			}
		}
		// Close failures are caught and only printed, so the adapter is still rebound afterwards.
		try {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}

		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		// songs is appended to and not replaced, so callers clear it first; onResume and both edit
		// branches do this.
		adapter.setSongs(songs);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 当选择框发生单击动作时产生的监听器。主要有两个作用：<br>
	 * 1.保存当前的选择的歌曲的ID的集合<br>
	 * 2.保存当前的选择的位置的选择状态<br>
	 * 
	 * <br>
	 * Trigger when user mark for different songs
	 * 
	 * @param view
	 * <br>
	 */
	public void onCheck(View view) {
		CheckBox checkBox = (CheckBox) view;
		// The checkbox tag must hold an Integer position; a null tag throws on unboxing.
		int position = (Integer) checkBox.getTag();
		// 设置当前的check的状态值到checkStates中
		AppConfig.checkStates.put(position, checkBox.isChecked());
		if (checkBox.isChecked()) {
			// For example, checking row 2 adds "2", and unchecking it removes that same string.
			selectedIds.add(position + "");
		} else {
			selectedIds.remove(position + "");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSongBack:
			this.finish();
			break;

		case R.id.btnSongEdit:
			// Entering edit mode swaps in the checkbox adapter and reloads, and the reload also
			// empties the selection.
			if (!editMode) {
				// 点击"编辑"后进入编辑模式，显示单选框
				adapter = new SongByMeAdapter(this, true);
				songs.clear();
				this.loadSongs();

				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				editButton.setText("删除");
				editMode = true;

			} else {
				if (editMode) {
					int selectedSongCount = selectedIds.size();

					// Pressing Delete with nothing selected leaves edit mode and restores the
					// plain adapter.
					if (selectedSongCount == 0) {
						// 没有选中条目时，取消单选框，恢复到初始状态
						adapter = new SongByMeAdapter(this, false);
						songs.clear();
						this.loadSongs();
						adapter.setSongs(songs);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();

						editButton.setText("编辑");
						editMode = false;
					} else {
						// 如果点击"删除"按钮时有条目选中，则提示用户删除选择的条目
						new AlertDialog.Builder(this)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setMessage(R.string.r_u_sure_delete)
								.setPositiveButton("确定",
										new SongByMeBatchDeleteListener(this))
								.setNegativeButton(R.string.cancel,
										new SongByMeResetListener(this))
								.show();
						// editMode is cleared as soon as the dialog is shown, before either button
						// is pressed.
						editMode = false;
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.song_by_me);
		BaseActivity.runningActivities.add(this);
		ActivityStack.getInstance().addActivity(this);
		listView = (ListView) this.findViewById(R.id.lsvSongOfMe);
		backButton = (ImageButton) this.findViewById(R.id.btnSongBack);
		editButton = (Button) this.findViewById(R.id.btnSongEdit);

		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);

		// This first adapter is only bound to the list when onResume runs loadSongs.
		adapter = new SongByMeAdapter(this);
		listView.setOnItemClickListener(new SongByMeClickListener(this));
		listView.setOnItemLongClickListener(new SongByMeLongClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing before the load keeps rows from being listed twice, because loadSongs appends.
		songs.clear();
		dbHelper = SongDatabase.getInstance(this);
		this.loadSongs();
	}
}
