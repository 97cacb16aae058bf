/*
 * Lists the files found in musicDir, sorted with FileModifiedComparator, and shows each file's
 * name without its extension. loadLocalSongs scans the directory, deletes each file whose base
 * name lacks "@", and rebinds the adapter with the remaining names. The edit button switches
 * between a plain adapter and a checkbox adapter. onCheck tracks checked positions in selectedIds
 * and the shared AppConfig.checkStates map. Confirming a deletion goes to SongDeleteListener, and
 * cancelling goes to SongListRefreshListener.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.SongOrderAdapter;
import com.velvivex.application.ActivityStack;
import com.velvivex.util.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 我的录音图谱会的点歌列表界面<br>
 */
public class SongHasOrderActivity extends Activity implements View.OnClickListener {
	// Fields the helper classes of this screen read and write.
	String lyricDir;


	/**
	 * 标题栏返回按钮
	 */
	private ImageButton backButton = null;

	/**
	 * 显示本地歌曲
	 */
	SongOrderAdapter adapter;

	/**
	 * 标题栏编辑按钮
	 */
	private Button editButton = null;

	/**
	 * 当前扫描到的本地歌曲名集合
	 */
	List<String> songNames = new ArrayList<String>();

	/**
	 * Checked row positions are stored as decimal strings, so remove(Object) drops the value
	 * instead of treating it as an index.
	 */
	ArrayList<String> selectedIds = new ArrayList<String>();

	/**
	 * 歌曲列表
	 */
	ListView listView;

	/**
	 * 本地MP3音乐存放目录
	 */
	String musicDir = "sdcard/.valriro/music/";

	/**
	 * 本地LRC音乐存放目录
	 */
	String lrcDir = "sdcard/.valriro/lrc/";

	ProgressDialog progressDialog = null;

	/**
	 * 当前是否处于编辑模式
	 */
	private boolean editMode = false;

	/**
	 * 加载本地歌曲
	 */
	final void loadLocalSongs(String dir) {
		// 清空所有的选择的ID集合与选择的标记集合
		selectedIds.clear();
		AppConfig.checkStates.clear();

		if (dir != null) {
			// listFiles returns null for a missing or unreadable directory; in that case nothing
			// changes, including songNames.
			File[] songFiles = new File(dir).listFiles();
			if (songFiles != null) {
				// Arrays.asList wraps the array in a fixed-size list, which Collections.sort can
				// still reorder in place.
				List tmpSongs = Arrays.asList(songFiles);
				Collections.sort(tmpSongs, new FileModifiedComparator(this));
				songNames.clear();

				for (File file : (List<File>) tmpSongs) {
					String songPath = file.getAbsolutePath();
					int nameStart = songPath.lastIndexOf(File.separator) + 1;
					int nameEnd = songPath.lastIndexOf(".");
					String songName = songPath.substring(nameStart,
							nameEnd >= nameStart ? nameEnd : songPath.length());
					// A file whose name has no "@" is deleted from disk and is not listed.
					if (!songName.contains("@")) {
						file.delete();
						continue;
					}
					songNames.add(songName);
				}
				// With a null adapter the names are still collected but nothing is shown.
				if (adapter != null) {
					adapter.setSongs(songNames);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			}
		}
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

		int position = (Integer) checkBox.getTag();

		// 设置当前的check的状态值到checkStates中
		AppConfig.checkStates.put(position, checkBox.isChecked());

		if (checkBox.isChecked()) {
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
			if (!editMode) {
				// 点击"编辑"后进入编辑模式，显示单选框
				adapter = new SongOrderAdapter(this, true);
				adapter.setSongs(songNames);
				// loadLocalSongs refills songNames in place and clears the selection, so the new
				// adapter, which holds the same list, sees the rescanned names.
				this.loadLocalSongs(musicDir);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				editButton.setText("删除");
				editMode = true;

			} else {
				if (editMode) {
					int selectedSongCount = selectedIds.size();

					if (selectedSongCount == 0) {
						// 没有选中条目时，取消单选框，恢复到初始状态
						adapter = new SongOrderAdapter(this, false);
						adapter.setSongs(songNames);
						this.loadLocalSongs(musicDir);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();

						editMode = false;
						editButton.setText("编辑");
					} else {
						// 如果点击"删除"按钮时有条目选中，则提示用户删除选择的条目
						new AlertDialog.Builder(this)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setMessage(R.string.r_u_sure_delete)
								.setPositiveButton("确定",
										new SongDeleteListener(this))
								.setNegativeButton(R.string.cancel,
										new SongListRefreshListener(this))
								.show();
						// editMode is cleared as soon as the dialog is shown, whichever button is
						// pressed later.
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

		setContentView(R.layout.song_has_order);
		BaseActivity.runningActivities.add(this);
		ActivityStack.getInstance().addActivity(this);
		backButton = (ImageButton) this.findViewById(R.id.btnSongBack);
		editButton = (Button) this.findViewById(R.id.btnSongEdit);

		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);

		listView = (ListView) this.findViewById(R.id.lsvHasOrder);

		// The adapter must exist before this first scan, or loadLocalSongs leaves the list
		// unbound.
		adapter = new SongOrderAdapter(this);
		this.loadLocalSongs(musicDir);
		listView.setOnItemLongClickListener(new SongHasOrderLongClickListener(
				this));
		listView.setOnItemClickListener(new SongHasOrderClickListener(this));
	}
}
