/*
 * Binds the user's recorded songs to list rows, each with an upload button. A tap opens
 * UpRecordPopup through UploadClickListener, and the popup's button calls back into uploadRecord.
 * uploadRecord checks the recording's length and then starts UploadSongThread, which reports to
 * the handler given at construction.
 */
package com.velvivex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.SongItem;
import com.velvivex.popup.UpRecordPopup;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DialogHelper;

import java.util.List;

public class MySongsAdapter extends BaseAdapter {
	Context context;
	UpRecordPopup	popupWindow;
	private Handler handler;
	private boolean selectMode=false;
	private List songs;
	private LayoutInflater inflater;
	public MySongsAdapter(Context contexts,Handler handler){
	       this.context=contexts;
	       this.handler = handler;
	      
	    }
	/**
	 * The check only runs after requireLogin passes. MediaPlayer.prepare here is synchronous, so
	 * the length is known before the branch. Any exception is printed and the upload is skipped,
	 * and finally always releases the player.
	 */
	public void uploadRecord(SongItem song,int singWithWhomOrNot) {
		//会员验证
		if (DialogHelper.requireLogin(context)){
			 MediaPlayer player = new MediaPlayer();
			player.reset();
			try {
				player.setDataSource(song.getLyricUrl());
				player.prepare();
				// Milliseconds are truncated to whole seconds, so 59900 ms gives 59 and shows the
				// dialog, while 60000 ms gives 60 and uploads with the duration "60".
				int duration = player.getDuration()/1000;
				if (duration < 60){
					new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setTitle("提示").
						setMessage("录音长度大于60秒才能上传到个人主页!").setNegativeButton("确定", null).show();
				} else {
					new UploadSongThread(this).upload(song,String.valueOf(duration),handler);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				player.release();
			}
		}
	}
	
	/**
	 * Must be called before the list asks for its count or views, because songs and inflater stay
	 * null until then.
	 */
	public void setSongs(List songs){
	        this.songs=songs;
	        inflater = (LayoutInflater)this.context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
	    }
	    
	    public int getCount() {
	        return this.songs.size();
	    }

	    public Object getItem(int position) {
	        return this.songs.get(position);
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	    	MySongViewHolder holder;
			if (convertView == null) {
				holder = new MySongViewHolder(this);
				convertView = inflater.inflate(R.layout.song_by_me_item,null);
				holder.nameView =(TextView) convertView.findViewById(R.id.txtSongsMyRecoName);
				holder.timeView =(TextView) convertView.findViewById(R.id.txtSongsMyRecoTime);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbSongEditSelected);
				holder.layout = (RelativeLayout) convertView.findViewById(R.id.rela);
				convertView.setTag(holder);
			} else {
				holder = (MySongViewHolder) convertView.getTag();
			}
			
			// The checkbox tag holds the row position, and checked states are looked up by
			// position in the static AppConfig.checkedStates; when it has no entry for the
			// position, setChecked is not called.
			holder.checkBox.setTag(position);
			Boolean flag = (Boolean) AppConfig.checkedStates.get(position);
			if (flag != null)
				holder.checkBox.setChecked(flag);
			if (this.selectMode)
				holder.checkBox.setVisibility(View.VISIBLE);
			else
				holder.checkBox.setVisibility(View.GONE);
			// The upload button is not kept in the holder, so it is looked up again on every bind.
			Button btnSingSing = (Button) convertView.findViewById(R.id.btnSongsMyRecoUpload);
			SongItem item = (SongItem) songs.get(position);
			holder.nameView.setText(item.getSongName());
			holder.timeView.setText(item.getMp3Url());
			// A flowers value of 0 means not yet uploaded, so the button is enabled with a fresh
			// listener for this item; 1 shows the already-uploaded look, disabled; any other value
			// leaves the button unchanged.
			if (item.getFlowers()==0){
				btnSingSing.setOnClickListener(new UploadClickListener(this,holder.layout,item));
				btnSingSing.setBackgroundResource(R.drawable.btn_songs_recom_upload);
				btnSingSing.setText(R.string.upload);
				btnSingSing.setEnabled(true);
			}else if (item.getFlowers()==1){
				btnSingSing.setBackgroundResource(R.drawable.songs_reom_already_upload);
				btnSingSing.setText("");
				btnSingSing.setEnabled(false);
			}

	        return convertView;
	    }
}
