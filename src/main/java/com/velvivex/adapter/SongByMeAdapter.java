/*
 * Lists the user's own recordings, each with an upload button and an optional selection check box.
 * Check state comes from the static AppConfig.checkedItems map keyed by position, so it outlives
 * view recycling. A tap on upload opens an UpRecordPopup through UploadClickListener2. The popup's
 * buttons reach upload through UploadChoiceListener. upload checks login and recording length
 * before it opens UpRecordActivity.
 */
package com.velvivex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.UpRecordActivity;
import com.velvivex.model.SongItem;
import com.velvivex.popup.UpRecordPopup;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DialogHelper;

import java.util.List;

public class SongByMeAdapter extends BaseAdapter {
	/** 布局呈现器 */
	private LayoutInflater inflater;
	/**
	 * Set by UploadClickListener2 each time the popup is shown and dismissed by
	 * UploadChoiceListener; it is null until the first tap.
	 */
	UpRecordPopup uploadPopup;
	// 数据源
	private List songs;
	// 判断是否显示CheckBox
	private boolean showCheckBox = false;
	Context context;

	/** 构造方法 */
	public SongByMeAdapter(Context context) {
		this.context = context;
	}

	public SongByMeAdapter(Context context, boolean showCheckBox) {
		this.context = context;
		this.showCheckBox = showCheckBox;
	}

	/**
	 * 上传录音，录音长度不足60秒时给出提示
	 * 
	 * @param song
	 *            要上传的录音
	 * @param singTogher
	 *            0为上传到个人主页，其他为发布录音等待合唱
	 */
	public void upload(SongItem song, int singTogher) {
		// Does nothing unless DialogHelper.requireLogin returns true.
		if(DialogHelper.requireLogin(context)){
			MediaPlayer mediaPlayer = new MediaPlayer();
			mediaPlayer.reset();
			try {
				// The recording is loaded synchronously only to read its length; the finally block
				// releases the player whatever the outcome.
				mediaPlayer.setDataSource(song.getLyricUrl());
				mediaPlayer.prepare();
				// Duration is in milliseconds and integer division truncates, so 59,999 ms gives
				// 59 and is refused, while 60,000 ms gives 60 and goes on.
				if((mediaPlayer.getDuration()/1000)<60){
					new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setTitle("提示")// 标题
					.setMessage("录音长度大于60秒才能上传到个人主页!")
					.setNegativeButton("确定",null).show();// 显示
				}else{
					Intent intent = new Intent(context,UpRecordActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("songRecord", song);
					// For the personal page, a listen count of 0 sends mode 0 and any other count
					// sends mode 2; publishing for chorus always sends 1. The listen count is also
					// passed as upId.
					if (singTogher == 0) {
						if(song.getListenCount() == 0){
							bundle.putInt("singTogther", 0);
						}else{
							bundle.putInt("singTogther", 2);
						}
						bundle.putInt("upId", song.getListenCount());
						intent.putExtras(bundle);
					} else {
						bundle.putInt("singTogther", 1);
						bundle.putInt("upId", song.getListenCount());
						intent.putExtras(bundle);
					}
					context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mediaPlayer.release();
			}
			
		}
		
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
		SongByMeViewHolder holder;
		if (convertView == null) {
			holder = new SongByMeViewHolder(this);
			convertView = inflater.inflate(R.layout.song_by_me_item,
					null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.txtSongsMyRecoName);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.txtSongsMyRecoTime);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cbSongEditSelected);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rela);
			convertView.setTag(holder);
		} else {
			holder = (SongByMeViewHolder) convertView.getTag();
		}
		// The check box carries its current position, and a position missing from the map counts
		// as unchecked.
		holder.checkBox.setTag(position);
		Boolean checked = (Boolean) AppConfig.checkedItems.get(position);
		if (checked != null) {
			holder.checkBox.setChecked(checked);
		} else {
			holder.checkBox.setChecked(false);
		}
		if (showCheckBox) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

		Button btn = (Button) convertView
				.findViewById(R.id.btnSongsMyRecoUpload);
		SongItem song = (SongItem) songs.get(position);
		holder.nameView.setText(song.getSongName());
		holder.timeView.setText(song.getMp3Url());
		// A flowers value of 0 gives an active upload button and 1 a disabled already-uploaded
		// button. Any other value leaves the recycled button as it was.
		if (song.getFlowers() == 0){
			btn.setOnClickListener(new UploadClickListener2(this, holder.layout,
					song));
			btn.setBackgroundResource(R.drawable.btn_songs_recom_upload);
			btn.setText(R.string.upload);
			btn.setEnabled(true);
		}else if(song.getFlowers() == 1){
			btn.setBackgroundResource(R.drawable.songs_reom_already_upload);
			btn.setText("");
			btn.setEnabled(false);
		}
		return convertView;
	}

}
