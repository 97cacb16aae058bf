/*
 * Backs the list of one singer's songs, drawing each row's button as download, loading with a
 * percent, or sing. Row state lives in static AppConfig maps keyed by list position:
 * downloadingStates, downloadProgress and downloadTasks. The constructor empties these maps.
 * getView picks the button from whether the mp3 exists and from these maps. The click listeners in
 * this package change the maps and then call notifyDataSetChanged or broadcast so rows are
 * redrawn. setSongs must run before the list asks for rows, because it also creates the inflater.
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
import com.velvivex.activity.SingerSongActivity;
import com.velvivex.model.MediaInfo;
import com.velvivex.service.MusicDownloadService;
import com.velvivex.util.AppConfig;

import java.net.URLEncoder;
import java.util.List;

/**
 * 用于存放歌星歌曲
 * */
public class SingerSongAdapter extends BaseAdapter{

	/** 歌曲下载服务 */
	MusicDownloadService downloader = null;

	/** 布局呈现器 */
	private LayoutInflater inflater;

	/** 数据源 */
	private List songs;

	/** 应用环境引用 */
	Context context;

	/**
	 * Kept as the concrete activity for the AlertDialog builder; context points at the same
	 * object.
	 */
	private SingerSongActivity activity;

	/** 构造方法 */
	public SingerSongAdapter(SingerSongActivity activity) {
		// Clearing the shared maps drops any earlier progress; getView then fills in entries again
		// as rows are drawn.
		AppConfig.downloadingStates.clear();
		AppConfig.downloadProgress.clear();
		AppConfig.downloadTasks.clear();			
		this.context = activity;
		this.activity = activity;
		downloader = new MusicDownloadService(context);
	}
	
	/**
	 * 显示取消点歌对话框
	 * @param selSong 需要取消的歌曲
	 * @param position 歌曲序号
	 */
	public void showCancelDialog(final MediaInfo selSong,int position) {
			/* 用builder构造一个AlertDialog */
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			/* 设置消息框内的文字 */
			builder.setMessage("确认要取消点歌?");
			/* 设置消息除来按钮为”取消“时对话消失 */
			builder.setNegativeButton("取消", null);
			/* 设置对话框的确"定按钮" */
			builder.setPositiveButton("确定", new CancelConfirmListener(this,
					selSong,position));
			/* 建立并显示对话框 */
				builder.show();
			
	}

	// 设置数据源
	public void setSongs(List songs) {
		this.songs = songs;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 获取单项视图
	@Override
	public View getView(int position, View convertView, ViewGroup group) {
			SingerSongViewHolder holder;
			TextView txtpercView;
			Button btnSing ;
				// New rows inflate the layout and cache both text views in a holder stored under a
				// tag id; recycled rows read that holder back.
				if (convertView == null) {
					holder = new SingerSongViewHolder(this);
					convertView = inflater.inflate(
							R.layout.singer_song_item, null);
					holder.songNameView = (TextView) convertView
							.findViewById(R.id.txtSongsSingerLoadMusicName);
					holder.singerView = (TextView) convertView
							.findViewById(R.id.txtSongsSingerLoadSinger);
					convertView.setTag(R.id.singer_load_tag_view,
							holder);
				} else {
					holder = (SingerSongViewHolder) convertView
							.getTag(R.id.singer_load_tag_view);
				}
				txtpercView = (TextView) convertView
						.findViewById(R.id.txtSongsSingerLoadPerc);
				btnSing = (Button) convertView
						.findViewById(R.id.btnSongsSingerLoadSing);
				MediaInfo song = (MediaInfo) songs.get(position);
				convertView.setTag(R.id.singer_load_tag_recomSong,song);
				
				holder.songNameView.setText(song.getImage());
				holder.singerView.setText(song.getDesc());
				//初始化该位置的下载状态与下载进度
				if(!AppConfig.downloadingStates.containsKey(position)){
					// A position drawn for the first time starts as not downloading at 0 percent,
					// so the unboxing casts below always find a value.
					AppConfig.downloadingStates.put(position, false);
				}
				if(!AppConfig.downloadProgress.containsKey(position)){
					AppConfig.downloadProgress.put(position, 0);
				}
				//如果歌曲文件已存在，则判断下载任务中是否包含该歌曲，如果包含则判断是否已下载完，已下载完直接为唱，未下载完则显示下载进度
				String fileName = song.getAuthor().trim().equals("")==true?song.getUrl().trim():song.getAuthor().trim();
				if (downloader.fileExists(URLEncoder.encode(fileName)
						+ "@" + song.getImage()
						+ "@" + song.getDesc()+".mp3",".valriro/music")) {
					// A file that exists while its task is still registered counts as complete
					// only at 100 percent. Below that the row shows the percent and a cancel
					// button.
					if(AppConfig.downloadTasks.containsKey(position)){
						if((Integer)AppConfig.downloadProgress.get(position) == 100){							
							btnSing.setBackgroundResource(R.drawable.btn_songs_recom_sing);
							btnSing.setOnClickListener(new SingClickListener(this, song));
							txtpercView.setVisibility(View.GONE);
							btnSing.setText(R.string.sing);
							btnSing.setTextColor(Color.WHITE);
							txtpercView.setVisibility(View.GONE);
							AppConfig.downloadingStates.put(position, false);
						}else{
							btnSing.setBackgroundResource(R.drawable.songs_recom_loading_unselected);
							txtpercView.setVisibility(View.VISIBLE);
							txtpercView.setText((AppConfig.downloadProgress.get(position)).toString()+"%");
							btnSing.setText("");
							btnSing.setOnClickListener(new CancelLoadingClickListener(	this, song,position));
						}
					}else if(!AppConfig.downloadTasks.containsKey(position)){
						// No task for this position means the file was already there, so the row
						// goes straight to sing.
						btnSing.setBackgroundResource(R.drawable.btn_songs_recom_sing);
						btnSing.setOnClickListener(new SingClickListener(this, song));
						txtpercView.setVisibility(View.GONE);
						btnSing.setText(R.string.sing);
						btnSing.setTextColor(Color.WHITE);
						txtpercView.setVisibility(View.GONE);
						AppConfig.downloadingStates.put(position, false);
					}
				} else {
					// When there is no file yet, a true flag means a download from this row is
					// running, so the row shows its progress and a tap can cancel it.
					if((Boolean) AppConfig.downloadingStates.get(position)){
						btnSing.setBackgroundResource(R.drawable.songs_recom_loading_unselected);
						txtpercView.setText((AppConfig.downloadProgress.get(position)).toString()+"%");
						btnSing.setText("");
						txtpercView.setVisibility(View.VISIBLE);
						btnSing.setOnClickListener(new CancelDownloadClickListener(this, song, position));
					}else if(!(Boolean) AppConfig.downloadingStates.get(position)){
						// Otherwise the row shows the download button, whose listener sets the
						// flag and starts the task.
						btnSing.setBackgroundResource(R.drawable.btn_songs_recom_download);
						btnSing.setText(R.string.down_non_fee);
						btnSing.setTextColor(context.getResources().getColor(R.color.karaoke_unselected));
						txtpercView.setVisibility(View.GONE);
						AppConfig.downloadingStates.put(position, false);
						btnSing.setOnClickListener(new DownloadClickListener(this,song, btnSing, position));
					}
				}			
		return convertView;		
	}
	
}
