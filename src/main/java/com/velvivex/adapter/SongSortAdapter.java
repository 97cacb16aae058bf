/*
 * Feeds the song list of a category. Each row gets a download, progress or sing button, chosen
 * from the static AppConfig maps keyed by row position. The constructor clears those maps, so
 * creating this adapter or the search adapter wipes earlier download state. Download clicks go
 * through SongSortDownloadListener and SongSortDownloadThread, clicks on rows in progress open
 * showCancelDialog, and sing clicks open the singing screen. setItems must run before the list is
 * drawn.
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
import com.velvivex.activity.SongSortActivity;
import com.velvivex.model.MediaInfo;
import com.velvivex.service.MusicDownloadService;
import com.velvivex.util.AppConfig;

import java.net.URLEncoder;
import java.util.List;

public class SongSortAdapter extends BaseAdapter{

	Context context;
	private LayoutInflater inflater; 
	private List items;
	MusicDownloadService downloadService =null;
	/**
	 * The owning activity serves as the dialog's context; the same object is kept in context for
	 * the row listeners.
	 */
	private SongSortActivity activity;

	
	public SongSortAdapter(SongSortActivity activity) {
		AppConfig.downloadingStates.clear();
		AppConfig.downloadProgress.clear();
		AppConfig.downloadTasks.clear();
		this.activity = activity;
		this.context = activity;
		// 初始化下载信息
		downloadService = new MusicDownloadService(context);
	}
	   /** 显示一个取消下载的对话框 */
    public void showCancelDialog(MediaInfo item, int position){

    	// Confirming passes the song and position to SongSortCancelDialogListener; cancelling only
    	// closes the dialog.
    	AlertDialog.Builder dialog = new AlertDialog.Builder (activity);
    	dialog.setMessage("确认要取消点歌?")
    			.setNegativeButton("取消", null)
    			.setPositiveButton("确定", new SongSortCancelDialogListener(this, item, position))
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
		SongSortViewHolder holder = null; 
		if (convertView == null) { 
			convertView = inflater.inflate(R.layout.song_sort_item, null);
			holder = new SongSortViewHolder(this); 
			holder.nameView = (TextView)convertView.findViewById(R.id.txtSongsClassifyLoadMusicName); 
			holder.singerView = (TextView)convertView.findViewById(R.id.txtSongsClassifyLoadSinger); 
			convertView.setTag(R.id.song_sort_tag_view, holder); 
			
		} else { 
			holder = (SongSortViewHolder) convertView.getTag(R.id.song_sort_tag_view); 
		} 
		TextView perc = (TextView)convertView.findViewById(R.id.txtSongsClassifyLoadPerc);
		Button singerButton = (Button)convertView.findViewById(R.id.btnSongsClassifyLoadSing);
		MediaInfo item = (MediaInfo)items.get(position); 
		convertView.setTag(R.id.song_sort_tag_song, item);
		// getImage fills the name view and getDesc the singer view; both are also parts of the
		// file name tested below.
		holder.nameView.setText(item.getImage());
		holder.singerView.setText(item.getDesc());

		// Defaults are seeded so the casts and unboxing below never meet a missing key.
		if (!AppConfig.downloadingStates.containsKey(position)) {
			AppConfig.downloadingStates.put(position, false);
		}
		
		if (!AppConfig.downloadProgress.containsKey(position)) {
			AppConfig.downloadProgress.put(position, 0);
		}
		// A blank author falls back to getUrl, as in the download thread and cancel listener, so
		// the file checked here is the one they write and delete.
		String singerName = "";
		if (item.getAuthor().trim().equals("")) {
			singerName=item.getUrl().trim();
		}else {
			singerName=item.getAuthor().trim();
		}
		if(downloadService.fileExists(URLEncoder.encode(singerName)+"@"+item.getImage()+"@"+item.getDesc()+".mp3", ".valriro/music")){
			// While a task is still registered for the row, the file counts as done only at 100
			// percent; otherwise the row shows the percentage and a click offers cancel.
			if(AppConfig.downloadTasks.containsKey(position)){
				if((Integer)AppConfig.downloadProgress.get(position)==100){
					singerButton.setBackgroundResource(R.drawable.btn_songs_recom_sing);
					singerButton.setOnClickListener(new SongSortSingListener(this, item));
					singerButton.setText(R.string.sing);
					singerButton.setTextColor(Color.WHITE);
					perc.setVisibility(View.GONE);
					AppConfig.downloadingStates.put(position, false);
				}else {
					singerButton.setBackgroundResource(R.drawable.songs_recom_loading_unselected);	
					singerButton.setText("");
					perc.setVisibility(View.VISIBLE);
					perc.setText(AppConfig.downloadProgress.get(position).toString()+"%");
					singerButton.setOnClickListener(new SongSortLoadingClickListener(this, item, position));
				}
			}else {
				// No task for this row, so the existing file is ready and the button offers sing.
				if(!AppConfig.downloadTasks.containsKey(position)){
					singerButton.setBackgroundResource(R.drawable.btn_songs_recom_sing);
					singerButton.setOnClickListener(new SongSortSingListener(this, item));
					singerButton.setText(R.string.sing);
					singerButton.setTextColor(Color.WHITE);
					perc.setVisibility(View.GONE);
					AppConfig.downloadingStates.put(position, false);
				}
			}
		}else {
				// 如果在AppConfig中是否正在下载
			if((Boolean)AppConfig.downloadingStates.get(position)==true){
				
				// Downloading with no file yet: show the progress and let a click offer cancel.
				singerButton.setBackgroundResource(R.drawable.songs_recom_loading_unselected);	
				perc.setText(AppConfig.downloadProgress.get(position).toString()+"%");
				singerButton.setText("");
				perc.setVisibility(View.VISIBLE);
				singerButton.setOnClickListener(new SongSortDownloadingClickListener(this, item, position));
			}else if ((Boolean)AppConfig.downloadingStates.get(position)==false) {
				// Neither downloading nor saved: show the download button.
				singerButton.setBackgroundResource(R.drawable.btn_songs_recom_download);
				singerButton.setText(R.string.down_non_fee);
				singerButton.setTextColor(context.getResources().getColor(R.color.karaoke_unselected));
				perc.setVisibility(View.GONE);
				AppConfig.downloadingStates.put(position, false);
				// 设置具体下载事件
				singerButton.setOnClickListener(new SongSortDownloadListener(this, item, holder.button, position));
			}
		}
		return convertView; 
	}
}
