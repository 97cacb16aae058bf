/*
 * Feeds a song search list in which each row's button shows one of three states: download, in
 * progress with a percentage, or sing. State lives in the static AppConfig maps keyed by row
 * position, not by song, and the constructor clears them, so creating an adapter wipes earlier
 * download state. Download clicks start a task through the download listener and thread. Clicks on
 * rows in progress open showCancelDialog, and sing clicks open the singing screen. setItems must
 * run before the list is drawn.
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
import com.velvivex.model.MediaInfo;
import com.velvivex.service.MusicDownloadService;
import com.velvivex.util.AppConfig;

import java.net.URLEncoder;
import java.util.List;

public class SongSearchAdapter extends BaseAdapter{

	/**
	 * Package-visible so the row listeners can reach the context and the download service.
	 */
	Context context;
	private LayoutInflater inflater; 
	private List items;
	MusicDownloadService downloadService =null;

	
	public SongSearchAdapter(Context context) {
		AppConfig.downloadingStates.clear();
		AppConfig.downloadProgress.clear();
		AppConfig.downloadTasks.clear();
		this.context = context;
		// 初始化下载信息
		downloadService = new MusicDownloadService(context);
	}
	   /** 显示一个取消下载的对话框 */
    public void showCancelDialog(MediaInfo selectedSong, int position){
    	// The positive button hands the song and row position to SongSearchCancelDialogListener;
    	// the negative one only closes the dialog.
    	AlertDialog.Builder dialog = new AlertDialog.Builder (context);
    	dialog.setMessage("确认要取消点歌?")
    			.setNegativeButton("取消", null)
    			.setPositiveButton("确定", new SongSearchCancelDialogListener(this, selectedSong, position))
    			.show();
    }
	public void setItems(List items) { 
		this.items = items; 
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 

	} 
	@Override
	public int getCount() {
		return items.size(); 
	} 
	@Override
	public Object getItem(int position) {
		return items.get(position); 
	} 
	@Override
	public long getItemId(int position) {
		return position; 
	} 

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) { 
		SongSearchViewHolder holder = null; 
		if (convertView == null) { 
			convertView = inflater.inflate(R.layout.song_search_item, null);
			holder = new SongSearchViewHolder(this); 
			holder.nameView = (TextView)convertView.findViewById(R.id.txtSongsSearchLoadMusicName); 
			holder.singerView = (TextView)convertView.findViewById(R.id.txtSongsSearchLoadSinger); 
			convertView.setTag(R.id.song_search_tag_view, holder); 
			
		} else { 
			holder = (SongSearchViewHolder) convertView.getTag(R.id.song_search_tag_view); 
		} 
		TextView perc = (TextView)convertView.findViewById(R.id.txtSongsSearchLoadPerc);
		Button singerButton = (Button)convertView.findViewById(R.id.btnSongsSearchLoadSing);
		MediaInfo item = (MediaInfo)items.get(position); 
		convertView.setTag(R.id.song_search_tag_singer, item);
		// The name view shows getImage and the singer view getDesc; both values also form part of
		// the file name checked below.
		holder.nameView.setText(item.getImage());
		holder.singerView.setText(item.getDesc());

		// Defaults are seeded so the casts and unboxing below never meet a missing key: not
		// downloading, 0 percent.
		if (!AppConfig.downloadingStates.containsKey(position)) {
			AppConfig.downloadingStates.put(position, false);
		}
		
		if (!AppConfig.downloadProgress.containsKey(position)) {
			AppConfig.downloadProgress.put(position, 0);
		}
		// A blank author falls back to getUrl; the cancel listener and download thread choose it
		// the same way, so all three use one file name.
		String singerName = "";
		if (item.getAuthor().trim().equals("")) {
			singerName=item.getUrl().trim();
		}else {
			singerName=item.getAuthor().trim();
		}
		// 判断该歌曲是否已经下载
		if(downloadService.fileExists(URLEncoder.encode(singerName)+"@"+item.getImage()+"@"+item.getDesc()+".mp3", ".valriro/music")){
			// 获取该歌曲在AppConfig中的状态，是否在下载
			if(AppConfig.downloadTasks.containsKey(position)){
				// While the row still has a task, the file counts as finished only at 100 percent;
				// below that the row shows the percentage and a click offers cancel.
				if((Integer)AppConfig.downloadProgress.get(position)==100){
					singerButton.setBackgroundResource(R.drawable.btn_songs_recom_sing);
					singerButton.setOnClickListener(new SongSearchSingListener(this, item));
					singerButton.setText(R.string.sing);
					singerButton.setTextColor(Color.WHITE);
					perc.setVisibility(View.GONE);
					AppConfig.downloadingStates.put(position, false);
				}else {
					singerButton.setBackgroundResource(R.drawable.songs_recom_loading_unselected);	
					singerButton.setText("");
					perc.setVisibility(View.VISIBLE);
					perc.setText(AppConfig.downloadProgress.get(position).toString()+"%");
					singerButton.setOnClickListener(new SongSearchLoadingClickListener(this, item, position));
				}
			}else {
				// With no task for the row, an existing file means the song is ready to sing.
				if(!AppConfig.downloadTasks.containsKey(position)){
					singerButton.setBackgroundResource(R.drawable.btn_songs_recom_sing);
					singerButton.setOnClickListener(new SongSearchSingListener(this, item));
					singerButton.setText(R.string.sing);
					singerButton.setTextColor(Color.WHITE);
					perc.setVisibility(View.GONE);
					AppConfig.downloadingStates.put(position, false);
				}
			}
		}else {
				// 如果在AppConfig中是否正在下载
			if((Boolean)AppConfig.downloadingStates.get(position)==true){
				
				// Downloading with no file yet: show the percentage and offer cancel on click.
				singerButton.setBackgroundResource(R.drawable.songs_recom_loading_unselected);	
				perc.setText(AppConfig.downloadProgress.get(position).toString()+"%");
				singerButton.setText("");
				perc.setVisibility(View.VISIBLE);
				singerButton.setOnClickListener(new SongSearchDownloadingClickListener(this, item, position));
			}else if ((Boolean)AppConfig.downloadingStates.get(position)==false) {
				// 设定按钮的下载状态
				singerButton.setBackgroundResource(R.drawable.btn_songs_recom_download);
				// Not downloading and no file: show the download button, whose listener flags the
				// row and starts the task.
				singerButton.setText(R.string.down_non_fee);
				singerButton.setTextColor(context.getResources().getColor(R.color.karaoke_unselected));
				perc.setVisibility(View.GONE);

				AppConfig.downloadingStates.put(position, false);
				// 设置具体下载事件
				singerButton.setOnClickListener(new SongSearchDownloadListener(this, item, holder.button, position));
			}
		}
		return convertView; 
	}
}
