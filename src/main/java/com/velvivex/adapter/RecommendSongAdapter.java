/*
 * Shows the recommended songs and moves each row's button through a cycle: download, then progress
 * with a cancel option, then sing. The state lives in three AppConfig maps keyed by list position:
 * downloadingFlags, downloadProgress and downloadTasks. The click listeners and
 * CancelDownloadConfirmListener also change these maps. getView reads the maps and checks whether
 * the song's file exists to choose the button's look and listener.
 */
package com.velvivex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.SongOrderActivity;
import com.velvivex.model.MediaInfo;
import com.velvivex.service.MusicDownloadService;
import com.velvivex.util.AppConfig;

import java.net.URLEncoder;
import java.util.List;

/**
 * 推荐歌曲Adapter
 * 
 * @ClassName: RecommendSongAdapter
 */
public class RecommendSongAdapter extends BaseAdapter {

	Context context; // Activity上下文
	private List songs; // 导入的数据列表
	MusicDownloadService downloadService = null;
	private LayoutInflater inflater; // 定义布局
	private SongOrderActivity activity;

	/**
	 * Clears all three maps, so no entries from an earlier adapter, keyed by positions, carry over
	 * into this list.
	 */
	public RecommendSongAdapter(SongOrderActivity activity) {
		super();
		AppConfig.downloadingFlags.clear();
		AppConfig.downloadProgress.clear();
		AppConfig.downloadTasks.clear();
		this.context = activity;
		this.activity = activity;
		downloadService = new MusicDownloadService(context);
	}

	/**
	 * 显示取消下载弹出框
	 * 
	 * @param position
	 * @param songOrder
	 */
	public void showCancelConfirm(MediaInfo songOrder, int position) {
		// The dialog uses the activity's parent as its context, so SongOrderActivity is expected
		// to be embedded in a parent activity.
		new AlertDialog.Builder(activity.getParent())
				.setMessage("确认要取消点歌?")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定",
						new CancelDownloadConfirmListener(this, songOrder,
								position)).show();

	}

	/**
	 * 设置歌曲数据
	 * 
	 * @param items
	 */
	public void setSongs(List items) {
		this.songs = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return this.songs.size();
	}

	@Override
	public Object getItem(int arg0) {

		return this.songs.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	/**
	 * 重写getView
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendSongViewHolder holder = null;
		// The holder is kept under its own tag id because the row's song is stored under a second
		// tag id below.
		if (convertView == null) {
			holder = new RecommendSongViewHolder(this);
			convertView = inflater.inflate(R.layout.song_order_item, null);

			holder.songNameText = (TextView) convertView
					.findViewById(R.id.txtSongsRecomMusicName);
			holder.singerText = (TextView) convertView
					.findViewById(R.id.txtSongsRecomSinger);

			convertView.setTag(R.id.song_order_tag_view, holder);

		} else {
			holder = (RecommendSongViewHolder) convertView
					.getTag(R.id.song_order_tag_view);
		}
		// These two views are looked up on every call and are not cached in the holder.
		TextView txtSongsRecomPerc = (TextView) convertView
				.findViewById(R.id.txtSongsRecomPerc);
		Button btnSongsRecomSing = (Button) convertView
				.findViewById(R.id.btnSongsRecomSing);
		MediaInfo songOrder = (MediaInfo) this.songs.get(position);
		convertView.setTag(R.id.song_order_tag_songOrder, songOrder);
		holder.songNameText.setText(songOrder.getImage());
		holder.singerText.setText(songOrder.getDesc());
		// 初始化各项状态
		if (!AppConfig.downloadingFlags.containsKey(position)) {
			// A position seen for the first time starts as not downloading at 0 percent, and the
			// branches below rely on both entries being present.
			AppConfig.downloadingFlags.put(position, false);
		}

		if (!AppConfig.downloadProgress.containsKey(position)) {
			AppConfig.downloadProgress.put(position, 0);
		}

		// Builds the same file name as CancelDownloadConfirmListener: the URL-encoded author (or
		// the URL when the author is blank), the image and the desc, joined by @ and ending in
		// .mp3. An author of "a b" gives a name starting "a+b@".
		String songName = songOrder.getAuthor().trim().equals("") ? songOrder
				.getUrl().trim() : songOrder.getAuthor().trim();
		if (downloadService.fileExists(URLEncoder.encode(songName) + "@"
				+ songOrder.getImage() + "@" + songOrder.getDesc() + ".mp3",
				".valriro/music")) {
			// If the file exists and a task is registered, 100 percent means done and the row
			// shows the sing button. Below that, it shows the percentage with a cancel listener.
			if (AppConfig.downloadTasks.containsKey(position)) {
				int i = AppConfig.downloadProgress.get(position);
				if (i == 100) {// 当前歌曲下载完毕
					btnSongsRecomSing
							.setBackgroundResource(R.drawable.btn_songs_recom_sing);
					btnSongsRecomSing
							.setOnClickListener(new RecommendSingClickListener(
									this, songOrder));
					btnSongsRecomSing.setText(R.string.sing);
					btnSongsRecomSing.setTextColor(Color.WHITE);
					txtSongsRecomPerc.setVisibility(View.GONE);
					AppConfig.downloadingFlags.put(position, false);
				} else {
					btnSongsRecomSing
							.setBackgroundResource(R.drawable.songs_recom_loading_unselected);
					btnSongsRecomSing.setText("");
					txtSongsRecomPerc.setVisibility(View.VISIBLE);
					txtSongsRecomPerc.setText(AppConfig.downloadProgress.get(position)
							.toString() + "%");
					btnSongsRecomSing
					.setOnClickListener(new RecommendCancelClickListener(this,songOrder,position));
				}
			} else if (!AppConfig.downloadTasks.containsKey(position)) {
				// A file with no registered task is treated as fully downloaded.
				btnSongsRecomSing
						.setBackgroundResource(R.drawable.btn_songs_recom_sing);
				btnSongsRecomSing
						.setOnClickListener(new RecommendSingClickListener(this, songOrder));
				btnSongsRecomSing.setText(R.string.sing);
				btnSongsRecomSing.setTextColor(Color.WHITE);
				txtSongsRecomPerc.setVisibility(View.GONE);
				AppConfig.downloadingFlags.put(position, false);
			}
		} else {
			// If there is no file yet, a running download shows its percentage with a cancel
			// listener. Otherwise, the row shows the download button.
			if (AppConfig.downloadingFlags.get(position)) {
				btnSongsRecomSing
						.setBackgroundResource(R.drawable.songs_recom_loading_unselected);
				txtSongsRecomPerc.setText(AppConfig.downloadProgress.get(position).toString()
						+ "%");
				btnSongsRecomSing.setText("");
				txtSongsRecomPerc.setVisibility(View.VISIBLE);
				btnSongsRecomSing
						.setOnClickListener(new RecommendLoadingClickListener(
								this, songOrder, position));
			} else {
				if (AppConfig.downloadingFlags.get(position) == false) {
					btnSongsRecomSing
							.setBackgroundResource(R.drawable.btn_songs_recom_download);
					btnSongsRecomSing.setText(R.string.down_non_fee);
					btnSongsRecomSing.setTextColor(context.getResources()
							.getColor(R.color.karaoke_unselected));
					txtSongsRecomPerc.setVisibility(View.GONE);
					AppConfig.downloadingFlags.put(position, false);
				}
				btnSongsRecomSing.setOnClickListener(new RecommendDownloadClickListener(
						this, songOrder, holder.singButton, position));
			}
		}
		return convertView;
	}
}
